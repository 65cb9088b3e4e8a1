/*
 * Reads QC volume detail rows either by a creation-time window or by consignment, through queries
 * Spring Data derives from the method names.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.QCVolumeDetails;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface QCVolumeDetailRepository extends CrudRepository<QCVolumeDetails, Long> {
  /**
   * Between includes both ends, and the Set return collapses duplicate entities.
   */
  Set<QCVolumeDetails> findByCreatedAtBetween(DateTime startTime, DateTime endTime);

  List<QCVolumeDetails> findByConsignmentId(Long consignmentId);
}
