// Stand-in for AndEngine: Entity.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * Keeps position, scale, rotation, colour, alpha, visibility, the parent link and lists of
 * children, handlers and modifiers, but draws nothing, unlike AndEngine's entity. An update
 * reaches each attached child recursively.
 */
public class Entity implements IEntity {
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
    private IEntity mParent;
    private float mX, mY, mRotation, mScaleX = 1, mScaleY = 1;
    private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    private boolean mVisible = true;

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public float getRotation() { return mRotation; }
    public void setRotation(float rotation) { mRotation = rotation; }
    public float getAlpha() { return mAlpha; }
    public void setAlpha(float alpha) { mAlpha = alpha; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean visible) { mVisible = visible; }
    public IEntity getParent() { return mParent; }
    public void setParent(IEntity parent) { mParent = parent; }
    public int getChildCount() { return mChildren.size(); }
    public IEntity getChildByIndex(int index) { return mChildren.get(index); }
    public boolean registerUpdateHandler(IUpdateHandler handler) { return mHandlers.add(handler); }
    public boolean unregisterUpdateHandler(IUpdateHandler handler) { return mHandlers.remove(handler); }
    public void registerEntityModifier(IEntityModifier modifier) { mModifiers.add(modifier); }
    public boolean unregisterEntityModifier(IEntityModifier modifier) { return mModifiers.remove(modifier); }
    public void clearEntityModifiers() { mModifiers.clear(); }

    public void setPosition(float x, float y) { mX = x; mY = y; }
    public void setScale(float scale) { mScaleX = scale; mScaleY = scale; }
    public void setColor(float red, float green, float blue) { mRed = red; mGreen = green; mBlue = blue; }
    public boolean detachSelf() { return mParent != null && mParent.detachChild(this); }
    public final void onUpdate(float secondsElapsed) { onManagedUpdate(secondsElapsed); }

    public void attachChild(IEntity child) {
        if (child.getParent() != null) throw new IllegalStateException("The entity already has a parent");
        mChildren.add(child);
        child.setParent(this);
    }

    public boolean detachChild(IEntity child) {
        if (!mChildren.remove(child)) return false;
        child.setParent(null);
        return true;
    }

    /** Handlers, then modifiers, then children; copies are walked, and what was removed meanwhile is skipped. */
    protected void onManagedUpdate(float secondsElapsed) {
        for (IUpdateHandler handler : mHandlers.toArray(new IUpdateHandler[0])) {
            if (mHandlers.contains(handler)) handler.onUpdate(secondsElapsed);
        }
        for (IEntityModifier modifier : mModifiers.toArray(new IEntityModifier[0])) {
            if (mModifiers.contains(modifier)) {
                modifier.onUpdate(secondsElapsed, this);
                if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                    mModifiers.remove(modifier);
                }
            }
        }
        for (IEntity child : mChildren.toArray(new IEntity[0])) {
            if (child.getParent() == this) child.onUpdate(secondsElapsed);
        }
    }
}
