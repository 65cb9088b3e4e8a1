/*
 * Reads consignment priority mappings. The single lookup returns one entity with no active filter,
 * so it assumes one mapping per consignment. The list form batches several consignments.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentPriorityMapping;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ConsignmentPriorityMappingRepository extends JpaRepository<ConsignmentPriorityMapping, Long> {

  List<ConsignmentPriorityMapping> findByConsignmentIdIn(List<Long> consignmentIds);

  ConsignmentPriorityMapping findByConsignmentId(Long consignmentId);
}
