// Stand-in for AndEngine: ITiledTextureRegion.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
    ITiledTextureRegion deepCopy();
}
