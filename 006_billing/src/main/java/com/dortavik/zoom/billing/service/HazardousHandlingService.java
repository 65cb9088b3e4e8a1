package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.HazardousHandlingDTO;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;

import java.util.Collection;
import java.util.List;

public interface HazardousHandlingService {

  HazardousHandling save(HazardousHandling hazardousHandling);

  HazardousHandling getByCnBookId(Long id);

  HazardousHandlingDTO getDtoByCnBookId(Long cnBookId);

  /**
   * The batch lookup takes a collection of cnBookIds, while the single lookups take one cnBookId.
   */
  List<HazardousHandling> getByCnotesIn(Collection<Long> cnBookIds);

  HazardousHandlingDTO convert(HazardousHandling hazardousHandling);

  HazardousHandling convert(HazardousHandlingDTO hazardousHandlingDTO);
}
