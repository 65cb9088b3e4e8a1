/*
 * Exposes HTTP endpoints under /trigger that pass consignment-book operations to injected services
 * and handlers. These operations include create, update, delete, stale and unstale, delivery,
 * recalculation, discount batching and one-off data corrections. Every handler binds the Business
 * header to a ServiceType, and endpoints marked with @PreAuthorize also need the
 * ROLE_COMPASS_DEV_ACTION authority. The controller keeps no state of its own beyond the injected
 * beans. The per-request UserContext is written by setContext during delivery and read when a
 * simulation report is triggered. Several endpoints start their work on a new thread and respond
 * before that work ends.
 */
package com.dortavik.zoom.billing.controller;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.zoom.billing.dto.AdjustmentFixDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;
import com.dortavik.zoom.billing.dto.InvoiceCreationAckPayload;
import com.dortavik.zoom.billing.dto.LiteConsignmentBookPayload;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.consumerhandler.CNUnDeliveryEventHandler;
import com.dortavik.zoom.billing.event.consumer.consumerhandler.CreateConsignmentBookHandler;
import com.dortavik.zoom.billing.event.consumer.consumerhandler.InvoiceCreationAckHandler;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.Pincode;
import com.dortavik.zoom.billing.schedule.LaneAutoTagger;
import com.dortavik.zoom.billing.service.AsyncCnBookService;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.DataCorrectionService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.PolicyIssueService;
import com.dortavik.zoom.billing.service.diesel.FscRecalculationHelperService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.service.zoombook.ZoombookService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/trigger")
public class TriggerController {

  /**
   * Only names the Authorization header in the Swagger declarations; no handler binds or reads it
   * itself.
   */
  private static final String AUTHORIZATION_KEY = "Authorization";
  /**
   * Each handler binds this header to ServiceType, so Spring rejects a request that lacks it, or
   * whose value is not a ServiceType constant name, before the method body runs.
   */
  private static final String BUSINESS_HEADER_KEY = "Business";

  @Autowired
  private ConsignmentBookService consignmentBookService;
  @Autowired
  private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;
  @Autowired
  private RetailConsignmentBookService retailConsignmentBookService;
  @Autowired
  private ConsignmentDocumentService consignmentDocumentService;
  @Autowired
  private LaneAutoTagger laneAutoTagger;
  @Autowired
  private InvoiceCreationAckHandler invoiceCreationAckHandler;
  @Autowired
  private PincodeService pincodeService;
  @Autowired
  private FailedConsignmentService failedConsignmentService;
  @Autowired
  private BatchDiscountService batchDiscountService;
  @Autowired
  private ZoombookService zoombookService;
  @Autowired
  private AsyncCnBookService asyncCnBookService;
  @Autowired
  private DataCorrectionService dataCorrectionService;
  @Autowired
  private FscRecalculationHelperService fscRecalculationHelperService;
  @Autowired
  private CreateConsignmentBookHandler createConsignmentBookHandler;
  @Autowired
  private PolicyIssueService policyIssueService;
  @Autowired
  private CNUnDeliveryEventHandler cnUnDeliveryEventHandler;


  private static final Logger log = LoggerFactory
      .getLogger(TriggerController.class);

