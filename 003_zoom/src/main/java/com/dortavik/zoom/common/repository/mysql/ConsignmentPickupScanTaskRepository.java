/*
 * Finds pickup scan tasks by consignment. The plain lookup ignores the active flag and expects a
 * single row. The Optional variant returns only an active task.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentPickupScanTask;

import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ConsignmentPickupScanTaskRepository
    extends JpaRepository<ConsignmentPickupScanTask, Long> {

  ConsignmentPickupScanTask findByConsignmentId(Long consignmentId);

  Set<ConsignmentPickupScanTask> findByConsignmentIdInAndIsActive(
      Iterable<Long> consignmentIds,
      Boolean isActive);

  Optional<ConsignmentPickupScanTask> findByConsignmentIdAndIsActiveTrue(Long consignmentId);
}
