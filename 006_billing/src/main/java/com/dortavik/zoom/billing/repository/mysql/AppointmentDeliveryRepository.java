/*
 * Looks up AppointmentDelivery rows by consignment book id. It returns either the single active
 * row for one book or every row, active or not, for one or many books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AppointmentDeliveryRepository extends JpaRepository<AppointmentDelivery, Long> {

  /**
   * Returns null when no active row exists. Spring Data throws if more than one row is active for
   * the book.
   */
  AppointmentDelivery findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<AppointmentDelivery> findAllByCnBookId(Long cnBookId);

  List<AppointmentDelivery> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
