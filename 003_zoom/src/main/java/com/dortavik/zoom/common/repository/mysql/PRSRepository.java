/*
 * Reads PickupRunSheet rows and, through native SQL on the consignment table, the consignments
 * attached to a run sheet by prs_id. Native results come back raw: ids and counts as BigInteger,
 * and cnote pairs as Object arrays.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.PickupRunSheetStatus;
import com.dortavik.zoom.common.model.PickupRunSheet;
import com.dortavik.zoom.common.model.User;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface PRSRepository extends CrudRepository<PickupRunSheet, Long> {

  List<PickupRunSheet> findByLocationId(Long locationId);

  List<PickupRunSheet> findByStatusIn(List<PickupRunSheetStatus> statuses);

  List<PickupRunSheet> findByUserAndStatusInAndVehicleNumberNotNull(
      User user, List<PickupRunSheetStatus> statuses);

  @Query(
      nativeQuery = true,
      value = "select id from consignment where prs_id=?1 and is_active=1")
  List<BigInteger> findConsignmentIdsByPRSIdV2(Long id);

  /**
   * Keeps only active consignments of the run sheet and drops those whose status appears in the
   * given list.
   */
  @Query(
      nativeQuery = true,
      value =
          "select id from consignment where prs_id=?1 and status"
              + " not in (?2) and is_active=1")
  List<BigInteger> findConsignmentIdsByPRSIdAndStatusNotInV1(
      Long id, List<String> statuses);

  /**
   * Each Object[] holds the prs_id at index 0 and the cnote at index 1, and inactive consignments
   * are included.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT C.prs_id AS prsId, C.cnote "
              + " AS cnote FROM consignment AS C where C.prs_id in (:prsIds);")
  List<Object[]> findCnoteByPrs(@Param("prsIds") List<Long> prsIds);

  List<PickupRunSheet> findByIdIn(List<Long> ids);

  /**
   * Counts the run sheet's active consignments still in INTRANSIT_TO_OU status, returning 0 when
   * there are none.
   */
  @Query(
      nativeQuery = true,
      value =
          "select count(id) from consignment C where C.prs_id=?1 "
              + "and C.status='INTRANSIT_TO_OU' and C.is_active=1")
  BigInteger getOpenPrsConsignmentCount(Long prsId);

  /**
   * Returns null when no run sheet has this id.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT PRS.vehicle_type from pickup_run_sheet PRS WHERE PRS.id = ?1")
  String findVehicleTypeById(Long prsId);
}
