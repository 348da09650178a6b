// Stand-in for AndEngine: LoopEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Replays its inner modifier loopCount times, carrying leftover frame seconds into the next round;
 * no loop listener.
 */
public class LoopEntityModifier extends EntityModifier {
    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoop;

    public LoopEntityModifier(IEntityModifier modifier, int loopCount) {
        super(0, 0, 0, 0, 0, null, null);
        mModifier = modifier;
        mLoopCount = loopCount;
    }

    public void reset() {
        super.reset();
        mLoop = 0;
        mModifier.reset();
    }

    protected float onAdvance(float secondsElapsed, IEntity item) {
        float left = secondsElapsed;
        while (true) {
            float used = mModifier.onUpdate(left, item);
            left -= used;
            if (!mModifier.isFinished()) break;
            if (++mLoop == mLoopCount) {
                mFinished = true;
                break;
            }
            mModifier.reset();
            if (used <= 0 || left <= 0) break;
        }
        return secondsElapsed - left;
    }

    public LoopEntityModifier deepCopy() { return new LoopEntityModifier(mModifier.deepCopy(), mLoopCount); }
}
