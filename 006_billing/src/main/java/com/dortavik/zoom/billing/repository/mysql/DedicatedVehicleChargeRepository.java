/*
 * Fetches active DedicatedVehicleCharge rows by consignment book id, for one book or for a
 * collection of books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DedicatedVehicleChargeRepository extends
    JpaRepository<DedicatedVehicleCharge, Long> {

  /**
   * Returns null when there is no active row. Spring Data throws if there are several.
   */
  DedicatedVehicleCharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<DedicatedVehicleCharge> findByCnBookIdInAndIsActiveIsTrue(Collection<Long> cnBookIds);
}
