/*
 * Reads turnaround-time rows keyed by from location, to location and service type, with most
 * lookups limited to active rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TurnAroundTimeV2;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface TurnAroundTimeV2Repository extends CrudRepository<TurnAroundTimeV2, Long> {

  List<TurnAroundTimeV2> findByIsActiveTrue();

  /**
   * Gives an empty Optional when the id is missing or its active flag differs from the argument.
   */
  Optional<TurnAroundTimeV2> findByIdAndIsActive(Long id, Boolean isActive);

  TurnAroundTimeV2 findByFromLocationIdAndToLocationIdAndServiceTypeId(
      Long fromLocationId, Long toLocationId, Long serviceTypeId);

  /**
   * Matches every from and to combination across the two lists, not position by position, within
   * one service type.
   */
  List<TurnAroundTimeV2> findByFromLocationIdInAndToLocationIdInAndServiceTypeIdAndIsActiveTrue(
      List<Long> fromLocationId, List<Long> toLocationId, Long serviceTypeId);

  List<TurnAroundTimeV2> findByServiceTypeIdAndIsActiveTrue(Long serviceTypeId);
}
