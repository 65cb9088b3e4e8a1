/*
 * Queries per-stop tracking rows of trips; each row ties a trip to one location with a stop
 * sequence, a tracking status, and scheduled and actual in and out times. Besides plain lookups by
 * trip and location, several native queries self-join trip_tracking on the same trip with a higher
 * stop sequence. This finds trips that pass a source stop before a destination stop, then filters
 * or orders them by the source stop's scheduled out time. Time bounds in the native queries are
 * numbers compared directly with the time columns, while the derived queries take DateTime values.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.TripTrackingStatus;
import com.dortavik.zoom.common.model.TripTracking;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface TripTrackingRepository extends CrudRepository<TripTracking, Long> {

  /**
   * Single-result lookup: it returns null when the trip has no stop at the location and fails when
   * the trip has more than one.
   */
  TripTracking findByTripIdAndLocationId(Long tripId, Long locationId);

  List<TripTracking> findByTripIdInAndLocationId(List<Long> tripIds, Long locationId);

  List<TripTracking> findByTripId(Long tripId);

  /**
   * Gives the trip's stops in that status in ascending route order.
   */
  List<TripTracking> findByTripIdAndTripTrackingStatusOrderByStopSequence(Long tripId,
                                                                          TripTrackingStatus status);

  TripTracking findByTripIdAndStopSequence(Long tripId, Integer stopSequence);

  List<TripTracking> findByTripIdIn(Collection<Long> tripIds);

  /**
   * This and the next three window queries use an inclusive BETWEEN. A trip appears once per
   * matching stop, so ids can repeat.
   */
  @Query(nativeQuery = true, value = "SELECT trip_id from trip_tracking WHERE in_time BETWEEN "
      + "?1 AND ?2")
  List<BigInteger> findTripIdByInTime(Long from, Long to);

  @Query(nativeQuery = true, value = "SELECT trip_id from trip_tracking WHERE out_time BETWEEN"
      + " ?1 AND ?2")
  List<BigInteger> findTripIdByOutTime(Long from, Long to);

  @Query(nativeQuery = true, value = "SELECT trip_id from trip_tracking WHERE scheduled_in_time"
      + " BETWEEN ?1 AND ?2")
  List<BigInteger> findTripIdByScheduledInTime(Long from, Long to);

  @Query(nativeQuery = true, value = "SELECT trip_id from trip_tracking WHERE scheduled_out_time"
      + " BETWEEN ?1 AND ?2")
  List<BigInteger> findTripIdByScheduledOutTime(Long from, Long to);

  /**
   * Narrows the scheduled out-time window to one location and to a tracking status passed as its
   * stored string name.
   */
  @Query(nativeQuery = true, value = "SELECT trip_id from trip_tracking WHERE location_id = ?1 AND"
      + " scheduled_out_time BETWEEN ?2 AND ?3 AND trip_tracking_status = ?4")
  List<BigInteger> findTripIdsByScheduledOutTimeAndLocationIdAndTripTrackingStatus(Long locationId,
                                                                                   Long from,
                                                                                   Long to,
                                                                                   String status);

  /**
   * Pairs each source stop t1 with any later stop t2 of the same trip, so a trip qualifies only
   * when the destination comes after the source in stop order. DISTINCT removes repeats caused by
   * several later matching stops. The source stop must not be dispatched, closed or deleted, and
   * its scheduled out time must fall in the inclusive window. Example: with stops A(1), B(2),
   * C(3), A to C and B to C match, but C to A does not.
   */
  @Query(nativeQuery = true, value = "SELECT DISTINCT t1.trip_id "
      + "FROM trip_tracking t1 "
      + "INNER JOIN trip_tracking t2 "
      + "ON t2.trip_id = t1.trip_id "
      + "AND t2.stop_sequence > t1.stop_sequence "
      + "WHERE t1.location_id = :fromLocationId "
      + "AND t2.location_id = :toLocationId "
      + "AND t1.trip_tracking_status NOT IN ('DISPATCHED', 'CLOSED', 'DELETED') "
      + "AND t1.scheduled_out_time BETWEEN :scheduledOutTimeAfter AND :scheduledOutTimeBefore")
  List<BigInteger> findTripIdsByStartLocationIdAndEndLocationIdAndScheduledDispatchTimeAfterAndScheduledDispatchTimeBefore(
      @Param("fromLocationId") Long fromLocationId,
      @Param("toLocationId") Long toLocationId,
      @Param("scheduledOutTimeAfter") Long scheduledDispatchTimeAfter,
      @Param("scheduledOutTimeBefore") Long scheduledDispatchTimeBefore);

  /**
   * Uses the same self-join as the single-destination form, but any of several destinations
   * qualifies. The source stop must be in one of the two scheduled statuses rather than outside
   * the finished ones.
   */
  @Query(nativeQuery = true, value = "SELECT DISTINCT t1.trip_id "
      + "FROM trip_tracking t1 "
      + "INNER JOIN trip_tracking t2 "
      + "ON t2.trip_id = t1.trip_id "
      + "AND t2.stop_sequence > t1.stop_sequence "
      + "WHERE t1.location_id = :fromLocationId "
      + "AND t2.location_id IN (:toLocationIds) "
      + "AND t1.trip_tracking_status IN ('SCHEDULED_ARRIVAL','SCHEDULED_DEPARTURE') "
      + "AND t1.scheduled_out_time BETWEEN :scheduledOutTimeAfter AND :scheduledOutTimeBefore")
  List<BigInteger> findTripIdsByStartLocationIdAndEndLocationIdInAndScheduledDispatchTimeAfterAndScheduledDispatchTimeBefore(
      @Param("fromLocationId") Long fromLocationId,
      @Param("toLocationIds") List<Long> toLocationIds,
      @Param("scheduledOutTimeAfter") Long scheduledDispatchTimeAfter,
      @Param("scheduledOutTimeBefore") Long scheduledDispatchTimeBefore);

  /**
   * Among trips that still reach the destination later in stop order, finds the source departure
   * time strictly after the given time. Ascending order with LIMIT 1 yields the next one, and the
   * result is null when none exists.
   */
  @Query(nativeQuery = true, value = "SELECT t1.scheduled_out_time "
      + "FROM trip_tracking t1 "
      + "INNER JOIN trip_tracking t2 "
      + "ON t2.trip_id = t1.trip_id "
      + "AND t2.stop_sequence > t1.stop_sequence "
      + "WHERE t1.location_id = :fromLocationId "
      + "AND t2.location_id = :toLocationId "
      + "AND t1.trip_tracking_status NOT IN ('DISPATCHED', 'CLOSED', 'DELETED') "
      + "AND t1.scheduled_out_time > :currentTripScheduledDispatch "
      + "ORDER BY t1.scheduled_out_time "
      + "LIMIT 1")
  BigInteger findNextTripScheduledOutTimeByStartLocationIdAndEndLocationIdAndScheduledDispatchTimeAfter(
      @Param("fromLocationId") Long fromLocationId,
      @Param("toLocationId") Long toLocationId,
      @Param("currentTripScheduledDispatch") Long currentTripScheduledDispatch);

  /**
   * Same search without the limit, returning every later departure time in ascending order. Times
   * repeat when a trip reaches the destination at more than one later stop.
   */
  @Query(nativeQuery = true, value = "SELECT t1.scheduled_out_time "
      + "FROM trip_tracking t1 "
      + "INNER JOIN trip_tracking t2 "
      + "ON t2.trip_id = t1.trip_id "
      + "AND t2.stop_sequence > t1.stop_sequence "
      + "WHERE t1.location_id = :fromLocationId "
      + "AND t2.location_id = :toLocationId "
      + "AND t1.trip_tracking_status NOT IN ('DISPATCHED', 'CLOSED', 'DELETED') "
      + "AND t1.scheduled_out_time > :scheduledDispatch "
      + "ORDER BY t1.scheduled_out_time")
  List<BigInteger> findNextTripsScheduledOutTimesByStartLocationIdAndEndLocationIdAndScheduledDispatchTimeAfter(
      @Param("fromLocationId") Long fromLocationId,
      @Param("toLocationId") Long toLocationId,
      @Param("scheduledDispatch") Long scheduledDispatch);

  /**
   * Returns the source stop row of the latest-departing open trip whose later destination stop has
   * an estimated unload time inside the window. The estimate is the destination's scheduled in
   * time plus an unloading time. If the destination is the route's end location, the full
   * unloading time is used; otherwise the touching-location time is used. The default vehicle
   * type's value applies when the trip's vehicle type has no row or a null value. Example: in time
   * 1000 at the end location with unloading 300 gives 1300, which is then checked against both
   * bounds.
   */
  @Query(nativeQuery = true, value = "SELECT t1.* "
      + "FROM trip_tracking t1 "
      + "INNER JOIN trip t "
      + "ON t.id = t1.trip_id "
      + "AND t.status NOT IN ('ARRIVED', 'END', 'DELETED') "
      + "INNER JOIN trip_tracking t2 "
      + "ON t2.trip_id = t1.trip_id "
      + "AND t2.stop_sequence > t1.stop_sequence "
      + "INNER JOIN route r "
      + "ON r.id = t.route_id "
      + "LEFT OUTER JOIN vehicle_type vt "
      + "ON vt.type = t.vehicle_type "
      + "LEFT OUTER JOIN vehicle_type vtd "
      + "ON vtd.type = :defaultVehicleType "
      + "WHERE t1.location_id = :fromLocationId "
      + "AND t2.location_id = :toLocationId "
      + "AND t1.trip_tracking_status NOT IN ('DISPATCHED' , 'CLOSED', 'DELETED') "
      + "AND t1.scheduled_out_time > :dispatchAfter "
      + "AND (t2.scheduled_in_time + "
      + "IF(t2.location_id = r.end_location_id, IFNULL(vt.unloading_time, vtd.unloading_time), "
      + "IFNULL(vt.touching_location_unloading_time, vtd.touching_location_unloading_time))) "
      + "BETWEEN :unloadTimeAfter AND :unloadTimeBefore "
      + "ORDER BY t1.scheduled_out_time DESC "
      + "LIMIT 1")
  TripTracking findLastTripByStartLocIdAndEndLocIdAndSchDispatchAfterAndSchUnloadTimeBeforeAndSchUnloadTimeAfter(
      @Param("fromLocationId") Long fromLocationId,
      @Param("toLocationId") Long toLocationId,
      @Param("dispatchAfter") Long dispatchAfter,
      @Param("unloadTimeAfter") Long unloadTimeAfter,
      @Param("unloadTimeBefore") Long unloadTimeBefore,
      @Param("defaultVehicleType") String defaultVehicleType);

  /**
   * Returns the ids of manifests leaving the location for trips that have a stop there in one of
   * the listed statuses; the location argument filters both the stop and from_location_id.
   */
  @Query(nativeQuery = true, value =
      "SELECT id from manifest where trip_id in("
      + "select trip_id from trip_tracking where trip_id in (?1) AND "
      + "trip_tracking_status in (?2) and location_id=?3)\t"
      + "and from_location_id = ?3")
  List<BigInteger> findManifestIdsForTripIdInAndTripTrackingStatusAndFromLocation(
      List<BigInteger> tripIds, List<String> statusList, Long locationId);

  /**
   * The subquery picks trips that reach the location after the given scheduled in time with an
   * allowed status. The outer query then loads every stop of those trips, not only the stop at
   * that location.
   */
  @Query(nativeQuery = true,
      value = "SELECT * FROM trip_tracking WHERE trip_id IN ("
          + "SELECT trip_id FROM trip_tracking WHERE location_id = ?1 AND scheduled_in_time > ?2 "
          + "AND trip_tracking_status in (?3))")
  List<TripTracking> findForOpsTripView(Long locationId, Long originalScheduledInTimeAfter,
                                        List<String> allowedTripTrackingStatuses);

  /**
   * Returns the locations of the trip's stops whose status name is in the list, as BigInteger ids.
   */
  @Query(nativeQuery = true, value = "SELECT location_id FROM trip_tracking WHERE trip_id = ?1 "
      + "AND trip_tracking_status IN (?2)")
  List<BigInteger> findLocationIdsByTripIdAndTripTrackingStatusIn(Long tripId,
                                                                  List<String> tripTrackingStatuses);

  List<TripTracking> findByScheduledOutTimeGreaterThanAndScheduledOutTimeLessThanAndTripTrackingStatusIn(
      DateTime from,
      DateTime to,
      List<TripTrackingStatus> tripTrackingStatuses);

  /**
   * Picks stops in the given statuses that are scheduled to leave before the first argument and
   * were originally scheduled to leave after the third argument. It skips each trip's final stop
   * by comparing against the highest stop sequence of that trip.
   */
  @Query(value = "SELECT TT.* FROM trip_tracking TT "
      + "WHERE TT.scheduled_out_time < ?1 "
      + "and TT.trip_tracking_status in (?2) "
      + "and TT.original_scheduled_out_time > ?3 and TT.stop_sequence != "
      + "(select max(stop_sequence) from trip_tracking where trip_id = TT.trip_id)", nativeQuery = true)
  List<TripTracking> findByScheduledOutTimeLessThanAndTripTrackingStatusInAndNotAtLastLocationAndOriginalScheduledOutTimeAfter(
      Long from, List<String> tripTrackingStatuses, Long to);

  List<TripTracking> findByTripIdInAndLocationIdAndTripTrackingStatusIn(List<Long> tripIds, Long locationId, List<TripTrackingStatus> tripTrackingStatuses);

  /**
   * Returns the vehicle's stop rows at the location for trips whose status name is in the list;
   * because this is an inner join, putting the vehicle filter in the join condition works the same
   * as putting it in WHERE.
   */
  @Query(nativeQuery = true,
      value = "SELECT TT.* FROM "
          + "trip_tracking TT "
          + "INNER JOIN trip T on "
          + "T.id = TT.trip_id AND T.vehicle_number = :vehicleNumber "
          + "WHERE TT.location_id = :locationId AND T.status IN :tripStatuses ")
  List<TripTracking> findByVehicleNumberAndLocationIdAndTripStatusIn(@Param("vehicleNumber") String vehicleNumber,
                                                                     @Param("locationId") Long locationId,
                                                                     @Param("tripStatuses") List<String> statuses);

  /**
   * Same join, narrowed to stops with arrived_at at or after the given value. It keeps only the
   * row with the highest trip id, or returns null when none match.
   */
  @Query(nativeQuery = true,
      value = "SELECT TT.* FROM "
          + "trip_tracking TT "
          + "INNER JOIN trip T on "
          + "T.id = TT.trip_id AND T.vehicle_number = :vehicleNumber "
          + "WHERE TT.location_id = :locationId AND T.status IN :tripStatuses AND TT.arrived_at >= :arrivedAfter ORDER BY T.id DESC LIMIT 1")
  TripTracking findTop1VehicleNumberAndLocationIdAndTripStatusInAndArrivedAfter(@Param("vehicleNumber") String vehicleNumber,
                                                                                @Param("locationId") Long locationId,
                                                                                @Param("tripStatuses") List<String> statuses,
                                                                                @Param("arrivedAfter") Long arrivedAfter);
}
