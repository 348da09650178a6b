// Stand-in for AndEngine: DelayModifier.
package org.andengine.entity.modifier;

/**
 * Waits only; no listener constructor.
 */
public class DelayModifier extends EntityModifier {
    public DelayModifier(float duration) { super(duration, 0, 0, 0, 0, null, null); }
    public DelayModifier deepCopy() { return new DelayModifier(mDuration); }
}
