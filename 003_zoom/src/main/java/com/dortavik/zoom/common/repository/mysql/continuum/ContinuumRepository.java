/*
 * Reads Continuum records by one or many consignment ids, or by a last-updated time window, using
 * queries Spring Data derives from the method names.
 */
package com.dortavik.zoom.common.repository.mysql.continuum;

import com.dortavik.zoom.common.model.continuum.Continuum;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface ContinuumRepository extends CrudRepository<Continuum, Long> {

  List<Continuum> findByConsignmentIdIn(Collection<Long> consignmentIds);

  /**
   * Both bounds are inclusive, as in SQL BETWEEN.
   */
  List<Continuum> findByLastUpdatedAtBetween(DateTime startTime, DateTime endTime);

  List<Continuum> findByConsignmentId(Long consignmentId);

}
