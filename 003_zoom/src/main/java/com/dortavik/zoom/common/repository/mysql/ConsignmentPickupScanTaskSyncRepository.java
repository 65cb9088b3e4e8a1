/*
 * Finds active pickup scan task sync rows by task id or by barcode, returning sets. The Iterable
 * forms fetch rows for many tasks or barcodes in one query.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentPickupScanTaskSync;

import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ConsignmentPickupScanTaskSyncRepository
        extends JpaRepository<ConsignmentPickupScanTaskSync, Long> {

  Set<ConsignmentPickupScanTaskSync> findByTaskIdInAndIsActiveTrue(
      Iterable<Long> taskIdList);

  Set<ConsignmentPickupScanTaskSync> findByBarcodeInAndIsActiveTrue(
      Iterable<String> barcodeList);

  Set<ConsignmentPickupScanTaskSync> findByTaskIdAndIsActiveTrue(
      Long taskId);

}
