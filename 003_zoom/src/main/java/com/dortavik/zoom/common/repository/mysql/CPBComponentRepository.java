/*
 * Plain JPA repository for CPB components that uses only the inherited CRUD and paging methods.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CPBComponent;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CPBComponentRepository extends JpaRepository<CPBComponent, Long> {

}
