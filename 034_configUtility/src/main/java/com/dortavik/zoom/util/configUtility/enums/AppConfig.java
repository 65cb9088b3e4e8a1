package com.dortavik.zoom.util.configUtility.enums;

import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.KEY_DELIMITER;
import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.VALUE_CLASS_MISMATCH_ERROR_MSG;

import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;

import java.util.Map;
import java.util.Optional;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.CollectionUtils;

/**
 * Interface for all enums to configure parameters for an application, loaded from properties mentioned in
 * an {@code Environment} instance.
 * <p>
 * Implementing this interface enables the enum to fetch its value from a map of properties built using
 * {@code AppConfigUtils}.
 */
public interface AppConfig {

    /**
     * Returns the name of the enumeration constant as declared in the enum construct. Used to uniquely identify the enum
     * constant.
     *
     * @return name of the enum constant
     */
    @NonNull
    String name();

    /**
     * Returns the property key to fetch the configuration from an {@code Environment}. Property keys are considered to
     * be unique among all enum constants within an enum.
     *
     * @return string literal specifying the property key
     */
    @NonNull
    String getPropertyKey();

    /**
     * Returns the default value of the enum. This value is used by {@link #fetchValue(Map, Class)} when the supplied
     * map is empty or has no entry for the enum.
     * <p>
     * The default value should always be representative of a non-null value for the enum. To represent the default value
     * of null, some value like -1 (for integers), empty string literal/string literal NULL etc can be specified and
     * interpreted.
     *
     * @return string literal representing the default value of the enum
     */
    @NonNull
    String getDefaultValue();

    /**
     * Returns the {@link ValueClassName}. This value is used to cast the fetched value into a particular java
     * data type.
     *
     * @return one of the {@link ValueClassName} constants
     */
    @NonNull
    ValueClassName getValueClassName();

    /**
     * Fetches value object corresponding to the {@link AppConfig} from the supplied map, or the default value, refer
     * {@link #getDefaultValue()}.
     *
     * @param configs       map to fetch properties from
     * @param expectedClass one of the {@code valueClassName.getClazz()}
     * @param <T>           type of data expected from fetchValue
     * @return the parsed value for the corresponding enum
     * @throws ZoomConfigException  thrown on {@code expectedClass} mismatch or if the value cannot be parsed to
     *                              {@code expectedClass}
     * @throws NullPointerException if {@code expectedClass} is null
     */
    @NonNull
    default <T> T fetchValue(@Nullable Map<AppConfig, String> configs, @NonNull Class<T> expectedClass)
        throws ZoomConfigException {
        // The type check runs before any lookup, so a mismatched expectedClass throws even when
        // the map or the default holds a parseable value.
        if (!expectedClass.isAssignableFrom(getValueClassName().getClazz())) {
            throw new
                ZoomConfigException(VALUE_CLASS_MISMATCH_ERROR_MSG, name(), getValueClassName(),
                expectedClass.getName());
        }
        // A null or empty map falls back to the default, so getOrDefault below never runs on null.
        if (CollectionUtils.isEmpty(configs)) {
            return AppConfigUtils.parseValue(getDefaultValue(), expectedClass);
        }
        // Only a missing key falls back to the default. A present but unparseable value throws
        // ZoomConfigException and does not fall back. The string is parsed again on every call.
        return AppConfigUtils.parseValue(configs.getOrDefault(this, getDefaultValue()), expectedClass);
    }

    /**
     * Returns the effective property key for fetching the config, including the property prefix. A null or blank
     * prefix yields the plain property key.
     *
     * @param propertyPrefix prefix to prepend to the entries of {@code getPropertyKey}
     * @return string literal specifying the property key with the prefix
     */
    @NonNull
    default String getPropertyKeyWithPrefix(@Nullable String propertyPrefix) {
        // A null or all-whitespace prefix gives the plain key. Prefix "app" with key "dummy" gives
        // "app.dummy". A non-blank prefix is used untrimmed, so " app" gives " app.dummy".
        return
            Optional.ofNullable(propertyPrefix).filter(prefix -> !prefix.trim().isEmpty())
                .map(prefix -> prefix.concat(KEY_DELIMITER).concat(getPropertyKey()))
                .orElseGet(this::getPropertyKey);
    }
}
