// Stand-in for AndEngine: TextureManager.
package org.andengine.opengl.texture;

public class TextureManager { }
