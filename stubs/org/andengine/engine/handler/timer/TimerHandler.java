// Stand-in for AndEngine: TimerHandler.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Fires once when summed seconds reach the limit; lacks AndEngine's auto-reset option.
 */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final ITimerCallback mCallback;
    private float mSecondsPassed;
    private boolean mTriggered;

    public TimerHandler(float timerSeconds, ITimerCallback callback) {
        mTimerSeconds = timerSeconds;
        mCallback = callback;
    }

    public void onUpdate(float secondsElapsed) {
        mSecondsPassed += secondsElapsed;
        if (!mTriggered && mSecondsPassed >= mTimerSeconds) {
            mTriggered = true;
            mCallback.onTimePassed(this);
        }
    }

    public void reset() {
        mTriggered = false;
        mSecondsPassed = 0;
    }
}
