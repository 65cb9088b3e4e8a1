/*
 * Navigates the ordered stops of routes. It can map via locations to route ids, list stops in
 * order, and find routes that pass one location before another. The JPQL queries address entity
 * fields, and the native query works on route_via_location columns directly.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.RouteViaLocation;

import java.math.BigInteger;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface RouteViaLocationRepository
    extends CrudRepository<RouteViaLocation, String> {

  /**
   * A route that stops at several of the given locations appears once per matching stop.
   */
  @Query("SELECT rvl.routeId FROM RouteViaLocation rvl WHERE rvl.viaLocationId in (:locationIds)")
  List<Long> findRouteIdsByLocations(@Param("locationIds") List<Long> locationIds);

  /**
   * Ordering by route then stop sequence keeps each route's stops together and in travel order.
   */
  @Query("SELECT rvl FROM RouteViaLocation rvl WHERE rvl.routeId in (:routeIds)"
      + " ORDER BY rvl.routeId ASC, rvl.stopSequence ASC")
  List<RouteViaLocation> findByRouteIdInOrderByRouteIdAndStopSequenceAsc(@Param("routeIds") List<Long> routeIds);

  /**
   * The self-join pairs each from-location stop with a later to-location stop on the same route: a
   * route with stops A(1), B(2), C(3) is returned for A to C but not for C to A. Each matching
   * stop pair yields a row, so a route can repeat. Non-null results, empty lists included, are
   * cached per location pair.
   */
  @Query(nativeQuery = true, value = "SELECT RVL1.route_id FROM route_via_location RVL1"
      + " INNER JOIN route_via_location RVL2"
      + " ON RVL1.route_id = RVL2.route_id AND RVL1.stop_sequence < RVL2.stop_sequence"
      + " WHERE RVL1.via_location_id = :fromLocId AND RVL2.via_location_id = :toLocId ")
  @Cacheable(cacheNames = "route_via_location_from_to", unless = "#result == null")
  List<BigInteger> findRouteIdWithFromAndTo(@Param("fromLocId") Long fromLocId,
      @Param("toLocId") Long toLocId);

  /**
   * Gives one route's stops in ascending stop sequence.
   */
  @Query("SELECT rvl FROM RouteViaLocation rvl WHERE rvl.routeId = (:routeId)"
          + " ORDER BY  rvl.stopSequence ASC")
  List<RouteViaLocation> findByRouteIdEqualsOrderByStopSequence(@Param("routeId") Long routeId);
}
