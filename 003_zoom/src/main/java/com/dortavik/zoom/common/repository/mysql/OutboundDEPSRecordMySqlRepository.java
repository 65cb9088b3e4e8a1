/*
 * Lists OutboundDEPSRecord rows for one or many DEPS ids, or across all DEPS by status, mostly
 * limited to active rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OutboundDEPSStatus;
import com.dortavik.zoom.common.model.OutboundDEPSRecord;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface OutboundDEPSRecordMySqlRepository
    extends CrudRepository<OutboundDEPSRecord, Long> {

  List<OutboundDEPSRecord> findByDepsIdAndOutboundDEPSStatusAndIsActiveTrue(Long depsId,
      OutboundDEPSStatus outboundDEPSStatus);

  List<OutboundDEPSRecord> findByDepsIdInAndOutboundDEPSStatusAndIsActiveTrue(
      Collection<Long> depsIds, OutboundDEPSStatus outboundDEPSStatus);

  /**
   * The only finder here that does not filter on isActive, so inactive records for these DEPS ids
   * are returned too.
   */
  List<OutboundDEPSRecord> findByDepsIdIn(Collection<Long> depsIds);

  List<OutboundDEPSRecord> findByDepsIdAndIsActiveTrue(final Long depsId);

  List<OutboundDEPSRecord> findByOutboundDEPSStatusAndIsActiveTrue(OutboundDEPSStatus outboundDEPSStatus);
}
