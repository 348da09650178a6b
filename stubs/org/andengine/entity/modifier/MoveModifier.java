// Stand-in for AndEngine: MoveModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Sets the position from x and y eased together between the two points.
 */
public class MoveModifier extends EntityModifier {
    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null, null);
    }

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY, IEaseFunction ease) {
        this(duration, fromX, toX, fromY, toY, null, ease);
    }

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY,
            IEntityModifierListener listener, IEaseFunction ease) {
        super(duration, fromX, toX, fromY, toY, listener, ease);
    }

    protected void onSetValues(IEntity item, float x, float y) { item.setPosition(x, y); }
    public MoveModifier deepCopy() { return new MoveModifier(mDuration, mFromA, mToA, mFromB, mToB, mListener, mEase); }
}
