package com.dortavik.zoom.util.rest.util;

import com.dortavik.zoom.util.rest.predicate.EnvironmentPropertyPredicate;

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
import org.springframework.core.env.PropertySource;

public final class EnvironmentPropertyUtils {
  private static final Logger log = LoggerFactory.getLogger(EnvironmentPropertyUtils.class);

  /**
   * This method reads properties which have the prefix passed from the enumerable
   * {@link PropertySource}s of the environment passed, and extracts them into a map of
   * property-name, property-value format, with the prefix removed from the property names.
   *
   * @param environment The Environment instance from which to extract the properties.
   * @param propertyPrefix The prefix to be filtered.
   */
  @NonNull
  public static Map<String, String> readProperties(
      @NonNull Environment environment, @NonNull String propertyPrefix) {
    Predicate<String> relevancePredicate =
        EnvironmentPropertyPredicate.isRelevantPropertyName(propertyPrefix);
    // The cast requires an AbstractEnvironment; any other Environment throws ClassCastException.
    // Names are lowercased before filtering, and a lowercased name the environment cannot resolve
    // is dropped. When two names map to the same key, the one met first wins, meaning the one from
    // the earlier property source.
    Map<String, String> properties =
        StreamSupport.stream(((AbstractEnvironment) environment).getPropertySources().spliterator(), false)
            .filter(propertySource -> propertySource instanceof EnumerablePropertySource)
            .map(propertySource -> ((EnumerablePropertySource) propertySource).getPropertyNames())
            .flatMap(Arrays::stream)
            .map(String::toLowerCase)
            .filter(relevancePredicate)
            .filter(environment::containsProperty)
            .map(
                propertyName ->
                    new AbstractMap.SimpleEntry<String, String>(
                        getEffectivePropertyName(propertyName, propertyPrefix),
                        environment.getProperty(propertyName)))
            .collect(Collectors.collectingAndThen(Collectors.toMap(
              Map.Entry::getKey, Map.Entry::getValue, (first, second) -> first),
              Collections::unmodifiableMap));
    log.debug("Read properties from environment: {}", properties);
    return properties;
  }

  @NonNull
  private static String getEffectivePropertyName(
      @NonNull String propertyName, @NonNull String propertyPrefix) {
    // Every occurrence of prefix plus dot is removed, not just a leading one. With prefix "db",
    // "db.url" becomes "url". A name with no such segment is kept unchanged.
    return propertyName.replace(propertyPrefix.concat("."), "");
  }

  private EnvironmentPropertyUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
