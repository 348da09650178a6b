/*
 * Makes an AnimatedSprite into a button whose subclass supplies buttonAction(), which runs once
 * per ACTION_DOWN inside the sprite's touch area. Moves and ups trigger nothing, and the subclass
 * sets the tile index itself.
 */
package com.ralvator.util;

import android.view.MotionEvent;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A two-tile button that runs buttonAction() when it is touched down and takes the whole touch.
 */
public abstract class ButtonSprite extends AnimatedSprite {
    public ButtonSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            buttonAction();
        }
        // Every touch is reported as handled, even a move or an up.
        return true;
    }

    public abstract void buttonAction();
}
