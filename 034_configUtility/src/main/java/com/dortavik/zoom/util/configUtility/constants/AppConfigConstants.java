/*
 * Shared string constants for the configuration utilities: the delimiter that joins a prefix to a
 * key, the property keys of the sample enum, and String.format templates whose %s slots are filled
 * when exceptions are built; the private constructor throws, so the class is never instantiated.
 */
package com.dortavik.zoom.util.configUtility.constants;

public final class AppConfigConstants {
    /**
     * Delimiter placed between the parts of a key.
     */
    public static final String KEY_DELIMITER = ".";

    public static final String DUMMY_PROPERTY_KEY = "dummy";
    /**
     * Composes to "dummy.another", so the second key nests under the first with the same delimiter
     * used for prefixes.
     */
    public static final String DUMMY2_PROPERTY_KEY = DUMMY_PROPERTY_KEY + KEY_DELIMITER + "another";

    public static final String APP_CONFIG_VALIDATION_ERROR_MSG = "Error in default configuration for %s. "
        + "Value: %s, Expected class: %s";
    public static final String VALUE_CLASS_MISMATCH_ERROR_MSG =
        "Value for property %s is of type %s. Cannot assign to type %s";
    public static final String UNEXPECTED_RETURN_TYPE_ERROR_MSG = "Unexpected return type %s";
    public static final String CANNOT_PARSE_VALUE_TO_CLASS_ERROR_MSG = "Cannot parse value: %s to class: %s";
    public static final String UNEXPECTED_CLASS_ERROR_MSG = "Unexpected class: %s";
    public static final String CONFIGURATION_ERROR_MSG = "Error in configuration.";

    private AppConfigConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
