/*
 * Reads InfrastructureDevelopmentCharge rows by cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface InfrastructureDevelopmentChargeRepository extends JpaRepository<InfrastructureDevelopmentCharge, Long> {
    /**
     * At most one row per book may be active or the lookup throws; if none is active, it returns
     * null.
     */
    InfrastructureDevelopmentCharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    /**
     * Includes inactive rows.
     */
    List<InfrastructureDevelopmentCharge> findAllByCnBookId(Long cnBookId);

    List<InfrastructureDevelopmentCharge> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
