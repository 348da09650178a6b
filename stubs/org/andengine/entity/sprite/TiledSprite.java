// Stand-in for AndEngine: TiledSprite.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private int mCurrentTileIndex;

    public TiledSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
    }

    public TiledSprite(float x, float y, float width, float height, ITiledTextureRegion region,
            VertexBufferObjectManager vbom) {
        super(x, y, width, height, region, vbom);
    }

    public int getTileCount() { return ((ITiledTextureRegion) getTextureRegion()).getTileCount(); }
    public int getCurrentTileIndex() { return mCurrentTileIndex; }

    public void setCurrentTileIndex(int tileIndex) {
        // Out-of-range tiles throw here at once, unlike AndEngine, which stores them unchecked.
        if (tileIndex < 0 || tileIndex >= getTileCount()) {
            throw new IndexOutOfBoundsException("Tile " + tileIndex + " of " + getTileCount());
        }
        mCurrentTileIndex = tileIndex;
    }
}
