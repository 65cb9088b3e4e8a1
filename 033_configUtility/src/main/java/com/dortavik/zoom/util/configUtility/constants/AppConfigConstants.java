/*
 * Holds shared string constants: the dot that joins property key segments and two property key
 * names, in a class that cannot be instantiated.
 */
package com.dortavik.zoom.util.configUtility.constants;

public final class AppConfigConstants {
    public static final String KEY_DELIMITER = ".";

    public static final String DUMMY_PROPERTY_KEY = "dummy";
    public static final String DUMMY2_PROPERTY_KEY = "dummy.another";

    private AppConfigConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
