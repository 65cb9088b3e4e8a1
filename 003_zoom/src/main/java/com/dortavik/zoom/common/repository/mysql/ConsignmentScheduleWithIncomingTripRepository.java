/*
 * Reads consignment schedule stops together with the trip that brings the consignment into each
 * stop. Every native query left-joins a stop CS to the active stop CS1 of the same consignment one
 * sequence earlier and treats CS1's departure trip as CS's incoming trip. Queries that return
 * entities expose that trip through the arrival_trip_type, arrival_trip_id and arrival_manifest_id
 * aliases. Location and trip types are passed as strings and bound by position.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentScheduleWithIncomingTrip;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ConsignmentScheduleWithIncomingTripRepository extends
        JpaRepository<ConsignmentScheduleWithIncomingTrip, Long> {

  /**
   * Because the WHERE clause tests CS1 columns, stops without an active predecessor, such as the
   * first stop, never match despite the outer join. For example, a stop at sequence 4 matches when
   * the stop at sequence 3 departs on the given trip.
   */
  @Query(nativeQuery = true, value =
          "SELECT CS.consignment_id FROM consignment_schedule CS LEFT OUTER JOIN "
                  + "consignment_schedule CS1 ON CS1.consignment_id = CS.consignment_id "
                  + "AND CS1.is_active = 1 AND CS1.sequence = CS.sequence - 1 "
                  + "WHERE CS.is_active = 1 AND CS.location_type = ?1 AND CS.location_id = ?2 "
                  + "AND CS1.departure_trip_type = ?3 AND CS1.departure_trip_id = ?4 ")
  List<BigInteger> findCnIdsByLocationAndIncomingTrip(String departureLocationType,
          Long departureLocationId, String incomingTripType, Long incomingTripId);

  /**
   * Works like the single-trip lookup but accepts any trip id in the collection.
   */
  @Query(nativeQuery = true, value =
          "SELECT CS.consignment_id FROM consignment_schedule CS LEFT OUTER JOIN "
                  + "consignment_schedule CS1 ON CS1.consignment_id = CS.consignment_id "
                  + "AND CS1.is_active = 1 AND CS1.sequence = CS.sequence - 1 "
                  + "WHERE CS.is_active = 1 AND CS.location_type = ?1 AND CS.location_id = ?2 "
                  + "AND CS1.departure_trip_type = ?3 AND CS1.departure_trip_id in (?4) ")
  List<BigInteger> findCnIdsByLocationAndIncomingTrips(String departureLocationType,
          Long departureLocationId, String incomingTripType, Collection<Long> incomingTripId);

  /**
   * Limits the incoming-trip match to one consignment and returns full rows, with the arrival
   * columns filled from CS1.
   */
  @Query(nativeQuery = true, value =
          "SELECT CS.*, CS1.departure_trip_type as arrival_trip_type, CS1.departure_trip_id as "
                  + "arrival_trip_id, CS1.departure_manifest_id as arrival_manifest_id FROM "
                  + "consignment_schedule CS LEFT OUTER JOIN "
                  + "consignment_schedule CS1 ON CS1.consignment_id = CS.consignment_id "
                  + "AND CS1.is_active = 1 AND CS1.sequence = CS.sequence - 1 "
                  + "WHERE CS.is_active = 1 AND CS.location_type = ?1 AND CS.location_id = ?2 "
                  + "AND CS1.departure_trip_type = ?3 AND CS1.departure_trip_id IN (?4) "
                  + "AND CS.consignment_id = ?5")
  List<ConsignmentScheduleWithIncomingTrip>
  findByLocationTypeAndLocationIdAndIncomingTripTypeAndIncomingTripIdInAndCnId(
          String departureLocationType, Long departureLocationId, String incomingTripType,
          List<Long> incomingTripId, Long cnId);

  /**
   * Returns both the consignment's stop at the location and the stop right after it, because the
   * OR also matches rows whose predecessor CS1 sits at the location. That following stop carries
   * the location's departure trip as its arrival trip.
   */
  @Query(nativeQuery = true, value =
          "SELECT CS.*, CS1.departure_trip_type as arrival_trip_type, CS1.departure_trip_id as "
                  + "arrival_trip_id, CS1.departure_manifest_id as arrival_manifest_id FROM "
                  + "consignment_schedule CS LEFT OUTER JOIN "
                  + "consignment_schedule CS1 ON CS1.consignment_id = CS.consignment_id "
                  + "AND CS1.is_active = 1 AND CS1.sequence = CS.sequence - 1 "
                  + "WHERE CS.is_active = 1 AND ((CS.location_type = ?1 AND CS.location_id = ?2) "
                  + "OR (CS1.location_type = ?1 AND CS1.location_id = ?2)) AND CS.consignment_id IN "
                  + "(?3) ")
  List<ConsignmentScheduleWithIncomingTrip>
  findWithNextLocationScheduleByLocationAndConsignmentIdIn(String departureLocationType,
          Long departureLocationId, List<Long> consignmentId);

  /**
   * Adds CS2, two sequences back, so that the stop after the location also qualifies when the trip
   * into the location is the given trip. For example, with the location at sequence 5, the stop at
   * 5 needs sequence 4 on the trip through CS1, and the stop at 6 needs sequence 4 through CS2.
   * The single trip id is bound into IN (?4).
   */
  @Query(nativeQuery = true, value =
          "SELECT CS.*, CS1.departure_trip_type as arrival_trip_type, CS1.departure_trip_id as "
                  + "arrival_trip_id, CS1.departure_manifest_id as arrival_manifest_id FROM "
                  + "consignment_schedule CS LEFT OUTER JOIN "
                  + "consignment_schedule CS1 ON CS1.consignment_id = CS.consignment_id "
                  + "AND CS1.is_active = 1 AND CS1.sequence = CS.sequence - 1 "
                  + "LEFT OUTER JOIN "
                  + "consignment_schedule CS2 ON CS2.consignment_id = CS.consignment_id "
                  + "AND CS2.is_active = 1 AND CS2.sequence = CS.sequence - 2 "
                  + "WHERE CS.is_active = 1 AND ((CS.location_type = ?1 AND CS.location_id = ?2"
                  + " AND CS1.departure_trip_type = ?3 AND CS1.departure_trip_id IN (?4)) "
                  + "OR (CS1.location_type = ?1 AND CS1.location_id = ?2 "
                  + "AND CS2.departure_trip_type = ?3 AND CS2.departure_trip_id IN (?4))) "
                  + "AND CS.consignment_id IN (?5) ")
  List<ConsignmentScheduleWithIncomingTrip>
  findWithNextLocationScheduleByLocationAndIncomingTripAndConsignmentIdIn(String locationType,
          Long locationId, String incomingTripType, Long incomingTripId,
          List<Long> consignmentIds);
}
