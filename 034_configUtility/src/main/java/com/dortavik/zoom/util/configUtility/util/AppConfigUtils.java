package com.dortavik.zoom.util.configUtility.util;

import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.APP_CONFIG_VALIDATION_ERROR_MSG;
import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.CANNOT_PARSE_VALUE_TO_CLASS_ERROR_MSG;
import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.UNEXPECTED_RETURN_TYPE_ERROR_MSG;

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

/**
 * Placeholder class for all application configuration management utilities.
 */
public final class AppConfigUtils {
    private static final Logger log = LoggerFactory.getLogger(AppConfigUtils.class);

    /**
     * Tests whether default value specified in {@code appConfigName} can be cast to a {@code valueClassName}.
     *
     * @param appConfigName  name of the {@link AppConfig} enum constant that owns the {@code defaultValue}
     * @param valueClassName one of the {@link ValueClassName}
     * @param value          default value specified in the {@code appConfigName}
     * @throws IllegalArgumentException if the default value specified in {@link AppConfig} name cannot be cast to
     *                                  {@link ValueClassName}
     */
    public static void validate(@NonNull String appConfigName, @NonNull ValueClassName valueClassName,
        @NonNull Object value) {
        // Class.cast converts nothing. It passes only if value is already an instance, so the
        // string "1" or an Integer fails for LONG. Class.cast also accepts null.
        try {
            valueClassName.getClazz().cast(value);
        } catch (ClassCastException cce) {
            // Unchecked, so enum constructors can call this during static initialization, where a
            // checked exception could not be declared. The ClassCastException is kept as cause.
            throw new
                IllegalArgumentException(String.format(APP_CONFIG_VALIDATION_ERROR_MSG, appConfigName, value,
                valueClassName), cce);
        }
    }

    /**
     * Returns the intersection of given {@link AppConfig} and their corresponding values specified in an input {@code
     * properties} instance.
     *
     * @param properties  map of object and string
     * @param appConfigs  set of {@link AppConfig} enum instances whose properties are intersected with {@code
     *                    properties}. If an enum instance is absent, then it is ignored
     * @return read only map of non-empty intersection set of {@code appConfigs} and {@code properties}
     * @throws NullPointerException if {@code appConfigs} is null
     * @see org.springframework.core.env.Environment
     * @see AppConfig
     * @see #createConfigMap(Map, AppConfig[], String)
     * @see #combineConfigMaps(Map, Map)
     */
    @NonNull
    public static Map<AppConfig, String> createConfigMap(@NonNull Map<String, String> properties,
                                                         @NonNull AppConfig... appConfigs) {
        // A null prefix means each plain property key is looked up as is.
        return createConfigMap(properties, appConfigs, null);
    }

    /**
     * Returns the intersection of given {@link AppConfig} and their corresponding values specified in an input {@code
     * properties} instance. Each property key is looked up in {@code properties} with the property prefix prepended.
     *
     * @param properties     map of object and string
     * @param appConfigs     set of {@link AppConfig} enum instances whose properties are intersected with {@code
     *                       properties}. If an enum instance is absent, then it is ignored.
     * @param propertyPrefix string to prepend to the property key before looking it up in {@code properties}
     * @return read only map of non-empty intersection set of {@code appConfigs} and {@code properties}
     * @throws NullPointerException if {@code appConfigs} is null
     * @see org.springframework.core.env.Environment
     * @see AppConfig
     * @see #combineConfigMaps(Map, Map)
     */
    @NonNull
    public static Map<AppConfig, String> createConfigMap(@NonNull Map<String, String> properties,
                                                         @NonNull AppConfig[] appConfigs,
                                                         @Nullable String propertyPrefix) {
        // Lookup uses the map's own key matching, which is case-sensitive for the usual maps. With
        // prefix "app", DUMMY is found only under "app.dummy". An AppConfig passed twice makes
        // toMap throw IllegalStateException. An empty array yields an empty read-only map.
        return Arrays.stream(appConfigs)
            .map(appConfig -> new
                AbstractMap.SimpleEntry<>(appConfig, appConfig.getPropertyKeyWithPrefix(propertyPrefix)))
            .filter(entry -> properties.containsKey(entry.getValue()))
            .collect(Collectors.collectingAndThen(Collectors.toMap(Map.Entry::getKey,
                entry -> properties.get(entry.getValue())), Collections::unmodifiableMap));
    }

