/*
 * Contract for reading and maintaining stored configuration properties. It offers lookups by raw
 * name or by enum name, and typed readers that fall back to a caller default or null. It also has
 * readers for per-application version and update-message properties, and save, update and
 * soft-delete operations whose implementation clears the property caches.
 */
package com.dortavik.zoom.common.service;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.enums.ZoomPropertyName;
import com.dortavik.zoom.common.model.ZoomProperty;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public interface ZoomPropertyService {

  ZoomProperty getPropertyByString(String variableName);

  ZoomProperty getPropertyByPropertyName(ZoomPropertyName propertyName);

  boolean getBoolean(ZoomPropertyName propertyName, boolean defaultVal);

  /**
   * In ZoomPropertyServiceImpl the separator is passed to String.split, so it is read as a regular
   * expression, and a separator such as "|" must be escaped.
   */
  List<String> getListAfterSplit(ZoomPropertyName propertyName, List<String> defaultValue,
      String separator);

  DateTime getPropertyValueAsDateTime(ZoomPropertyName propertyName);

  Map<String, String> getAppProperties(ApplicationId appId);

  String getAppMinimumVersion(ApplicationId appId);

  int getAppVersion(ApplicationId appId);

  ZoomProperty save(ZoomProperty zoomProperty);

  Iterable<ZoomProperty> getAllProperties();

  ZoomProperty updateZoomProperty(ZoomProperty zoomProperty);

  ZoomProperty deleteZoomProperty(Long propertyId);

  List<ZoomProperty> getPropertiesFromVariableNameList(final Collection<String> variableNameList);

  List<ZoomProperty> getAllActiveSessionProperties();

  <T> T getPropertyValue(Class<T> returnType, ZoomPropertyName zoomPropertyName, T defaultValue);

  Long getPodCellOuLocationID(ZoomPropertyName podCellOuLocationId);
}
