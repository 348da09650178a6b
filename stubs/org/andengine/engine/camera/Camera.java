// Stand-in for AndEngine: Camera.
package org.andengine.engine.camera;

/**
 * Drops x and y, keeping only size.
 */
public class Camera {
    private final float mWidth, mHeight;

    public Camera(float x, float y, float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
}
