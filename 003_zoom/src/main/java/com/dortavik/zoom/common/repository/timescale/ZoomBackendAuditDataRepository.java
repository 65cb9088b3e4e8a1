/*
 * Spring Data JPA repository for backend audit records with Long ids.
 */
package com.dortavik.zoom.common.repository.timescale;

import com.dortavik.zoom.common.model.timescale.audit.ZoomBackendAuditData;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ZoomBackendAuditDataRepository extends
    JpaRepository<ZoomBackendAuditData, Long> {

  /**
   * Derived query that returns every audit row whose table name and row id both match exactly, or
   * an empty list if none do.
   */
  List<ZoomBackendAuditData> findByTableNameAndTableRowId(String tableName, Long tableRowId);
}
