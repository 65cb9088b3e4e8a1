/*
 * Declares saving MetroCongestion records, fetching them by one consignment book id or a
 * collection of ids, and converting both ways with MetroCongestionDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.MetroCongestionDTO;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;

import java.util.Collection;
import java.util.List;

public interface MetroCongestionService {

  MetroCongestion save(MetroCongestion metroCongestion);

  MetroCongestion getByCnBookId(Long id);

  MetroCongestionDTO getDtoByCnBookId(Long cnBookId);

  List<MetroCongestion> getByCnotesIn(Collection<Long> cnBookIds);

  MetroCongestionDTO convert(MetroCongestion metroCongestion);

  MetroCongestion convert(MetroCongestionDTO metroCongestionDTO);
}
