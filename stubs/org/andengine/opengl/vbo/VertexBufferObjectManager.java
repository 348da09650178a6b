// Stand-in for AndEngine: VertexBufferObjectManager.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager { }
