/*
 * Gives the HandlingCharges rows for a cnBookId: the active row, or null if none is active, plus
 * lists of all rows for one book or several.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface HandlingChargesRepository extends JpaRepository<HandlingCharges, Long> {
    HandlingCharges findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<HandlingCharges> findAllByCnBookId(Long cnBookId);

    List<HandlingCharges> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
