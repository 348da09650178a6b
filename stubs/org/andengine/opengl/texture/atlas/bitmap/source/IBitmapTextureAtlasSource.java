// Stand-in for AndEngine: IBitmapTextureAtlasSource.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource { }
