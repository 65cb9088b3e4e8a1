/*
 * Reads and queries consignment schedule rows, where each row is one stop of a consignment's plan,
 * ordered by sequence. A row ties a location (type and id) to a departure trip, a manifest, a
 * cutoff, a plan status and an is_active flag. Spring Data turns the derived finder methods into
 * queries from their names. The native SQL queries handle lookups that join stops by adjacent
 * sequence, join the consignment table, or pick a first, last or delayed stop. Native queries that
 * hard-code is_active = 1 see only active rows, while derived methods take the flag as an int
 * parameter.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ConsignmentLocationStatus;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.PlanTripType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.ConsignmentSchedule;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ConsignmentScheduleRepository extends JpaRepository<ConsignmentSchedule, Long> {

  /**
   * Applies no is_active filter, so inactive rows from earlier plans come back too.
   */
  List<ConsignmentSchedule> findByConsignmentId(Long consignmentId);

  List<ConsignmentSchedule> findByConsignmentIdAndIsActive(Long consignmentId, int isActive);

  /**
   * Matches any consignment id in the collection; the int isActive is compared with the is_active
   * column, which the native queries here treat as active when it equals 1.
   */
  List<ConsignmentSchedule> findByConsignmentIdInAndIsActive(Collection<Long> consignmentId,
      int isActive);

  List<ConsignmentSchedule> findByConsignmentIdAndLocationTypeAndLocationIdAndIsActive(
      Long consignmentId, LocationTypeV2 locationType, Long locationId, int isActive
  );

  List<ConsignmentSchedule> findByConsignmentIdInAndLocationTypeAndLocationIdAndIsActive(
      List<Long> consignmentIdList, LocationTypeV2 locationType, Long locationId, int isActive);

  List<ConsignmentSchedule> findByDepartureTripTypeAndDepartureTripIdAndIsActive(
      ZoomTripType departureTripType, Long departureTripId, int isActive
  );

  List<ConsignmentSchedule> findByDepartureTripTypeAndDepartureTripIdInAndIsActive(
      ZoomTripType departureTripType, List<Long> departureTripIds, int isActive);

  /**
   * Returns the consignment ids of active stops at the given location that leave on the given
   * departure trip; the location and trip types are plain strings bound by position, so they must
   * match the stored text.
   */
  @Query(nativeQuery = true, value =
      "SELECT CS.consignment_id FROM consignment_schedule CS "
          + "WHERE CS.is_active = 1 AND CS.location_type = ?1 AND CS.location_id = ?2 AND "
          + "CS.departure_trip_type = ?3 AND CS.departure_trip_id = ?4 ")
  List<BigInteger> findCnIdsByLocationAndDepartureTrip(String departureLocationType,
      Long departureLocationId, String departureTripType, Long departureTripId);

  List<ConsignmentSchedule> findByDepartureManifestIdAndIsActive(Long departureManifestId,
      int isActive);

  List<ConsignmentSchedule> findByDepartureManifestIdInAndIsActive(
      Collection<Long> departureManifestIds, int isActive);

  /**
   * MAX over no matching rows yields SQL NULL, so a consignment with no schedule rows gives null
   * rather than zero; inactive rows count too, as is_active is not filtered.
   */
  @Query(value = "select max(plan_count) from consignment_schedule where consignment_id = ?1", nativeQuery = true)
  Long findMaxPlanCountByConsignmentId(Long consignmentId);

  List<ConsignmentSchedule> findByDepartureTripTypeAndDepartureTripIdAndLocationTypeAndLocationIdAndIsActive(
		  ZoomTripType departureTripType, Long departureTripId, LocationTypeV2 locationType,
		  Long locationId, int isActive);
  /**
   * Finds active LOCATION stops already REACHED whose scheduled departure is earlier than the
   * given time, limited to the consignment's current location, with the consignment active, in the
   * given status and created after fromDate. The time is compared directly with
   * departure_scheduled_time and fromDate with created_at, so each must use the stored unit.
   * Because the consignment conditions sit in WHERE, a schedule without a matching consignment is
   * dropped despite the outer join.
   */
  @Query(value = "SELECT CS.* FROM consignment_schedule CS LEFT OUTER JOIN consignment C on CS.consignment_id = C.id "
      + "WHERE CS.departure_scheduled_time < ?1 and CS.plan_status = 'REACHED' and CS.is_active = 1 and CS.location_type = 'LOCATION' "
      + "and C.is_active = 1 and C.status = ?2 and CS.location_id = C.location_id and C.created_at > ?3", nativeQuery = true)
  List<ConsignmentSchedule> findDelayedConsignmentsLyingAtOu(Long epochTimeSeconds, String statusString, Long fromDate);

  /**
   * Tests only each consignment's lowest-sequence active NOT_REACHED stop, keeping it when it is a
   * LOCATION stop whose scheduled departure has passed. The consignment is dropped when a cache
   * row with loaded_at set exists at its current location, because CSC.id IS NULL keeps only the
   * misses of that outer join. For example, with NOT_REACHED stops at sequences 3 and 4, only
   * sequence 3 is compared with the time.
   */
  @Query(value = "SELECT CS.* FROM consignment_schedule CS "
      + "LEFT OUTER JOIN consignment C on CS.consignment_id = C.id "
      + "LEFT OUTER JOIN consignment_schedule_cache CSC ON CSC.consignment_id = C.id AND "
      + "CSC.location_id = C.location_id AND CSC.loaded_at is not null "
      + "WHERE CS.departure_scheduled_time < ?1 and CS.plan_status = 'NOT_REACHED' and " +
      "CS.is_active = 1 and CS.location_type = 'LOCATION' " +
      "and CS.sequence = (select min(sequence) from consignment_schedule where is_active = 1 and consignment_id = CS.consignment_id and plan_status = 'NOT_REACHED') "+
      "and CSC.id IS NULL and C.is_active = 1 and C.status in (?2) and C.created_at > ?3", nativeQuery = true)
  List<ConsignmentSchedule> findDelayedConsignmentsEnrouteToOu(Long epochTimeSeconds, List<String> statusString, Long fromDate);

  /**
   * Targets PINCODE stops past the first one (sequence > 1) that are still NOT_REACHED after their
   * scheduled arrival time, for active consignments in one status created after fromDate.
   */
  @Query(value = "SELECT CS.* FROM consignment_schedule CS LEFT OUTER JOIN consignment C on CS.consignment_id = C.id "
      + "WHERE CS.arrival_scheduled_time < ?1 and CS.plan_status = 'NOT_REACHED' and "
      + "CS.is_active = 1 and CS.location_type = 'PINCODE' and CS.sequence > 1 and C.is_active = 1 "
      + "and C.status = ?2 and C.created_at > ?3", nativeQuery = true)
  List<ConsignmentSchedule> findDelayedConsignmentsOfd(Long epochTimeSeconds, String statusString, Long fromDate);

  /**
   * Between is inclusive at both ends for these range finders.
   */
  List<ConsignmentSchedule> findByDepartureCutoffTimeBetweenAndIsActive(Long start, Long end,
      int isActive);

  List<ConsignmentSchedule> findByDepartureTimeBetweenAndIsActive(Long start, Long end,
      int isActive);

  List<ConsignmentSchedule> findByDepartureScheduledTimeBetweenAndIsActive(Long start, Long end, int isActive);

  List<ConsignmentSchedule> findByConsignmentIdAndLocationTypeAndLocationId(Long consignmentId, LocationTypeV2 locationType, Long locationId);

  /**
   * Compares by last update instead of a schedule time and ignores is_active; the Set result
   * merges results that are equal under the entity's equality.
   */
  Set<ConsignmentSchedule> findByLastUpdatedAtBetweenAndPlanStatusIn(DateTime start, DateTime end, List<ConsignmentLocationStatus> consignmentLocationStatuses);


  /**
   * Collects the departure trip ids of the consignment's stops at one location that leave on a
   * TRIP, in any of the given plan status strings; named parameters let the list expand into the
   * IN clause.
   */
  @Query(nativeQuery = true, value = "select departure_trip_id from consignment_schedule where consignment_id = :consignmentId and "
      + "location_id = :locationId and location_type = :locationType and departure_trip_type = 'TRIP' and "
      + "plan_status in (:planStatus) and is_active = :isActive")
  List<BigInteger> getTripIdsByConsignmentIdAndLocationAndLocationTypeAndPlanStatusInAndIsActive
      (@Param("consignmentId") Long consignmentId, @Param("locationId") Long locationId, @Param("locationType") String locationType, @Param("planStatus") List<String> planStatus, @Param("isActive") int isActive);

  /**
   * Searches only inactive (is_active = 0) rows for a stop matching consignment, location,
   * sequence and cutoff time, and returns at most one cutoff trip id, taken from the row with the
   * highest plan_count. The SpEL expression passes the enum's name(); a null type binds NULL,
   * which the equality never matches, so the list comes back empty.
   */
  @Query(nativeQuery = true, value = "select departure_cutoff_trip_id from consignment_schedule where consignment_id=:consignmentId and "
      + "departure_cutoff_trip_type=:#{#type?.name()} and location_id=:locationId and sequence=:sequence and is_active=0 and "
      + "departure_cutoff_time=:departure_cutoff_time order by plan_count desc limit 1")
  List<BigInteger> getDepartureCutoffTripIdByDepartureTripTypeAndDepartureCutoffTimeAndSequenceAndIsActiveAndLocationId
      (@Param("consignmentId") long consignmentId, @Param("type") PlanTripType planTripType, @Param("departure_cutoff_time") Long departureCutoffTime, @Param("sequence") Integer sequence,
       @Param("locationId") Long locationId);

  List<ConsignmentSchedule> findByDepartureCutoffTripTypeAndDepartureCutoffTripIdAndIsActive(PlanTripType departureCutoffTripType, Long departureCutoffTripId,
      int isActive);

  /**
   * Self-joins each stop CS1 to the stop right after it (CS2, sequence + 1). A consignment
   * qualifies when it is in cnIdsAtCurrentLocation, has REACHED its active LOCATION stop at
   * locationId, and its next active stop is a LOCATION in nextLocationIds. For example, REACHED at
   * sequence 2 here with sequence 3 at one of the next ids yields its id.
   */
  @Query(nativeQuery = true,
      value = "select CS1.consignment_id from consignment_schedule "
          + "CS1 inner join consignment_schedule CS2 on CS1.consignment_id = CS2.consignment_id "
          + "and CS2.sequence = CS1.sequence + 1 and CS2.is_active =1 where CS1.location_type = 'LOCATION'"
          + " and CS1.location_id = :locationId and CS2.location_type= 'LOCATION' and "
          + "CS2.location_id in (:nextLocationIds) and CS1.is_active = 1 and CS1.plan_status = 'REACHED' and "
          + "CS1.consignment_id in (:cnIdsAtCurrentLocation) ")
  List<BigInteger> getConsignmentIdsByLocationIdAndNextLocationIdIn(
          @Param("locationId") Long location,
          @Param("nextLocationIds") Collection<Long> nextLocationIds,
          @Param("cnIdsAtCurrentLocation") Collection<Long> cnIdsAtCurrentLocation);

  /**
   * The subquery finds the highest active LOCATION sequence for the consignment and the outer
   * select returns that stop's location id, so PINCODE stops after it are ignored; with no such
   * stop the result is null.
   */
  @Query(nativeQuery = true, value =
      "SELECT CS.location_id FROM consignment_schedule CS "
          + "WHERE CS.consignment_id = :consignmentId AND CS.is_active = 1 "
          + "AND CS.location_type = 'LOCATION' AND CS.sequence = "
          + "(select max(sequence) from consignment_schedule where consignment_id = "
          + "CS.consignment_id and is_active = 1 and location_type = 'LOCATION')")
  Long findLastOuLocationIdForConsignmentId(@Param("consignmentId") Long consignmentId);

  /**
   * Uses the same selection as the previous query but returns the whole schedule row.
   */
  @Query(nativeQuery = true, value =
      "SELECT CS.* FROM consignment_schedule CS "
          + "WHERE CS.consignment_id = :consignmentId AND CS.is_active = 1 "
          + "AND CS.location_type = 'LOCATION' AND CS.sequence = "
          + "(select max(sequence) from consignment_schedule where consignment_id = "
          + "CS.consignment_id and is_active = 1 and location_type = 'LOCATION')")
  ConsignmentSchedule findLastOuLocationConsignmentScheduleForConsignmentId(@Param("consignmentId") Long consignmentId);

  /**
   * When several active rows share the location, the earliest created one wins.
   */
  @Query(nativeQuery = true, value =
      "SELECT * FROM consignment_schedule WHERE consignment_id = :consignmentId "
          + "AND is_active = 1 AND location_type = :locationType AND location_id = :locationId "
          + "ORDER BY created_at LIMIT 1")
  ConsignmentSchedule findFirstConsignmentScheduleForConsignmentIdAndLocationId(@Param("consignmentId") Long consignmentId,
      @Param("locationId") Long locationId, @Param("locationType") String locationType);

  /**
   * Takes the departure time of the lowest-sequence active stop with the given trip type string.
   */
  @Query(nativeQuery = true, value =
      "SELECT departure_time FROM consignment_schedule WHERE consignment_id = :consignmentId "
          + "AND is_active = 1 AND departure_trip_type = :departureTripType "
          + "ORDER BY sequence ASC LIMIT 1")
  Long findFirstDepartureTimeForConsignmentIdAndDepartureTripType(@Param("consignmentId") Long consignmentId,
                                                                  @Param("departureTripType") String departureTripType);

  @Query(nativeQuery = true, value = "select departure_manifest_id from consignment_schedule where consignment_id=:consignmentId and departure_manifest_id is not null and is_active = 1")
  List<Long> getDepartureManifestIdsForConsignmentId(@Param("consignmentId") Long consignmentId);

  /**
   * Each element holds consignment_id and marked_in_by_id in select order; arrays compare by
   * identity, so the set does not merge rows with equal values.
   */
  @Query(value = "select consignment_id, marked_in_by_id from consignment_schedule where is_active = 1 and consignment_id in (:consignmentIds) "
      + "and location_tag = :locationTag and plan_status = :planStatus", nativeQuery = true)
  Set<Object[]> findByConsignmentIdInAndLocationTagAndPlanStatusAndIsActiveTrue(@Param("consignmentIds") Iterable<Long> consignmentIds,
      @Param("locationTag") String locationTag, @Param("planStatus") String planStatus);

  /**
   * Builds one row per cnote from the consignment's active LOCATION stop at its current location.
   * Left joins then add the next sequence's active NOT_REACHED LOCATION stop and that stop's
   * location code. Columns come back as cnote, next_ou_code and to_pin_code in that order.
   * next_ou_code is null when no such next stop exists, and a cnote without a current-location
   * stop yields no row.
   */
  @Query(nativeQuery = true, value = "select c.cnote, loc.code as next_ou_code, c.to_pin_code from "
          + "             consignment c               "
          + " join             consignment_schedule cur_cs                  "
          + " on c.id=cur_cs.consignment_id                    "
          + " and c.cnote in (:cnotes)                  "
          + " and cur_cs.is_active=1                  "
          + " and cur_cs.location_type = 'LOCATION'"
          + " and c.location_id=cur_cs.location_id              "
          + "  left join             consignment_schedule next_cs                   "
          + " on next_cs.consignment_id=cur_cs.consignment_id"
          + " and next_cs.sequence = cur_cs.sequence+1"
          + " and next_cs.location_type = 'LOCATION'                      "
          + " and next_cs.is_active=1"
          + " and next_cs.plan_status='NOT_REACHED'               "
          + " left join               neo4j_location loc on"
          + " loc.id=next_cs.location_id "
          + " group by c.cnote                 ")
  List<Object[]> getCnDetailListForWmsTask(@Param("cnotes") List<String> cnotes);

}
