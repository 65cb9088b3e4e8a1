/*
 * Gives access to pickup requests. Derived finders cover lookups by id, user, location and status,
 * while native MySQL queries cover the latest pickup for a contact under an active business
 * partner, per-status counts of a user's work, agents already busy in a time slot, and paged
 * recent pickups for a client. Native queries take statuses as string lists and times as Long
 * values, while derived finders take PickupStatus and DateTime.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.model.Pickup;
import com.dortavik.zoom.common.model.User;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface PickupRepository extends CrudRepository<Pickup, Long> {

  /**
   * Null when no pickup has this id.
   */
  Pickup findOneById(Long pickup);

  List<Pickup> findByLocationId(Long locationId);

  List<Pickup> findByUserAndPickupStatusIn(User user,
      List<PickupStatus> pickupStatus);

  /**
   * Only pickups updated strictly after the given time.
   */
  List<Pickup> findByUserAndPickupStatusInAndLastUpdatedAtGreaterThan(
      User user, List<PickupStatus> pickupStatus, DateTime lastUpdatedAt);

  List<Pickup> findByPickupStatusIn(List<PickupStatus> pickupStatus);

  /**
   * Newest pickup by created_at for the contact and pincode with a status in the list, whose
   * business partner is ACTIVE; null if none.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT P.* from pickup P INNER JOIN business_partner BP ON BP.id = P.business_partner_id "
              + "WHERE P.contact_number = ?1 AND P.pincode = ?2 AND BP.status = 'ACTIVE' AND P.status IN (?3) "
              + "ORDER BY P.created_at DESC LIMIT 1;")
  Pickup findLatestPickupByContactNumberAndPincodeAndPickupStatusInAndActiveBp(
      String contactNumber, String pincode, List<String> statuses);

  /**
   * Same as the lookup above, but the pickup may sit at any of the given locations.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT P.* from pickup P INNER JOIN business_partner BP ON BP.id = P.business_partner_id "
              + "WHERE P.contact_number = ?1 AND P.location_id IN (?2) AND BP.status = 'ACTIVE' AND P.status IN (?3) "
              + "ORDER BY P.created_at DESC LIMIT 1;")
  Pickup findLatestPickupByContactNumberAndLocationIdInAndPickupStatusInAndActiveBp(
      String contactNumber, List<Long> locationIds, List<String> statuses);

  /**
   * Returns {status, count} pairs for the user: pickups not in COMPLETE, DECLINED or UNSUCCESSFUL
   * are always counted, and those closed ones only when updated after timeMillis. E.g. with
   * timeMillis at the start of today, a pickup completed yesterday is left out.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT P.status AS status, count(P.id) from pickup AS P WHERE P.user_id=:id AND (P.status NOT IN ('COMPLETE','DECLINED','UNSUCCESSFUL') OR P.last_updated_at > :timeMillis) GROUP BY P.status;")
  List<Object[]> findPickupCountWithStatusByUserId(
      @Param("id") Long userId, @Param("timeMillis") Long datetimeMillis);

  /**
   * Plain select on the pickup table by id, with no joins or status filter.
   */
  @Query(nativeQuery = true, value = "SELECT * from pickup AS P where P.id in ?1")
  List<Pickup> findPickupOnlyForIds(@Param("ids") Collection<Long> ids);

  List<Pickup> findByIsRecurring(int isRecurring);

  /**
   * Placeholder order differs from argument order: ?3 (currentTimeInSubs) is the lower bound and
   * ?2 (futureDateLimit) the upper, both exclusive on cut_off_time.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT * from pickup AS P WHERE P.location_id IN ?1 and P.cut_off_time > ?3 and P.cut_off_time < ?2")
  List<Pickup> findPickupsForExpectedConsignments(
      List<Long> locationIds, Long futureDateLimit, Long currentTimeInSubs);

  /**
   * Returns {pickup id, cnote} pairs for active consignments; a pickup with several consignments
   * appears once per consignment, and one with none does not appear.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT P.id AS prqId, C.cnote  AS cnote FROM consignment AS C, pickup AS P where C.pick_up_id = P.id AND P.id IN "
              + "(:prqIds) AND C.is_active = 1;")
  List<Object[]> findCnoteByPrq(@Param("prqIds") List<Long> prqIds);

  List<Pickup> findByIdIn(Collection<Long> ids);

  List<Pickup> findByIdInAndPickupStatusNotIn(List<Long> ids, List<PickupStatus> excludeStatuses);

  /**
   * Derived finder that matches the pickup date equal to nowStart, not a range.
   */
  List<Pickup> getPickupRequestsByPickupStatusAndPickupTimeSlotAndPickupDate(
      PickupStatus scheduled, String pickupTimeSlot, DateTime nowStart);

  /**
   * Pickups with no user assigned in the slot whose pickup_date_time equals nowStart exactly.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT P.* from pickup AS P WHERE P.user_id is null and P.pickup_time_slot=?1 and P.pickup_date_time=?2")
  List<Pickup> getPickupsForUnassignedAlerts(String commonPickupTimeSlot, Long nowStart);

  List<Pickup> findByPickupStatusInAndUserIdNotNull(List<PickupStatus> status);

  /**
   * Among the candidate users, returns those with completed pickups for the partner and client
   * address after pickupDate, ordered by how many such pickups each has, most first; users with
   * none are not returned.
   */
  @Query(
      nativeQuery = true,
      value =
          "select user_id from pickup where user_id in (?1) and "
              + " business_partner_id=?2 and status = 'COMPLETE' and "
              + "pickup_date_time > ?3 and client_address_id=?4 group by user_id "
              + "order by count(id) desc ;")
  List<BigInteger> getSortedServedList(
      List<BigInteger> userIds, Long bpId, Long pickupDate, Long clientAddressId);

  /**
   * Users holding a pickup in [dayStart, dayEnd) for the slot in any given status; a user appears
   * once per such pickup, since there is no DISTINCT.
   */
  @Query(
      nativeQuery = true,
      value =
          "select user_id from pickup where pickup_date_time>=?1 and pickup_date_time <?2 "
              + " and pickup_time_slot=?3 and user_id in (?4) and status in (?5)")
  List<BigInteger> getUsersAlreadyOccupied(
      Long dayStart,
      Long dayEnd,
      String pickupTimeSlot,
      List<BigInteger> users,
      List<String> status);

  /**
   * Slots of the five most recently created completed pickups at the address; repeated slots are
   * kept.
   */
  @Query(
      nativeQuery = true,
      value =
          "select pickup_time_slot from pickup where client_address_id=?1 and pickup_time_slot is not null and status = 'COMPLETE' order by created_at desc limit 5")
  List<String> getLatestFiveTimeSlotsForClientAddress(Long clientAddressId);

  /**
   * Both date bounds are inclusive, and results are ordered by id.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from pickup where client_id=?1 and client_address_id=?2 and (pickup_date_time >= ?3 and pickup_date_time <= ?4) and status in (?5) order by id ")
  List<Pickup> findByClientIdAndClientAddressIdAndPickupDateBetweenStartDateAndEndDateAndStatusIn(
      Long clientId, Long clientAddressId, Long startDate, Long endDate, List<String> status);

  /**
   * Matches through client_address on the underlying address_id, so pickups at any client address
   * pointing to that address are included.
   */
  @Query(
      nativeQuery = true,
      value =
          "select p.* from pickup p inner join client_address c on c.id = p.client_address_id where p.client_id=?1 and c.address_id=?2 and (p.pickup_date_time >= ?3 and p.pickup_date_time <= ?4) and p.status in (?5) order by p.id ")
  List<Pickup> findByClientIdAndAddressIdAndPickupDateBetweenStartDateAndEndDateAndStatusIn(
          Long clientId, Long addressId, Long startDate, Long endDate, List<String> status);

  /**
   * Both date bounds are inclusive, and results are ordered by id.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from pickup where client_address_id = ?1 and contact_number=?2 "
              + "and (pickup_date_time >= ?3 and pickup_date_time <= ?4) and status in (?5) order by id ")
  List<Pickup> findByClientAddressIdAndContactNumberAndPickupDateBetweenStartDateAndEndDateAndStatusIn(
      Long clientAddressId,
      String contactNumber,
      Long startDate,
      Long endDate,
      List<String> status);

  /**
   * Returns {id, is_recurring} pairs, skipping pickups whose flag is null.
   */
  @Query(
      nativeQuery = true,
      value =
          "select id, is_recurring FROM pickup where id in (?1) and is_recurring is not null")
  List<Object[]> getIsRecurring(List<BigInteger> allValidPrqIds);

  /**
   * MySQL "limit offset, count" form: ?2 rows are skipped and ?3 returned, e.g. offset 20 and
   * count 10 give the 21st to 30th newest by created_at. The client code is ?4, the last argument.
   */
  @Query(
      nativeQuery = true,
      value =
          "select P.* " +
                  "from pickup P inner join clients C on C.id = P.client_id and C.client_code = ?4 and P.created_by_id = ?1 " +
                  "order by P.created_at desc limit ?2, ?3")
  List<Pickup> findRecentPickupsCreatedByUserAndClientCode(Long createdById, Integer offset, Integer count, String clientCode);

  /**
   * Same paging as the query above, limited to COMPLETE pickups.
   */
  @Query(
      nativeQuery = true,
      value =
          "select P.* " +
                  "from pickup P inner join clients C on C.id = P.client_id and C.client_code = ?4 and P.created_by_id = ?1 and P.status = 'COMPLETE' " +
                  "order by P.created_at desc limit ?2, ?3")
  List<Pickup> findRecentCompletedPickupsCreatedByUserAndClientCode(Long createdById, Integer offset, Integer count, String clientCode);

  /**
   * Orders by last_updated_at, newest first, and returns at most limit rows.
   */
  @Query(
          nativeQuery = true,
          value =
                  "select * from pickup where created_by_id = ?1 order by last_updated_at desc limit ?2")
  List<Pickup> findByCreatedByIdOrderByIdDescForGivenLimit(Long createdById, Integer limit);

  /**
   * Counts pickups in one status for the contact that have at least one history row from the
   * device type with a status in the list, leaving out one pickup id. DISTINCT is needed because
   * the join yields one row per matching history entry.
   */
  @Query(
          nativeQuery = true,
          value =
                  "select count(distinct(P.id)) from pickup P inner join pickup_history PH on P.id = PH.pickup_id where P.status = :pickupStatus " +
                          " and P.contact_number  = :contactNumber and PH.device_type = :deviceType and PH.status in (:pickupHistoryStatuses) " +
                          "and P.id != :excludedPickupId ")
  BigInteger getCountPickupsByStatusAndContactNumberAndPickupHistoryDeviceTypeAndPickupHistoryStatusInAndPickupIdNotEqualTo(
          @Param("pickupStatus") String pickupStatus, @Param("contactNumber") String contactNumber,
          @Param("deviceType") String deviceType, @Param("excludedPickupId") Long excludedPickupId,
          @Param("pickupHistoryStatuses") List<String> pickupHistoryStatuses);

  /**
   * JPQL over the entity field userId; null when the pickup does not exist.
   */
  @Query("SELECT userId from Pickup WHERE id = :pickupId")
  Long findUserIdByPickupId(@Param("pickupId") Long pickupId);

    /**
     * All pickups whose prs_id equals the given run sheet id.
     */
    @Query(
            nativeQuery = true,
            value =
                    "select * from pickup where prs_id = ?1"
                            )
  List<Pickup> findByPickupRunSheet(Long pickupRunSheetId);
}
