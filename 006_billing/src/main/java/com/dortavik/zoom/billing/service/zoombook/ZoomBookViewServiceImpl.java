/*
 * Serves a franchise's passbook read views and reports by joining transaction records from the
 * zoombook service with consignment book data, consignment headers from the zoom tech service and
 * tax percentages from the invoice service client. The per-reference history resolves a cnote to
 * client request ids through the request-mapping service, fetches their transaction statuses and
 * parses each remark as a JSON change description. The consolidated view sorts each compiled
 * transaction into a view type and attaches headers whose charged weight comes from the
 * consignment book. The unbilled view nets each cnote's unbilled transactions into one amount. The
 * MIS methods first build DTO lists and then flatten them into CSV text; beyond the injected
 * collaborators no state is shared between calls.
 */
package com.dortavik.zoom.billing.service.zoombook;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Sets;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.FranchiseMISDetailsDTO;
import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.dto.zoombook.BalanceDTO;
import com.dortavik.zoom.billing.dto.zoombook.ChangeDescription;
import com.dortavik.zoom.billing.dto.zoombook.TransactionModelDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionRequestDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionStatusDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.CNoteMisDTO;
import com.dortavik.zoom.billing.dto.zoomtech.ConsignmentRemark;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookBalanceDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentViewDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookViewDTO;
import com.dortavik.zoom.billing.dto.zoomtech.UnbilledConsignmentViewDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.zoombook.ZoombookClientRequestMapping;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.ODACategory;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;
import com.dortavik.zoom.billing.enums.zoombook.TransactionHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionModelViewType;
import com.dortavik.zoom.billing.enums.zoombook.TransactionSubHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.ZoomTechService;
import com.dortavik.zoom.billing.service.impl.ConsignmentBookServiceImpl;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Every zoombook and mapping call below is scoped to tenant type BF, with function type PASSBOOK
 * except the unbilled view, which uses UNBILLED.
 */
@Service
public class ZoomBookViewServiceImpl implements ZoomBookViewService {

  private static final Logger log = LoggerFactory.getLogger(ZoomBookViewServiceImpl.class);

  /**
   * Supplies transaction statuses, compiled transaction lists, range summaries and balances; every
   * read in this class goes through it.
   */
  @Autowired
  private ZoombookService zoombookService;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ZoomTechService zoomTechService;

  /**
   * Turns an org code, function type, tenant type and reference into the client request ids that
   * zoombook transaction statuses are keyed by; used by the per-reference and unbilled views.
   */
  @Autowired
  private ZoombookClientRequestMappingService zoombookClientRequestMappingService;

  @Autowired
  private ConverterService converterService;

  /**
   * Used only by the cnote MIS report, to fetch tax percentages keyed by consignment book id.
   */
  @Autowired
  private InvoiceServiceClient invoiceServiceClient;

