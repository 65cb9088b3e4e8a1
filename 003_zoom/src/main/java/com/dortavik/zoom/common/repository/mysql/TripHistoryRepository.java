/*
 * Spring Data repository for TripHistory, listing one trip's entries in ascending creation order.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TripHistory;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TripHistoryRepository extends CrudRepository<TripHistory, Long> {

  List<TripHistory> findByTripIdOrderByCreatedAt(Long tripId);
}
