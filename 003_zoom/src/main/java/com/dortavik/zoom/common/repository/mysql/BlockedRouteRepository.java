/*
 * Finds active blocked routes that apply between a from location and a to location.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BlockedRoute;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface BlockedRouteRepository extends CrudRepository<BlockedRoute, Long> {

  /**
   * A null location list acts as a wildcard that matches any location. Otherwise JSON_CONTAINS
   * needs the argument, passed as JSON text such as "5", to appear in the stored array.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM blocked_route WHERE " +
      "(from_location_id_list IS NULL OR JSON_CONTAINS(from_location_id_list, ?1) = 1) "
      + "AND (to_location_id_list IS NULL OR JSON_CONTAINS(to_location_id_list, ?2) = 1)"
      + " AND is_active = 1")
  List<BlockedRoute> findByFromLocationIdListContainsAndToLocationIdListContains(
      String fromLocationId, String toLocationId);
}
