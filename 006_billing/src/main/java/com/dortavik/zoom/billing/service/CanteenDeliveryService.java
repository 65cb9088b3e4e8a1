/*
 * Declares save, lookup by cnBookId and conversion between the CanteenDelivery entity and its DTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.CanteenDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;

import java.util.Collection;
import java.util.List;

public interface CanteenDeliveryService {
  CanteenDelivery save(CanteenDelivery canteenDelivery);

  CanteenDelivery getByCnBookId(Long id);

  CanteenDeliveryDTO getDtoByCnBookId(Long cnBookId);

  /**
   * The batch lookup takes any Collection of Long ids and returns entities rather than DTOs.
   */
  List<CanteenDelivery> getByCnotesIn(Collection<Long> cnBookIds);

  CanteenDeliveryDTO convert(CanteenDelivery canteenDelivery);

  CanteenDelivery convert(CanteenDeliveryDTO canteenDeliveryDTO);
}
