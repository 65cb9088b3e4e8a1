package com.dortavik.zoom.util.configUtility.predicate;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;

import java.util.Arrays;
import java.util.function.Predicate;

import org.springframework.lang.NonNull;
import org.springframework.util.StringUtils;

/**
 * Placeholder to hold predicates for filtering out properties from environment.
 *
 * @see org.springframework.core.env
 */
public final class EnvironmentPropertyPredicate {
    /**
     * Returns a {@link Predicate} to filter out properties from a particular {@code Environment} instance.
     *
     * @param configNameValues enumeration whose property keys are to be used for checking
     * @param prefix           prefix that the property key of the enumeration entries will be prepended with
     * @return predicate for checking incoming strings for possible match with enumeration property keys
     */
    public static Predicate<String> isRelevantPropertyName(AppConfig[] configNameValues, @NonNull String prefix) {
        // Both tests ignore case, and nothing between prefix and key is checked. Prefix "app" with
        // key "dummy" accepts "app.dummy", "app.x.dummy" and "apple.dummy". An empty prefix
        // accepts any name ending in a key. An empty array accepts nothing.
        return propertyName -> {
            return StringUtils.startsWithIgnoreCase(propertyName, prefix)
                && Arrays.stream(configNameValues)
                .map(AppConfig::getPropertyKey)
                .anyMatch(configKey -> StringUtils.endsWithIgnoreCase(propertyName, configKey));
        };
    }

    private EnvironmentPropertyPredicate() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
