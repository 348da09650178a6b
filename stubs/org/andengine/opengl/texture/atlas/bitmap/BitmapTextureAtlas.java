// Stand-in for AndEngine: BitmapTextureAtlas.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) { }
    /**
     * Does nothing here, unlike AndEngine, where load hands the texture to the texture manager.
     */
    public void load() { }
}