    /**
     * Returns a map containing the entries of both the supplied maps, where the entries of {@code preferredConfigs} get
     * preference over {@code appConfigs}. If either map is empty, the other one is returned as it is.
     *
     * @param preferredConfigs  effective values for AppConfig keys present in this map take precedence over
     *                          {@code appConfigs}
     * @param appConfigs        effective values for AppConfig keys present in this map take precedence only when
     *                          appconfigs keys are not present in {@code preferredConfigs}
     * @return map containing the merged entries of two supplied maps
     * @see #createConfigMap(Map, AppConfig[], String)
     */
    @NonNull
    public static Map<AppConfig, String> combineConfigMaps(@Nullable Map<AppConfig, String> preferredConfigs,
                                                           @NonNull Map<AppConfig, String> appConfigs) {
        // Either input is returned itself, not wrapped, so the result is read-only only when that
        // input was.
        if (CollectionUtils.isEmpty(preferredConfigs)) {
            return appConfigs;
        }
        if (CollectionUtils.isEmpty(appConfigs)) {
            return preferredConfigs;
        }
        // The union of keys from both maps, so entries present in just one map are kept.
        Set<AppConfig> allKeys = new
            HashSet<>();
        allKeys.addAll(preferredConfigs.keySet());
        allKeys.addAll(appConfigs.keySet());
        // Each key takes the preferred value, else the other one. Preferred {DUMMY="5"} with
        // {DUMMY="1", DUMMY2="2"} gives {DUMMY="5", DUMMY2="2"}.
        return allKeys.stream()
            .collect(Collectors.collectingAndThen(Collectors.toMap(Function.identity(),
                appConfig -> preferredConfigs.getOrDefault(appConfig, appConfigs.get(appConfig))),
                Collections::unmodifiableMap));
    }

    /**
     * Interprets a string as one of expected java data types and returns an object encoded by the string.
     *
     * @param value         string to parse
     * @param expectedClass one of the {@code valueClassName.getClazz()}
     * @param <T>           type of data expected from parseValue
     * @return instance representing the corresponding expected java data type
     * @throws ZoomConfigException  on receiving an invalid {@code expectedClass} or if {@code value} cannot be parsed
     *                              to it
     * @throws NullPointerException if {@code expectedClass} is null
     */
    @NonNull
    public static <T> T parseValue(@NonNull String value, @NonNull Class<T> expectedClass) throws ZoomConfigException {
        // Surrounding whitespace is dropped, so " 42 " parses as 42. A null value throws
        // NullPointerException here.
        String valueToProcess = value.trim();
        log.debug("Parsing value {} to class {}", valueToProcess, expectedClass.getName());

        try {
            Object valueObj;
            // Classes other than Integer, Long and Boolean throw ZoomConfigException from
            // fromClass. The catch below does not wrap it.
            switch (ValueClassName.fromClass(expectedClass)) {
                case INTEGER:
                    // Decimal digits with an optional sign only. Overflow such as "2147483648"
                    // throws NumberFormatException, which is wrapped below.
                    valueObj = Integer.valueOf(valueToProcess);
                    break;
                case LONG:
                    valueObj = Long.valueOf(valueToProcess);
                    break;
                case BOOLEAN:
                    // Never throws. "true" in any case, or exactly "1", gives true. Anything else,
                    // including "yes", "0" or an empty string, gives false.
                    valueObj = Boolean.parseBoolean(valueToProcess)
                        || "1".equals(valueToProcess);
                    break;
                // Reached only if a ValueClassName constant has no case in this switch.
                default:
                    throw new ZoomConfigException(UNEXPECTED_RETURN_TYPE_ERROR_MSG, expectedClass.getName());
            }
            return expectedClass.cast(valueObj);
        } catch (NumberFormatException | ClassCastException e) {
            // The message shows the trimmed value, and the original exception is kept as cause.
            throw new
                ZoomConfigException(String.format(CANNOT_PARSE_VALUE_TO_CLASS_ERROR_MSG, valueToProcess,
                expectedClass.getName()), e);
        }
    }

    /**
     * Prevents instantiation.
     */
    private AppConfigUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
