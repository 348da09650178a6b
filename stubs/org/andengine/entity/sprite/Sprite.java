// Stand-in for AndEngine: Sprite.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements Scene.ITouchArea {
    private static final VertexBuffer NO_BUFFER = new VertexBuffer() {
        public void onUpdateTextureCoordinates(Sprite sprite) { }
    };
    private final ITextureRegion mTextureRegion;
    private float mWidth, mHeight;

    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
        this(x, y, region.getWidth(), region.getHeight(), region, vbom);
    }

    public Sprite(float x, float y, float width, float height, ITextureRegion region, VertexBufferObjectManager vbom) {
        setPosition(x, y);
        mWidth = width;
        mHeight = height;
        mTextureRegion = region;
    }

    public ITextureRegion getTextureRegion() { return mTextureRegion; }
    public VertexBuffer getVertexBufferObject() { return NO_BUFFER; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setWidth(float width) { mWidth = width; }
    public void setHeight(float height) { mHeight = height; }
    public float getWidthScaled() { return mWidth * getScaleX(); }
    public float getHeightScaled() { return mHeight * getScaleY(); }
    /**
     * Does nothing in this stub, unlike AndEngine's sprite, which draws with the given blend
     * factors.
     */
    public void setBlendFunction(int sourceFactor, int destinationFactor) { }
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) { return false; }

    /** Scene point minus the centre; the parent chain's positions add up (scale is about the centre). */
    private float[] fromCentre(float sceneX, float sceneY) {
        // Adds only positions, so this sprite's rotation and each parent's scale and rotation are
        // ignored, unlike AndEngine, whose scene-to-local conversion applies the full
        // transformation.
        float x = getX() + mWidth / 2;
        float y = getY() + mHeight / 2;
        for (IEntity parent = getParent(); parent != null; parent = parent.getParent()) {
            x += parent.getX();
            y += parent.getY();
        }
        return new float[] {sceneX - x, sceneY - y};
    }

    public boolean contains(float sceneX, float sceneY) {
        float[] d = fromCentre(sceneX, sceneY);
        return Math.abs(d[0]) <= Math.abs(getWidthScaled()) / 2 && Math.abs(d[1]) <= Math.abs(getHeightScaled()) / 2;
    }

    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        float[] d = fromCentre(sceneX, sceneY);
        return new float[] {mWidth / 2 + d[0] / getScaleX(), mHeight / 2 + d[1] / getScaleY()};
    }

    public interface VertexBuffer {
        void onUpdateTextureCoordinates(Sprite sprite);
    }
}
