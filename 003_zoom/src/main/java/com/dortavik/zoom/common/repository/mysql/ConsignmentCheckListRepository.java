/*
 * Stores ConsignmentCheckList entries and finds the single checklist configured for a States value
 * and industry type string.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.States;
import com.dortavik.zoom.common.model.ConsignmentCheckList;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentCheckListRepository extends CrudRepository<ConsignmentCheckList, Long> {

  /**
   * Returns null when no checklist matches; duplicates for the same pair make Spring Data throw.
   */
  ConsignmentCheckList findByStatesAndIndustryType(States states, String industryType);
}
