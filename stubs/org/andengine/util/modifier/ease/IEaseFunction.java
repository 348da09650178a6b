// Stand-in for AndEngine: IEaseFunction.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float secondsElapsed, float duration);
}
