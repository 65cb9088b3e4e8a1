/*
 * Lists priority reasons for one or many consignments. Both methods return lists with no active
 * filter, so every stored reason row for those consignments comes back.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentPriorityReason;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentPriorityReasonRepository extends CrudRepository<ConsignmentPriorityReason, Long> {

  List<ConsignmentPriorityReason> findByConsignmentIdIn(List<Long> consignmentIds);

  List<ConsignmentPriorityReason> findByConsignmentId(Long consignmentId);

}
