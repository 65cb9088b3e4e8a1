/*
 * Spring Data repository for DEPSRecordStatusTimeLine rows, which are filtered by record id and
 * status and limited to active rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.model.DEPSRecordStatusTimeLine;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DEPSRecordStatusTimeLineMySqlRepository
    extends CrudRepository<DEPSRecordStatusTimeLine, Long> {

  List<DEPSRecordStatusTimeLine> findByDepsIdAndDepsStatusAndIsActiveTrue(Long depsId, DEPSStatus status);

  /**
   * Rows for all given ids come back in one list, newest createdAt first.
   */
  List<DEPSRecordStatusTimeLine> findByDepsIdInAndIsActiveTrueOrderByCreatedAtDesc(List<Long> depsIds);
}
