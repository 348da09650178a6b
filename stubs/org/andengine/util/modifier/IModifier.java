// Stand-in for AndEngine: IModifier.
package org.andengine.util.modifier;

public interface IModifier<T> {
    void reset();
    boolean isFinished();
    boolean isAutoUnregisterWhenFinished();
    void setAutoUnregisterWhenFinished(boolean autoUnregister);
    /** Advances by up to the given seconds; returns the seconds used. */
    float onUpdate(float secondsElapsed, T item);
    IModifier<T> deepCopy();

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> modifier, T item);
        void onModifierFinished(IModifier<T> modifier, T item);
    }
}
