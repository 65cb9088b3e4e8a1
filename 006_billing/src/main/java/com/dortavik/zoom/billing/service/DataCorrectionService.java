/*
 * Declares corrective operations over consignment books, cnotes and change logs. The bulk ones
 * return a String-to-String map, and the per-cnote ones return nothing.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.AdjustmentFixDTO;
import com.dortavik.zoom.billing.enums.ZoomEventName;

import java.util.List;
import java.util.Map;

public interface DataCorrectionService {

  Map<String, String> propagateOtherAdjustmentCharges(List<Long> cnBookIds);

  Map<String, String> invalidateInvoicesForCnotes(List<String> cnotes);

  Map<String, String> forcePushChangeLogsToInvoicing(List<Long> changeLogIds);

  Map<String, String> forceChangeStatusToDormant(List<Long> cnBookIds);

  /**
   * Driven by a list of AdjustmentFixDTO rather than ids.
   */
  Map<String, String> fixRecalculatedDormantConsignments(
      List<AdjustmentFixDTO> adjustmentFixDTOS);

  /**
   * Takes two event names: one to replay and one for communication.
   */
  void replayEventForConsignment(ZoomEventName zoomEventName, ZoomEventName zoomEventNameForCommunication, String cnote);

  Map<String, String> forceDeleteConsignmentBook(List<Long> cnBookIds);

  void createOpaChangeLog(String cnote);

  void syncChangeLogAmount(String cnote);
}
