/*
 * Spring Data repository over BusinessDevelopmentSurcharge rows keyed by consignment book id,
 * offering the active-row lookup and a batch fetch.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BDSurchargeRepository extends JpaRepository<BusinessDevelopmentSurcharge, Long> {

  /**
   * Null when the book has no active surcharge row. Spring Data throws if several rows are active.
   */
  BusinessDevelopmentSurcharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  /**
   * Batch form that returns active and inactive rows for all the given book ids.
   */
  List<BusinessDevelopmentSurcharge> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
