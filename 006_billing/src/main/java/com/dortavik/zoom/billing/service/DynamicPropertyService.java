package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.DynamicPropertyDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;

/**
 * Properties are addressed by type, name and client code.
 */
public interface DynamicPropertyService {

  DynamicProperty getProperty(
      DynamicPropertyType dynamicPropertyType, String propertyName, String clientCode);

  DynamicPropertyDTO create(DynamicPropertyDTO dynamicProperty);

  /**
   * Takes a condition String in the position where getProperty takes a property name.
   */
  DynamicPropertyDTO deactivate(
      DynamicPropertyType dynamicPropertyType, String condition, String clientCode);

  DynamicPropertyDTO update(DynamicPropertyDTO dynamicProperty);
}
