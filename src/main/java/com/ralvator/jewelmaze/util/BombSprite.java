/*
 * Animated sprite that carries a numeric type and an in-use flag for callers to read back. One
 * constructor takes its size from the texture region and the other takes an explicit tile width
 * and height. Nothing here changes appearance from either field.
 */
package com.ralvator.jewelmaze.util;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BombSprite extends AnimatedSprite {
    /**
     * Only set and read through setInUse and isInUse.
     */
    private boolean inUse;
    private int type;

    public BombSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
    }

    public BombSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean isInUse() {
        return this.inUse;
    }
}
