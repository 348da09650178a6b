// Stand-in for AndEngine: BuildableBitmapTextureAtlas.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        super(textureManager, width, height, options);
    }

    public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> builder)
            throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        // Lays out nothing and never throws, unlike AndEngine, which places the added sources with
        // the builder.
        return this;
    }
}
