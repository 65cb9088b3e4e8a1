/*
 * Handles rows of a failed-consignment-fix import, where each row pairs a cnote with a lane code.
 * A row is rejected if either value is blank or if its failed consignment is already COMPLETED.
 * Otherwise the lane is fetched from the CMS service and checked against the consignment for
 * client, status, origin and destination. Only after that check is a consignment book saved, its
 * client address set and its batch marked dirty, with a policy event sent for DORTAVIK_LIABILITY.
 * Every failure leaves handleRow as a ZoomBillingException.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ZoomLaneStatus;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.ImportHandler;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.imports.ErrorLogWriter;
import com.dortavik.finance.service.imports.ImportHandlerRegistry;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;

import java.util.Objects;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Slf4j
@Service("failedConsignmentFixImportHandler")
public class FailedConsignmentFixImportHandler implements ImportHandler {

  /**
   * Column names read from each import row.
   */
  private static final String CNOTE = "cnote";
  private static final String ZOOM_LANE_CODE = "zoomlanecode";
  @Autowired
  private ImportHandlerRegistry importJobService;
  @Autowired
  private ConsignmentBookService consignmentBookService;
  @Autowired
  private FailedConsignmentService failedConsignmentService;
  @Autowired
  private ApplicationContext applicationContext;
  @Autowired
  private CmsServiceClient cmsServiceClient;
  @Autowired
  private ClientAddressHashService clientAddressHashService;
  @Autowired
  private BatchDiscountService batchDiscountService;
  @Autowired
  private PolicyInternalEventPublisher policyInternalEventPublisher;

  @PostConstruct
  public void init() {
    // The handler is fetched from the context by bean name instead of passing this. The registry
    // therefore holds the Spring-managed proxy, through which the @Transactional on handleRow
    // takes effect.
    this.importJobService.registerHandler(ImportType.FAILED_CONSIGNMENT_FIX,
        (ImportHandler) this.applicationContext.getBean("failedConsignmentFixImportHandler"));
  }

  @Override
  @Transactional
  public void handleRow(Row row, ImportTemplate importTemplate, String additionalParam) {
    String cnote = row.getColumnValue(CNOTE);
    if (StringUtils.isEmpty(cnote)) {
      throw new ZoomBillingException("Cnote cannot be blank");
    }
    String zoomLaneCode = row.getColumnValue(ZOOM_LANE_CODE);
    if (StringUtils.isEmpty(zoomLaneCode)) {
      throw new ZoomBillingException("Zoom Lane Code cannot be blank");
    }

    FailedConsignment failedConsignment = this.failedConsignmentService
        .getFailedConsignment(cnote, true);

    // A consignment already marked COMPLETED is rejected before any lane lookup or save takes
    // place.
    if (FailedConsignmentStatus.COMPLETED.equals(failedConsignment.getStatus())) {
      throw new ZoomBillingException("This failed consignment has already been linked");
    }

    doHandle(zoomLaneCode, failedConsignment);
  }

  @Override
  public void preProcess(DelimitedFileParser.RowIterator iterator,
      ErrorLogWriter errorLogWriter, String additionalParam) {

  }

  @Override
  public void postProcess(ImportLog importLog) {

  }

  /**
   * The steps run in a fixed order. The lane is validated before anything is saved, and the
   * address and batch steps need the saved cnBook.
   */
  private void doHandle(String zoomLaneCode, FailedConsignment failedConsignment) {
    ConsignmentDTO consignmentDTO = this.failedConsignmentService.convert(failedConsignment);
    try {
      ZoomLaneDTO zoomLaneDTO = getZoomLane(zoomLaneCode);
      validateLane(failedConsignment, zoomLaneDTO);
      ConsignmentBook cnBook = this.consignmentBookService
          .preProcessAndSave(consignmentDTO, zoomLaneDTO);
      this.clientAddressHashService.setClientAddress(cnBook);
      this.batchDiscountService.markBatchDirty(cnBook);
      log.info("Created new cnBook entity with id {}", cnBook.getId());
      // Publish failures are only logged, so the saved consignment book and the row's success are
      // kept even when the event fails.
      try {
        // Only consignments under DORTAVIK_LIABILITY raise the policy event, and the event name is
        // set on the DTO before it is sent.
        if (ConsignmentLiability.DORTAVIK_LIABILITY.equals(consignmentDTO.getConsignmentLiability())) {
          consignmentDTO.setEventName(ZoomEventName.CN_UPDATE_FINANCE);
          this.policyInternalEventPublisher.publish(
              PolicyPayloadDTO.builder()
                  .consignmentDTO(consignmentDTO)
                  .build());
        }
      } catch (Exception e) {
        log.error("Error publishing policy event. Error {}", ExceptionUtils.getStackTrace(e));
      }
    } catch (ZoomBillingException ze) {
      log.warn("Error in creating cnBook from failed consignment {}. Error - {}",
          failedConsignment.getId(), ExceptionUtils.getFullStackTrace(ze));
      throw ze;
    } catch (Exception e) {
      log.error("Error in creating cnBook from failed consignment {}. Error - {}",
          failedConsignment.getId(), ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Error in creating new CnBook. Contact support!");
    }
  }

  private ZoomLaneDTO getZoomLane(String zoomLaneCode) {
    Response<ZoomLaneDTO> zoomLaneDTOResponse = this.cmsServiceClient
        .getLaneByCode(zoomLaneCode);
    // A null response and a response with no lane payload are treated alike, as an unknown lane.
    if (Objects.isNull(zoomLaneDTOResponse) || Objects.isNull(zoomLaneDTOResponse.getResponse())) {
      throw new ZoomBillingException("Zoom Lane does not exist");
    }
    return zoomLaneDTOResponse.getResponse();
  }

  private void validateLane(FailedConsignment failedConsignment, ZoomLaneDTO zoomLaneDTO) {
    // The client code is the second hyphen-separated part of the contract code. For example,
    // "X-C12-7" yields "C12", which must equal the consignment's CMS client code.
    String[] contractCodeDivided = zoomLaneDTO.getClientContractCode().split("-");
    if (!failedConsignment.getCmsClientCode().equals(contractCodeDivided[1])) {
      throw new ZoomBillingException("The consignment and lane do not belong to the same client");
    }
    if (!equalsAny(zoomLaneDTO.getStatus(), ZoomLaneStatus.ACTIVE, ZoomLaneStatus.EXPIRED)) {
      throw new ZoomBillingException("Only Active and Expired Lanes can be tagged to a consignment");
    }

    // The origin city may match either the source PC code or the source branch code.
    if (!equalsAny(zoomLaneDTO.getOriginCity(),
        failedConsignment.getFromPcCode(), failedConsignment.getFromBranchCode())) {
      throw new ZoomBillingException("The origin location does not match");
    }

    if (!equalsAny(zoomLaneDTO.getDestinationCity(),
        failedConsignment.getToPcCode(), failedConsignment.getToBranchCode())) {
      throw new ZoomBillingException("The destination location does not match");
    }
  }

  /**
   * Returns false for a null value or a null array. Because the comparison is
   * value.equals(source), null entries in sources simply never match. For example, ("DEL", "BOM",
   * "DEL") gives true on the second source.
   */
  private Boolean equalsAny(Object value, Object... sources) {
    if (Objects.isNull(value)) {
      return false;
    }
    if (Objects.isNull(sources)) {
      return false;
    }
    for (Object source : sources) {
      if (value.equals(source)) {
        return true;
      }
    }
    return false;
  }
}
