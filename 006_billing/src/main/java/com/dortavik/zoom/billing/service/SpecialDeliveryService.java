/*
 * Declares saving SpecialDeliveryCharge records, which returns void, fetching them by one
 * consignment book id or a collection of ids, and two-way conversion with SpecialDeliveryDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.SpecialDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;

import java.util.Collection;
import java.util.List;

public interface SpecialDeliveryService {

  void save(SpecialDeliveryCharge delivery);

  SpecialDeliveryCharge getByCnBookId(Long id);

  /**
   * Only this DTO lookup takes a failFast flag. The entity lookup has none.
   */
  SpecialDeliveryDTO getDtoByCnBookId(Long cnBookId, boolean failFast);

  List<SpecialDeliveryCharge> getByCnotesIn(Collection<Long> cnBookIds);

  SpecialDeliveryDTO convert(SpecialDeliveryCharge delivery);

  SpecialDeliveryCharge convert(SpecialDeliveryDTO deliveryDTO);
}
