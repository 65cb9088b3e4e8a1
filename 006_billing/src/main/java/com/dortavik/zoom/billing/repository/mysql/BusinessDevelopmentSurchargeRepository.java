/*
 * Spring Data repository over BusinessDevelopmentSurcharge rows keyed by consignment book id. It
 * fetches the active row for one book, or all rows, active or inactive, for one book or a batch of
 * books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BusinessDevelopmentSurchargeRepository
    extends JpaRepository<BusinessDevelopmentSurcharge, Long> {

  /**
   * Single result: null when none is active, and an exception from Spring Data if more than one
   * is.
   */
  BusinessDevelopmentSurcharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<BusinessDevelopmentSurcharge> findAllByCnBookId(Long cnBookId);

  List<BusinessDevelopmentSurcharge> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
