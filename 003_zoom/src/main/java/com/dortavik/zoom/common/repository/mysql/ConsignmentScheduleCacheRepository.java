/*
 * Declares the Spring Data repository for ConsignmentScheduleCache rows, which link a consignment
 * to a location, a trip and a manifest. Derived finders load whole rows by consignment, manifest,
 * trip or location. Native queries return trip ids, consignment ids or a loading time, and take
 * the location and trip types as strings. No method here filters on an active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.ConsignmentScheduleCache;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

@SuppressWarnings("PMD.MethodNamingConventions")
public interface ConsignmentScheduleCacheRepository extends CrudRepository<ConsignmentScheduleCache, Long> {

  List<ConsignmentScheduleCache> findByConsignmentId(Long consignmentId);

  /**
   * Single-result finder that expects at most one row per consignment, location type and location
   * id. A second match makes the call throw.
   */
  ConsignmentScheduleCache findByConsignmentIdAndLocationTypeAndLocationId(Long consignmentId,
                                                                           LocationTypeV2 locationType,
                                                                           Long locationId);

  List<ConsignmentScheduleCache> findByConsignmentIdIn(Collection<Long> consignmentIds);

  List<ConsignmentScheduleCache> findByConsignmentIdInAndLocationTypeAndLocationId(
      Collection<Long> consignmentIds,
      LocationTypeV2 locationType, Long locationId);

  List<ConsignmentScheduleCache> findByManifestId(Long manifestId);

  List<ConsignmentScheduleCache> findByManifestIdIn(Collection<Long> manifestIds);

  List<ConsignmentScheduleCache> findByTripTypeAndTripId(ZoomTripType tripType, Long tripId);

  /**
   * Location and trip types arrive as strings compared directly with the columns. Matching
   * consignment ids come back as BigInteger.
   */
  @Query(nativeQuery = true,
      value = "SELECT CSC.consignment_id FROM consignment_schedule_cache CSC WHERE "
          + "CSC.location_type = ?1 AND CSC.location_id = ?2 AND "
          + "CSC.trip_type = ?3 AND CSC.trip_id = ?4 ")
  List<BigInteger> findCnIdsByLocationAndTrip(String locationType,
                                              Long locationId,
                                              String tripType,
                                              Long tripId);

  List<ConsignmentScheduleCache> findByLocationTypeAndLocationIdAndTripTypeAndTripIdIn(
      LocationTypeV2 locationType, Long locationId,
      ZoomTripType tripType, List<Long> tripIds);
  
  /**
   * Reads only rows with trip_type 'TRIP', so other trip types at the same location never appear.
   */
  @Query(nativeQuery = true,
         value = "select trip_id from consignment_schedule_cache " 
    		+ "where consignment_id = :consignmentId and " 
    		+ "location_id = :locationId and location_type = :locationType "
    		+ "and trip_type = 'TRIP'")
  List<BigInteger> getTripIdsByConsignmentIdAndLocationAndLocationType(
    		@Param("consignmentId") Long consignmentId,
    		@Param("locationId") Long locationId,
    		@Param("locationType") String locationType);

  /**
   * MAX over non-null loaded_at gives the latest loading time among the listed consignments on
   * that trip. The result is null when none has been loaded.
   */
  @Query(nativeQuery = true,
          value = "select max(loaded_at) from consignment_schedule_cache " +
                  "where consignment_id IN (:consignmentIds)" +
                  " and trip_type = :tripType" +
                  " and trip_id = :tripId" +
                  " and loaded_at is not null")
  BigInteger findLastConsignmentLoadingTime(@Param("consignmentIds") List<Long> consignmentIds,
                                               @Param("tripType") String tripType,
                                               @Param("tripId") Long tripId);

  /**
   * A row matches when either its from side or its to side is one of the locations, with both
   * sides checked against the same location type. With locationIds 5 and 6, a row from 9 to 6
   * qualifies.
   */
  @Query(nativeQuery = true,
    value = "select * from consignment_schedule_cache "
          + "where consignment_id = :consignmentId and "
          + "((location_type = :locationType and location_id IN (:locationIds)) or "
          + "(to_location_type = :locationType and to_location_id IN (:locationIds)))"
  )
  List<ConsignmentScheduleCache> findByConsignmentIdAndLocationIdsOrToLocationIdsIn(
      @Param("consignmentId") Long consignmentId, @Param("locationType") String locationType,
      @Param("locationIds") List<Long> locationIds);

  /**
   * Derived finder across several locations of one type, with no consignment filter.
   */
  List<ConsignmentScheduleCache> findByLocationTypeAndLocationIdIn(
      LocationTypeV2 locationType, List<Long> locationIds);
}
