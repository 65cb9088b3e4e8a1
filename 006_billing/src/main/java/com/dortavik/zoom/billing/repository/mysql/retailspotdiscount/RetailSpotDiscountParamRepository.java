/*
 * Spring Data JPA repository that loads the active RetailSpotDiscountParam rows of one discount or
 * of a list of discounts.
 */
package com.dortavik.zoom.billing.repository.mysql.retailspotdiscount;

import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.RetailSpotDiscountParam;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RetailSpotDiscountParamRepository
    extends JpaRepository<RetailSpotDiscountParam, Long> {

  /**
   * Inactive params are left out, so an empty list can mean the discount has only inactive params.
   */
  List<RetailSpotDiscountParam> findByDiscountIdAndIsActiveIsTrue(Long discountId);

  List<RetailSpotDiscountParam> findByDiscountIdInAndIsActiveIsTrue(List<Long> discountIds);
}