  /**
   * Creates a consignment book from a DTO and returns the stored record for its cnote.
   */
  @RequestMapping(value = "/cnbook", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<ConsignmentBook> createConsignmentBook(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    // The handler must run before the lookup below, because the response is whatever is stored for
    // the cnote after handling. If nothing was stored, the response wraps null.
    createConsignmentBookHandler.handle(consignmentDTO);

    ConsignmentBook consignmentBook = consignmentBookService
        .getByCnote(consignmentDTO.getCnote(), false);

    return new Response<>(consignmentBook);
  }

  /**
   * Fetches ConsignmentDTOs by book ids, by cnotes or both; either list may be absent, and the
   * service receives null for a missing one.
   */
  @RequestMapping(value = "/consignment/dto", method = RequestMethod.GET)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<List<ConsignmentDTO>> getConsignmentDTOUsingCnote(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestParam(value = "cnbookids", required = false) List<Long> cnBookIds,
      @RequestParam(value = "cnotes", required = false) List<String> cnotes) {
    return new Response<>(consignmentBookService.getConsignmentDTOs(cnBookIds, cnotes));
  }

  @RequestMapping(value = "/cnbook", method = RequestMethod.PUT)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<List<ChangeLogDTO>> updateConsignmentBook(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    // Returns the change logs produced by the update, one entry per recorded change as built by
    // the service.
    List<ChangeLogDTO> changeLogDTOs = consignmentBookUpdateManagerService
        .updateConsignmentBook(consignmentDTO);
    // A null result is replaced with an empty list, so clients always get a list body and never a
    // null payload.
    if (changeLogDTOs == null) {
      return new Response<>(Lists.newArrayList());
    }
    return new Response<>(changeLogDTOs);
  }

  @RequestMapping(value = "/cnbook/scanin", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<String> scanInFranchiseConignment(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    // The response text is fixed and does not depend on what the scan-in handling did.
    consignmentBookUpdateManagerService.handleFranchiseScanIn(consignmentDTO);
    return new Response<>("Scanned in.");
  }

  @RequestMapping(value = "/cnbook/stale", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> staleCn(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody LiteConsignmentBookPayload liteConsignmentBookPayload) {
    // The stale transition runs first, so the lookup below sees the record after handling.
    consignmentBookUpdateManagerService.handleStaleCN(liteConsignmentBookPayload);
    ConsignmentBook consignmentBook = consignmentBookService
        .getByCnote(liteConsignmentBookPayload.getCnote(), false);
    // The discount batch is only marked dirty when a book exists for the cnote; the endpoint still
    // returns TRUE when none is found.
    if (consignmentBook != null) {
      batchDiscountService.markBatchDirty(consignmentBook);
    }
    return new Response<>(Boolean.TRUE);
  }

  @RequestMapping(value = "/cnbook/unstale", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> unstaleCn(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody LiteConsignmentBookPayload liteConsignmentBookPayload) {
    // Mirrors staleCn: the unstale transition runs first, then the book's discount batch is marked
    // dirty if the book exists.
    consignmentBookUpdateManagerService.handleUnstaleCN(liteConsignmentBookPayload);
    ConsignmentBook consignmentBook = consignmentBookService
        .getByCnote(liteConsignmentBookPayload.getCnote(), false);
    if (consignmentBook != null) {
      batchDiscountService.markBatchDirty(consignmentBook);
    }
    return new Response<>(Boolean.TRUE);
  }

  /**
   * Handles a delivery event with no response body. The event is either applied as an update,
   * routed to the failed-consignment path, or ignored, depending on what is stored for the cnote.
   */
  @RequestMapping(value = "/cnbook/delivery", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void cnDelivered(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    // Sets the acting user before any update, so changes made during this request are attributed
    // to actionTakenBy when it is given.
    setContext(consignmentDTO.getActionTakenBy());
    ConsignmentBook cnBookToDeliver = consignmentBookService
        .getByCnote(consignmentDTO.getCnote(), false);
    // With no book for the cnote, a stored failed consignment turns the event into a plain update;
    // otherwise the event is only logged and dropped.
    if (cnBookToDeliver == null) {
      FailedConsignment failedConsignment = failedConsignmentService
          .getFailedConsignment(consignmentDTO.getCnote(), false);
      if (failedConsignment != null) {
        log.info("Failed consignment found for cnote {} for delivery event. "
            + "Consuming the event as an update event.", consignmentDTO.getCnote());
        consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);
        return;
      }
      log.info("{} - Could not find existing cnbook, "
              + "Consignment Delivery event ignored for {}", consignmentDTO.getCnote(),
          consignmentDTO.getServiceType());
      return;
    }
    // Skips a repeated delivery event, so the update and franchise handling below run at most once
    // per delivered book.
    if (ConsignmentStatus.DELIVERED.equals(cnBookToDeliver.getConsignmentStatus())) {
      log.info("Consignment {} already delivered.", consignmentDTO.getCnote());
      return;
    }
    log.info("{} - Handling Consignment Delivery event for {}", consignmentDTO.getCnote(),
        consignmentDTO.getServiceType());
    // The general update runs first; franchise delivery handling then receives the book instance
    // that was fetched before this call.
    consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);
    // Franchise handling triggers when either the DTO's service type string equals the enum name,
    // for example "ZOOM_FRANCHISE", or the stored book's ServiceType is ZOOM_FRANCHISE.
    if (ServiceType.ZOOM_FRANCHISE.name().equals(consignmentDTO.getServiceType())
        || ServiceType.ZOOM_FRANCHISE.equals(cnBookToDeliver.getServiceType())) {
      consignmentBookUpdateManagerService
          .doHandleDelivery(consignmentDTO, cnBookToDeliver);
    }
  }

  @RequestMapping(value = "/cnbook/delete", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> deleteCnBook(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody LiteConsignmentBookPayload liteConsignmentBookPayload) {
    // Returns TRUE once the service call returns; any failure surfaces as an exception from the
    // service.
    consignmentBookUpdateManagerService.deleteConsignmentBook(liteConsignmentBookPayload);
    return new Response<>(Boolean.TRUE);
  }

  @RequestMapping(value = "/force-delete", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Map<String, String>> deleteCnBookById(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<Long> cnBookIds) {
    // Deletes books by id. The map returned by the data-correction service is passed back
    // unchanged as the response body.
    return new Response<>(dataCorrectionService.forceDeleteConsignmentBook(cnBookIds));
  }

  @RequestMapping(value = "/cnbook/tonormal", method = RequestMethod.PUT)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Long> convertToNormal(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDto) {
    // Returns the Long that the retail service reports for the conversion of the given
    // consignment.
    return new Response<>(retailConsignmentBookService.convertToNormalIfExists(consignmentDto));
  }

  @RequestMapping(value = "/cnbook/org/change", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> changeConsignmentOrg(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    consignmentBookUpdateManagerService.handleConsignmentOrganizationChange(consignmentDTO);
    return new Response<>(Boolean.TRUE);
  }

  @RequestMapping(value = "/cnbook/document", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> updateOnDocumentUploadTrigger(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    consignmentDocumentService.updateDocumentOnTrigger(consignmentDTO);
    return new Response<>(Boolean.TRUE);
  }


  /**
   * Shares its Java name with the document-upload handler above but serves a separate path. It
   * recalculates the listed cnotes and returns the service's per-key result map.
   */
  @RequestMapping(value = "/cnbook/recalculate",
      method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Map<String, String>> updateOnDocumentUploadTrigger(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> cnotes) {
    return new Response<>(consignmentBookService.recalculateConsignments(cnotes));
  }

  @RequestMapping(value = "/cnbook/recalculate/onetime",
      method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void recalculateOnetime(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> rectifiedContractCodes) {
		// The work runs on a new thread, so the request returns at once with an empty body. Errors
		// raised during recalculation stay in that thread and never reach the caller.
		new Thread(() -> consignmentBookService.recalculateOnetime(rectifiedContractCodes)).start();
  }

  @RequestMapping(value = "/cnbook/recalculate/billed", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public void simulateBilledRecalculations(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> rectifiedContractCodes) {
    // Same pattern as recalculateOnetime: the billed-recalculation simulation runs on its own
    // thread and the caller gets no result.
    new Thread(() -> consignmentBookService.simulateBilledRecalculations(rectifiedContractCodes)).start();
  }

  @RequestMapping(value = "/cnbook/retag", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public String retagConsignments(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> clientCodes) {
    // The id is created before the thread starts, so it can be returned at once and passed to the
    // retagging run for correlation.
    String requestId = UUID.randomUUID().toString();
    // Retagging runs asynchronously for the given client codes with a fixed user identifier. The
    // request thread's user is not passed.
    new Thread(() -> consignmentBookUpdateManagerService
        .executeLaneAndContractRetagging(clientCodes, requestId, "retag.user@company.example"))
        .start();
    // Returns the bare id string rather than a Response wrapper, unlike most endpoints here.
    return requestId;
  }

  @RequestMapping(value = "/cache/pincode/{pincode}", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Pincode> getPincodeFromCache(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable(name = "pincode") String pincode) {
    // Returns whatever details the pincode service produces for the path value, wrapped in a
    // Response.
    return new Response<>(pincodeService.fetchDetails(pincode));
  }


  @RequestMapping(value = "/client-discount/batch", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void triggerDiscount(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ClientDiscount clientDiscount,
      @RequestParam("cycle") Integer cycle,
      @RequestParam("fromtime") Long fromTime,
      @RequestParam("totime") Long toTime) {
    // Applies the client discount for the given cycle over the fromtime to totime window. All
    // three query parameters are required, so a missing one fails the request before this call.
    batchDiscountService.applyDiscountOnTrigger(clientDiscount, cycle, fromTime, toTime);
  }

  @RequestMapping(value = "/client-discount/batch/{cnbookid}", method = RequestMethod.PUT)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void triggerDiscount(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable("cnbookid") Long cnBookId) {
    // Loads the book by id and marks its discount batch dirty. Unlike staleCn, there is no null
    // check between the two calls.
    ConsignmentBook consignmentBook = consignmentBookService.getById(cnBookId);
    batchDiscountService.markBatchDirty(consignmentBook);
  }

  @RequestMapping(value = "/lock", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response triggerLock(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> keys) {
    // Locks the given keys through the retail service and returns an empty Response.
    retailConsignmentBookService.lock(keys);
    return new Response();
  }

  @RequestMapping(value = "/zoombook/reconcile", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response reconcileZoombookInitRequests(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType) {
    // Takes no body; reconciliation works only from state held by the zoombook service.
    zoombookService.reconcileInitZoombookRequests();
    return new Response();
  }

  @RequestMapping(value = "/simulation/report", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void getCnBookReport(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      @RequestHeader(name = "simulationBookingTimestamp") Long simulationBookingTimestamp) {
    // The username comes from the current UserContext, so the report is attributed to the
    // requesting user. The booking timestamp comes from a required header, not from the filter
    // body.
    asyncCnBookService
        .triggerConsignmentCalculationSimulationReportGeneration(consignmentFilterRequestDTO,
            serviceType, UserContext.current().getUsername(), simulationBookingTimestamp);
  }

  @RequestMapping(value = "/other-adjustment-charge", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<Map<String, String>> triggerOtherAdjustmentCharges(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<Long> cnBookIds) {
    // Propagates other-adjustment charges for the listed book ids and returns the service's result
    // map.
    return new Response<>(dataCorrectionService.propagateOtherAdjustmentCharges(cnBookIds));
  }

  @RequestMapping(value = "/falsely-billed-fix", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<Map<String, String>> fixFalselyBilledCnotes(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> cnotes) {
    // Invalidates invoices for the listed cnotes and returns the service's result map.
    return new Response<>(dataCorrectionService.invalidateInvoicesForCnotes(cnotes));
  }

  /**
   * Overwrites the username in the current UserContext only for a non-empty value. For example,
   * "ops.user" replaces it, while null or "" leaves the existing username unchanged.
   */
  private void setContext(String actionTakenBy) {
    if (StringUtils.isNotEmpty(actionTakenBy)) {
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }


  @RequestMapping(value = "/diesel-update", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<String> dieselMasterMetastoreUpdate(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody DieselMasterPayloads dieselMasterPayloads) {

    // Logs the whole payload on entry and again on success, so each upsert can be traced from the
    // logs.
    log.info("Handling Diesel master insert/update payload.... - {}", dieselMasterPayloads);
    // Any exception from the upsert is logged with its full stack trace and rethrown as
    // ZoomBillingException. The caller sees the original message but not the original exception
    // type.
    try {
      consignmentBookUpdateManagerService
          .handleDieselMasterUpsert(dieselMasterPayloads.getDieselMasterPayloads());
    } catch (Exception e) {
      log.error("Error in Handling Diesel master insert/update payload - {}",
          ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in Handling Diesel master insert/update payload. Error - " + e.getMessage());
    }
    log.info("successfully handled Diesel master insert/update payload - {}",
        dieselMasterPayloads);
    // The response is the literal "SUCCESS", returned only when the upsert completed without
    // throwing.
    return new Response<>("SUCCESS");
  }

  @RequestMapping(value = "/fuel-linkage/recalculate", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void recalculateFscOneTime(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDTO
  ) {
    // Recalculates fuel surcharge for consignments matching the filter. It has the same Java name
    // as the data-missing endpoint below, but a different path and parameters.
    fscRecalculationHelperService.recalculateFsc(consignmentFilterRequestDTO);

  }

  @RequestMapping(value = "/fuel-linkage/data-missing/{timestamp}", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void recalculateFscOneTime(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable("timestamp") Long timestamp) {
    // The path timestamp is passed unchanged as the cutoff the service uses to mark rate-missing
    // consignments as data-missing.
    consignmentBookUpdateManagerService.setStatusDataMissingForRatesMissing(timestamp);
  }

  @RequestMapping(value = "/policy-scheduler", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void triggerSchedulerUpdatedPolicyEvents(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType) {
    // Triggers sending of updated policy events without any input; the service decides which
    // policies qualify.
    policyIssueService.sendUpdatedPolicyEvents();
  }

  @RequestMapping(value = "/change-log/push", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Map<String, String>> pushChangeLogToInvoicing(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<Long> changeLogIds) {
    // Pushes the listed change logs to invoicing and returns the service's per-key result map.
    return new Response<>(dataCorrectionService.forcePushChangeLogsToInvoicing(changeLogIds));
  }

  // Sets status of CNotes to dormant
  // Request body should be a list of cnbook ids
  @RequestMapping(value = "/force-dormant", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Map<String, String>> forceDormantStatus(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<Long> cnBookIds) {
    // Returns the data-correction service's result map unchanged.
    return new Response<>(dataCorrectionService.forceChangeStatusToDormant(cnBookIds));
  }

  @RequestMapping(value = "/invoice-ack", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response invoiceAck(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody InvoiceCreationAckPayload invoiceCreationAckPayload) {
    // Invokes the same handler used for invoice creation acknowledgements, letting an
    // acknowledgement be replayed by hand. The response is always empty.
    invoiceCreationAckHandler.handle(invoiceCreationAckPayload);
    return new Response<>();
  }

  @RequestMapping(value = "/force-adjusment", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<Map<String, String>> forceAdjustment(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<AdjustmentFixDTO> adjustmentFixDTOS) {
    // Applies the listed adjustment fixes to recalculated dormant consignments and returns the
    // service's result map.
    return new Response<>(dataCorrectionService.fixRecalculatedDormantConsignments(adjustmentFixDTOS));
  }

  @RequestMapping(value = "/replay/{zoomeventname}/{cnote}", method = RequestMethod.GET)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void replayConsignment(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
                                @PathVariable("zoomeventname") ZoomEventName zoomEventName,
                                @RequestParam(value = "zoom-event-name-for-communication", required = false) ZoomEventName zoomEventNameForCommunication,
                                @PathVariable("cnote") String cnote) {
    // The communication event name is an optional query parameter and reaches the service as null
    // when omitted.
    dataCorrectionService.replayEventForConsignment(zoomEventName, zoomEventNameForCommunication, cnote);

  }

  @RequestMapping(value = "/failed/auto-tag/{from}/{to}", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<String> autoTagLane(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable("from") Long fromTimestamp, @PathVariable("to") Long toTimestamp) {
    // A fresh UUID labels this auto-tagging run and is returned to the caller so the run can be
    // identified later.
    UUID uuid = UUID.randomUUID();
    laneAutoTagger.autoTagLane(uuid.toString(), fromTimestamp, toTimestamp);
    return new Response<>(uuid.toString());
  }

    @RequestMapping(value = "/failed/auto-tag/", method = RequestMethod.POST)
    @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
    @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
            dataType = "string", paramType = "header")
    public Response<String> autoTagLaneWithCnotes(
            @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
            @RequestBody List<String> cnote) {
        // Same pattern as the timestamp variant, but selects consignments by the cnote list in the
        // body; the path differs only by its trailing slash.
        UUID uuid = UUID.randomUUID();
        laneAutoTagger.autoTagLane(uuid.toString(), cnote);
        return new Response<>(uuid.toString());
    }

  @RequestMapping(value = "/franchise/gst", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @Deprecated
  public Response<String> consumerFranchiseConsignmentGstPayload(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody FranchiseConsignmentGstPayload payload) {

    // Deducts franchise GST from the passbook for the payload and returns a fixed message.
    consignmentBookUpdateManagerService.handleFranchiseGstPassbookDeduction(payload);
    return new Response<>("Consumed the event successfully");
  }


  @RequestMapping(value = "/franchise/gst/balance", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @Deprecated
  public Response<String> balanceGst(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody InvoiceCreationAckPayload invoiceCreationAckPayload) {

    // Only the book ids and the invoice number are taken from the acknowledgement payload; its
    // other fields are not used here.
    consignmentBookUpdateManagerService
        .balanceGstForInvoice(invoiceCreationAckPayload.getCnBookIds(),
            invoiceCreationAckPayload.getInvoiceNumber());
    return new Response<>("Balanced the gst");


  }

  @RequestMapping(value = "/update-franchise", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @Deprecated
  public void updateFranchise(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<Long> consignmentBookIds) {
    // This is the one handler that branches on the Business header: non-franchise requests do
    // nothing and still get an empty response.
    if (ServiceType.ZOOM_FRANCHISE.equals(serviceType)) {
      // Rebuilds DTOs from the stored books, passing null for cnotes, and feeds each one back
      // through the normal update path.
      List<ConsignmentDTO> consignmentDTOS = consignmentBookService
          .getConsignmentDTOs(consignmentBookIds, null);
      // Updates run one at a time in list order. An exception from one update ends the loop, so
      // later DTOs are not updated.
      consignmentDTOS.forEach(consignmentDTO -> consignmentBookUpdateManagerService
          .updateConsignmentBook(consignmentDTO));
    }
  }


  @RequestMapping(value = "/documents/copy-from-dormant", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Map<String, Integer>>  copyDocument(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> cnotes,
      @RequestParam(name = "overwrite") Boolean overwrite) {

    // The overwrite flag is a required query parameter. The map of per-key counts from the
    // document service is returned as is.
    return new Response<>(consignmentDocumentService.copyDocumentsFromCnotes(cnotes, overwrite));

  }

  @RequestMapping(value = "/cnbook/undelivery", method = RequestMethod.POST)
  @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<String> cnBookUnDelivery(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    // Delegates to the undelivery event handler so a missed or wrong delivery can be reversed by
    // hand; it returns a fixed "Done".
    cnUnDeliveryEventHandler.handle(consignmentDTO);
    return new Response<>("Done");
  }

  @PostMapping("/adjust-demurrage-charge")
  @PreAuthorize("hasAnyAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> adjustDemurrageCharge(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> cnotes) {
    // Recalculates demurrage and the fields that depend on it for the given cnotes; which ones
    // count as unbilled is decided inside the service.
    consignmentBookService.recalculateDemurrageAndRelatedFieldsOfUnbilledCNs(cnotes);
    return new Response<>(Boolean.TRUE);
  }

  @PostMapping("/adjust-bd-surcharge")
  @PreAuthorize("hasAnyAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> adjustBDSurcharge(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<String> cnotes) {
    // Corrects the BD surcharge amount for the listed cnotes and returns TRUE once the service
    // returns.
    consignmentBookService.correctBdSurchargeAmount(cnotes);
    return new Response<>(Boolean.TRUE);
  }

  @GetMapping("/re-issue-policy-with-existing-details")
  @PreAuthorize("hasAnyAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> issuePolicy(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
                                       @RequestParam String cnote) {
    // Reissues the policy for a single cnote using its stored details and returns TRUE after the
    // service returns.
    policyIssueService.reIssuePolicyWithExistingDetails(cnote);
    return new Response<>(Boolean.TRUE);
  }


  @GetMapping("/create-change-log-opa-charge-bucket-plus-one")
  @PreAuthorize("hasAnyAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
          dataType = "string", paramType = "header")
  public Response<Boolean> createOpaChangeLog(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
                                       @RequestParam String cnote) {
    // Creates the OPA charge change log for one cnote, given as a query parameter, through the
    // data-correction service.
    dataCorrectionService.createOpaChangeLog(cnote);
    return new Response<>(Boolean.TRUE);
  }

  @GetMapping("/change-log-sync")
  @PreAuthorize("hasAnyAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<Boolean> syncChangeLogAmount(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
                                              @RequestParam String cnote) {
    // Syncs change-log amounts for a single cnote through the data-correction service and returns
    // TRUE.
    dataCorrectionService.syncChangeLogAmount(cnote);
    return new Response<>(Boolean.TRUE);
  }

  @GetMapping("/custom-field")
  @PreAuthorize("hasAnyAuthority('ROLE_COMPASS_DEV_ACTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
          dataType = "string", paramType = "header")
  public Response<Boolean> customField(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
                                              @RequestParam String contractCode,
                                              @RequestBody List<CustomField> customField) {
    // Passes the contract code from the query string and the custom-field list from the body to
    // the update manager for that contract.
    consignmentBookUpdateManagerService.handleCustomFieldsUpdateInContract(contractCode,customField);
    return new Response<>(Boolean.TRUE);
  }

}
