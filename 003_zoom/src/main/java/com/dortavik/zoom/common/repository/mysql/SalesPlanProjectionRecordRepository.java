/*
 * Spring Data JPA repository for SalesPlanProjectionRecord entities, adding two derived lookups to
 * the inherited CRUD methods.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.SalesPlanProjectionRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SalesPlanProjectionRecordRepository extends JpaRepository<SalesPlanProjectionRecord, Long> {

  /**
   * Matches the three columns by equality. It returns null if none match and throws if more than
   * one row matches.
   */
  SalesPlanProjectionRecord findByClientIdAndFromClusterAndToCluster(Long clientId,
      Long fromCluster, Long toCluster);

  /**
   * Returns every record whose active flag equals the argument, or an empty list.
   */
  List<SalesPlanProjectionRecord> findByIsActive(Boolean active);

}
