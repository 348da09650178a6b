// Stand-in for AndEngine: TiledTextureRegion.
package org.andengine.opengl.texture.region;

/**
 * Only tile size and count, with no texture behind them, unlike AndEngine's regions.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
    private final float mTileWidth, mTileHeight;
    private final int mTileCount;

    public TiledTextureRegion(float tileWidth, float tileHeight, int tileCount) {
        mTileWidth = tileWidth;
        mTileHeight = tileHeight;
        mTileCount = tileCount;
    }

    public float getWidth() { return mTileWidth; }
    public float getHeight() { return mTileHeight; }
    public int getTileCount() { return mTileCount; }
    public TiledTextureRegion deepCopy() { return new TiledTextureRegion(mTileWidth, mTileHeight, mTileCount); }
}
