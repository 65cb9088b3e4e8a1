/*
 * Reads consignment alerts by consignment, type, location, active flag and manual-touch flag. Some
 * methods return results newest first and others by priority. A native query finds active alerts
 * that still belong to consignments whose own is_active value is 0 or 2.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ConsignmentAlertType;
import com.dortavik.zoom.common.model.ConsignmentAlert;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ConsignmentAlertRepository extends JpaRepository<ConsignmentAlert, Long> {

  List<ConsignmentAlert> findByAlertTypeAndIsActive(ConsignmentAlertType alertType,
      Boolean isActive);

  List<ConsignmentAlert> findByConsignmentIdInAndAlertType(List<Long> consignmentIds,
      ConsignmentAlertType alertType);

  List<ConsignmentAlert> findByConsignmentIdIn(List<Long> consignmentIds);

  /**
   * Keeps alerts created at or after startTime, which bounds how far back the query looks.
   */
  List<ConsignmentAlert> findByLocationIdAndIsActiveAndIsManuallyTouchedAndCreatedAtGreaterThanEqual(
      Long locationId, Boolean active, Boolean isManuallyTouched, DateTime startTime);

  /**
   * Sorts newest first by createdAt, then keeps the first 10. The method below has the same
   * filters with no limit.
   */
  List<ConsignmentAlert> findTop10ByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<ConsignmentAlertType> alertTypes, List<Long> locationIds, Boolean isActive,
      List<Boolean> isManuallyTouched);

  List<ConsignmentAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<ConsignmentAlertType> alertTypes, List<Long> locationIds, Boolean isActive,
      List<Boolean> isManuallyTouched);

  /**
   * isActive is a primitive boolean here, so it can never be null.
   */
  List<ConsignmentAlert> findByConsignmentIdInAndAlertTypeAndIsActive(List<Long> consignmentIds,
      ConsignmentAlertType alertType, boolean isActive);

  List<ConsignmentAlert> findByConsignmentIdInAndAlertTypeAndLocationIdAndIsActiveTrue(
      Collection<Long> consignmentIds,
      ConsignmentAlertType alertType, Long locationId);

  /**
   * Returns null when no alert has this id.
   */
  ConsignmentAlert findOneById(Long id);

  /**
   * Sorted by priority, highest first. isCeAlert adds an exact match on that flag.
   */
  List<ConsignmentAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInAndIsCeAlertOrderByPriorityDesc(
      List<ConsignmentAlertType> alertTypes, List<Long> locationIds, Boolean isActive,
      List<Boolean> isManuallyTouched, Boolean isCeAlert);

  List<ConsignmentAlert> findByIsActive(Boolean isActive);

  /**
   * Native SQL. It keeps only alerts with is_active = 1 whose consignment has is_active 0 or 2.
   */
  @Query(nativeQuery = true, value = "SELECT CA.* FROM consignment C "
          + " INNER JOIN consignment_alert CA ON C.id = CA.consignment_id AND CA.is_active = 1 "
          + " WHERE C.is_active IN (0,2) ")
  List<ConsignmentAlert> findActiveAlertsOfDeletedAndStaleCns();

  /**
   * Same filters as findByConsignmentIdInAndAlertTypeAndIsActive, but for one consignment.
   */
  List<ConsignmentAlert> findByConsignmentIdAndAlertTypeAndIsActive(Long consignmentId,
      ConsignmentAlertType alertType, boolean isActive);
}
