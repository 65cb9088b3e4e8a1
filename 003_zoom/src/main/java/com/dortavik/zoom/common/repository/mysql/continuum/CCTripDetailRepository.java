/*
 * Reads CCTripDetail rows by trip, by a batch of consignments, or by a combined
 * trip-and-consignment key that native SQL matches.
 */
package com.dortavik.zoom.common.repository.mysql.continuum;

import com.dortavik.zoom.common.model.continuum.CCTripDetail;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface CCTripDetailRepository extends CrudRepository<CCTripDetail, Long> {

  List<CCTripDetail> findByTripId(Long tripId);

  /**
   * The key is built in SQL as trip_id, an underscore, then consignment_id, so trip 12 with
   * consignment 345 must be passed as "12_345".
   */
  @Query(value = "select * from cc_trip_detail where concat(trip_id, '_', consignment_id) in ?1", nativeQuery = true)
  List<CCTripDetail> findByTripIdCnIdKeyIn(List<String> tripIdCnIdKeys);

  /**
   * Single-row form of the same key match: it returns null when no row matches and throws if
   * several rows share the key.
   */
  @Query(value = "select * from cc_trip_detail where concat(trip_id, '_', consignment_id) = ?1", nativeQuery = true)
  CCTripDetail findByTripIdCnIdKey(String tripIdCnIdKey);

  List<CCTripDetail> findByConsignmentIdIn(Collection<Long> consignmentIds);

}
