/*
 * Spring Data JPA repository for SundayDelivery rows, read by consignment book id, either the one
 * active row or every row for one or several ids.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SundayDeliveryRepository extends JpaRepository<SundayDelivery, Long> {

  /**
   * Returns null when no active row exists and fails if the id has several active rows.
   */
  SundayDelivery findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<SundayDelivery> findAllByCnBookId(Long cnBookId);

  List<SundayDelivery> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
