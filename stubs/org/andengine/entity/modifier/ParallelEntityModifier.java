// Stand-in for AndEngine: ParallelEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Steps each unfinished inner modifier by the same time and finishes once all have; no listener.
 */
public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(IEntityModifier... modifiers) {
        super(0, 0, 0, 0, 0, null, null);
        mModifiers = modifiers;
    }

    static IEntityModifier[] copy(IEntityModifier[] modifiers) {
        IEntityModifier[] copies = new IEntityModifier[modifiers.length];
        for (int i = 0; i < copies.length; i++) copies[i] = modifiers[i].deepCopy();
        return copies;
    }

    static void reset(IEntityModifier[] modifiers) {
        for (IEntityModifier modifier : modifiers) modifier.reset();
    }

    public void reset() {
        super.reset();
        reset(mModifiers);
    }

    protected float onAdvance(float secondsElapsed, IEntity item) {
        float used = 0;
        mFinished = true;
        for (IEntityModifier modifier : mModifiers) {
            if (!modifier.isFinished()) {
                used = Math.max(used, modifier.onUpdate(secondsElapsed, item));
                mFinished &= modifier.isFinished();
            }
        }
        return mFinished ? used : secondsElapsed;
    }

    public ParallelEntityModifier deepCopy() { return new ParallelEntityModifier(copy(mModifiers)); }
}
