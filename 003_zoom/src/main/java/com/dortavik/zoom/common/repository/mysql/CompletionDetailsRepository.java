/*
 * Reads consignment completion details by consignment, or by the time of the last update.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CompletionDetails;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface CompletionDetailsRepository extends CrudRepository<CompletionDetails, Long> {

  /**
   * Returns null when there is none, and fails when a consignment has more than one row.
   */
  CompletionDetails findByConsignmentId(Long consignmentId);

  List<CompletionDetails> findByConsignmentIdIn(List<Long> consignmentIds);

  /**
   * Between includes both bounds. Results come back as a Set.
   */
  Set<CompletionDetails> findByLastUpdatedAtBetween(DateTime start, DateTime end);
}
