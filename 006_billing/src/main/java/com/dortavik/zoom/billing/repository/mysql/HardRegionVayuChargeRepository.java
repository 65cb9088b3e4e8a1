/*
 * Reads HardRegionVayuCharge rows linked to a cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.HardRegionVayuCharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface HardRegionVayuChargeRepository extends JpaRepository<HardRegionVayuCharge, Long> {
    /**
     * Yields null if no row is active; a second active row for the same book makes the call fail.
     */
    HardRegionVayuCharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<HardRegionVayuCharge> findAllByCnBookId(Long cnBookId);

    List<HardRegionVayuCharge> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
