/*
 * Looks up MetroCongestion charges keyed by cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MetroCongestionRepository extends JpaRepository<MetroCongestion, Long> {
    /**
     * Returns null when the book has no active row; more than one active row raises an error.
     */
    MetroCongestion findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<MetroCongestion> findAllByCnBookId(Long cnBookId);

    /**
     * Returns all rows, active or not, for every listed book.
     */
    List<MetroCongestion> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
