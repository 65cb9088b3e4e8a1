/*
 * Reads transhipment drop suggestions by id, by from and to pair, or by from location with one or
 * several suggested drop locations. Every query also filters on the Boolean active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TranshipmentDropSuggestion;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TranshipmentDropSuggestionRepository
    extends CrudRepository<TranshipmentDropSuggestion, Long> {

  /**
   * Returns null when the id exists but its flag differs.
   */
  TranshipmentDropSuggestion findByIdAndIsActive(Long dropSuggestionId, Boolean isActive);

  List<TranshipmentDropSuggestion> findByIsActive(Boolean isActive);

  /**
   * Single result: a second row with the same pair and flag makes Spring Data throw.
   */
  TranshipmentDropSuggestion findByFromLocationIdAndToLocationIdAndIsActive(Long fromLocationId,
      Long toLocationId, Boolean isActive);

  List<TranshipmentDropSuggestion> findByFromLocationIdAndSuggestedDropLocationIdAndIsActive(
      Long fromLocationId, Long suggestedDropLocationId, Boolean isActive);

  /**
   * Checks several candidate drop locations for one origin in a single IN query.
   */
  List<TranshipmentDropSuggestion> findByFromLocationIdAndSuggestedDropLocationIdInAndIsActive(
      Long fromLocationId, List<Long> availableSuggestedDropLocations, Boolean isActive);
}
