/*
 * Gathers configuration properties from a Spring Environment into an unmodifiable map keyed by
 * lower-cased names with the prefix removed. It walks each enumerable property source and keeps
 * the names that the relevance predicate accepts for the given AppConfig values and prefix. Each
 * value is read back through the Environment, so it resolves by property source precedence and not
 * from the source where the name was found.
 */
package com.dortavik.zoom.util.configUtility.util;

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

public final class EnvironmentPropertyUtils {
    private static final Logger log = LoggerFactory.getLogger(EnvironmentPropertyUtils.class);

    public static @NonNull Map<String, String> readProperties(@NonNull Environment environment,
                                                              @NonNull String propertyPrefix,
                                                              @NonNull AppConfig... configNameValues ) {
        Predicate<String> relevancePredicate =
          EnvironmentPropertyPredicate.isRelevantPropertyName(configNameValues, propertyPrefix);

        // The cast requires environment to be an AbstractEnvironment, and any other implementation
        // throws ClassCastException.
        Map<String, String> properties = StreamSupport.stream(((AbstractEnvironment) environment)
          .getPropertySources().spliterator(), false)
          // get PropertySources which contain keys
          .filter(propertySource -> propertySource instanceof EnumerablePropertySource)
          // map property keys to Stream
          .map(propertySource -> ((EnumerablePropertySource)propertySource).getPropertyNames())
          .flatMap(Arrays::stream)
          .filter(propertyName -> relevancePredicate.test(propertyName.toLowerCase()))
          .filter(environment::containsProperty)
          .map(propertyName -> new AbstractMap.SimpleEntry<>(
            getEffectivePropertyName(propertyName.toLowerCase(), propertyPrefix),
            environment.getProperty(propertyName)))
          .collect(Collectors.collectingAndThen(
            Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (first, second) -> first),
            Collections::unmodifiableMap));

        log.debug("Read properties from environment: {}", properties);
        return properties;
    }

    /**
     * Removes the prefix plus a dot from the start of the name. For example, prefix "app" turns
     * "app.dummy.another" into "dummy.another".
     */
    private static @NonNull String getEffectivePropertyName(@NonNull String propertyName,
                                                            @NonNull String propertyPrefix) {
        // The prefix is lower-cased to match the already lower-cased name, and a name without the
        // prefix is returned unchanged.
        String leading = propertyPrefix.toLowerCase().concat(".");
        return  propertyName.startsWith(leading) ? propertyName.substring(leading.length()) : propertyName;
    }

    private EnvironmentPropertyUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
