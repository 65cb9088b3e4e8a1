/*
 * Declares saving LiquidHandling records, fetching them by one consignment book id or a collection
 * of ids, and converting between the entity and LiquidHandlingDTO in either direction.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.LiquidHandlingDTO;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;

import java.util.Collection;
import java.util.List;

public interface LiquidHandlingService {

  LiquidHandling save(LiquidHandling liquidHandling);

  LiquidHandling getByCnBookId(Long id);

  LiquidHandlingDTO getDtoByCnBookId(Long cnBookId);

  List<LiquidHandling> getByCnotesIn(Collection<Long> cnBookIds);

  LiquidHandlingDTO convert(LiquidHandling liquidHandling);

  LiquidHandling convert(LiquidHandlingDTO liquidHandlingDTO);
}
