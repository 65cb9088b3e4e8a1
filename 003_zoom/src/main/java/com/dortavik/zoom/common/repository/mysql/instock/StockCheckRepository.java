/*
 * Queries StockCheck rows scoped to one task or several, narrowed by box, consignment, barcode or
 * status, with each query derived from its method name.
 */
package com.dortavik.zoom.common.repository.mysql.instock;

import com.dortavik.zoom.common.enums.StockCheckStatus;
import com.dortavik.zoom.common.model.StockCheck;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * Repository for entity StockCheck.
 */
public interface StockCheckRepository extends CrudRepository<StockCheck,Long> {

  List<StockCheck> findByTaskId(Long taskId);

  List<StockCheck> findByTaskIdAndBoxIdIn(Long taskId, List<Long> boxIds);

  List<StockCheck> findByTaskIdIn(List<Long> taskIds);

  List<StockCheck> findByTaskIdInAndStatus(List<Long> taskIds, StockCheckStatus status);

  List<StockCheck> findByTaskIdAndConsignmentIdIn(Long taskId, List<Long> consignmentIds);

  /**
   * Expects at most one row per task, consignment and box: it returns null when none match, and
   * Spring Data throws if several do.
   */
  StockCheck findByTaskIdAndConsignmentIdAndBoxId(Long taskId, Long consignmentId, Long boxId);

  List<StockCheck> findByTaskIdAndBarCodeIn(Long taskId, List<String> barCodes);
}
