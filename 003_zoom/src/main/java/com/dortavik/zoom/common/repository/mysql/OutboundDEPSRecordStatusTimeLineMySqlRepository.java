/*
 * Reads the status timeline entries of outbound DEPS records by record id and status, by a set of
 * record ids, or by DEPS id. Every finder keeps only entries whose isActive flag is true.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OutboundDEPSStatus;
import com.dortavik.zoom.common.model.OutboundDEPSRecordStatusTimeLine;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface OutboundDEPSRecordStatusTimeLineMySqlRepository
    extends CrudRepository<OutboundDEPSRecordStatusTimeLine, Long> {

  List<OutboundDEPSRecordStatusTimeLine>
      findByOutboundDEPSIdAndOutboundDEPSStatusAndIsActiveTrue(
          Long outboundDEPSId, OutboundDEPSStatus outboundDEPSStatus);

  List<OutboundDEPSRecordStatusTimeLine> findByOutboundDEPSIdInAndIsActiveTrue(
      Collection<Long> outboundDEPSIds);

  List<OutboundDEPSRecordStatusTimeLine> findByDepsIdAndIsActiveTrue(Long depsId);
}
