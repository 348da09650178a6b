/*
 * Animated jewel sprite that also stores its board row and column, its type, and in-use, marked
 * and movement-state fields for game code to read and write. Type changes animation: bomb jewels
 * get a fixed looping pulse sequence, and both bomb and ray jewels ignore every request to stop
 * animating. The bookkeeping fields are plain values and are not tied to the sprite's drawn
 * position.
 */
package com.ralvator.jewelmaze.util;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class JewelSprite extends AnimatedSprite {
    /**
     * Values for jewelState.
     */
    public static int JEWEL_MOVING = 2;
    public static int JEWEL_NORMAL = 1;
    /**
     * Starts at 0, which matches neither JEWEL_NORMAL nor JEWEL_MOVING until setJewelState is
     * called.
     */
    private int jewelState;
    private int column;
    private boolean inUse;
    private boolean marked;
    private int row;
    private int type;

    public JewelSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        setMarked(false);
    }

    @Override
    public void animate(long pFrameDurationEach) {
        if (this.type == Constant.JEWEL_BOMB) {
            // Bomb jewels play tiles 0..9 forward and then back again.
            long[] pFrameDurations = {pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach, pFrameDurationEach};
            // frames[0] and frames[19] keep their default 0, so the sequence runs 0, 1..9, 9,
            // 8..1, 0, holding tile 9 for two frames and matching the 20 durations.
            int[] frames = new int[20];
            frames[1] = 1;
            frames[2] = 2;
            frames[3] = 3;
            frames[4] = 4;
            frames[5] = 5;
            frames[6] = 6;
            frames[7] = 7;
            frames[8] = 8;
            frames[9] = 9;
            frames[10] = 9;
            frames[11] = 8;
            frames[12] = 7;
            frames[13] = 6;
            frames[14] = 5;
            frames[15] = 4;
            frames[16] = 3;
            frames[17] = 2;
            frames[18] = 1;
            // A loop count of -1 is AndEngine's continuous-loop value, so the pulse repeats until
            // the sprite is changed.
            super.animate(pFrameDurations, frames, -1);
            return;
        }
        // Other types use the base behaviour, cycling all tiles with the same duration.
        super.animate(pFrameDurationEach);
    }

    @Override
    public void stopAnimation() {
        // Bomb and ray jewels keep animating, so their looping effect survives calls meant to
        // freeze normal jewels.
        if (this.type != Constant.JEWEL_BOMB && this.type != Constant.JEWEL_RAY) {
            super.stopAnimation();
        }
    }

    @Override
    public void stopAnimation(int pTileIndex) {
        // For bomb and ray jewels the requested tile is also ignored, so the current frame stays.
        if (this.type != Constant.JEWEL_BOMB && this.type != Constant.JEWEL_RAY) {
            super.stopAnimation(pTileIndex);
        }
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

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return this.row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getColumn() {
        return this.column;
    }

    /**
     * Sets both coordinates in one call.
     */
    public void setRowColumn(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isMarked() {
        return this.marked;
    }

    public int getJewelState() {
        return this.jewelState;
    }

    public void setJewelState(int jewelState) {
        this.jewelState = jewelState;
    }
}
