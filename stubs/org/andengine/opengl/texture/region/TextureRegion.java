// Stand-in for AndEngine: TextureRegion.
package org.andengine.opengl.texture.region;

/**
 * Holds only a size, with no texture or texture position, unlike AndEngine's TextureRegion.
 */
public class TextureRegion implements ITextureRegion {
    private float mWidth, mHeight;

    public TextureRegion(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setTextureWidth(float width) { mWidth = width; }
    public TextureRegion deepCopy() { return new TextureRegion(mWidth, mHeight); }
}
