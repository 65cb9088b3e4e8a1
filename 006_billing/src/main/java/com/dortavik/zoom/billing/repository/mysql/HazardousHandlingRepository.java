/*
 * Fetches HazardousHandling rows per cnBookId: either the one active row, or every row, active or
 * not, for one book or many.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface HazardousHandlingRepository extends JpaRepository<HazardousHandling, Long> {
    HazardousHandling findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<HazardousHandling> findAllByCnBookId(Long cnBookId);

    List<HazardousHandling> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
