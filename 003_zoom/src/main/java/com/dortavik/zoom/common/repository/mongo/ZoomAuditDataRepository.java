/*
 * Mongo repository for audit records keyed by table name and row id, for one row or for several
 * rows.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.ZoomAuditData;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ZoomAuditDataRepository extends MongoRepository<ZoomAuditData, String> {

  List<ZoomAuditData> findByTableAndTableRowId(String table, Long tableRowId);

  /**
   * An empty tableRowIds list matches nothing and returns an empty list.
   */
  List<ZoomAuditData> findByTableAndTableRowIdIn(String table, List<Long> tableRowIds);
}