  /**
   * Builds one view row per transaction status found for the cnote's successful passbook request
   * mappings, in the order the statuses come back.
   */
  @Override
  public List<PassbookConsignmentViewDTO> viewByReference(String orgCode,
      String cNoteNumber) {
    // Only mappings in SUCCESS status are read, so request ids whose requests did not succeed are
    // never sent to zoombook.
    List<ZoombookClientRequestMapping> mappings = zoombookClientRequestMappingService
        .getByOrgCodeFunctionTypeTenantTypeReferenceAndStatus(orgCode, FunctionType.PASSBOOK,
            TenantType.BF, cNoteNumber, ClientRequestMappingStatus.SUCCESS);

    // A cnote with no successful mapping is reported as data from before the migration, not as an
    // empty history.
    if (CollectionUtils.isEmpty(mappings)) {
      throw new ZoomBillingException(
          "We have migrated to new Systems. Old consignment data is not available. Please contact Finance Team to get data for given reference : "
              + cNoteNumber);
    }

    // Ids are passed through as they are, without removing duplicates.
    List<String> clientRequestIds = mappings.stream()
        .map(ZoombookClientRequestMapping::getClientRequestId).collect(
            Collectors.toList());

    List<TransactionStatusDTO> responses;
    // Any failure here, checked or runtime, reaches the caller as the same generic message.
    try {
      responses = zoombookService.getTransactionStatus(null, clientRequestIds, orgCode,
          FunctionType.PASSBOOK, TenantType.BF);
    } catch (Exception e) {
      throw new ZoomBillingException("Unable to fetch. Please try later.");
    }

    // An empty or null status list is treated the same as a failed fetch, so callers never receive
    // an empty history.
    if (CollectionUtils.isEmpty(responses)) {
      throw new ZoomBillingException("Unable to fetch. Please try later.");
    }
    List<PassbookConsignmentViewDTO> passbookConsignmentViewDTOList = Lists.newArrayList();

    // Each response adds one row: the detailed form when its remarks parse, otherwise the plain
    // fallback built in the catch block.
    for (TransactionStatusDTO response : responses) {
      try {
        // Remarks that are not JSON matching ChangeDescription make readValue throw, which sends
        // this response to the catch block below instead of failing the whole call.
        ChangeDescription changeDescription = new ObjectMapper()
            .readValue(response.getRemarks(), ChangeDescription.class);
        // Stays null for every change category except an organization change.
        String transactionRemarks = null;

        // A missing category gives an empty description, and missing category data gives empty old
        // and new values, so the row never carries null for these three fields.
        String description =
            changeDescription.getChangeCategory() != null ? changeDescription
                .getChangeCategory().getDisplayName()
                : "";
        String oldValue =
            changeDescription.getChangeCategoryData() != null ? changeDescription
                .getChangeCategoryData().getOldValue()
                : "";
        String newValue =
            changeDescription.getChangeCategoryData() != null ? changeDescription
                .getChangeCategoryData().getNewValue()
                : "";

        // For an organization change the old and new values move into the remark text and are
        // blanked, so they are not shown twice; old "A" and new "B" give "Refund for organization
        // change from A to B".
        if (FieldCategory.ORGANIZATION.equals(changeDescription.getChangeCategory())) {
          transactionRemarks = "Refund for organization change from " + oldValue + " to "
              + newValue;
          oldValue = "";
          newValue = "";
        }

        List<ConsignmentRemark> interpretedRemark = new ArrayList<>();
        // If the change item list is null, this loop throws and the whole response falls back to
        // the raw-remarks row.
        for (ChangeLogDTO.BillingComponentChangeLog billingComponentChangeLog : changeDescription
            .getChargesChangeItemList()) {
          // Each billing component change log produces its own remark, so the remark list keeps
          // the order of the change items.
          interpretedRemark.add(billingComponentChangeLog.interpret());
        }
        passbookConsignmentViewDTOList
            .add(PassbookConsignmentViewDTO.builder().amount(response.getAmount())
                .consignmentRemarks(interpretedRemark)
                .createdAt(response.getCreatedAt())
                .transactionId(response.getTxnNo())
                .transactionType(response.getTransactionType())
                .changeTypeDescription(description)
                .changeTypeOldValue(oldValue)
                .changeTypeNewValue(newValue)
                .transactionHeader(response.getTransactionHeader())
                .transactionSubHeader(response.getTransactionSubHeader())
                .transactionRemarks(transactionRemarks)
                .build());
      } catch (Exception e) {
        // Fallback row: the raw remarks text is shown as it is, with no consignment remarks and no
        // change category fields.
        String transactionRemarks = response.getRemarks();
        // isBlank already covers the empty case, so null, "" and whitespace-only remarks all get
        // the default sentence.
        if (StringUtils.isEmpty(transactionRemarks) || StringUtils.isBlank(transactionRemarks)) {
          transactionRemarks = "No remarks available for this particular transaction.";
        }
        passbookConsignmentViewDTOList
            .add(PassbookConsignmentViewDTO.builder().amount(response.getAmount())
                .createdAt(response.getCreatedAt())
                .transactionId(response.getTxnNo())
                .transactionType(response.getTransactionType())
                .transactionHeader(response.getTransactionHeader())
                .transactionSubHeader(response.getTransactionSubHeader())
                .transactionRemarks(transactionRemarks)
                .build());
      }
    }
    return passbookConsignmentViewDTOList;
  }

