package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.HazardousHandlingDTO;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;

import java.util.Collection;
import java.util.List;

public interface HazardousHandlingService {

  HazardousHandling save(HazardousHandling hazardousHandling);

  HazardousHandling getByCnBookId(Long cnBookId);

  HazardousHandlingDTO getDtoByCnBookId(Long cnBookId);

  /**
   * The batch lookup takes ids named cnoteIds, while the single lookups are keyed by cnBookId.
   */
  List<HazardousHandling> getByCnotesIn(Collection<Long> cnoteIds);

  HazardousHandlingDTO convert(HazardousHandling hazardousHandling);

  HazardousHandling convert(HazardousHandlingDTO hazardousHandlingDTO);
}
