package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.BillingReadiness;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Finds the active readiness record for a cnote string. It returns null when none is active.
 */
public interface BillingReadinessRepository extends JpaRepository<BillingReadiness, Long> {

  BillingReadiness findByCnoteAndIsActiveIsTrue(String cnote);

}
