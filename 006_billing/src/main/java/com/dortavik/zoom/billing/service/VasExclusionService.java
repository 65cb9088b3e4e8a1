/*
 * Declares listing the VAS names that allow exclusion, and applying or removing an exclusion
 * described by a ConsignmentVasExclusionDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.vasexclusion.ConsignmentVasExclusionDTO;

import java.util.List;

public interface VasExclusionService {

  List<String> getExclusionApplicableVas();

  void applyExclusion(ConsignmentVasExclusionDTO consignmentVasExclusionDTO);

  void removeExclusion(ConsignmentVasExclusionDTO consignmentVasExclusionDTO);
}
