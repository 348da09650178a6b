// Stand-in for AndEngine: AlphaModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Fades alpha linearly; no listener or ease constructor.
 */
public class AlphaModifier extends EntityModifier {
    public AlphaModifier(float duration, float from, float to) { super(duration, from, to, 0, 0, null, null); }
    protected void onSetValues(IEntity item, float value, float unused) { item.setAlpha(value); }
    public AlphaModifier deepCopy() { return new AlphaModifier(mDuration, mFromA, mToA); }
}
