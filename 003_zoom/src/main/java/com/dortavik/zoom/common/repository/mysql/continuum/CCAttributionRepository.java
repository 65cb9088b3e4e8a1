/*
 * Reads CCAttribution rows through queries Spring Data derives from each method name, filtering by
 * consignment, category, time window, responsible unit, user or entity. Each method returns a
 * list, which is empty when nothing matches.
 */
package com.dortavik.zoom.common.repository.mysql.continuum;

import com.dortavik.zoom.common.enums.continuum.AttributionCategory;
import com.dortavik.zoom.common.model.continuum.CCAttribution;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface CCAttributionRepository extends CrudRepository<CCAttribution, Long> {

  List<CCAttribution> findByConsignmentIdIn(Collection<Long> consignmentIds);

  List<CCAttribution> findByAttributionCategoryIn(Collection<AttributionCategory> attributionCategories);

  /**
   * Between becomes an SQL BETWEEN, so rows stamped exactly at startTime or at endTime are both
   * included.
   */
  List<CCAttribution> findByTimestampBetween(DateTime startTime, DateTime endTime);

  List<CCAttribution> findByResponsibleOuIdIn(Collection<Long> responsibleOuIds);

  List<CCAttribution> findByResponsibleUserIdIn(Collection<Long> responsibleUserIds);

  List<CCAttribution> findByResponsibleEntity(String responsibleEntity);
}
