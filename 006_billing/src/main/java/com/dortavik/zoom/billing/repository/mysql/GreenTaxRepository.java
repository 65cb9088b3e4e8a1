/*
 * Retrieves GreenTax rows keyed by cnBookId. Only the single-row finder checks isActive; the list
 * finders also return inactive rows.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.GreenTax;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GreenTaxRepository extends JpaRepository<GreenTax, Long> {
    GreenTax findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<GreenTax> findAllByCnBookId(Long cnBookId);

    List<GreenTax> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
