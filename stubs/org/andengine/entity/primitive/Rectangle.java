// Stand-in for AndEngine: Rectangle.
package org.andengine.entity.primitive;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A Sprite with no texture region here, unlike AndEngine's untextured shape.
 */
public class Rectangle extends Sprite {
    public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vbom) {
        super(x, y, width, height, null, vbom);
    }
}
