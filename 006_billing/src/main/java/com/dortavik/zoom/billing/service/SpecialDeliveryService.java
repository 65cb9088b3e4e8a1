package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.SpecialDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;

import java.util.Collection;
import java.util.List;

public interface SpecialDeliveryService {

  /**
   * save returns nothing, unlike most sibling charge services.
   */
  void save(SpecialDeliveryCharge specialDeliveryCharge);

  SpecialDeliveryCharge getByCnBookId(Long cnBookId);

  /**
   * Only this DTO lookup takes a deleted flag. The entity lookup has none.
   */
  SpecialDeliveryDTO getDtoByCnBookId(Long cnBookId, boolean deleted);

  List<SpecialDeliveryCharge> getByCnotesIn(Collection<Long> cnoteIds);

  SpecialDeliveryDTO convert(SpecialDeliveryCharge specialDeliveryCharge);

  SpecialDeliveryCharge convert(SpecialDeliveryDTO specialDeliveryDTO);
}
