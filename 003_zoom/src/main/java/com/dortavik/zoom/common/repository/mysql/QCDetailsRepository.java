/*
 * Spring Data CRUD repository for QCDetails, with lookups by consignment and by the window in
 * which records were last updated.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.QCDetails;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface QCDetailsRepository extends CrudRepository<QCDetails, Long> {

  List<QCDetails> findByConsignmentId(Long consignmentId);

  /**
   * The Between keyword includes both the start and end times.
   */
  Set<QCDetails> findByLastUpdatedAtBetween(DateTime startTime, DateTime endTime);
}