  /**
   * Compiles passbook transactions in the range, loads consignment books and headers for the cnote
   * references among them, then gives each transaction a view type, keeping the compiled order.
   */
  @Override
  public List<PassbookViewDTO> viewConsolidated(String orgCode, long from, long to) {
    List<TransactionModelDTO> consolidatedView;
    // Only a ZoomBillingException is rewrapped with the range message; any other exception
    // propagates unchanged.
    try {
      consolidatedView = zoombookService
          .compileTransactionsBetween(orgCode, FunctionType.PASSBOOK, TenantType.BF, from, to);
    } catch (ZoomBillingException e) {
      throw new ZoomBillingException("No transactions found in the given date range");
    }

    // An empty range is an error here, while the MIS transaction export returns just a header line
    // for the same case.
    if (CollectionUtils.isEmpty(consolidatedView)) {
      throw new ZoomBillingException("No transactions in the given date range.");
    }

    // Only references exactly 10 characters long are looked up as cnotes; references of any other
    // length get no consignment book or header lookup.
    List<String> cnoteNumbers = consolidatedView.stream()
        .filter(entity -> entity.getReference() != null && entity.getReference().length() == 10)
        .map(TransactionModelDTO::getReference)
        .collect(Collectors.toList());
    // Duplicates are removed because several transactions can share one cnote.
    Set<String> distinctCNotes = Sets.newHashSet(cnoteNumbers);

    // Map from cnote to its consignment book, used below only for the final charged weight.
    Map<String, ConsignmentBookDTO> cnoteToCnBookMap = consignmentBookService
        .cnBookDtoWithBasicFreightDto(distinctCNotes);

    log.info("Populated map of cnotes, size {}", cnoteToCnBookMap.size());

    List<PassbookConsignmentHeadersDTO> headers = new ArrayList<>();
    // The header fetch is skipped when there are no cnotes, leaving an empty list and therefore an
    // empty map.
    if (CollectionUtils.isNotEmpty(distinctCNotes)) {
      headers = viewHeaders(distinctCNotes);
    }

    // Collectors.toMap throws IllegalStateException if the header service returns two headers for
    // the same cnote.
    Map<String, PassbookConsignmentHeadersDTO> cnoteNumberVsDetails = headers.stream().collect(
        Collectors.toMap(PassbookConsignmentHeadersDTO::getCnote, c -> c));

    List<PassbookViewDTO> passbookViewDTOS = new ArrayList<>();

    // The branches are checked in order: a PICKUP header wins even if the sub-header is
    // consignment-like, consignment checks come before RECHARGE, and anything unmatched becomes
    // NOTES.
    for (TransactionModelDTO transactionModelDTO : consolidatedView) {
      PassbookViewDTO passbookViewDTO = converterService
          .transactionModelToPassbookViewDto(transactionModelDTO);

      // Header comparisons ignore case, so "pickup" and "PICKUP" both match.
      if (TransactionHeader.PICKUP.getStr().equalsIgnoreCase(transactionModelDTO
          .getTransactionHeader())) { // transactionHeader = PICKUP
        passbookViewDTO.setViewType(TransactionModelViewType.PICKUP.name());
      } else if (TransactionSubHeader.CN_UPDATE.getStr()
          .equalsIgnoreCase(transactionModelDTO.getTransactionSubHeader())
          || TransactionSubHeader.CN_DELIVERY.getStr()
          .equalsIgnoreCase(transactionModelDTO.getTransactionSubHeader())
          || TransactionSubHeader.CN_CREATE.getStr()
          .equalsIgnoreCase(transactionModelDTO.getTransactionSubHeader())
          || TransactionSubHeader.CN_REFUND.getStr()
          .equalsIgnoreCase(transactionModelDTO.getTransactionSubHeader())
          || TransactionSubHeader.CN_TAXATION.getStr()
          .equalsIgnoreCase(transactionModelDTO.getTransactionSubHeader())
          || TransactionSubHeader.CN_DIESEL_RATE_CHANGE.getStr()
          .equalsIgnoreCase(transactionModelDTO.getTransactionSubHeader())
          || transactionModelDTO.getTransactionHeader().equalsIgnoreCase("CR-CN")
          || transactionModelDTO.getTransactionHeader().equalsIgnoreCase("DR-CN")) {
        // consignment related transaction
        passbookViewDTO.setViewType(TransactionModelViewType.CONSIGNMENT.name());

        // Null when the reference was not a 10-character cnote or the header service did not
        // return it; the view then carries null headers.
        PassbookConsignmentHeadersDTO currentHeaders = cnoteNumberVsDetails
            .get(transactionModelDTO.getReference());
        // Charged weight is replaced only when both a header and a consignment book exist for the
        // cnote.
        if (currentHeaders != null && MapUtils.isNotEmpty(cnoteToCnBookMap)
            && cnoteToCnBookMap.get(transactionModelDTO.getReference()) != null) {
          // The header object comes from the shared map, so the change below is seen by every
          // transaction of the same cnote.
          BasicFreightDTO basicFreightDTO = cnoteToCnBookMap
              .get(transactionModelDTO.getReference()).getBasicFreightDTO();
          // A book with no basic freight gets a new empty BasicFreightDTO, whose charged weight is
          // read next.
          if (basicFreightDTO == null) {
            basicFreightDTO = new BasicFreightDTO();
          }
          // The consignment book's final charged weight replaces whatever charged weight the
          // header service supplied.
          currentHeaders.setChargedWeight(basicFreightDTO.getFinalChargedWeight().doubleValue());
        }

        // The map value itself is attached, not a copy.
        passbookViewDTO.setHeaders(currentHeaders);
        // Consignment rows drop the converter's remarks; their details travel in the headers
        // instead.
        passbookViewDTO.setRemarks(null);
      } else if (TransactionHeader.RECHARGE.getStr()
          .equalsIgnoreCase(transactionModelDTO.getTransactionHeader())) {
        // A recharge is shown as a capacity purchase.
        passbookViewDTO.setViewType(TransactionModelViewType.CAPACITY_PURCHASE.name());
        // Remarks are cleared for capacity purchase rows as well.
        passbookViewDTO.setRemarks(null);
      } else {
        // Every other transaction keeps the remarks the converter set and is shown as a note.
        passbookViewDTO.setViewType(TransactionModelViewType.NOTES.name());
      }
      passbookViewDTOS.add(passbookViewDTO);
    }
    return passbookViewDTOS;
  }

  @Override
  public PassbookSummaryDTO viewSummary(String orgCode, long from, long to) {
    // Delegates directly with no empty or null handling, so whatever the summary call returns or
    // throws reaches the converter or the caller.
    TransactionSummaryDTO summaryView = zoombookService
        .transactionsSummaryBetween(orgCode, FunctionType.PASSBOOK, TenantType.BF, from, to);
    return converterService.transactionSummaryToPassbookSummary(summaryView);
  }

