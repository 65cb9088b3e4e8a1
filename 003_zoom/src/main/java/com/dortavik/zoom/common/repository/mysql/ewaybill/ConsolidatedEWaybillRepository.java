/*
 * Spring Data repository for consolidated ewaybills, listed per trip and trip type newest first,
 * or found by client request id or by number.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.ewaybill.ConsolidatedEWaybill;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsolidatedEWaybillRepository extends CrudRepository<ConsolidatedEWaybill, Long> {

  List<ConsolidatedEWaybill> findByTripIdAndTripTypeOrderByCreatedAtDesc(Long tripId, ZoomTripType tripType);

  /**
   * Skips rows still missing either the consolidated number or the client request id.
   */
  List<ConsolidatedEWaybill> findByTripIdAndTripTypeAndConsolidatedEwayBillNumberNotNullAndClientRequestIdNotNullOrderByCreatedAtDesc(
      Long tripId, ZoomTripType tripType);

  ConsolidatedEWaybill findByClientRequestId(String clientRequestId);

  List<ConsolidatedEWaybill> findConsolidatedEWaybillsByConsolidatedEwayBillNumberIn(List<String> consolidatedEwbnNumbers);
}
