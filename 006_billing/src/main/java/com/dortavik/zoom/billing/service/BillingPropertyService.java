/*
 * Declares create, update, delete by id and lookup by name for billing properties held as
 * BillingPropertyDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.BillingPropertyDTO;

import java.util.Optional;

public interface BillingPropertyService {

  BillingPropertyDTO create(BillingPropertyDTO billingPropertyDTO);

  BillingPropertyDTO update(BillingPropertyDTO billingPropertyDTO);

  /**
   * Wraps the result in Optional so callers can test for a missing property.
   */
  Optional<BillingPropertyDTO> getByName(String propertyName);

  BillingPropertyDTO deleteById(Long propertyId);

  void evictGetByNameCache();
}
