/*
 * Lists the active OutboundDEPSRCARecord rows of one DEPS id, giving an empty list when it has
 * none.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.OutboundDEPSRCARecord;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface OutboundDEPSRCARecordMySqlRepository
    extends CrudRepository<OutboundDEPSRCARecord, Long> {

  List<OutboundDEPSRCARecord> findByDepsIdAndIsActiveTrue(Long depsId);
}
