/*
 * Spring Data repository for CEEscalatedAlert, filtering alerts by alert id, consignment, alert
 * type and an int active flag. The list methods differ only in which criteria they combine and in
 * parameter order.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.CEEscalatedAlertType;
import com.dortavik.zoom.common.model.CEEscalatedAlert;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CEEscalatedAlertRepository extends CrudRepository<CEEscalatedAlert, Long> {

  /**
   * Single-result lookup: returns null when no alert has this id, and throws if more than one
   * does.
   */
  CEEscalatedAlert findByAlertId(String alertId);

  List<CEEscalatedAlert> findByConsignmentIdAndAlertTypeAndIsActive(Long consignmentId,
      CEEscalatedAlertType alertType, int isActive);

  List<CEEscalatedAlert> findByIsActiveAndAlertType(int isActive, CEEscalatedAlertType alertType);

  List<CEEscalatedAlert> findByConsignmentIdAndIsActiveAndAlertType(Long consignmentId,
      int isActive, CEEscalatedAlertType alertType);

  /**
   * Batch form of the per-consignment lookup, matching any consignment id in the list.
   */
  List<CEEscalatedAlert> findByIsActiveAndAlertTypeAndConsignmentIdIn(int isActive,
      CEEscalatedAlertType alertType, List<Long> consignmentIds);
}
