/*
 * Horizontal bar sprite that shows progress by cropping its texture and width to a share of the
 * full width it had when constructed. Callers set a maximum and then pass progress values; values
 * above the maximum are clamped so the bar never grows past full.
 */
package com.ralvator.jewelmaze.util;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ProgressBar extends Sprite {
    /**
     * Field initialisers run after the superclass constructor, so this records the full scaled
     * width.
     */
    private float width = getWidthScaled();
    /**
     * Defaults to 1, so progress acts as a plain fraction until setTotalMax is called.
     */
    private int totalMax = 1;

    public ProgressBar(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
    }

    // Crops the texture region to the given width so the bar shows only part of its image.
    private void setBarWidth(float width) {
        ((TextureRegion) getTextureRegion()).setTextureWidth(width);
        setWidth(width);
        // Pushes the new texture width into the vertex buffer; without it the drawn texture
        // coordinates stay unchanged.
        getVertexBufferObject().onUpdateTextureCoordinates(this);
    }

    public void setTotalMax(int total) {
        this.totalMax = total;
    }

    public void setProgress(float progress) {
        if (progress > this.totalMax) {
            progress = this.totalMax;
        }
        // Example: full width 200, totalMax 4, progress 3 gives 200 * 3 / 4 = 150.
        setBarWidth((this.width * progress) / this.totalMax);
    }
}
