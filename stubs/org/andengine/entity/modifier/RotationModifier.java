// Stand-in for AndEngine: RotationModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Extends Sprite without a texture here, unlike AndEngine, where Rectangle is an untextured shape
 * and not a Sprite.
 */
public class RotationModifier extends EntityModifier {
    public RotationModifier(float duration, float from, float to) { super(duration, from, to, 0, 0, null, null); }
    protected void onSetValues(IEntity item, float value, float unused) { item.setRotation(value); }
    public RotationModifier deepCopy() { return new RotationModifier(mDuration, mFromA, mToA); }
}
