/*
 * Serves the /cnbook REST API over consignment book records: filtered search and summaries, charge
 * breakdowns, adjustment charges, exclusion toggling, unbilled consignment creation, change and
 * audit logs, document upload and download, report generation, updates, charged-weight and QC
 * calculations, and lane and contract retagging. Most handlers are thin: they bind the Business
 * header to a ServiceType along with path, query and JSON body values, delegate to one of the
 * injected services, and wrap the result in Response. A few have their own control flow: report
 * endpoints validate synchronously before handing off to AsyncCnBookService, updates are routed by
 * service type, and retagging starts on a new thread and returns a generated request id straight
 * away.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ChargeSummaryDTO;
import com.dortavik.zoom.billing.dto.CnBookUpdateRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookingTimestampRangeDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDocumentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.audit.AuditTrail;
import com.dortavik.zoom.billing.dto.zoombook.TransactionResponseDTO;
import com.dortavik.zoom.billing.dto.zoomtech.CalculatedConsignmentDetailsDTO;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsRequestDTO;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsResponseDTO;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.AsyncCnBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookAuditLogService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.FranchiseAddressService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.service.zoombook.ZoombookHelperService;
import com.dortavik.zoom.billing.service.zoombook.ZoombookService;

import io.swagger.annotations.ApiImplicitParam;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/cnbook")
public class ConsignmentBookController {
  private static final String AUTHORIZATION_KEY = "Authorization";
  /**
   * Header name shared by the handlers that bind the caller's business; Spring converts its value
   * into a ServiceType by enum constant name.
   */
  private static final String BUSINESS_HEADER_KEY = "Business";

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @Autowired
  private ZoombookService zoombookService;

  @Autowired
  private ZoombookHelperService zoombookHelperService;

  @Autowired
  private ChangeLogService changeLogService;

  @Autowired
  private ConsignmentDocumentService consignmentDocumentService;

  @Autowired
  private ConsignmentBookAuditLogService consignmentBookAuditLogService;

  @Autowired
  private AsyncCnBookService asyncCnBookService;

  @Autowired
  private FranchiseAddressService franchiseAddressService;

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/search", method = RequestMethod.POST)
  public PaginatedResponse<ConsignmentFilterResponseDTO> getCNBooksByFilters(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestParam(value = "page", defaultValue = "1") Integer page,
      @RequestParam(value = "size", defaultValue = "20") Integer size,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {

    // Page defaults to 1 and size to 20 when absent; filtering is driven entirely by the JSON
    // body.
    return consignmentBookService.getPaginatedCNBooksByFilters(consignmentFilterRequestDTO, page, size);
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/summary", method = RequestMethod.POST)
  public Response<Map<String, ConsignmentBookSummaryDTO>> getSummary(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {
    // The summary is a map from a string key to a summary DTO, built by the service from the same
    // filter body used by search.
    return new Response(consignmentBookService.getSummary(consignmentFilterRequestDTO));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/charges/summary", method = RequestMethod.GET)
  public Response<ChargeSummaryDTO> getChargesSummary(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestParam("cnbookid") Long cnBookId) {
    return new Response(consignmentBookService.fetchChargesSummary(cnBookId));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/charges/detail", method = RequestMethod.GET)
  public Response<Object> getChargeDetails(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestParam("cnbookid") Long cnBookId,
      @RequestParam("sectionName") String sectionName) {
    // sectionName picks which charge section the service details, and the result is returned as an
    // untyped Object.
    return new Response(consignmentBookService.fetchChargeDetails(cnBookId, sectionName));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{id}/adjustment-charges/", method = RequestMethod.POST)
  public void addOtherAdjustmentCharges(@PathVariable("id") Long cnBookId,
      @RequestBody List<OtherAdjustmentChargeDTO> otherAdjustmentChargeDtos) {
    // The id from the path overwrites any cnBookId in the body items, so every charge is tied to
    // the book named in the URL before processing.
    otherAdjustmentChargeDtos.forEach(c -> c.setCnBookId(cnBookId));
    consignmentBookUpdateManagerService
        .processOtherAdjustmentCharges(cnBookId, otherAdjustmentChargeDtos);
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/exclude", method = RequestMethod.PUT)
  public Response<Boolean> excludeUnexclude(@RequestBody List<Long> cnBookIds) {
    // The body is a bare list of book ids; the service decides the exclusion state and returns one
    // Boolean for the whole batch.
    return new Response<>(consignmentBookService.excludeUnexclude(cnBookIds));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/bf/unbilled", method = RequestMethod.POST)
  public Response<TransactionResponseDTO> createBfUnbilledConsignment(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    // This endpoint and the disable-balance-check one below differ only in the boolean passed to
    // unbilledCreation: true here, false there, as the second path's name indicates.
    return new Response(zoombookHelperService.unbilledCreation(consignmentDTO, true));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/bf/unbilled/disable-balance-check", method = RequestMethod.POST)
  public Response<TransactionResponseDTO> createBfUnbilledConsignmentWithoutBalanceCheck(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentDTO consignmentDTO) {
    return new Response(zoombookHelperService.unbilledCreation(consignmentDTO, false));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{cnbookid}/changelogs", method = RequestMethod.GET)
  public Response<List<ChangeLogDTO>> getChangeLogsForCnBook(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable("cnbookid") Long cnBookId) {

    // Change logs are fetched by book id alone.
    return new Response<>(changeLogService.getByCnBookId(cnBookId));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{cnBookId}/document", method = RequestMethod.POST)
  public Response<Boolean> uploadDocument(@RequestParam(name = "document") MultipartFile document,
      @PathVariable(name = "cnBookId") Long cnBookId,
      @RequestParam(name = "documenttype", required = false, defaultValue = "POD") DocumentType documentType) {

    // documenttype is optional and falls back to POD, so a plain upload is stored as a
    // proof-of-delivery document.
    return new Response<>(consignmentDocumentService.uploadDocument(document, cnBookId, documentType));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{cnBookId}/pod", method = RequestMethod.GET)
  public Response<List<ConsignmentDocumentDTO>> getPodForCNBook(@PathVariable(name = "cnBookId") Long cnBookId) {

    // Only POD documents are returned here, whatever other document types the book has.
    return new Response<>(consignmentDocumentService.getDocuments(cnBookId, DocumentType.POD));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
          value = "Authorization Key",
          required = true,
          dataType = "string",
          paramType = "header")
  @RequestMapping(value = "/document", method = RequestMethod.GET)
  public void getDocument(@RequestParam(required = false) String url,
      @RequestParam(required = false) String bucketName,
      @RequestParam(required = false) String key,
      HttpServletResponse response) {
     // Returns void because the service writes the document to the servlet response directly. All
     // three parameters are optional, so the service has to cope with a URL, a bucket and key
     // pair, or neither.
     consignmentDocumentService.getDocument(bucketName, key, url, response);
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
          value = "Authorization Key",
          required = true,
          dataType = "string",
          paramType = "header")
  @RequestMapping(value = "/auditlogs/{cnBookId}", method = RequestMethod.GET)
  public Response<AuditTrail> getCnBookAuditLogs(@PathVariable(name = "cnBookId") Long cnBookId,
      @RequestParam(name = "page") Integer pageNumber) {
    // page is required and passed through as the audit trail page number.
    return new Response<>(consignmentBookAuditLogService.getAuditLogs(cnBookId, pageNumber));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/report", method = RequestMethod.POST)
  public void getCnBookReport(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {
    // Validation runs on the request thread first, so a rejected filter fails this call with an
    // error instead of failing later in the background job.
    consignmentBookService.validateReportGeneration(consignmentFilterRequestDTO, serviceType);
    // The report is generated asynchronously for the current user's username, and the endpoint
    // returns with no body once the job is triggered.
    asyncCnBookService
        .triggerReportGeneration(consignmentFilterRequestDTO, serviceType, UserContext.current().getUsername());
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/report/summary", method = RequestMethod.POST)
  public void getCnBookSummaryReport(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {
    // Same validate-then-trigger order as the full report, but for the summary report.
    consignmentBookService.validateReportGeneration(consignmentFilterRequestDTO, serviceType);
    asyncCnBookService
        .triggerSummaryReportGeneration(consignmentFilterRequestDTO, serviceType, UserContext.current().getUsername());
  }

  /**
   * Overload of the summary report that lets the caller name the recipient; only callers with the
   * ROLE_FINANCE_REPORT_EMAIL_REDIRECTION authority pass the PreAuthorize check.
   */
  @PreAuthorize("hasAuthority('ROLE_FINANCE_REPORT_EMAIL_REDIRECTION')")
  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/report/summary/with-recipient", method = RequestMethod.POST)
  public void getCnBookSummaryReport(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      @RequestParam(name = "recipient") String recipient) {
    consignmentBookService.validateReportGeneration(consignmentFilterRequestDTO, serviceType);
    // The caller-supplied recipient takes the place the username holds in the unrestricted
    // endpoint.
    asyncCnBookService.triggerSummaryReportGeneration(consignmentFilterRequestDTO, serviceType, recipient);
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{cnbookid}", method = RequestMethod.PUT)
  public void updateCnBook(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable(name = "cnbookid") Long cnBookId,
      @RequestBody CnBookUpdateRequestDTO cnBookUpdateRequestDTO) {
    // Any missing path id, header value or body is rejected with the BAD_REQUEST error code before
    // the update is routed.
    if(cnBookId == null || serviceType == null || cnBookUpdateRequestDTO == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "Invalid Request Parameters");
    }

    // ZOOM_FRANCHISE books are updated through FranchiseAddressService, which receives no service
    // type; all other types go to ConsignmentBookService along with their type.
    if(ServiceType.ZOOM_FRANCHISE.equals(serviceType)) {
      franchiseAddressService.updateCnBook(cnBookId, cnBookUpdateRequestDTO);
    } else {
      consignmentBookService.updateCnBook(cnBookId, cnBookUpdateRequestDTO, serviceType);
    }
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{cnote}/details", method = RequestMethod.GET)
  public Response<CalculatedConsignmentDetailsDTO> getCalculatedConsignmentDetails(
          @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable(name = "cnote") String cnote) {
    // Details are looked up by consignment note string, not by book id.
    return new Response<>(consignmentBookService.getCalculatedConsignmentDetailsByCnote(cnote));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/chargedweight/cnote/{cnote}", method = RequestMethod.GET)
  public Response<BigDecimal> getConsignmentChargedWeight(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable(name = "cnote") String cnote) {

    // Returns the charged weight for a consignment note as a BigDecimal.
    return new Response<>(consignmentBookService.getConsignmentChargedWeight(cnote));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/qc", method = RequestMethod.POST)
  public Response<QCDetailsResponseDTO> getQcDetails(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody QCDetailsRequestDTO qcDetailsRequestDTO) {
    // QC details are computed by the service from the request body and returned as is.
    return new Response<>(consignmentBookService.computeQualityCheckDetails(qcDetailsRequestDTO));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{clientCode}/retag", method = RequestMethod.POST)
  public String retagConsignments(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable(name = "clientCode") String clientCode) {
    // Both equals checks must be false to reject: for ZOOM_FRANCHISE the request fails with an
    // error, while for DORTAVIK_AIR the second check is true and retagging goes ahead.
    if (!ServiceType.ZOOM_CORPORATE.equals(serviceType) && !ServiceType.DORTAVIK_AIR
        .equals(serviceType)) {
      throw new ZoomBillingException("This service is only applicable for ZOOM CORPORATE and DORTAVIK AIR");
    }
    // A random UUID identifies this retag run; it goes to the service and back to the caller, so
    // the two can be matched later.
    String requestId = UUID.randomUUID().toString();
    // The requester's email is read here on the request thread and passed as a plain value, so the
    // background work does not read the user context itself.
    String requestedBy = UserContext.current().getEmail();
    // A new thread is started per call rather than using an executor, and the endpoint does not
    // wait for it; any exception in the retagging stays on that thread and never reaches the
    // caller.
    new Thread(() -> consignmentBookUpdateManagerService.executeLaneAndContractRetagging(clientCode, requestId, requestedBy)).start();
    // Returned as a raw string, not wrapped in Response like most endpoints here.
    return requestId;
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/bookingtimerange", method = RequestMethod.POST)
  public Response<ConsignmentBookingTimestampRangeDTO> getBookingTimeRangeConsignments(@RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<Long> cnBookIds) {
    // The body is a bare list of book ids, and the service returns the booking timestamp range
    // across them.
    return new Response<>(consignmentBookService.getBookingTimeRangeConsignments(cnBookIds));
  }


  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/expectedchargedweight", method = RequestMethod.POST)
  public Response<ConsignmentExpectedChargedWeightResponseDTO> getExpectedChargedWeight(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody ConsignmentExpectedChargedWeightRequestDTO consignmentExpectedChargedWeightRequestDTO) {
    // The expected charged weight is computed by the service from the request DTO and returned in
    // the matching response DTO.
    return new Response<>(consignmentBookService.expectedChargedWeight(consignmentExpectedChargedWeightRequestDTO));
  }
}
