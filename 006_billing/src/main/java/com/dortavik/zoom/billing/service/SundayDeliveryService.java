/*
 * Declares saving SundayDelivery records, fetching them by one consignment book id or a collection
 * of ids, and converting both ways with SundayDeliveryDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.SundayDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;

import java.util.Collection;
import java.util.List;

public interface SundayDeliveryService {

  SundayDelivery save(SundayDelivery sundayDelivery);

  SundayDelivery getByCnBookId(Long id);

  SundayDeliveryDTO getDtoByCnBookId(Long cnBookId);

  List<SundayDelivery> getByCnotesIn(Collection<Long> cnBookIds);

  SundayDeliveryDTO convert(SundayDelivery sundayDelivery);

  SundayDelivery convert(SundayDeliveryDTO sundayDeliveryDTO);
}
