/*
 * Reads Trip rows by location, route, status, partner trip code, vehicle, and several scheduled or
 * actual time windows. It mixes Spring Data derived queries, JPQL over the Trip entity, and native
 * SQL over the trip table. Native queries that select one column return raw values (BigInteger
 * ids, String types) instead of entities. Their status and type filters take enum names as
 * strings.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.TripStatus;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.Trip;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface TripRepository extends CrudRepository<Trip, Long> {

  /**
   * Walks the route association, so a trip matches when its route either starts or ends at the
   * location and its status is in the list.
   */
  @Query("SELECT t FROM Trip t WHERE (t.route.startLocationId = :locationId OR t.route.endLocationId = :locationId) AND t.status IN :statuses")
  List<Trip> findByLocationIdAndStatus(@Param("locationId") Long locationId,
      @Param("statuses") List<TripStatus> status);

  /**
   * Returns null rather than an Optional when the id is absent.
   */
  @Query("select t from Trip t where t.id = ?1")
  Trip findOneById(Long id);

  List<Trip> findByRouteId(Long routeId);

  /**
   * Excluding the given statuses lets a partner code shared with trips in those statuses still
   * resolve to one trip; more than one remaining match makes the call fail.
   */
  Trip findByPartnerTripCodeAndStatusNotIn(String partnerTripCode, List<TripStatus> statuses);

  List<Trip> findByStatusIn(List<TripStatus> statuses);

  List<Trip> findByPartnerTripCodeIn(List<String> partnerTripCodes);

  List<Trip> findByScheduledDispatchTimeLessThanAndStatusIn(
      DateTime scheduledDispatch, List<TripStatus> statuses);

  List<Trip> findByScheduledPlacementTimeGreaterThan(DateTime scheduledPlacement);

  List<Trip> findByScheduledPlacementTimeBetween(DateTime from, DateTime to);

  /**
   * Cuts an id list down to the trips whose stored status name is outside the excluded set; ids
   * come back as BigInteger.
   */
  @Query(nativeQuery = true,
      value = "select T.id from trip T where T.id in (:ids) and T.status NOT IN (:statuses)")
  List<BigInteger> findIdByIdInAndStatusNotIn(@Param("ids") Collection<Long> ids,
      @Param("statuses") Collection<String> statuses);

  /**
   * Keeps trips that have a DISPATCHED tracking row at the location and whose created_at falls in
   * the half-open range (from, to], newest id first.
   */
  @Query(nativeQuery = true, value = "select T.* from trip T where T.id in (select tt1"
      + ".trip_id from trip_tracking tt1 where tt1.location_id = :locationId and tt1"
      + ".trip_tracking_status = 'DISPATCHED') and T.created_at > :from and T.created_at <= :to "
      + "order by id desc")
  List<Trip> getDepartedTripsFromLocation(@Param("locationId") Long locationId,
      @Param("from") Long from, @Param("to") Long to);

  List<Trip> findByScheduledArrivalTimeBetween(DateTime from, DateTime to);

  List<Trip> findByScheduledDispatchTimeBetween(DateTime from, DateTime to);

  List<Trip> findByDispatchTimeBetween(DateTime from, DateTime to);

  List<Trip> findByLastUpdatedAtBetween(DateTime from, DateTime to);

  List<Trip> findByVehicleNumberAndStatusIn(String vehicleNumber, List<TripStatus> statuses);

  /**
   * Derived query combining five filters: vehicle number, a status set, creation after the
   * instant, trip ids to exclude, and trip types to exclude.
   */
  List<Trip> findByVehicleNumberAndStatusInAndCreatedAtAfterAndIdNotInAndTypeNotIn(
          String vehicle_number, Collection<TripStatus> statuses, DateTime after, Collection<Long> tripIds, Collection<ZoomTripType> zoomTripTypes);

  @Query(nativeQuery = true, value = "SELECT T.vehicle_type from trip T WHERE T.id = ?1")
  String findVehicleTypeById(Long tripId);

  Trip findByIdAndStatus (Long tripId,  TripStatus tripStatus);

  @Query(nativeQuery = true, value = "SELECT T.type from trip T WHERE T.id = ?1")
  String getTripTypeById(Long tripId);

  /**
   * Vendor codes are upper-cased before DISTINCT, so codes that differ only in case collapse into
   * one entry. The list is stored in the market_vendor_codes cache keyed by the type argument.
   */
  @Cacheable(cacheNames = "market_vendor_codes")
  @Query(nativeQuery = true,
      value = "SELECT DISTINCT UPPER(T.feeder_vendor_code) FROM trip T WHERE T"
              + ".generation_source_type = :type ORDER BY UPPER(T.feeder_vendor_code)")
  List<String> findDistinctFeederVendorCodesByGenerationSourceType(@Param("type") String type);

  /**
   * Returns the departure trips from the consignment's schedule rows that already have a departure
   * manifest, limited to the given trip type names.
   */
  @Query(nativeQuery = true, value = "select T.id from trip T inner join consignment_schedule CS "
          + "on T.id = CS.departure_trip_id where CS.consignment_id = :consignmentId and CS"
          + ".departure_manifest_id is not null and T.type in (:inTransitRelatedTripTypes) ")
  List<BigInteger> getTripIdsForConsignmentWithNonNullManifestAndTypeIn(
      @Param("consignmentId") Long consignmentId,
      @Param("inTransitRelatedTripTypes") List<String> inTransitRelatedTripTypes);
}
