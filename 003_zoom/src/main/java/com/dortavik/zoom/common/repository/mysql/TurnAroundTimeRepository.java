/*
 * Reads turnaround-time rows keyed by from location, to location and client. It also lists rows by
 * active flag and does a batch lookup of active rows that have no client.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TurnAroundTime;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TurnAroundTimeRepository extends CrudRepository<TurnAroundTime, Long> {

  List<TurnAroundTime> findByIsActive(Boolean isActive);

  TurnAroundTime findByFromLocationIdAndToLocationIdAndClientId(
      Long fromLocationId, Long toLocationId, Long clientId);

  /**
   * Matches every from and to combination across the two lists, not position by position, and only
   * rows with a null client.
   */
  List<TurnAroundTime> findByFromLocationIdInAndToLocationIdInAndClientIdNullAndIsActiveTrue(
          List<Long> fromLocationId, List<Long> toLocationId);
}
