/*
 * Looks up FuelSurcharge rows per cnBookId: the one active row, or all rows for one book or a
 * batch of books, regardless of isActive.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FuelSurchargeRepository extends JpaRepository<FuelSurcharge, Long> {
    FuelSurcharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<FuelSurcharge> findAllByCnBookId(Long cnBookId);

    List<FuelSurcharge> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
