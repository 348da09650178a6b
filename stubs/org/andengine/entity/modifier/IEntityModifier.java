// Stand-in for AndEngine: IEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * IModifier over entities, adding deepCopy.
 */
public interface IEntityModifier extends IModifier<IEntity> {
    IEntityModifier deepCopy();

    interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
    }
}
