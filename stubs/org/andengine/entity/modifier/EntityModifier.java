// Stand-in for AndEngine: EntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Merges AndEngine's span modifiers into one base that eases two values, A and B, over the
 * duration and passes them to onSetValues. The listener hears on the first update and on
 * finishing, and onUpdate returns the seconds consumed.
 */
public abstract class EntityModifier implements IEntityModifier {
    protected final IEntityModifierListener mListener;
    protected final float mDuration, mFromA, mToA, mFromB, mToB;
    protected final IEaseFunction mEase;
    /** Composite subclasses set this themselves in onAdvance. */
    protected boolean mFinished;
    private boolean mStarted, mAutoUnregister = true;
    private float mElapsed;

    protected EntityModifier(float duration, float fromA, float toA, float fromB, float toB,
            IEntityModifierListener listener, IEaseFunction ease) {
        mDuration = duration;
        mFromA = fromA;
        mToA = toA;
        mFromB = fromB;
        mToB = toB;
        mListener = listener;
        mEase = ease != null ? ease : EaseLinear.getInstance();
    }

    public boolean isFinished() { return mFinished; }
    public boolean isAutoUnregisterWhenFinished() { return mAutoUnregister; }
    public void setAutoUnregisterWhenFinished(boolean autoUnregister) { mAutoUnregister = autoUnregister; }

    public void reset() {
        mStarted = false;
        mFinished = false;
        mElapsed = 0;
    }

    public final float onUpdate(float secondsElapsed, IEntity item) {
        if (mFinished) return 0;
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) mListener.onModifierStarted(this, item);
        }
        float used = onAdvance(secondsElapsed, item);
        if (mFinished && mListener != null) mListener.onModifierFinished(this, item);
        return used;
    }

    /** Advances and returns the seconds used; the last step sets the end values exactly. */
    protected float onAdvance(float secondsElapsed, IEntity item) {
        float left = mDuration - mElapsed;
        if (secondsElapsed >= left) {
            mElapsed = mDuration;
            mFinished = true;
            onSetValues(item, mToA, mToB);
            return Math.max(left, 0);
        }
        mElapsed += secondsElapsed;
        float p = mEase.getPercentage(mElapsed, mDuration);
        onSetValues(item, mFromA + (mToA - mFromA) * p, mFromB + (mToB - mFromB) * p);
        return secondsElapsed;
    }

    protected void onSetValues(IEntity item, float a, float b) { }
}
