/*
 * Auto-tags lanes on failed consignments in state CREATED that belong to
 * Constants.INTERNAL_CLIENTS, chosen either by a creation-time window or by a list of cnotes. Both
 * entry points run asynchronously, mark the chosen rows in process, and always reset the
 * in-process state at the end. The shared batch step turns each consignment into a light DTO and
 * asks the CMS service for lane suggestions. Each suggestion is then passed to
 * FailedConsignmentService along with its consignment, matched by cnote.
 */
package com.dortavik.zoom.billing.schedule;

import com.dortavik.cms.dtos.AutoTagLaneToFailedCnDTO;
import com.dortavik.cms.dtos.FailedConsignmentLiteDTO;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.repository.mysql.FailedConsignmentRepository;
import com.dortavik.zoom.billing.service.FailedConsignmentService;
import com.dortavik.zoom.billing.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Slf4j
@Component
@EnableAsync
public class LaneAutoTagger {

  @Autowired
  private FailedConsignmentService failedConsignmentService;

  @Autowired
  private FailedConsignmentRepository failedConsignmentRepository;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  /**
   * Time-window entry point: when called through the Spring proxy it runs on a separate thread, so
   * the caller gets no result or exception back.
   */
  @Async
  public void autoTagLane(String requestId, Long fromCreatedTimestamp, Long toCreatedTimestamp) {
    log.info("{}. Initiating auto-tag from {} to {}. ", requestId, fromCreatedTimestamp,
        toCreatedTimestamp);
    try {
      List<FailedConsignment> failedConsignments = failedConsignmentRepository
          .findConsignmentsToAutoTag(FailedConsignmentStatus.CREATED, Constants.INTERNAL_CLIENTS,
              fromCreatedTimestamp, toCreatedTimestamp);
      if (CollectionUtils.isEmpty(failedConsignments)) {
        log.info("{}. No Consignments found to auto-tag. ", requestId);
        return;
      }
      log.info("{}. Found {} consignments to auto-tag. ", requestId, failedConsignments.size());
      // Rows are marked before the CMS call. The finally block resets the in-process state on
      // every path: the early return for an empty result, an exception, or normal completion.
      failedConsignmentService.markInProcess(failedConsignments);
      autoTagBatch(requestId, failedConsignments);
    } finally {
      failedConsignmentService.resetInProcess();
    }
  }

  private void autoTagBatch(String requestId, List<FailedConsignment> failedConsignments) {
    List<FailedConsignmentLiteDTO> requestDTO = new ArrayList<>();
    // Maps each cnote back to its consignment so suggestions can be matched; 500 is only the
    // initial capacity. For a duplicate cnote the last consignment wins.
    Map<String, FailedConsignment> cnoteToFc = new HashMap<>(500);
    failedConsignments.forEach(fc -> {
      FailedConsignmentLiteDTO dto = new FailedConsignmentLiteDTO();
      dto.setCnote(fc.getCnote());
      dto.setCnMovementType(fc.getCnMovementType());
      dto.setBookingTimestamp(fc.getBookingTimestamp());
      dto.setCmsClientCode(fc.getCmsClientCode());
      dto.setFromBranchCode(fc.getFromBranchCode());
      dto.setToBranchCode(fc.getToBranchCode());
      dto.setFromPcCode(fc.getFromPcCode());
      dto.setToPcCode(fc.getToPcCode());
      dto.setServiceType(fc.getServiceType());
      cnoteToFc.put(dto.getCnote(), fc);
      requestDTO.add(dto);
    });
    log.info("{}. Fetching auto-tag suggestions for {} consignments. ", requestId,
        requestDTO.size());
    // A single CMS call covers the whole batch; if it throws, the exception leaves this method,
    // and the caller's finally still runs.
    List<AutoTagLaneToFailedCnDTO> responseDTO = cmsServiceClient
        .getAutoTagLaneSuggestions(requestDTO).getResponse();
    // A null or empty suggestion list ends the batch, and nothing is tagged.
    if (responseDTO == null || responseDTO.size() == 0) {
      log.info("{}. No suggestions found to aut-tag.", requestId);
      return;
    }
    responseDTO.forEach(res -> {
      try {
        // If a suggestion's cnote is not in the map, the service receives null as the consignment.
        failedConsignmentService.autoTagLane(requestId, res, cnoteToFc.get(res.getCnote()));
      } catch (Exception e) {
        log.warn("{}. Failed to autotag consignment {}. Error - {}", requestId, res.getCnote(),
            ExceptionUtils.getFullStackTrace(e));
      }
    });
  }

  /**
   * Cnote-list entry point: same flow as the time-window variant, but consignments are selected by
   * the given cnotes instead of creation time.
   */
  @Async
  public void autoTagLane(String requestId, List<String> cnotes) {
    log.info("{}. Initiating auto-tag", requestId);
    try {
      List<FailedConsignment> failedConsignments = failedConsignmentRepository
          .findConsignmentsToAutoTag(FailedConsignmentStatus.CREATED, Constants.INTERNAL_CLIENTS,
              cnotes);
      if (CollectionUtils.isEmpty(failedConsignments)) {
        log.info("{}. No Consignments found to auto-tag. ", requestId);
        return;
      }
      log.info("{}. Found {} consignments to auto-tag. ", requestId, failedConsignments.size());
      failedConsignmentService.markInProcess(failedConsignments);
      autoTagBatch(requestId, failedConsignments);
    } finally {
      failedConsignmentService.resetInProcess();
    }
  }
}
