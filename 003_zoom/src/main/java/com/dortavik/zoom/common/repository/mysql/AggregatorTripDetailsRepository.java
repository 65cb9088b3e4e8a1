/*
 * JPA repository for aggregator trip details, looked up by one trip id or a list of trip ids, with
 * the isActive value supplied by the caller.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.AggregatorTripDetails;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AggregatorTripDetailsRepository extends JpaRepository<AggregatorTripDetails, Long> {

  /**
   * Single result: if more than one row matches, Spring Data throws instead of picking one.
   */
  AggregatorTripDetails findByTripIdAndIsActive(Long tripId, Boolean isActive);

  List<AggregatorTripDetails> findByTripIdInAndIsActive(List<Long> tripIds, Boolean isActive);
}
