/*
 * Finds InboundDEPSRecord rows by their own ids or by DEPS id, some finders filtering on the
 * active flag and some not.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.InboundDEPSRecord;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface InboundDEPSRecordMySqlRepository extends CrudRepository<InboundDEPSRecord, Long> {

  /**
   * Unlike findByDepsId below, this single lookup returns nothing for a record whose isActive flag
   * is false.
   */
  InboundDEPSRecord findByDepsIdAndIsActiveTrue(Long depsId);

  List<InboundDEPSRecord> findByIdIn(List<Long> ids);

  List<InboundDEPSRecord> findByDepsIdIn(Collection<Long> depsIds);

  InboundDEPSRecord findByDepsId(Long depsId);
}
