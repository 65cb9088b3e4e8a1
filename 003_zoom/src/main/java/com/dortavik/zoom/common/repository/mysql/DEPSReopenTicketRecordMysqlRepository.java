/*
 * Stores DEPSReopenTicketRecord rows and finds active records either by the new DEPS id or by the
 * dEPSId property.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DEPSReopenTicketRecord;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DEPSReopenTicketRecordMysqlRepository extends CrudRepository<DEPSReopenTicketRecord, Long> {
  /**
   * The IsActiveTrue suffix adds a fixed isActive = true filter, so no flag argument is taken.
   */
  DEPSReopenTicketRecord findByNewDEPSIdAndIsActiveTrue(Long newDEPSId);
  List<DEPSReopenTicketRecord> findBydEPSIdAndIsActiveTrue(Long depsId);
}
