// Stand-in for AndEngine: IEntityLoader.
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
    IEntity onLoadEntity(String entityName, Attributes attributes);
}
