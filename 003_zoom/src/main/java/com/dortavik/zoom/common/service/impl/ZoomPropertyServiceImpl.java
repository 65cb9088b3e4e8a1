/*
 * Reads and maintains configuration properties stored through ZoomPropertiesRepository. Lookups by
 * name go through getPropertyByString, which picks, among the active rows for a name, the one
 * whose Spring profile matches the JVM's spring.profiles.active system property, else a
 * profile-less row. The typed readers build on it and return a default, null or 1 when nothing is
 * found. Writes save first and then ask CacheService to clear the two property caches. The two
 * list methods filter the whole table in memory.
 */
package com.dortavik.zoom.common.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.enums.ZoomPropertyName;
import com.dortavik.zoom.common.enums.error.ZoomError;
import com.dortavik.zoom.common.model.ZoomProperty;
import com.dortavik.zoom.common.repository.mysql.ZoomPropertiesRepository;
import com.dortavik.zoom.common.service.CacheService;
import com.dortavik.zoom.common.service.ZoomPropertyService;
import com.dortavik.zoom.util.rest.exception.UncheckedErrorCodeException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
public class ZoomPropertyServiceImpl implements ZoomPropertyService {

  private final ZoomPropertiesRepository zoomPropertiesRepository;

  /**
   * Used only by getPropertyValue, to convert the stored string into the requested type.
   */
  private final ObjectMapper objectMapper;

  /**
   * Used only by removeCache, to publish cache clears after each write.
   */
  private final CacheService cacheService;

  @Override
  public ZoomProperty getPropertyByString(String variableName) {

    // Only rows with isActive 1 are candidates, and one name can have several rows, one per Spring
    // profile.
    List<ZoomProperty> zpList = zoomPropertiesRepository.findByVariableNameAndIsActive(variableName,
        1);

    if (CollectionUtils.isEmpty(zpList)) {
      return null;
    }

    // This is the JVM system property, not the Spring Environment, so a profile set only by
    // environment variable or config file counts as no profile here. With several active profiles,
    // the whole comma-separated string must equal a row's profile.
    String profile = System.getProperty("spring.profiles.active");

    // Falls back to the profile-independent property when none matches the active profile
    ZoomProperty propertyForEveryProfile = null;

    for (ZoomProperty zp : zpList) {

      // If several profile-less rows exist, the last one in list order becomes the fallback.
      if (zp.getSpringProfile() == null) {
        propertyForEveryProfile = zp;
      }

      // For example, with rows for null and "prod", profile "prod" returns the prod row at once.
      // Profile "dev" matches neither row, so it ends with the null row from the fallback.
      if ((profile == null && zp.getSpringProfile() == null) || (profile != null && profile
          .equals(zp.getSpringProfile()))) {
        return zp;
      }
    }
    // Null when the only active rows belong to other profiles.
    return propertyForEveryProfile;
  }

  @Override
  public ZoomProperty getPropertyByPropertyName(ZoomPropertyName propertyName) {

    // The enum constant's name is used verbatim as the stored variable name.
    return getPropertyByString(propertyName.name());
  }

  @Override
  public boolean getBoolean(ZoomPropertyName propertyName, boolean defaultVal) {

    ZoomProperty property = getPropertyByPropertyName(propertyName);

    if (property == null) {
      return defaultVal;
    }

    if (property.getVariableValue() == null) {
      return defaultVal;
    }

    String value = property.getVariableValue();

    // Only "1"/"0" exactly and "true"/"false" in any case are recognised, so "yes" or " true" with
    // a leading space yields defaultVal.
    if (value.equals("1") || value.equalsIgnoreCase("true")) {
      return true;
    } else if (value.equals("0") || value.equalsIgnoreCase("false")) {
      return false;
    } else {
      return defaultVal;
    }
  }

  @Override
  public DateTime getPropertyValueAsDateTime(ZoomPropertyName propertyName) {

    ZoomProperty property = getPropertyByPropertyName(propertyName);

    if (property == null) {
      return null;
    }

    String value = property.getVariableValue();

    if (value == null) {
      return null;
    }

    // The value is read as epoch milliseconds, and a non-numeric value throws
    // NumberFormatException to the caller.
    return new DateTime(Long.parseLong(value));
  }

