/*
 * Builds Redis key names in the form service-identifier, in lower case.
 */
package com.dortavik.zoom.util.cache.util;

import java.util.Locale;

import javax.validation.constraints.NotBlank;

import lombok.extern.slf4j.Slf4j;
import org.springframework.lang.NonNull;

@Slf4j
public final class CacheUtils {
    public static String getCacheName(@NotBlank String serviceName, @NonNull String cacheIdentifier) {
        // For example, "Orders" and "UserSessions" become "orders-usersessions". Lower-casing uses
        // the JVM's default locale.
        return String.join("-", serviceName, cacheIdentifier).toLowerCase(Locale.getDefault());
    }

    private CacheUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
