/*
 * Offers only the inherited JpaRepository CRUD, paging and batch operations for consignment CPB
 * component rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentCPBComponent;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ConsignmentCPBComponentRepository extends JpaRepository<ConsignmentCPBComponent, Long> {
}