  @Override
  public List<String> getListAfterSplit(ZoomPropertyName propertyName, List<String> defaultVal,
      String separator) {

    ZoomProperty property = getPropertyByPropertyName(propertyName);

    if (property == null) {
      return defaultVal;
    }

    try {
      // A null value makes Optional.of throw NullPointerException, which the catch below logs
      // before returning defaultVal.
      Optional<String> variableValue = Optional.of(property.getVariableValue());
      // For example, " a, b ,c " with "," is trimmed to "a, b ,c", split into "a", " b ", "c", and
      // each part is trimmed to give [a, b, c]. An empty value yields a list with one empty
      // string.
      return variableValue.map(value -> Arrays.stream(value.trim().split(separator))
          .map(String::trim).collect(Collectors.toList())).orElseGet(Collections::emptyList);
    } catch (Exception ex) {
      log.error("Exception while getting string list value for {}", propertyName.name(), ex);
    }
    return defaultVal;
  }

  @Override
  public <T> T getPropertyValue(Class<T> returnType, ZoomPropertyName zoomPropertyName,
      T defaultValue) {

    try {
      // A missing property or null value gives defaultValue. Otherwise Jackson converts the
      // string, for example "42" to Integer 42, and a failed conversion is logged and also ends in
      // defaultValue.
      return Optional.ofNullable(getPropertyByPropertyName(zoomPropertyName))
          .map(ZoomProperty::getVariableValue).map(v -> objectMapper.convertValue(v, returnType))
          .orElse(defaultValue);
    } catch (Exception ex) {
      log.error("There was an exception while getting value for {} ", zoomPropertyName.name(), ex);
    }

    return defaultValue;
  }

  @Override
  public Map<String, String> getAppProperties(ApplicationId applicationId) {

    // Each name is the application id's upper-cased name plus a fixed suffix, so a constant named
    // Web reads WEB_LATEST_VERSION.
    ZoomProperty latestVersion = getPropertyByString(
        applicationId.name().toUpperCase().concat("_LATEST_VERSION"));
    ZoomProperty minimumVersion = getPropertyByString(
        applicationId.name().toUpperCase().concat("_MINIMUM_VERSION"));
    ZoomProperty updateMessage = getPropertyByString(
        applicationId.name().toUpperCase().concat("_UPDATE_MESSAGE"));
    ZoomProperty forcedUpdateMessage = getPropertyByString(
        applicationId.name().toUpperCase().concat("_FORCED_UPDATE_MESSAGE"));

    // All four keys are always present, and a missing property maps to null, which HashMap
    // accepts.
    Map<String, String> appProperties = new HashMap<>();
    appProperties.put("latest_version",
        latestVersion == null ? null : latestVersion.getVariableValue());
    appProperties.put("minimum_version",
        minimumVersion == null ? null : minimumVersion.getVariableValue());
    appProperties.put("update_message",
        updateMessage == null ? null : updateMessage.getVariableValue());
    appProperties.put("forced_update_message",
        forcedUpdateMessage == null ? null : forcedUpdateMessage.getVariableValue());

    return appProperties;
  }

  @Override
  public String getAppMinimumVersion(ApplicationId applicationId) {

    ZoomProperty minimumVersion = getPropertyByString(
        applicationId.name().toUpperCase().concat("_MINIMUM_VERSION"));
    return minimumVersion == null ? null : minimumVersion.getVariableValue();
  }

  @Override
  public int getAppVersion(ApplicationId applicationId) {

    ZoomProperty property = getPropertyByString(
        applicationId.name().toUpperCase().concat("_VERSION"));

    if (property == null) {
      // A missing property gives 1; a null or non-numeric value makes parseInt throw, which is
      // logged and also gives 1.
      return 1;
    }

    try {
      return Integer.parseInt(property.getVariableValue());
    } catch (Exception ex) {
      log.error("Exception while getting integer value for {} ", property.getVariableName(), ex);
    }

    return 1;
  }

  @Override
  public ZoomProperty save(ZoomProperty zp) {

    // Callers receive the instance the repository returns, which may differ from the argument.
    zp = zoomPropertiesRepository.save(zp);
    // The clear is published only after save returns, so a failed save leaves the caches
    // untouched.
    removeCache();
    return zp;
  }

