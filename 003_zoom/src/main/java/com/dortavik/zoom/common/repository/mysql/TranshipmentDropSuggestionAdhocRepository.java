/*
 * Reads ad hoc transhipment drop suggestions by from location, by from and to pair, or by active
 * flag, using an int flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TranshipmentDropSuggestionAdhoc;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TranshipmentDropSuggestionAdhocRepository
    extends CrudRepository<TranshipmentDropSuggestionAdhoc, Long> {

  /**
   * isActive is an int and is matched exactly as passed.
   */
  List<TranshipmentDropSuggestionAdhoc> findByFromLocationIdAndIsActive(Long fromLocationId,
      int isActive);

  /**
   * Returns null when no row matches the pair and flag, and throws when there are several.
   */
  TranshipmentDropSuggestionAdhoc findByFromLocationIdAndToLocationIdAndIsActive(Long fromLocationId,
      Long toLocationId, int isActive);

  List<TranshipmentDropSuggestionAdhoc> findByIsActive(int isActive);
}
