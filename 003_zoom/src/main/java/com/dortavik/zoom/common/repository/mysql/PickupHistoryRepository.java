/*
 * Queries the status history of pickups. Derived finders fetch rows by pickup, status or device,
 * while native MySQL queries use min(id) per pickup to take the first matching history row,
 * treating id order as insertion order. One query counts per business partner the pickups that
 * never reached given statuses before a cutoff. Times are Long values compared directly with
 * created_at.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.DeviceIdType;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.model.PickupHistory;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface PickupHistoryRepository extends CrudRepository<PickupHistory, Long> {

  List<PickupHistory> findByPickupId(Long id);

  /**
   * Latest row, by highest id, for the pickup and status; null if none.
   */
  PickupHistory findTopByPickupIdAndStatusOrderByIdDesc(Long pickupId, PickupStatus status);

  /**
   * Earliest row, by lowest id, whose status is any of those given; null if none.
   */
  PickupHistory findTop1ByPickupIdAndStatusInOrderByIdAsc(
      Long pickupId, List<PickupStatus> status);

  /**
   * For each pickup with a row of the given status inside the open window (startTime, endTime),
   * returns only the row with the smallest id. The status is passed as its string form.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from pickup_history where id in (Select min(id) from pickup_history where created_at >?1 and created_at <?2 and status=?3 group by pickup_id)")
  List<PickupHistory> findByCreatedAtBetweenAndStatusOrderByIdGroupByPickupId(
      Long startTime, Long endTime, String status);

  /**
   * Returns distinct pickup ids with a history row in the open window that has a business partner
   * set; the list carries no set order.
   */
  @Query(
      nativeQuery = true,
      value =
          "Select distinct pickup_id from pickup_history where created_at >?1 and created_at <?2 and bp_id is not null")
  List<Long> findByCreatedAtBetweenAndBpIdNotNullOrderByIdGroupByPickupId(
      Long startTime, Long endTime);

  /**
   * The inner query counts, per pickup, rows whose status is in ?2 and created before ?3; the
   * outer query counts, per bp_id, pickups whose count is zero. E.g. three pickups under partner
   * 7, two with a matching row before the cutoff and one without, give the row {7, 1}. Each
   * Object[] is {bp_id, missed}.
   */
  @Query(
      nativeQuery = true,
      value =
          "select bp_id, sum(if(count=0,1,0)) as missed from "
              + "(select pickup_id,bp_id,sum(if(status in (?2) and created_at<?3,1,0)) as count"
              + " from pickup_history where pickup_id in (?1)"
              + " and bp_id is not null"
              + " group by pickup_id) "
              + "as tbl group by bp_id")
  List<Object[]> findMissedPickups(
      List<Long> pickupIds, List<String> status, Long updateTime);

  /**
   * For each listed pickup, returns its first history row whose status is not CREATED; pickups
   * with only CREATED rows are absent.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from pickup_history "
              + "where id in (Select min(id) from pickup_history "
              + "where pickup_id in (?1) and status<>'CREATED' group by pickup_id) ")
  List<PickupHistory> findByPickupIdInAndStatusNotCreatedOrderByIdGroupByPickupId(
      List<Long> pickupIds);

  List<PickupHistory> findByPickupIdIn(List<Long> pickupIds);

  List<PickupHistory> findByPickupIdInAndStatus(Collection<Long> pickupIds,
      PickupStatus status);

  /**
   * Rows from the given devices of one id type whose pickup date is at or after the given epoch
   * milliseconds.
   */
  List<PickupHistory> findByDeviceIdTypeAndDeviceIdInAndPickupDateGreaterThanEqual(
      DeviceIdType deviceIdType, Collection<String> deviceIds, long startTimestampMillis);
}
