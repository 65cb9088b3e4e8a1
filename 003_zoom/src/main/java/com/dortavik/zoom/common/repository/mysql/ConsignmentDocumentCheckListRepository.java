/*
 * Fetches document checklist rows matching a state, one industry type or any of several, and a
 * FromTransitTo value. The In variant covers several industry types in a single query.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.States;
import com.dortavik.zoom.common.model.ConsignmentDocumentCheckList;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentDocumentCheckListRepository extends CrudRepository<ConsignmentDocumentCheckList, Long> {

  List<ConsignmentDocumentCheckList> findByStateAndIndustryTypeAndFromTransitTo(States state,
      String industryType, ConsignmentDocumentCheckList.FromTransitTo fromTransitTo);

  List<ConsignmentDocumentCheckList> findByStateAndIndustryTypeInAndFromTransitTo(States state,
      List<String> industryTypes, ConsignmentDocumentCheckList.FromTransitTo fromTransitTo);
}
