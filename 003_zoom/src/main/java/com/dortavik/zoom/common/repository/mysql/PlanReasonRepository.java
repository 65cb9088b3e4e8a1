/*
 * Standard JPA CRUD and paging for PlanReason entities keyed by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PlanReason;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PlanReasonRepository extends JpaRepository<PlanReason, Long> {
}
