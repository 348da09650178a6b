// Stand-in for AndEngine: BlackPawnTextureAtlasBuilder.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
    /**
     * The arguments are ignored and nothing is laid out.
     */
    public BlackPawnTextureAtlasBuilder(int padding, int sourceSpacing, int sourcePadding) { }
}
