package com.dortavik.zoom.util.configUtility.util;

import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.KEY_DELIMITER;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.predicate.EnvironmentPropertyPredicate;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.AbstractEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

/**
 * Placeholder class for all application property loading utilities.
 * <p>
 * Properties are read from the enumerable property sources of an {@code Environment} instance, filtered by a prefix
 * and the {@code AppConfig.getPropertyKey()} values, and returned with the prefix removed from their keys.
 *
 * @see Environment
 * @see AppConfig
 */
public final class EnvironmentPropertyUtils {
    private static final Logger log = LoggerFactory.getLogger(EnvironmentPropertyUtils.class);

    /**
     * Static function for reading properties from an {@link Environment}.
     *
     * @param environment      {@link Environment} instance from which to pull the properties
     * @param propertyPrefix   string constant to prefix the property key of the enumeration entries, also used
     *                         internally to remove prefixes from the property keys read from an {@code Environment}
     *                         instance
     * @param configNameValues enumeration whose property keys are used to filter the relevant properties from the
     *                         {@code environment} instance
     * @return map containing the read properties from the passed arguments
     * @throws NullPointerException on receiving null arguments
     * @see Predicate
     */
    @NonNull
    public static Map<String, String> readProperties(@NonNull Environment environment,
                                                     @NonNull String propertyPrefix,
                                                     @NonNull AppConfig... configNameValues) {
        Predicate<String> relevancePredicate =
            EnvironmentPropertyPredicate.isRelevantPropertyName(configNameValues, propertyPrefix);
        // The environment must be an AbstractEnvironment, or this cast throws ClassCastException.
        // Sources are read in the environment's own order.
        Map<String, String> properties = StreamSupport
            .stream(((AbstractEnvironment) environment).getPropertySources().spliterator(), false)
            .filter(propertySource -> propertySource instanceof EnumerablePropertySource)
            .peek(propertySource -> log.debug("reading source: {}", propertySource.getName()))
            .map(propertySource -> ((EnumerablePropertySource) propertySource).getPropertyNames())
            .flatMap(Arrays::stream)
            .filter(propertyName -> relevancePredicate.test(propertyName.toLowerCase()))
            .filter(environment::containsProperty)
            // strips the prefix from the key, e.g. prefix.some.key becomes some.key
            .map(propertyName -> new AbstractMap.SimpleEntry<>(getEffectivePropertyName(propertyName.toLowerCase(), propertyPrefix),
                environment.getProperty(propertyName)))
            .collect(Collectors.collectingAndThen
                (Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (u, v) -> u),
                Collections::unmodifiableMap));
        // Logs every value read, at debug level.
        log.debug("Read properties from environment: {}", properties);
        return properties;
    }

    /**
     * Helper function for processing the name of a property.
     *
     * @param propertyName   name of the property to process
     * @param propertyPrefix string to remove from the beginning of the property key
     * @return property name with the prefix removed
     */
    @NonNull
    private static String getEffectivePropertyName(@NonNull String propertyName, @NonNull String propertyPrefix) {
        // With an empty prefix, or a name not starting with it, the name comes back unchanged.
        if (StringUtils.isEmpty(propertyPrefix)
            || !StringUtils.startsWithIgnoreCase(propertyName, propertyPrefix)) {
            return propertyName;
        }

        // Removes the leading prefix plus delimiter, ignoring case. With prefix "app",
        // "app.dummy" becomes "dummy", and "app" alone stays "app".
        return StringUtils.startsWithIgnoreCase(propertyName, propertyPrefix.concat(KEY_DELIMITER))
            ? propertyName.substring(propertyPrefix.length() + KEY_DELIMITER.length())
            : propertyName;
    }

    /**
     * Prevents instantiation.
     */
    private EnvironmentPropertyUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
