/*
 * Retrieves LiquidHandling rows by cnBookId. The active lookup returns a single row or null, while
 * both findAll methods also return inactive rows.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface LiquidHandlingRepository extends JpaRepository<LiquidHandling, Long> {
    LiquidHandling findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<LiquidHandling> findAllByCnBookId(Long cnBookId);

    List<LiquidHandling> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
