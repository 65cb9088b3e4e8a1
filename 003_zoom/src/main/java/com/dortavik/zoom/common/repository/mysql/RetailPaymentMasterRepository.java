/*
 * Spring Data repository that picks a single active retail_payment_master row for a from/to
 * location pair, with or without a charge basis filter.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.RetailPaymentMaster;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface RetailPaymentMasterRepository extends CrudRepository<RetailPaymentMaster, Long> {
  /**
   * When several active rows match, ordering by id descending with limit 1 returns the one with
   * the highest id. Spring Data returns null when none match.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT R.* from retail_payment_master R where from_location = ?1 and to_location = ?2 "
              + "and active = 1 and charge_basis = ?3 order by id desc limit 1")
  RetailPaymentMaster findByFromLocationAndToLocationAndChargeBasis(
      String fromLocation, String toLocation, String chargeBasis);

  /**
   * This is the same lookup without the charge basis filter, so the highest-id active row of any
   * charge basis wins.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT R.* from retail_payment_master R where from_location = ?1 and to_location = ?2 "
              + "and active = 1 order by id desc limit 1")
  RetailPaymentMaster findByFromLocationAndToLocation(String fromLocation, String toLocation);
}
