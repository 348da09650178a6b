// Stand-in for AndEngine: SAXUtils.
package org.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
    public static String getAttribute(Attributes attributes, String name, String defaultValue) {
        String value = attributes.getValue(name);
        return value != null ? value : defaultValue;
    }

    public static int getIntAttributeOrThrow(Attributes attributes, String name) {
        String value = attributes.getValue(name);
        if (value == null) throw new IllegalArgumentException("No attribute '" + name + "'");
        return Integer.parseInt(value);
    }
}
