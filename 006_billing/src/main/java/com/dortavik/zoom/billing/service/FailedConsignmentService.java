/*
 * Declares recording and tracking of consignments that failed processing. A ConsignmentDTO is
 * saved with a cause and a FailedConsignmentStatus, and later updated to a new status. Records are
 * marked in process as a list, marked complete by cnote, or all reset. Two convert overloads move
 * between the DTO and the entity.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.AutoTagLaneToFailedCnDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;

import java.util.List;

public interface FailedConsignmentService {

  /**
   * Returns nothing, unlike save, which returns the entity.
   */
  void saveAsFailedConsignment(
      ConsignmentDTO consignmentDTO,
      FailedConsignmentCause failedConsignmentCause,
      FailedConsignmentStatus status);

  /**
   * Looks up by truncated cnote together with a failFast flag.
   */
  FailedConsignment getFailedConsignment(String cnote, boolean failFast);

  FailedConsignment save(FailedConsignment failedConsignment);

  /**
   * Takes both the new DTO and the stored record, plus the status to apply.
   */
  void updateFailedConsignment(
      ConsignmentDTO consignmentDTO,
      FailedConsignment failedConsignment,
      FailedConsignmentStatus status);

  /**
   * Builds an entity from a DTO, cause and status; the method's name and signature do not indicate
   * persistence.
   */
  FailedConsignment convert(
      ConsignmentDTO consignmentDTO,
      FailedConsignmentCause failedConsignmentCause,
      FailedConsignmentStatus failedConsignmentStatus);

  ConsignmentDTO convert(FailedConsignment failedConsignment);

  /**
   * Addressed by cnote, while markInProcess takes entities.
   */
  void markComplete(String cnote);

  void markInProcess(List<FailedConsignment> failedConsignments);

  /**
   * Applies an auto-tag lane response to one failed consignment, tagged with a request id.
   */
  void autoTagLane(
      String requestId, AutoTagLaneToFailedCnDTO autoTagLaneResponse,
      FailedConsignment fc);

  /**
   * Takes no arguments, so it is not limited to particular cnotes.
   */
  void resetInProcess();
}