  @Override
  public PassbookConsignmentHeadersDTO viewHeaders(String reference) {
    // Reuses the batch lookup with one reference; if the batch returns an empty list, get(0)
    // throws IndexOutOfBoundsException.
    PassbookConsignmentHeadersDTO headersForPassbook = viewHeaders(
        Collections.singletonList(reference)).get(0);
    // When a consignment book exists, its FOV invoice value and final charged weight override the
    // header service's figures; otherwise the header values stay as fetched.
    ConsignmentBookDTO existingCnBook = consignmentBookService.getDTOByCnote(reference);
    if (existingCnBook != null) {
      headersForPassbook.setInvoiceValue(
          CommonUtils.bigDecimalToDouble(existingCnBook.getFovDTO().getCustomerInvoiceValue()));
      headersForPassbook.setChargedWeight(CommonUtils
          .bigDecimalToDouble(existingCnBook.getBasicFreightDTO().getFinalChargedWeight()));
    }
    return headersForPassbook;
  }

  @Override
  public List<PassbookConsignmentHeadersDTO> viewHeaders(Collection<String> references) {
    // The collection is copied into a new ArrayList because the batch call takes a List, and a Set
    // argument from viewConsolidated must be converted.
    return zoomTechService.batchGetHeadersForPassbook(new ArrayList<>(references));
  }

  @Override
  public List<UnbilledConsignmentViewDTO> viewUnbilledDetails(String orgCode) {

    // Candidate cnotes are those whose franchise consignment book is still in DATA_MISSING status
    // for this org.
    List<ConsignmentBook> consignmentBooks = consignmentBookService
        .getByClientCodeServiceTypeAndBookStatus(orgCode,
            ServiceType.ZOOM_FRANCHISE,
            CnBookStatus.DATA_MISSING);
    // Cnotes in the order the book query returns them.
    List<String> refereces = consignmentBooks.stream().map(ConsignmentBook::getCnote)
        .collect(Collectors.toList());

    // Only successful UNBILLED mappings whose reference is among those cnotes are kept.
    List<ZoombookClientRequestMapping> mappings = zoombookClientRequestMappingService
        .getByOrgCodeFunctionTypeTenantTypeReferenceInAndStatus(orgCode, FunctionType.UNBILLED,
            TenantType.BF, refereces, ClientRequestMappingStatus.SUCCESS);

    // No successful mapping means nothing to show, and it is reported as an error rather than as
    // an empty list.
    if (CollectionUtils.isEmpty(mappings)) {
      throw new ZoomBillingException(
          "No successful unbilled transactions have been done for given organization. ");
    }
    List<String> clientRequestIds = mappings.stream()
        .map(ZoombookClientRequestMapping::getClientRequestId).collect(
            Collectors.toList());

    // Unlike viewByReference, exceptions from this status fetch are not caught and reach the
    // caller unchanged.
    List<TransactionStatusDTO> responses = zoombookService
        .getTransactionStatus(null, clientRequestIds, orgCode, FunctionType.UNBILLED,
            TenantType.BF);

    // Groups statuses by cnote reference; Guava's index keeps each group's input order and throws
    // if any reference is null.
    ImmutableListMultimap<String, TransactionStatusDTO> unbilledTransactions = Multimaps
        .index(responses, TransactionStatusDTO::getReference);
    List<UnbilledConsignmentViewDTO> unbilledConsignmentViewDTOList = Lists.newArrayList();

    // Distinct cnotes in first-seen order; this order decides the output order.
    List<String> distinctCnotes =
        responses.stream().map(TransactionStatusDTO::getReference).distinct()
            .collect(Collectors.toList());

    List<PassbookConsignmentHeadersDTO> headers = viewHeaders(distinctCnotes);
    // Only a completely empty header list is an error; cnotes missing from a partial list are
    // skipped in the loop.
    if (CollectionUtils.isEmpty(headers)) {
      throw new ZoomBillingException("Details for consignments currently unavailable.");
    }
    // A duplicate cnote in the headers makes toMap throw IllegalStateException.
    Map<String, PassbookConsignmentHeadersDTO> cnoteVSHeader = headers.stream()
        .collect(Collectors.toMap(PassbookConsignmentHeadersDTO::getCnote, p -> p));

    // Books are looked up only to fill the charged weight of each row.
    Map<String, ConsignmentBookDTO> cnoteToConsignmentBookDTO = consignmentBookService
        .cnBookDtoWithBasicFreightDto(new HashSet<>(distinctCnotes));

    for (String cnote : distinctCnotes) {
      ImmutableList<TransactionStatusDTO> transactionsForCurrentCNote = unbilledTransactions
          .get(cnote);
      // net of the cnote's transactions (debits counted negative), with the sign flipped
      BigDecimal result = transactionsForCurrentCNote.stream().map(tx -> {
        // Any transaction type other than DEBIT counts as positive; with a debit of 100 and a
        // credit of 30 the sum is -100 + 30 = -70, and the final negate returns 70.
        if (TransactionType.DEBIT.name().equals(tx.getTransactionType())) {
          return tx.getAmount().negate();
        }
        return tx.getAmount();
      }).reduce(BigDecimal.ZERO, BigDecimal::add).negate();
      PassbookConsignmentHeadersDTO currentHeaders = cnoteVSHeader.get(cnote);
      // A cnote without headers is skipped even though its amount was computed, so the result can
      // hold fewer rows than distinct cnotes.
      if (currentHeaders == null) {
        continue;
      }
      UnbilledConsignmentViewDTO view = UnbilledConsignmentViewDTO.builder()
          .amount(result)
          .from(currentHeaders.getFrom())
          .to(currentHeaders.getTo())
          .client(currentHeaders.getClient())
          .cnoteNo(currentHeaders.getCnote())
          .createdAt(currentHeaders.getCreatedAt())
          .build();
      ConsignmentBookDTO consignmentBookDTO = cnoteToConsignmentBookDTO.get(cnote);
      // Charged weight is left unset when there is no consignment book for the cnote.
      if (consignmentBookDTO != null) {
        view.setChargedWeight(
            CommonUtils
                .bigDecimalToDouble(consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight()));
      }
      unbilledConsignmentViewDTOList.add(view);
    }
    return unbilledConsignmentViewDTOList;
  }

