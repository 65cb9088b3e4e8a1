/*
 * Declares lookup and management of properties addressed by the triple of property type, key and
 * service type.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.DynamicPropertyDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;

public interface DynamicPropertyService {

  /**
   * Returns the entity, while the other methods return DTOs.
   */
  DynamicProperty getProperty(
      DynamicPropertyType propertyType, String key, String serviceType);

  DynamicPropertyDTO create(DynamicPropertyDTO dynamicPropertyDTO);

  /**
   * Addressed by the same triple as getProperty, but returns a DTO.
   */
  DynamicPropertyDTO deactivate(
      DynamicPropertyType propertyType, String key, String serviceType);

  DynamicPropertyDTO update(DynamicPropertyDTO dynamicPropertyDTO);
}
