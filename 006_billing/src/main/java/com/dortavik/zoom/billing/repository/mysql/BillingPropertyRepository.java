/*
 * Reads a single billing property by name or by id, with the active flag passed in by the caller
 * rather than fixed to true.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.BillingProperty;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BillingPropertyRepository extends JpaRepository<BillingProperty, Long> {

  BillingProperty findByNameAndIsActive(String name, Boolean isActive);

  BillingProperty findByIdAndIsActive(Long id, Boolean isActive);

}
