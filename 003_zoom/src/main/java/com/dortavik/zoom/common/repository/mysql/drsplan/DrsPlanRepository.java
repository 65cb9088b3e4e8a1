/*
 * Spring Data JPA repository for DRS plans, offering only the inherited CRUD and paging methods.
 */
package com.dortavik.zoom.common.repository.mysql.drsplan;

import com.dortavik.zoom.common.model.drsplan.DrsPlan;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DrsPlanRepository extends JpaRepository<DrsPlan, Long> {
}
