/*
 * Sample enum of two long-valued settings; each constant keeps its key, its default as a string
 * and its type, and AppConfig's fetchValue parses a mapped value or that default back into a Long.
 */
package com.dortavik.zoom.util.configUtility.enums;

import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.DUMMY2_PROPERTY_KEY;
import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.DUMMY_PROPERTY_KEY;

import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;

import org.springframework.lang.NonNull;

/**
 * Sample {@link AppConfig} implementation with two long-valued properties.
 *
 * @see AppConfigUtils
 */
public enum DummyAppConfig implements AppConfig {
    DUMMY(DUMMY_PROPERTY_KEY, 1L, ValueClassName.LONG),
    DUMMY2(DUMMY2_PROPERTY_KEY, 2L, ValueClassName.LONG);

    @NonNull
    private final String propertyKey;
    @NonNull
    private final String defaultValue;
    @NonNull
    private final ValueClassName valueClassName;

    DummyAppConfig(@NonNull String propertyKey, @NonNull Object defaultValue, @NonNull ValueClassName valueClassName) {
        this.propertyKey = propertyKey;
        // String.valueOf(1L) stores "1", which parseValue later turns back into a Long.
        this.defaultValue = String.valueOf(defaultValue);
        this.valueClassName = valueClassName;
        // Checks the original Object, not the stored string; an Integer default paired with LONG
        // throws IllegalArgumentException here and fails enum initialization.
        AppConfigUtils.validate(name(), valueClassName, defaultValue);
    }

    @NonNull
    @Override
    public String getPropertyKey() {
        return propertyKey;
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @NonNull
    @Override
    public ValueClassName getValueClassName() {
        return valueClassName;
    }
}
