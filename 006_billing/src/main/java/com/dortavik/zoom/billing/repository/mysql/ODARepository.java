/*
 * Reads ODA rows by cnBookId: the active row alone, or the full set including inactive rows for
 * one book or many.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.ODA;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ODARepository extends JpaRepository<ODA, Long> {
    ODA findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<ODA> findAllByCnBookId(Long cnBookId);

    List<ODA> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
