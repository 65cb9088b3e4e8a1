/*
 * Looks up CanteenDelivery rows by consignment book id: the single active row, or every row for
 * one or many books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CanteenDeliveryRepository extends JpaRepository<CanteenDelivery, Long> {

  /**
   * Returns null when the book has no active row.
   */
  CanteenDelivery findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<CanteenDelivery> findAllByCnBookId(Long cnBookId);

  List<CanteenDelivery> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
