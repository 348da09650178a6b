// Stand-in for AndEngine: TouchEvent.
package org.andengine.input.touch;

/**
 * Keeps no pointer ID or MotionEvent, unlike AndEngine's TouchEvent.
 */
public class TouchEvent {
    private final float mX, mY;
    private final int mAction;

    public TouchEvent(float x, float y, int action) {
        mX = x;
        mY = y;
        mAction = action;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getAction() { return mAction; }
}
