/*
 * Provides ProcessingCharges lookups by cnBookId: the single active row, or lists of all rows for
 * one book or a collection of books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ProcessingChargesRepository extends JpaRepository<ProcessingCharges, Long> {
    ProcessingCharges findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<ProcessingCharges> findAllByCnBookId(Long cnBookId);

    List<ProcessingCharges> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
