// Stand-in for AndEngine: SequenceEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mIndex;

    public SequenceEntityModifier(IEntityModifier... modifiers) { this(null, modifiers); }

    public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
        super(0, 0, 0, 0, 0, listener, null);
        mModifiers = modifiers;
    }

    public void reset() {
        super.reset();
        mIndex = 0;
        ParallelEntityModifier.reset(mModifiers);
    }

    protected float onAdvance(float secondsElapsed, IEntity item) {
        float left = secondsElapsed;
        while (mIndex < mModifiers.length) {
            left -= mModifiers[mIndex].onUpdate(left, item);
            if (!mModifiers[mIndex].isFinished()) break;
            mIndex++;
        }
        mFinished = mIndex == mModifiers.length;
        return secondsElapsed - left;
    }

    public SequenceEntityModifier deepCopy() {
        return new SequenceEntityModifier(mListener, ParallelEntityModifier.copy(mModifiers));
    }
}
