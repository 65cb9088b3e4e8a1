/*
 * Static helpers that turn raw string properties into maps keyed by AppConfig and convert those
 * strings into typed values. createConfigMap picks, for each AppConfig, the value stored under its
 * key, which may carry a prefix. combineConfigMaps lays a preferred map over another. parseValue
 * uses ValueClassName to parse a string into Integer, Long or Boolean, and validate checks that a
 * value already matches its declared class.
 */
package com.dortavik.zoom.util.configUtility.util;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.enums.ValueClassName;
import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.CollectionUtils;

public final class AppConfigUtils {
    private static final Logger log = LoggerFactory.getLogger(AppConfigUtils.class);

    /**
     * Class.cast throws ClassCastException when the value is not an instance of the expected
     * class, and this is rethrown as IllegalArgumentException naming the setting and the expected
     * type.
     */
    public static void validate(@NonNull String appConfigName, @NonNull ValueClassName valueClassName, @NonNull Object value) {
        try {
            valueClassName.getClazz().cast(value);
        } catch (ClassCastException cce) {
            throw new IllegalArgumentException(String.format(
              "Error in default configuration for %s. Value: %s, Expected class: %s",
              appConfigName, value, valueClassName), cce);
        }
    }

    public static @NonNull Map<AppConfig, String> createConfigMap(@NonNull Map<String, String> properties,
                                                                  @NonNull AppConfig... values) {
        return createConfigMap(properties, values, null);
    }

    /**
     * AppConfig entries whose key is absent from properties are dropped, so the result can be
     * smaller than values. A repeated AppConfig in values makes toMap throw IllegalStateException
     * because the keys collide.
     */
    public static @NonNull Map<AppConfig, String> createConfigMap(@NonNull Map<String, String> properties,
                                                                  @NonNull AppConfig[] values,
                                                                  @Nullable String propertyPrefix) {
        return Arrays.stream(values)
          .map(appConfig ->
            new AbstractMap.SimpleEntry<>(appConfig, appConfig.getPropertyKeyWithPrefix(propertyPrefix)))
          .filter(entry -> properties.containsKey(entry.getValue()))
          .collect(Collectors.collectingAndThen(
            Collectors.toMap(Map.Entry::getKey, entry -> properties.get(entry.getValue())),
            Collections::unmodifiableMap));
    }

    public static @NonNull Map<AppConfig, String> combineConfigMaps(@Nullable Map<AppConfig, String> preferredConfigs,
                                                                    @NonNull Map<AppConfig, String> appConfigs) {
        // When either side is empty, the other map is returned unchanged, without the unmodifiable
        // wrapper used in the merge branch.
        if (CollectionUtils.isEmpty(preferredConfigs)) {
            return appConfigs;
        }
        if (CollectionUtils.isEmpty(appConfigs)) {
            return preferredConfigs;
        }
        Set<AppConfig> allKeys = new HashSet<>();
        allKeys.addAll(preferredConfigs.keySet());
        allKeys.addAll(appConfigs.keySet());
        return allKeys.stream().collect(
          Collectors.collectingAndThen(
            Collectors.toMap(Function.identity(), appConfig -> preferredConfigs.getOrDefault(appConfig, appConfigs.get(appConfig))),
            Collections::unmodifiableMap));
    }

    /**
     * Parses the trimmed value into the expected class, which must be one of the classes in {@link ValueClassName}.
     */
    public static @NonNull<T> T parseValue(@NonNull String value, @NonNull Class<T> expectedClass) throws ZoomConfigException {
        // Trimming first lets " 42 " parse as 42, and the trimmed text is also what appears in
        // error messages.
        String valueToProcess = value.trim();
        log.debug("Parsing value {} to class {}", valueToProcess, expectedClass.getName());
        try {
            Object valueObj;

            // A class outside ValueClassName fails here with ZoomConfigException, which passes
            // straight through because the catch below only handles parse and cast errors.
            ValueClassName valueClassName = ValueClassName.fromClass(expectedClass);
            switch (valueClassName) {
                case INTEGER:
                    valueObj = Integer.valueOf(valueToProcess);
                    break;

                case LONG:
                    valueObj = Long.valueOf(valueToProcess);
                    break;

                case BOOLEAN:
                     // Only "true" in any letter case or "1" yield true. Any other text, such as
                     // "yes" or "0", yields false instead of an error.
                     valueObj = valueToProcess.equalsIgnoreCase(Boolean.TRUE.toString())
                      || "1".equals(valueToProcess);
                     break;

                default:
                    throw new ZoomConfigException("Unexpected return type %s", expectedClass.getName());
            }

            return expectedClass.cast(valueObj);
        } catch (NumberFormatException | ClassCastException e) {
            throw new ZoomConfigException(String.format("Cannot parse value: %s to class: %s",
              valueToProcess, expectedClass.getName()), e);
        }
    }

    private AppConfigUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
