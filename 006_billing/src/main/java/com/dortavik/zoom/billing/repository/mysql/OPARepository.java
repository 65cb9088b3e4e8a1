/*
 * Fetches OPA rows linked to a cnBookId. Only findByCnBookIdAndIsActiveIsTrue filters on isActive,
 * and it returns null when no row is active.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.OPA;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OPARepository extends JpaRepository<OPA, Long> {
    OPA findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<OPA> findAllByCnBookId(Long cnBookId);

    List<OPA> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
