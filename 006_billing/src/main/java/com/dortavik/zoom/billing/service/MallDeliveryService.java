/*
 * Declares saving MallDelivery records, fetching them by one consignment book id or a collection
 * of ids, and two-way conversion with MallDeliveryDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.MallDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;

import java.util.Collection;
import java.util.List;

public interface MallDeliveryService {

  MallDelivery save(MallDelivery mallDelivery);

  MallDelivery getByCnBookId(Long id);

  MallDeliveryDTO getDtoByCnBookId(Long cnBookId);

  List<MallDelivery> getByCnotesIn(Collection<Long> cnBookIds);

  MallDeliveryDTO convert(MallDelivery mallDelivery);

  MallDelivery convert(MallDeliveryDTO mallDeliveryDTO);
}
