package com.ralvator.util;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Shows a whole number as a row of digit sprites cut from a 10-tile font region, where tile n
 * shows digit n. The digits fill a box of the given size, centred in it or aligned to its right.
 */
public class TextSprite {
    private final Entity entity = new Entity();
    private final TiledSprite[] digitSprites;
    private final float digitWidth;
    private final boolean centred;
    private final Scene scene;
    private int number;

    public TextSprite(int digits, float width, float height, boolean centred, TiledTextureRegion fontRegion, Scene scene, BaseGameActivity activity) {
        this.digitSprites = new TiledSprite[digits];
        this.digitWidth = width / digits;
        this.centred = centred;
        this.scene = scene;
        for (int i = 0; i < digits; i++) {
            this.digitSprites[i] = new TiledSprite(0, 0, this.digitWidth, height, fontRegion, activity.getVertexBufferObjectManager());
            this.entity.attachChild(this.digitSprites[i]);
        }
        setNumber(0);
    }

    public void attach() {
        this.scene.attachChild(this.entity);
    }

    public void attach(int layer) {
        this.scene.getChildByIndex(layer).attachChild(this.entity);
    }

    public void setPosition(float x, float y) {
        this.entity.setPosition(x, y);
    }

    // A number longer than the box shows its last digits.
    public void setNumber(int number) {
        this.number = number;
        String text = String.valueOf(number);
        int shown = Math.min(text.length(), this.digitSprites.length);
        text = text.substring(text.length() - shown);
        float left = (this.digitSprites.length - shown) * this.digitWidth / (this.centred ? 2 : 1);
        for (int i = 0; i < this.digitSprites.length; i++) {
            this.digitSprites[i].setVisible(i < shown);
            if (i < shown) {
                this.digitSprites[i].setCurrentTileIndex(text.charAt(i) - '0');
                this.digitSprites[i].setPosition(left + i * this.digitWidth, 0);
            }
        }
    }

    public int getNumber() {
        return this.number;
    }
}
