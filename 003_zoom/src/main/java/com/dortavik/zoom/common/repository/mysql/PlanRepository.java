/*
 * Standard JPA access to Plan entities, plus a lookup by planId that returns every matching row.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Plan;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PlanRepository extends JpaRepository<Plan, Long> {
  List<Plan> findByPlanId(Long id);
}
