// Stand-in for AndEngine: IEntity.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * A small subset of AndEngine's IEntity.
 */
public interface IEntity {
    float getX();
    float getY();
    void setPosition(float x, float y);
    void setScale(float scale);
    void setRotation(float rotation);
    void setAlpha(float alpha);
    IEntity getParent();
    void setParent(IEntity parent);
    void attachChild(IEntity child);
    boolean detachChild(IEntity child);
    IEntity getChildByIndex(int index);
    void registerEntityModifier(IEntityModifier modifier);
    void clearEntityModifiers();
    void onUpdate(float secondsElapsed);
}
