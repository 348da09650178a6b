// Stand-in for AndEngine: EaseLinear.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
    private static final EaseLinear INSTANCE = new EaseLinear();

    public static EaseLinear getInstance() { return INSTANCE; }
    public float getPercentage(float secondsElapsed, float duration) { return secondsElapsed / duration; }
}
