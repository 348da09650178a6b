// Stand-in for AndEngine: ITextureRegion.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();
    float getHeight();
    ITextureRegion deepCopy();
}
