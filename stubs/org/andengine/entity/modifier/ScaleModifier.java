// Stand-in for AndEngine: ScaleModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    public ScaleModifier(float duration, float from, float to) { super(duration, from, to, 0, 0, null, null); }
    protected void onSetValues(IEntity item, float value, float unused) { item.setScale(value); }
    public ScaleModifier deepCopy() { return new ScaleModifier(mDuration, mFromA, mToA); }
}
