/*
 * Loads HigherFloor charge rows by cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.HigherFloor;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface HigherFloorRepository extends JpaRepository<HigherFloor, Long> {
    HigherFloor findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<HigherFloor> findAllByCnBookId(Long cnBookId);

    /**
     * Returns the rows of all listed books in one query, with inactive ones included and in no
     * guaranteed order.
     */
    List<HigherFloor> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
