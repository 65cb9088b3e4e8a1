/*
 * Spring Data JPA repository for SpecialZoneCharge rows, looked up by consignment book id, either
 * the single active row or all rows for one or many ids.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.SpecialZoneCharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SpecialZoneChargeRepository extends JpaRepository<SpecialZoneCharge, Long> {

  /**
   * Expects at most one active row for the id: none gives null, and more than one makes this
   * single-result query fail.
   */
  SpecialZoneCharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<SpecialZoneCharge> findAllByCnBookId(Long cnBookId);

  List<SpecialZoneCharge> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
