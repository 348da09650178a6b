/*
 * Holds one breakable block whose tile shows its strength: setType jumps straight to a strength's
 * first tile, while changeType lowers the strength by one and plays a short break animation into
 * the next run of tiles. Strength 1, and any value not handled, has no further step, so changeType
 * only pins the broken tile.
 */
package com.ralvator.jewelmaze.util;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BlockSprite extends AnimatedSprite {
    /**
     * One 60 ms entry per frame: each break animation spans 10 tiles, e.g. 18 to 27 inclusive, so
     * the array length must stay 10.
     */
    private long[] durations = new long[10];
    private int type;

    public BlockSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        for (int i = 0; i < this.durations.length; i++) {
            this.durations[i] = 60;
        }
    }

    /**
     * Example: type 3 becomes 2 and plays tiles 9 to 18, ending on the first tile of strength 2.
     */
    public void changeType() {
        if (this.type == 2) {
            this.type = 1;
            animate2to1();
        } else if (this.type == 3) {
            this.type = 2;
            animate3to2();
        } else if (this.type == 4) {
            this.type = 3;
            animate4to3();
        } else {
            // The type is left unchanged here.
            setCurrentTileIndex(27);
        }
    }

    private void animate2to1() {
        stopAnimation(18);
        animate(this.durations, 18, 27, false);
    }

    private void animate3to2() {
        stopAnimation(9);
        animate(this.durations, 9, 18, false);
    }

    private void animate4to3() {
        animate(this.durations, 0, 9, false);
    }

    // Each block strength uses a run of 9 tiles; tile 27 is the fully broken block.
    public void setType(int type) {
        this.type = type;
        if (type == 4) {
            setCurrentTileIndex(0);
        } else if (type == 3) {
            setCurrentTileIndex(9);
        } else if (type == 2) {
            setCurrentTileIndex(18);
        } else {
            setCurrentTileIndex(27);
        }
    }

    public int getType() {
        return this.type;
    }
}
