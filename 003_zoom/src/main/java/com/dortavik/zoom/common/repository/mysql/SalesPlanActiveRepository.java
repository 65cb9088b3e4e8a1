/*
 * Spring Data JPA repository for SalesPlanActive entities with Long ids, adding one derived
 * lookup.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.SalesPlanActive;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SalesPlanActiveRepository extends JpaRepository<SalesPlanActive, Long> {

  /**
   * The query is derived from the name as equality on all four columns. It yields null on no match
   * and throws if several rows match.
   */
  SalesPlanActive findByClientIdAndFromClusterAndToClusterAndIsActive(Long clientId, Long fromCluster, Long toCluster, Boolean isActive);
}