  @Override
  public String fetchMISForCnotes(String orgCode, Long from, Long to) {
    // The DTO list is built first and then written out as CSV in a second pass.
    List<CNoteMisDTO> cNoteMisDTOS = fetchMISDTOForCnotes(orgCode, from, to);
    return convertCNoteMisDTOToCSV(cNoteMisDTOS);
  }


  /**
   * Builds one MIS row per distinct cnote booked in the range, combining its consignment book, its
   * header and, when available, tax percentages for that book's id.
   */
  private List<CNoteMisDTO> fetchMISDTOForCnotes(String orgCode, Long from, Long to) {
    List<ConsignmentBookDTO> cnBookDTOList = consignmentBookService
        .getDTOByClientCodeServiceTypeAndBookingTimestampBetween(orgCode,
            ServiceType.ZOOM_FRANCHISE, from, to);
    // An empty booking range is an error rather than an empty report.
    if (CollectionUtils.isEmpty(cnBookDTOList)) {
      throw new ZoomBillingException(
          "No Billed CNotes found in the given time range for this organization.");
    }

    // A Set drops repeated cnotes, and the report rows follow this set's iteration order, not
    // booking order.
    Set<String> cnotes = cnBookDTOList.stream().map(ConsignmentBookBaseDTO::getCnote).collect(
        Collectors.toSet());

    // One batch call fetches the headers for every distinct cnote.
    List<PassbookConsignmentHeadersDTO> headers =
        zoomTechService.batchGetHeadersForPassbook(new ArrayList<>(cnotes));
    // Duplicate cnotes in the header response make toMap throw.
    Map<String, PassbookConsignmentHeadersDTO> cnoteVSHeader = headers.stream()
        .collect(Collectors.toMap(PassbookConsignmentHeadersDTO::getCnote,
            p -> p));
    // first consignment book per cnote wins
    Map<String, ConsignmentBookDTO> cnoteVsDetails = new HashMap<>();
    for (ConsignmentBookDTO consignmentBookDTO : cnBookDTOList) {
      if (!cnoteVsDetails.containsKey(consignmentBookDTO.getCnote())) {
        cnoteVsDetails.put(consignmentBookDTO.getCnote(), consignmentBookDTO);
      }
    }

    // Ids of every consignment book in the range, including later books for a repeated cnote, are
    // sent as strings to the invoice client.
    List<String> cnBookIdStrings = cnBookDTOList.stream()
        .map(cnBookDTO -> String.valueOf(cnBookDTO.getId()))
        .collect(Collectors.toList());

    // Starts empty, so a null response or a null payload leaves every row with zero taxes instead
    // of failing.
    Map<Long, FranchiseMISDetailsDTO> franchiseMISDetailsDTOMap = new HashMap<>();
    Response<List<FranchiseMISDetailsDTO>> misDetailsResponse = invoiceServiceClient
        .getMisDetails(cnBookIdStrings, ServiceType.ZOOM_FRANCHISE);
    if (misDetailsResponse != null && misDetailsResponse.getResponse() != null) {
      List<FranchiseMISDetailsDTO> misDetailsDTOS = misDetailsResponse.getResponse();
      // Keys are parsed back to Long from the cnote book id string; an id that is not numeric
      // throws NumberFormatException, and a repeated id makes toMap throw.
      franchiseMISDetailsDTOMap = misDetailsDTOS.stream().collect(Collectors
          .toMap(franchiseMISDetailsDTO -> Long.valueOf(franchiseMISDetailsDTO.getCnBookId()),
              Function.identity()));
    }
    List<CNoteMisDTO> mis = Lists.newArrayList();
    // Rows are built only for cnotes that have both a header and a consignment book; the others
    // are logged and skipped.
    for (String cn : cnotes) {
      PassbookConsignmentHeadersDTO currentHeaders = cnoteVSHeader.get(cn);
      ConsignmentBookDTO consignmentBookDTO = cnoteVsDetails.get(cn);
      if (currentHeaders == null || consignmentBookDTO == null) {
        log.warn("Incomplete information for this reference: " + cn);
        continue;
      }
      // Taxes stay zero when the invoice service has no details for this book id.
      Double igst = 0D;
      Double cgst = 0D;
      Double sgst = 0D;
      Double ugst = 0D;
      FranchiseMISDetailsDTO misDetailsDTO = franchiseMISDetailsDTOMap
          .get(consignmentBookDTO.getId());
      if (misDetailsDTO != null) {
        // Each tax is its percentage times the book's total charges, divided by CENT and rounded
        // half-up to 2 decimal places; all four taxes use the same total charges.
        igst = misDetailsDTO.getIgstPercent()
            .multiply(consignmentBookDTO.getTotalCharges())
            .divide(ConsignmentBookServiceImpl.CENT, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        sgst = misDetailsDTO.getSgstPercent()
            .multiply(consignmentBookDTO.getTotalCharges())
            .divide(ConsignmentBookServiceImpl.CENT, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        cgst = misDetailsDTO.getCgstPercent()
            .multiply(consignmentBookDTO.getTotalCharges())
            .divide(ConsignmentBookServiceImpl.CENT, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        ugst = misDetailsDTO.getUgstPercent()
            .multiply(consignmentBookDTO.getTotalCharges())
            .divide(ConsignmentBookServiceImpl.CENT, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
      }
      // A book with no ODA DTO is reported as SERVICEABLE.
      ODACategory toPincodeCategory =
          consignmentBookDTO.getOdaDTO() != null ? consignmentBookDTO.getOdaDTO()
              .getCategory()
              : ODACategory.SERVICEABLE;
      // Of the charge DTOs read here, only the ODA DTO is null-checked; surcharge and waybill are
      // always written as 0.0, and the whole book is kept on the row so the CSV writer can read
      // the extra charge columns from it.
      CNoteMisDTO currentMis = CNoteMisDTO.builder()
          .additionalHandlingCharges(
              CommonUtils
                  .bigDecimalToDouble(consignmentBookDTO.getHandlingChargesDTO().getTotal()))
          .basicFreight(
              CommonUtils.bigDecimalToDouble(consignmentBookDTO.getBasicFreightDTO().getTotal()))
          .boxes(consignmentBookDTO.getBasicFreightDTO().getBoxes())
          .chargedWeight(CommonUtils
              .bigDecimalToDouble(consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight()))
          .client(currentHeaders.getClient())
          .cnote(cn)
          .cnType(consignmentBookDTO.getCnoteType())
          .createdAt(currentHeaders.getCreatedAt())
          .deliveryDate(currentHeaders.getActualDeliveryDate())
          .cpd(currentHeaders.getCpd())
          .actualWeight(currentHeaders.getActualWeight())
          .routeRate(CommonUtils
              .bigDecimalToDouble(consignmentBookDTO.getBasicFreightDTO().getFinalLaneRate()))
          .fod(CommonUtils.bigDecimalToDouble(consignmentBookDTO.getFodDTO().getTotal()))
          .fov(CommonUtils.bigDecimalToDouble(consignmentBookDTO.getFovDTO().getTotal()))
          .appointmentDelivery(
              consignmentBookDTO.getAppointmentDeliveryDTO().getAppointmentDeliveryFulfilled())
          .appointmentDeliveryCharges(CommonUtils
              .bigDecimalToDouble(consignmentBookDTO.getAppointmentDeliveryDTO().getTotal()))
          .codDod(consignmentBookDTO.getCodDodDTO().getCodDodFulfilled())
          .codDodCharges(
              CommonUtils.bigDecimalToDouble(consignmentBookDTO.getCodDodDTO().getTotal()))
          .mallDeliveryCharges(
              CommonUtils.bigDecimalToDouble(consignmentBookDTO.getMallDeliveryDTO().getTotal()))
          .processingCharges(
              CommonUtils.bigDecimalToDouble(consignmentBookDTO.getProcessingChargesDTO().getTotal()))
          .sundayDeliveryCharges(
              CommonUtils.bigDecimalToDouble(consignmentBookDTO.getMallDeliveryDTO().getTotal()))
          .consignmentLiability(consignmentBookDTO.getFovDTO().getFinalConsignmentLiability())
          .prqNumber(currentHeaders.getPrqNumber())
          .fromLocation(currentHeaders.getFrom())
          .fromPincode(currentHeaders.getFromPincode())
          .fsc(CommonUtils.bigDecimalToDouble(consignmentBookDTO.getFuelSurchargeDTO().getTotal()))
          .greenTax(CommonUtils.bigDecimalToDouble(consignmentBookDTO.getGreenTaxDTO().getTotal()))
          .invoiceAmount(
              CommonUtils.bigDecimalToDouble(consignmentBookDTO.getFovDTO().getCustomerInvoiceValue()))
          .oda(CommonUtils.bigDecimalToDouble(consignmentBookDTO.getOdaDTO() != null
              ? consignmentBookDTO.getOdaDTO().getTotal() : BigDecimal.ZERO))
          .status(currentHeaders.getStatus())
          .surcharge(BigDecimal.ZERO.doubleValue())
          .toLocation(currentHeaders.getTo())
          .toPincode(currentHeaders.getToPincode())
          .toPincodeServicability(toPincodeCategory.getStr())
          .totalAmount(CommonUtils.bigDecimalToDouble(consignmentBookDTO.getTotalCharges()))
          .volume(CommonUtils.bigDecimalToDouble(consignmentBookDTO.getBasicFreightDTO().getVolume()))
          .waybill(BigDecimal.ZERO.doubleValue())
          .weight(CommonUtils
              .bigDecimalToDouble(consignmentBookDTO.getBasicFreightDTO().getActualWeight()))
          .paymentAmount(currentHeaders.getPaymentAmount())
          .paymentType(currentHeaders.getPaymentType())
          .consigneeName(currentHeaders.getConsigneeName())
          .consigneeAddress(currentHeaders.getConsigneeAddress())
          .consignorName(currentHeaders.getConsignorName())
          .consignorAddress(currentHeaders.getConsignorAddress())
          .igst(igst)
          .sgst(sgst)
          .cgst(cgst)
          .ugst(ugst)
          .consignmentBookDTO(consignmentBookDTO)
          .build();

      // Rows are added in the cnote set's iteration order.
      mis.add(currentMis);
    }
    return mis;
  }

  @Override
  public String fetchMISForTransactions(String orgCode, long from, long to, String type) {
    // Builds the filtered transaction rows and then writes them out with the passbook CSV layout.
    return convertPassbookViewDTOToCSV(fetchMISDTOForTransactions(orgCode, from, to, type));
  }

  /**
   * Writes one header line and then one line per MIS row, each field passed through getNonNullCSV;
   * timestamps use the pattern "d MMM yyyy HH:mm".
   */
  private String convertCNoteMisDTOToCSV(List<CNoteMisDTO> cNoteMisDTOS) {
    StringBuilder stringBuilder = new StringBuilder();
    // The column order here must match the append order below exactly; adding or moving a column
    // means editing both places.
    stringBuilder.append(
        "CNote,Status,Created At,Consignor Name,Consignor Address,Consignee Name,Consignee Address"
            + ",From Pincode,From Location,To Pincode,To Location,Pincode Serviceability,Client,PRQ Number"
            + ",Consignment Liability,Weight,Volume,Number of boxes,Charged Weight,Per Box weight,Route Rate"
            + ",Basic Freight,Way Bill Charge,Surcharge,ODA Charge,RCS/FOV,Fuel Linkage Charge,Additional "
            + "Handling Charge,FOD Charge,Appointment Delivery,Appointment Delivery Charges,COD/DOD,"
            + "COD/DOD Charges,Mall Delivery Charges,Processing Charges,Sunday Delivery Charges, Green Tax,"
            + "Metro Congestion, Business Development Surcharge, Liquid Handling, Hazardous Handling, Canteen Delivery, Government Compound Delivery,"
            + " Railway Delivery, SEZ Delivery, Higher Floor, Delivery Reattempt,"
            + " IGST,SGST,CGST,UGST,Total Charges,Invoice Value,CN Type,Retail Payment Type,Retail "
            + "Payment Amount,CPD,Actual Delivery Date")
        .append("\n");
    // Per box weight is charged weight divided by boxes through divideNullSafe, the consignment
    // liability is written through its getStr, and each charge column from Metro Congestion to
    // Delivery Reattempt reads the row's consignment book, where an Optional turns a missing
    // charge DTO into null before getNonNullCSV.
    cNoteMisDTOS.forEach(
        cNoteMisDTO -> stringBuilder.append(CommonUtils.getNonNullCSV(cNoteMisDTO.getCnote()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getStatus()))
            .append(",")
            .append(CommonUtils
                .timestampToFormattedString(cNoteMisDTO.getCreatedAt(), "d MMM yyyy HH:mm"))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getConsignorName()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getConsignorAddress()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getConsigneeName()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getConsigneeAddress()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getFromPincode()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getFromLocation()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getToPincode()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getToLocation()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getToPincodeServicability()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getClient()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getPrqNumber()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getConsignmentLiability().getStr()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getWeight()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getVolume()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getBoxes()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getChargedWeight()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(
                CommonUtils.divideNullSafe(cNoteMisDTO.getChargedWeight(), cNoteMisDTO.getBoxes())))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getRouteRate()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getBasicFreight()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getWaybill()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getSurcharge()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getOda()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getFov()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getFsc()))
            .append(",")
            .append(CommonUtils
                .getNonNullCSV(cNoteMisDTO.getAdditionalHandlingCharges()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getFod()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getAppointmentDelivery()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getAppointmentDeliveryCharges()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getCodDod()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getCodDodCharges()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getMallDeliveryCharges()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getProcessingCharges()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getSundayDeliveryCharges()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getGreenTax()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getMetroCongestionDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getBusinessDevelopmentSurchargeDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getLiquidHandlingDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getHazardousHandlingDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getCanteenDeliveryDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getGovernmentCompoundDeliveryDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getRailwayDeliveryDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getSezDeliveryDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getHigherFloorDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(Optional.ofNullable(cNoteMisDTO.getConsignmentBookDTO().getDeliveryReattemptDTO())
                .map(AbstractConsignmentChargeDTO::getTotal).orElse(null)))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getIgst()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getSgst()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getCgst()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getUgst()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getTotalAmount()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getInvoiceAmount()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getCnType()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getPaymentType()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(cNoteMisDTO.getPaymentAmount()))
            .append(",")
            .append(CommonUtils
                .timestampToFormattedString(cNoteMisDTO.getCpd(), "d MMM yyyy HH:mm"))
            .append(",")
            .append(CommonUtils.timestampToFormattedString(cNoteMisDTO.getDeliveryDate(),
                "d MMM yyyy HH:mm")).append("\n"));
    // Every line, including the last, ends with a newline.
    return stringBuilder.toString();
  }

  /**
   * Writes seven columns per transaction; the Charge Type cell joins header and sub-header with a
   * space, Transaction Type is filled from the view type, and Remarks is filled from the
   * reference.
   */
  private String convertPassbookViewDTOToCSV(List<PassbookViewDTO> passbookViewDTOS) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(
        "Date-Time,Charge Type,Transaction Number,Transaction Type,Transaction Amount,Closing Balance,Remarks")
        .append("\n");
    // Rows are written in the order of the list passed in, which is the compiled transaction
    // order.
    passbookViewDTOS.forEach(
        passbookViewDTO -> stringBuilder.append(
            CommonUtils
                .timestampToFormattedString(passbookViewDTO.getCreatedAt(), "d MMM yyyy HH:mm"))
            .append(",")
            .append(CommonUtils.getNonNullCSV(passbookViewDTO.getTransactionHeader()))
            .append(" ")
            .append(CommonUtils.getNonNullCSV(passbookViewDTO.getTransactionSubHeader()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(passbookViewDTO.getTxnNo()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(passbookViewDTO.getViewType()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(passbookViewDTO.getAmount()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(passbookViewDTO.getClosingBalance()))
            .append(",")
            .append(CommonUtils.getNonNullCSV(passbookViewDTO.getReference()))
            .append("\n"));
    return stringBuilder.toString();
  }

  /**
   * Compiles passbook transactions in the range and keeps either all of them or only those whose
   * transaction type equals the given type; an empty result produces a header-only CSV, not an
   * error.
   */
  private List<PassbookViewDTO> fetchMISDTOForTransactions(String orgCode, long from, long to,
      String type) {
    List<TransactionModelDTO> transactionModelDTOS;
    try {
      // As in viewConsolidated, only ZoomBillingException is rewrapped with the range message.
      transactionModelDTOS = zoombookService.compileTransactionsBetween(orgCode,
          FunctionType.PASSBOOK, TenantType.BF, from, to);
    } catch (ZoomBillingException e) {
      throw new ZoomBillingException("No transactions found in the given date range");
    }
    List<PassbookViewDTO> passbookViewDTOS = Lists.newArrayList();
    for (TransactionModelDTO transactionModelDTO : transactionModelDTOS) {
      // isBlank already covers empty, so a null, empty or whitespace type means no filtering.
      if (StringUtils.isEmpty(type) || StringUtils.isBlank(type)) {
        passbookViewDTOS
            .add(converterService.transactionModelToPassbookViewDto(transactionModelDTO));
      } else {
        // The match is case-sensitive, unlike the equalsIgnoreCase header checks in
        // viewConsolidated, so "debit" does not match "DEBIT".
        if (type.equals(transactionModelDTO.getTransactionType())) {
          passbookViewDTOS
              .add(converterService.transactionModelToPassbookViewDto(transactionModelDTO));

        }
      }

    }
    return passbookViewDTOS;
  }

  // if no transaction yet for the given franchise, his balance will show as null.
  @Override
  public PassbookBalanceDTO fetchBalance(String orgCode) {
    // The balance is always requested for the PASSBOOK function and BF tenant of the given org.
    BalanceDTO balance = zoombookService.getBalance(
        TransactionRequestDTO.builder().orgCode(orgCode).tenantType(TenantType.BF)
            .functionType(FunctionType.PASSBOOK)
            .build());
    // When the balance amount is null, the whole DTO is replaced by a fresh one, so org code,
    // pending amount and last update time also come from the default BalanceDTO rather than from
    // the service.
    if (balance.getBalance() == null) {
      balance = new BalanceDTO();
    }
    // The final flag is always Boolean.FALSE here.
    return new PassbookBalanceDTO(balance.getOrgCode(), balance.getBalance(),
        balance.getPending(), balance.getLastUpdatedAt(), Boolean.FALSE);
  }

}