  @Override
  public List<ZoomProperty> getAllProperties() {
    return zoomPropertiesRepository.findAll();
  }

  @Override
  public ZoomProperty updateZoomProperty(ZoomProperty zoomProperty) {
    // Looks up by the argument's id and throws ZOOM_PROPERTY_DOES_NOT_EXIST when that id is null
    // or unknown, so an update never creates a row.
    ZoomProperty property = getZoomPropertyByPropertyOrId(zoomProperty, null);
    update(property, zoomProperty);
    property = zoomPropertiesRepository.save(property);
    removeCache();
    return property;
  }

  private void removeCache() {
    // Both caches are cleared whole rather than by key, so every cached property is dropped after
    // any single write.
    cacheService.clearCache("zoom_properties");
    cacheService.clearCache("zoom_properties_variable_name_is_active");
  }

  @Override
  public ZoomProperty deleteZoomProperty(Long id) {
    ZoomProperty property = getZoomPropertyByPropertyOrId(null, id);
    // Soft delete: the row stays, but isActive 0 hides it from getPropertyByString and from both
    // filtered list methods, while getAllProperties still returns it.
    property.setIsActive(0);
    zoomPropertiesRepository.save(property);
    removeCache();
    return property;
  }

  @Override
  public List<ZoomProperty> getPropertiesFromVariableNameList(
      final Collection<String> variableNameList) {

    // The set gives fast membership tests and collapses duplicate names; a null collection throws
    // NullPointerException here.
    final Set<String> varNames = new HashSet<>(variableNameList);

    // Loads every property and filters in memory, so the cost grows with the size of the whole
    // table, not of the name list.
    return getAllProperties().stream()
        .filter(prop -> varNames.contains(prop.getVariableName()) && prop.getIsActive() == 1)
        .collect(Collectors.toList());
  }

  @Override
  public List<ZoomProperty> getAllActiveSessionProperties() {

    return getAllProperties().stream()
        .filter(prop -> prop.getIsSessionProperty() == 1 && prop.getIsActive() == 1)
        .collect(Collectors.toList());
  }

  private ZoomProperty getZoomPropertyByPropertyOrId(ZoomProperty zoomProperty, Long id) {
    ZoomProperty property = null;
    // The entity's id takes precedence, and the id argument is used only when no entity or no
    // entity id is given.
    if (null != zoomProperty && null != zoomProperty.getId()) {
      property = zoomPropertiesRepository.findById(zoomProperty.getId()).orElse(null);
    } else if (null != id) {
      property = zoomPropertiesRepository.findById(id).orElse(null);
    }
    if (null != property) {
      return property;
    }
    throw UncheckedErrorCodeException.builder()
        .error(ZoomError.ZOOM_PROPERTY_DOES_NOT_EXIST)
        .build();
  }

  private void update(ZoomProperty oldP, ZoomProperty newP) {
    // Each field is copied as newP holds it, so whatever the caller sends, including an empty
    // value, replaces the stored one; the id is not copied, which keeps the row's identity.
    oldP.setIsActive(newP.getIsActive());
    oldP.setVariableValue(newP.getVariableValue());
    oldP.setSpringProfile(newP.getSpringProfile());
    oldP.setVariableName(newP.getVariableName());
    oldP.setIsSessionProperty(newP.getIsSessionProperty());
  }

  @Override
  public Long getPodCellOuLocationID(ZoomPropertyName propertyName) {
    ZoomProperty property = getPropertyByPropertyName(propertyName);

    if (property != null) {
      String value = property.getVariableValue();
      if (value == null) {
        return null;
      }
      // A non-numeric value throws NumberFormatException to the caller, while a missing property
      // or value gives null.
      return Long.parseLong(value);
    }
    return null;
  }

  @Autowired
  public ZoomPropertyServiceImpl(ZoomPropertiesRepository zoomPropertiesRepository,
      ObjectMapper objectMapper, CacheService cacheService) {
    this.zoomPropertiesRepository = zoomPropertiesRepository;
    this.objectMapper = objectMapper;
    this.cacheService = cacheService;
  }
}
