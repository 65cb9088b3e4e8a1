/*
 * Reads MaterialHandlingEquipmentCharge rows by cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MaterialHandlingEquipmentChargeRepository extends JpaRepository<MaterialHandlingEquipmentCharge, Long> {
    MaterialHandlingEquipmentCharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    /**
     * Keeps only active rows, so a book with no active row is simply absent from the list.
     */
    List<MaterialHandlingEquipmentCharge> findByCnBookIdInAndIsActiveIsTrue(Collection<Long> cnBookIds);
}
