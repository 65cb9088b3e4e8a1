/*
 * Applies consignment lifecycle events (updates, deletions, scan-ins, deliveries, stale/unstale
 * moves, lane and contract retags, diesel-driven FSC recalculation, GST balancing and online
 * COD/DOD charges) to stored consignment books. Most paths follow one pattern: load the book by
 * cnote or id, refuse or defer when it is BILLING_IN_PROGRESS, compare the stored book with a
 * reprocessed one to build billing-component change logs, then feed those logs to zoombookService,
 * the franchise GST ledger, discount logs or invoicing. Billed books are changed through change
 * logs, while non-billed books are mostly reprocessed and saved in place. Several entry points
 * take a distributed lock keyed by cnote or book id. Bulk retagging fans out to an executor in
 * partitions of 100 and writes a CSV report that is uploaded and mailed.
 */
package com.dortavik.zoom.billing.service.impl;

import static com.dortavik.zoom.billing.utils.Constants.GST_PERCENT;
import static java.lang.Boolean.FALSE;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.AutoTagLaneToFailedCnDTO;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.FailedConsignmentLiteDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.cms.dtos.autotag.ContractChangeDTO;
import com.dortavik.cms.dtos.autotag.LaneChangeDTO;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.concurrent.ContextAwareExecutorFactory;
import com.dortavik.finance.constants.EntityType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.entity.mysql.EntityActionLedger;
import com.dortavik.finance.exceptions.FinanceException;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.abstracts.EmailService;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.invoicing.events.payload.CreateNotePayload;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.notification.common.dto.AttachmentDto;
import com.dortavik.notification.common.enums.ResponseStatusEnum;
import com.dortavik.notification.common.request.SendEmailRequest;
import com.dortavik.notification.common.response.SendEmailResponse;
import com.dortavik.zoom.backend.client.ZoomPaymentService;
import com.dortavik.zoom.backend.client.dto.request.AdjustmentChargeDto;
import com.dortavik.zoom.billing.cache.CacheFactory;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.PropertyChangeLog;
import com.dortavik.zoom.billing.dto.CodDodOnlineRequestDTO;
import com.dortavik.zoom.billing.dto.CodDodOnlineResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;
import com.dortavik.zoom.billing.dto.FranchiseGstDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.dto.FscRecalculationLog;
import com.dortavik.zoom.billing.dto.LiteConsignmentBookPayload;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.entity.mongo.FscDieselMetadata;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentDiscountLog;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.enums.zoombook.TransactionHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionSubHeader;
import com.dortavik.zoom.billing.event.producer.IPublisher;
import com.dortavik.zoom.billing.event.producer.InvoiceUpdatesPublisher;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.EntityActionLedgerLocalRepository;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.ClientMappingService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DieselRateService;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;
import com.dortavik.zoom.billing.service.FranchiseGstService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.service.diesel.FscDieselMetadataService;
import com.dortavik.zoom.billing.service.zoombook.ZoombookService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;

import io.micrometer.core.instrument.MeterRegistry;

import java.beans.ConstructorProperties;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.MultiValueMap;

@Service
public class ConsignmentBookUpdateManagerServiceImpl implements ConsignmentBookUpdateManagerService {

  private static final Logger log = LoggerFactory.getLogger(ConsignmentBookUpdateManagerServiceImpl.class);
  /**
   * Statuses eligible for FSC recalculation. BILLING_IN_PROGRESS is left out because
   * handleCnBookFscRecalculation checks for it first and throws so the event is replayed; any
   * status not in this set (for example DORMANT or DELETED) makes that method return quietly.
   */
  private static final Set<CnBookStatus> allowedFscRecalculationCnBookStatuses = Sets.newHashSet(
      CnBookStatus.BILLED, CnBookStatus.UNBILLED, CnBookStatus.DATA_MISSING, CnBookStatus.STALE,
      CnBookStatus.EXCLUDED);

  /**
   * Franchise books in these statuses get change logs built without saving them (the save flag
   * passed to createGranularLogs is false), since they have not yet reached a state whose charges
   * need a persisted history.
   */
  private static final Set<CnBookStatus> FRANCHISE_CHANGE_LOG_IGNORE_STATUS = Sets
      .newHashSet(CnBookStatus.DATA_MISSING, CnBookStatus.UNBILLED);

  @Autowired
  private ChangeLogService changeLogService;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ZoombookService zoombookService;

  @Autowired
  private MeterRegistry meterRegistry;

  @Autowired
  private DynamicPropertyService dynamicPropertyService;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private ClientMappingService clientMappingService;

  @Autowired
  private EntityActionLedgerLocalRepository entityActionLedgerLocalRepository;

  @Autowired
  private InvoiceServiceClient invoiceServiceClient;

  @Autowired
  private InvoiceUpdatesPublisher invoiceUpdatesPublisher;

  @Autowired
  private FailedConsignmentService failedConsignmentService;

  @Autowired
  private ClientAddressHashService clientAddressHashService;

  @Autowired
  private ClientCustomFieldDetailService clientCustomFieldDetailService;

  @Autowired
  private ContextAwareExecutorFactory executorFactory;

  @Autowired
  private ConsignmentDocumentService consignmentDocumentService;

  @Autowired
  private EmailService emailService;

  @Autowired
  private IS3Service s3Service;

  @Autowired
  private FranchiseGstService franchiseGstService;

  @Autowired
  private BatchDiscountService batchDiscountService;

  @Autowired
  private ConsignmentDiscountLogService consignmentDiscountLogService;

  @Autowired
  private FscDieselMetadataService fscDieselMetadataService;

  @Autowired
  private DieselRateService dieselRateService;

  @Autowired
  private FOVService fovService;

  @Autowired
  private PolicyInternalEventPublisher policyInternalEventPublisher;

  @Autowired
  private CodDodService codDodService;

  @Autowired
  private ZoomPaymentService zoomPaymentService;

  @Autowired
  private CacheFactory cacheFactory;

  /**
   * Publisher for FSC recalculation payloads; handleDieselMasterUpsert sends one event per
   * affected consignment through it.
   */
  @Autowired @Qualifier("ZoomBillingInternalEventPublisher")
  private IPublisher zoomBillingInternalEventPublisher;

  /**
   * Bucket that receives the CSV retag reports under the contract-lane-retag-reports/ prefix.
   */
  @Value("${finance.aws.bucket}")
  private String FINANCE_BUCKET;

  /**
   * Epoch-millisecond cutoff compared with a consignment's bookingTimestamp; it decides whether a
   * missing book is skipped silently or only with a warning in updateCorporateConsignmentBook.
   */
  @Value("${migration.cutoff.timestamp}")
  private Long migrationCutoffTimestamp;

  /**
   * Routes an update event by service type. Then, for consignments under DORTAVIK_LIABILITY, it
   * publishes a policy event. ServiceType.valueOf throws for a null or unknown name. A null result
   * (book not found, skipped, or an unsupported type) is published as CN_DELETION_FINANCE. Any
   * list, even an empty one, is published as CN_UPDATE_FINANCE.
   */
  @Override
  @Transactional
  public List<ChangeLogDTO> updateConsignmentBook(ConsignmentDTO consignmentDTO) {
    // Runs before the switch so both handlers receive the DTO after client mapping; needsReset
    // later compares the stored client code against the DTO's CMS client code.
    clientMappingService.populateCMSClientCode(consignmentDTO);
    List<ChangeLogDTO> changeLogDTOS = null;
    switch (ServiceType.valueOf(consignmentDTO.getServiceType())) {
      case ZOOM_CORPORATE:
      case DORTAVIK_AIR:
        changeLogDTOS = updateCorporateConsignmentBook(consignmentDTO);
        break;
      case ZOOM_FRANCHISE:
        changeLogDTOS = updateConsignmentBookGranularly(consignmentDTO);
        break;
      default:
        log.info("Skipping unsupported service type - {} for consignment {}",
            consignmentDTO.getServiceType(), consignmentDTO.getCnote());
        break;
    }
    // The try covers only the policy publish, so a publish failure is logged and does not roll
    // back or hide the book update already made above.
    try {
      if (ConsignmentLiability.DORTAVIK_LIABILITY.equals(consignmentDTO.getConsignmentLiability())) {
        if (null == changeLogDTOS) {
          consignmentDTO.setEventName(ZoomEventName.CN_DELETION_FINANCE);
          policyInternalEventPublisher
              .publish(PolicyPayloadDTO.builder().consignmentDTO(consignmentDTO).build());
        } else {
          consignmentDTO.setEventName(ZoomEventName.CN_UPDATE_FINANCE);
          policyInternalEventPublisher
              .publish(PolicyPayloadDTO.builder().consignmentDTO(consignmentDTO).build());
        }
      }
    } catch (Exception e) {
      log.error("Error publishing policy update event. Error {}", ExceptionUtils.getStackTrace(e));
    }
    return changeLogDTOS;
  }

  @Override
  @Transactional
  public List<ChangeLogDTO> updateCorporateConsignmentBook(ConsignmentDTO consignmentDTO) {
    // Loads the current book by cnote; a null result means no active book and sends the event into
    // the failed-consignment path below.
    ConsignmentBook existingCNBook = consignmentBookService.getByCnote(consignmentDTO.getCnote(),
        false);
    ConsignmentBook updatedCnBook = null;
    ChangeLogDTO logs = null;
    boolean autoApprove = false;

    // With no book, the event only feeds a failed consignment record; it never creates a book
    // here, and every branch of this block returns null.
    if (existingCNBook == null) {
      FailedConsignment failedConsignment = failedConsignmentService
          .getFailedConsignment(consignmentDTO.getCnote(), false);
      // Bookings before the migration cutoff that have no failed record are ignored; after the
      // cutoff the same situation is only warned about. Either way null is returned, which the
      // caller publishes as a deletion event for liability consignments.
      if (failedConsignment == null && consignmentDTO.getBookingTimestamp() < migrationCutoffTimestamp) {
        log.info("Skipping cnote {} as creation time is {}", consignmentDTO.getCnote(),
            new Date(consignmentDTO.getBookingTimestamp()));
        return null;
      }
      if (failedConsignment == null && consignmentDTO.getBookingTimestamp() > migrationCutoffTimestamp) {
        log.warn("Consignment not found with cnote : {}, skipping corporate update event cnote.",
            consignmentDTO.getCnote());
        return null;
      }
      // Reached only when a failed consignment record exists; the incoming DTO is written onto it
      // with status CREATED so the failure can be retried with fresh data.
      failedConsignmentService
          .updateFailedConsignment(consignmentDTO, failedConsignment, FailedConsignmentStatus.CREATED);
      return null;
    }

    // An update during billing is rejected with an exception so the message is retried by replay
    // instead of racing the billing run.
    if (CnBookStatus.BILLING_IN_PROGRESS.equals(existingCNBook.getCnBookStatus())) {
      log.warn(
          "Consignment {} is in BILLING_IN_PROGRESS state. Updates will be retried in replay..",
          consignmentDTO.getCnote());
      throw new ZoomBillingException(
          "Consignment " + consignmentDTO.getCnote() + " is in BILLING_IN_PROGRESS state. "
              + "Updates will be retried in replay.."
      );
    }

    // Snapshot of the stored book as a ConsignmentDTO, taken before any change; it is what gets
    // reprocessed with the book's own contract and lane below.
    ConsignmentDTO originalConsignmentDto = converterService.cnBookDTOToCnDTO(
        consignmentBookService.convert(existingCNBook, null));

    // The stored book is re-priced with its existing contract and lane unless it is BILLED and the
    // client or a pincode changed. Example: an UNBILLED book with a new client is still re-priced
    // here first; a BILLED book with a new to-pincode skips this step.
    if (!clientOrPincodeChange(existingCNBook, consignmentDTO) || !CnBookStatus.BILLED
        .equals(existingCNBook.getCnBookStatus())) {
      existingCNBook = consignmentBookService
          .preProcessAndSave(originalConsignmentDto, existingCNBook.getContractCode(),
              existingCNBook.getLaneRateCode(), true);
    }

    // When an FOV record exists, its final liability replaces the liability on the incoming DTO,
    // so later steps and the policy publish in updateConsignmentBook see the FOV value.
    FovDTO fovDTO = fovService.getDtoByCnBookId(existingCNBook.getId());
    if (null != fovDTO) {
      consignmentDTO.setConsignmentLiability(fovDTO.getFinalConsignmentLiability());
    }

    // Billed books are never edited in place: changes are expressed as change logs, and a client
    // change retires the book and creates a new one.
    if (CnBookStatus.BILLED.equals(existingCNBook.getCnBookStatus())) {
      // Client change on a billed book: the old book becomes DORMANT, a new book is priced from a
      // freshly fetched contract, documents are copied across, and a change log records the full
      // reversal of the old book's charges.
      if (needsReset(existingCNBook, consignmentDTO)) {
        log.info(
            "Client code has been changed for billed cnote {}, old client code: {}, new client code: {}",
            consignmentDTO.getCnote(), existingCNBook.getClientCode(),
            consignmentDTO.getCmsClientCode());
        log.info("Handling Discount changes for billed cnbook id {}, cnote {} on client change in update event", existingCNBook.getId(), existingCNBook.getCnote());
        // Discount logs are moved for the client change only for non-retail books; the unbilled
        // branch below does this for every service type.
        if (!ServiceType.ZOOM_RETAIL.equals(existingCNBook.getServiceType())) {
          consignmentDiscountLogService.handleLogsForClientChange(existingCNBook);
        }
        // The old book is marked DORMANT and saved before the new book is created, so lookups by
        // cnote inside fetchContractAndProcess do not find two active books for the cnote.
        existingCNBook.setCnBookStatus(CnBookStatus.DORMANT);
        consignmentBookService.save(existingCNBook);
        updatedCnBook = consignmentBookService
            .fetchContractAndProcess(consignmentDTO, false, true);
        consignmentDocumentService
            .copyDocumentsAndGetCount(existingCNBook.getId(), updatedCnBook.getId(), false);
        log.info("Existing billed cnbook updated, Updated cn book is {}",
            updatedCnBook);
        // Diffing the old book against an empty DTO yields every billing component as a change
        // from its old value to nothing, that is a complete reversal of the old charges.
        List<BillingComponentChangeLog> billingComponentChanges = consignmentBookService
            .getBillingComponentChanges(
                consignmentBookService.convert(existingCNBook, null),
                new ConsignmentBookDTO());
        // The CLIENT property log carries old and new client codes, and the last argument true
        // asks the change log service to save the log.
        logs = changeLogService.createLogsFromBillingComponents(existingCNBook.getId(),
            Collections.singletonList(PropertyChangeLog.builder()
                .fieldCategory(FieldCategory.CLIENT)
                .oldValue(existingCNBook.getClientCode())
                .newValue(consignmentDTO.getCmsClientCode())
                .build()), billingComponentChanges, true);
        // Client-change logs are flagged for auto-approval; pushChangeLogs receives the flag but
        // currently only logs.
        autoApprove = true;
      } else {
        // Same client on a billed book (including a pincode-only change): change logs are computed
        // from the incoming DTO against the book's current contract and lane and saved.
        logs = changeLogService.createLogs(consignmentDTO, null, null, true);
      }
      // Without a client change no new book exists, so the billed book is reloaded by id to pick
      // up whatever createLogs persisted.
      updatedCnBook =
          updatedCnBook == null ? consignmentBookService.getByCnBookId(existingCNBook.getId())
              : updatedCnBook;
      ConsignmentBookDTO updatedCnBookDto =
          consignmentBookService.convert(updatedCnBook, null);

      // Refreshes the client address, marks the book's discount batch for recomputation and builds
      // flat discount logs before the change-log null check, so this work has already run if that
      // check throws.
      clientAddressHashService.setClientAddress(updatedCnBook);
      log.info("Calculating discount for cnbook id {}, cnote {} in update event.", updatedCnBook.getId(), consignmentDTO.getCnote());
      batchDiscountService.markBatchDirty(updatedCnBook);
      List<ConsignmentDiscountLogDTO> discountLogsToPush = consignmentDiscountLogService
          .createFlatDiscountLogs(updatedCnBookDto, false);

      // A null change log means createLogs or createLogsFromBillingComponents could not produce a
      // result; throwing lets the transaction and the event be retried.
      if (logs == null) {
        log.error("Some issue in calculating change logs for cnbook - {}",
            existingCNBook.getId());
        throw new ZoomBillingException("Cannot process change logs for " + existingCNBook.getId());
      }


      // No billing component changed: discount logs are still triggered, but the caller gets an
      // empty list rather than null, so the liability publish in updateConsignmentBook is an
      // update, not a deletion.
      if (CollectionUtils.isEmpty(logs.getBillingComponentChangeLogs())) {

        log.info("Changes for {} do not affect any billing component, no change log created.",
            consignmentDTO.getCnote());
        pushDiscountLogs(discountLogsToPush, updatedCnBookDto.getServiceType().name());
        return Lists.newArrayList();
      } else {
        // Change logs are handed to pushChangeLogs before discount events are triggered; the
        // returned list then holds the single ChangeLogDTO.
        pushChangeLogs(logs, existingCNBook.getServiceType(), autoApprove);
        pushDiscountLogs(discountLogsToPush, updatedCnBookDto.getServiceType().name());
        return Lists.newArrayList(logs);
      }
    } else {
      // Non-billed client change follows the billed pattern (DORMANT, new book, copied documents)
      // but builds no change logs, since there are no billed charges to reverse.
      if (needsReset(existingCNBook, consignmentDTO)) {
        log.info(
            "Client code has been changed for unbilled cnote {}, old client code: {}, new client code: {}",
            consignmentDTO.getCnote(), existingCNBook.getClientCode(),
            consignmentDTO.getCmsClientCode());
        existingCNBook.setCnBookStatus(CnBookStatus.DORMANT);
        existingCNBook = consignmentBookService.save(existingCNBook);
        log.info("Handling Discount changes for unbilled cnbook id {}, cnote {} on client change in update event", existingCNBook.getId(), existingCNBook.getCnote());
        // Here discount logs are moved for every service type, retail included.
        consignmentDiscountLogService.handleLogsForClientChange(existingCNBook);
        updatedCnBook = consignmentBookService
            .fetchContractAndProcess(consignmentDTO, false, true);
        consignmentDocumentService
            .copyDocumentsAndGetCount(existingCNBook.getId(), updatedCnBook.getId(), false);
      } else if (pincodeChange(existingCNBook, consignmentDTO)) {
        // A pincode change re-fetches the contract and lane, because a different route can map to
        // a different lane rate.
        updatedCnBook = consignmentBookService
            .fetchContractAndProcess(consignmentDTO, false, true);
      } else {
        // Ordinary update: the incoming DTO is priced with the book's existing contract and lane
        // code and saved.
        updatedCnBook = consignmentBookService
            .preProcessAndSave(consignmentDTO, existingCNBook.getContractCode(),
                existingCNBook.getLaneRateCode(), true);
      }
      // isNotBlank already implies isNotEmpty; together they require a URL with at least one
      // non-whitespace character before the document is updated.
      if (StringUtils.isNotEmpty(consignmentDTO.getDocumentUrl()) && StringUtils
          .isNotBlank(consignmentDTO.getDocumentUrl())) {
        consignmentDocumentService.updateDocumentOnTrigger(consignmentDTO);
      }
      // Address, discount batch and flat discount logs are refreshed only when a book came back
      // from processing.
      if (updatedCnBook != null) {
        resetAddressAndDiscounts(updatedCnBook);
      }
      // A null book returns null (published as a deletion for liability consignments by the
      // caller); otherwise an empty list signals a successful update with no change logs.
      return updatedCnBook == null ? null : Lists.newArrayList();
    }
  }

  /**
   * True when either the client code or one of the two pincodes differs; used to decide whether
   * the stored book is re-priced before the comparison.
   */
  private boolean clientOrPincodeChange(ConsignmentBook existingCNBook,
      ConsignmentDTO consignmentDTO) {
    return needsReset(existingCNBook, consignmentDTO) || pincodeChange(existingCNBook,
        consignmentDTO);
  }

  /**
   * Compares origin and destination pincodes with equals on the stored values, so the stored
   * pincodes must be non-null; one differing side is enough.
   */
  private boolean pincodeChange(ConsignmentBook existingCNBook, ConsignmentDTO consignmentDTO) {
    return
        !existingCNBook.getFromPincode().equals(consignmentDTO.getFromPincode()) || !existingCNBook.getToPincode()
            .equals(consignmentDTO.getToPincode());
  }

  /**
   * Fires one discount event per log, using each log's book id, id and amount, all tagged with the
   * one service type passed in; an empty or null list sends nothing.
   */
  private void pushDiscountLogs(List<ConsignmentDiscountLogDTO> discountLogDTOS,
      String serviceType) {
    if (CollectionUtils.isNotEmpty(discountLogDTOS)) {
      discountLogDTOS.forEach(dl ->
          consignmentDiscountLogService
              ._doTriggerEvent(dl.getCnBookId(), dl.getId(), dl.getDiscountAmount(),
                  serviceType));
    }
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED)
  public List<ChangeLogDTO> updateConsignmentBookGranularly(ConsignmentDTO consignmentDTO) {
    // Franchise path. A missing book returns null, which the caller treats as a deletion for
    // liability consignments.
    ConsignmentBook existingConsignment = consignmentBookService
        .getByCnote(consignmentDTO.getCnote(), false);
    if (existingConsignment == null) {
      log.warn("Consignment not found with cnote : {}, skipping franchise update event cnote.",
          consignmentDTO.getCnote());
      return null;
    }
    // Sets the franchise client address hash and returns the GST details that are reused for the
    // GST upsert below, so this call must precede the upsert.
    GstDetailsDTO gstDetailsDTO = franchiseGstService
        .setClientAddressHashForFranchise(existingConsignment, null);
    // false for DATA_MISSING and UNBILLED books, so their granular change logs are built but not
    // persisted.
    boolean save = !FRANCHISE_CHANGE_LOG_IGNORE_STATUS.contains(existingConsignment.getCnBookStatus());
    //generate change logs
    List<ChangeLogDTO> changeLogDTOS = changeLogService.createGranularLogs(consignmentDTO, save);
    BigDecimal totalChange = changeLogDTOS.stream().map(ChangeLogDTO::getTotalChange)
        .reduce(BigDecimal.ZERO, BigDecimal::add);
    // GST is recomputed and its delta posted to the passbook for every status except DATA_MISSING,
    // where GST cannot yet be settled.
    if (!CnBookStatus.DATA_MISSING.equals(existingConsignment.getCnBookStatus())) {
      FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = franchiseGstService
          .upsert(existingConsignment, gstDetailsDTO);
      handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
    }
    // All granular change logs go to zoombookService as CN_UPDATE entries; the passbook posting
    // happens whether or not logs were saved.
    zoombookService.updateBooksForCnBookUpdate(changeLogDTOS, TransactionHeader.CN,
        TransactionSubHeader.CN_UPDATE, "");

    // For billed franchise books the logs are only logged here; no invoicing or change-log push
    // happens on this path.
    if (CollectionUtils.isNotEmpty(changeLogDTOS) && CnBookStatus.BILLED
        .equals(existingConsignment.getCnBookStatus())) {
      log.info("Did not send change logs {}", changeLogDTOS);
    }
    return changeLogDTOS;
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"))
  public void processOtherAdjustmentCharges(Long cnBookId,
      List<OtherAdjustmentChargeDTO> otherAdjustmentChargeDTOS) {
    // The lock on the book id, taken by the annotation, serialises this method with other writers
    // of the same book.
    ConsignmentBook cnBook = consignmentBookService.getByCnBookId(cnBookId);
    List<ChangeLogDTO> changeLogsCreated = new ArrayList<>();
    // Stale books take no adjustments; the exception aborts before any charge is processed.
    if(consignmentBookService.isConsignmentStale(cnBook)) {
      throw new ZoomBillingException("Consignment is stale");
    }
    // Each adjustment charge is applied on its own, so one request can produce several change
    // logs, one per charge that altered billing components; charges that changed nothing are
    // skipped.
    for (OtherAdjustmentChargeDTO otherAdjustmentChargeDTO : otherAdjustmentChargeDTOS) {
      List<BillingComponentChangeLog> billingComponentChangeLogs = consignmentBookService
          .processAdjustmentCharges(cnBookId, otherAdjustmentChargeDTO);
      if (CollectionUtils.isEmpty(billingComponentChangeLogs)) {
        continue;
      }
      // Each change log is saved (flag true) even for non-billed books; for billed books nothing
      // more than a log line follows here.
      ChangeLogDTO changeLogDTO = changeLogService
          .createLogsFromBillingComponents(cnBookId, Collections.emptyList(),
              billingComponentChangeLogs, true);
      changeLogsCreated.add(changeLogDTO);
      if (CnBookStatus.BILLED.equals(cnBook.getCnBookStatus())) {
        log.info("Did not send change logs {}", changeLogDTO);
      }
    }
    //for zoom retail and corporate to-pay consignments the charges go to zoom payment instead of the batch discount flow
    if (ServiceType.ZOOM_RETAIL.equals(cnBook.getServiceType()) ||
        (ServiceType.ZOOM_CORPORATE.equals(cnBook.getServiceType())
            &&
            CnoteType.NORMAL_TO_PAY.equals(cnBook.getCnoteType()))) {
      // Each adjustment becomes an AdjustmentChargeDto of reason and amount, in the order given;
      // the payment service receives them all, even those that produced no change log.
      List<AdjustmentChargeDto> adjustmentChargeDtoList = otherAdjustmentChargeDTOS.stream().map(
          otherAdjustmentChargeDTO -> AdjustmentChargeDto.builder()
              .reason(otherAdjustmentChargeDTO.getReason())
              .adjustmentChargeAmount(otherAdjustmentChargeDTO.getCharge()).build()).collect(
          Collectors.toList());
      // The ZoomBillingException thrown for a false response lands in the same catch, so every
      // failure, including a false reply, reaches the caller as a ZoomBillingException with the
      // original message.
      try {
        Boolean zoomResponse = zoomPaymentService
            .handleAdjustmentCharges(cnBook.getCnote(), adjustmentChargeDtoList,
                UserContext.current().getToken());
        if (CommonUtils.isFalse(zoomResponse)) {
          throw new ZoomBillingException("Zoom payment api failed");
        }
      } catch (Exception e) {
        log.error("Error occurred while sending adjustments to zoom {}",
            ExceptionUtils.getFullStackTrace(e));
        throw new ZoomBillingException(e.getMessage());
      }

      // Billed books publish one credit/debit note per change log, carrying its total change as
      // balance; a failed publish is logged and does not stop the other notes or the method.
      if (CnBookStatus.BILLED.equals(cnBook.getCnBookStatus())) {
        changeLogsCreated.forEach(changeLog -> {
          try {
            invoiceUpdatesPublisher.publish(CreateNotePayload.builder()
                .balance(changeLog.getTotalChange()).componentId(cnBook.getId().toString())
                .changeLogIds(Lists.newArrayList(changeLog.getId()))
                .serviceType(cnBook.getServiceType().name()).build());
          } catch (Exception e) {
            log.error(
                "Unable to publish additional charges addition event to invoicing for cnBookId {}, error: {}",
                cnBook.getId(), ExceptionUtils.getFullStackTrace(e));
          }
        });
      }
      // These service types return here, so they skip the discount batch and discount log
      // recalculation below.
      return;
    }
    // Other service types mark the discount batch dirty and recalculate discounts on a freshly
    // loaded book, so the recalculation sees the charges just saved.
    batchDiscountService.markBatchDirty(cnBook);
    //discount log recalculation
    consignmentDiscountLogService
        .refreshBookAndCalculateDiscount(consignmentBookService.getByCnBookId(cnBookId));
  }

  @Override
  @Transactional
  public void deleteConsignmentBook(ConsignmentBook cnBookToDelete) {

    // A null book is a no-op so callers can pass a lookup result straight in.
    if (cnBookToDelete == null) {
      return;
    }

    log.info("Processing Deletion of cnote {} for service type {}", cnBookToDelete.getCnote(),
        cnBookToDelete.getServiceType());
    // Service types without a case get no handler work but still fall through to the DELETED save
    // below.
    switch (cnBookToDelete.getServiceType()) {
      case ZOOM_CORPORATE:
      case DORTAVIK_AIR:
        handleCorporateCnBookDeletion(cnBookToDelete);
        consignmentDiscountLogService.handleLogsForCnDeletion(cnBookToDelete.getId());
        break;
      case ZOOM_FRANCHISE:
        handleBfCnBookDeletion(cnBookToDelete);
        break;
      case ZOOM_RETAIL:
      case ZOOM_ECOMMERCE:
        handleRetailCnBookDeletion(cnBookToDelete);
        break;
    }

    // Every deleted book ends inactive with status DELETED, regardless of which handler ran.
    cnBookToDelete.setActive(Boolean.FALSE);
    cnBookToDelete.setCnBookStatus(CnBookStatus.DELETED);
    consignmentBookService.save(cnBookToDelete);
  }

  @Override
  @Transactional
  public void deleteConsignmentBook(LiteConsignmentBookPayload deletePayload) {
    // Re-reads the book by cnote; a missing book means the delete already happened, so repeated
    // delete events are harmless.
    ConsignmentBook cnBookToDelete = consignmentBookService
        .getByCnote(deletePayload.getCnote(), false);
    if (cnBookToDelete == null) {
      log.info("[Delete Event] CNBook {} already deleted.", deletePayload.getCnote());
      return;
    }
    deleteConsignmentBook(cnBookToDelete);
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  public void handleFranchiseScanIn(ConsignmentDTO payload) {
    // Status and service type are checked on the DTO first; the entity is only loaded once all
    // checks pass.
    ConsignmentBookDTO consignmentBookDTO = consignmentBookService
        .getDTOByCnote(payload.getCnote());

    if (consignmentBookDTO == null) {
      log.warn("Consignment Book not found with given payload : {}", payload);
      return;
    }
    // Scan-in events for non-franchise books are ignored with a warning.
    if (!ServiceType.ZOOM_FRANCHISE.equals(consignmentBookDTO.getServiceType())) {
      log.warn(
          "Franchise scan in event received for cnote : {} with service type : {}, received "
              + "payload : {}", consignmentBookDTO.getCnote(), consignmentBookDTO.getServiceType(),
          payload);
      return;
    }
    // Only DATA_MISSING books move to UNBILLED on scan-in; any other status, not only UNBILLED, is
    // treated as already processed. The check compares the enum name with the DTO's string status.
    if (!CnBookStatus.DATA_MISSING.name().equals(consignmentBookDTO.getCnBookStatus())) {
      log.info("Consignment Book already in UNBILLED status for the given payload {}", payload);
      return;
    }
    ConsignmentBook franchiseConsignmentBook = consignmentBookService
        .getByCnote(payload.getCnote(), false);

    // Address hash and GST details are obtained before the status change and reused for the GST
    // upsert.
    GstDetailsDTO gstDetailsDTO = franchiseGstService
        .setClientAddressHashForFranchise(franchiseConsignmentBook, null);
    // Posts the unbilled amount to the passbook using the DTO read before the status change, then
    // flips the entity to UNBILLED so the GST upsert sees the new status.
    zoombookService.unbilledToPassbook(consignmentBookDTO, payload);
    franchiseConsignmentBook.setCnBookStatus(CnBookStatus.UNBILLED);
    FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = franchiseGstService
        .upsert(franchiseConsignmentBook, gstDetailsDTO);
    // The book is saved after the upsert and before the GST delta is posted, so the passbook
    // deduction reads the saved UNBILLED book.
    consignmentBookService.save(franchiseConsignmentBook);
    handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
  }

  @Override
  @Transactional
  public boolean handleStaleCN(LiteConsignmentBookPayload staleCNPayload) {
    // RTO stale events never mark a book stale; false tells the caller nothing changed.
    if ("RTO".equals(staleCNPayload.getStaleCategory())) {
      log.info("Stale category is RTO for consignment {}. Not marking stale.",
          staleCNPayload.getCnote());
      return false;
    }

    ConsignmentBook cnBookToUpdate = consignmentBookService
        .getByCnote(staleCNPayload.getCnote(), false);
    // Only corporate and air events are handled; the check uses the payload's service type, not
    // the stored book's.
    if (!ServiceType.ZOOM_CORPORATE.name().equals(staleCNPayload.getServiceType()) && !ServiceType.DORTAVIK_AIR.name()
        .equals(staleCNPayload.getServiceType())) {
      log.info("Got stale event for neither corporate nor air cn: {}", staleCNPayload.getCnote());
      return false;
    }
    if (cnBookToUpdate == null) {
      log.info("No active cnbook with cnote {} found for stale event",
          staleCNPayload.getCnote());
      return false;
    }
    // Already-stale books are left alone, which keeps repeated stale events from writing duplicate
    // ledger entries.
    if(consignmentBookService.isConsignmentStale(cnBookToUpdate)) {
      log.warn("The cnbook is already stale for cnote: {}", staleCNPayload.getCnote());
      return false;
    }

    // The from-status and old category are captured before mutation; the ledger row and the stale
    // change log need them.
    CnBookStatus fromCnBookStatus = cnBookToUpdate.getCnBookStatus();
    String oldStaleCategory = cnBookToUpdate.getStaleCategory();
    CnBookStatus toCnBookStatus = CnBookStatus.STALE;
    // The new category is set before the switch, so it is on the entity in every case, including
    // the billed ones that do not change status.
    cnBookToUpdate.setStaleCategory(staleCNPayload.getStaleCategory());

    // Non-billed statuses switch to STALE with a ledger row; an already-STALE book only has its
    // category saved; billed books keep their status while a reversal change log and a ledger row
    // record the stale move. Any other status matches no case but the method still returns true.
    switch (fromCnBookStatus) {
      case UNBILLED:
      case EXCLUDED:
      case DATA_MISSING:
      case REJECTED:
      case DELETED:
        cnBookToUpdate.setCnBookStatus(toCnBookStatus);
        ConsignmentBook updated = consignmentBookService.save(cnBookToUpdate);
        EntityActionLedger entityActionLedger = EntityActionLedger.builder()
            .entityCode(updated.getId().toString())
            .entityType(EntityType.CONSIGNMENT_BOOK.name())
            .fromStateCode(fromCnBookStatus.toString())
            .toStateCode(toCnBookStatus.toString())
            .createdTimestamp(DateTime.now())
            .createdBy("system").build();
        entityActionLedgerLocalRepository.save(entityActionLedger);
        break;

      case STALE:
        cnBookToUpdate.setCnBookStatus(toCnBookStatus);
        consignmentBookService.save(cnBookToUpdate);
        break;

      // The book stays BILLED or BILLING_IN_PROGRESS; the ledger still records a move to STALE,
      // which handleUnstaleCN later uses to decide whether to send the unstale event.
      case BILLED:
      case BILLING_IN_PROGRESS:
        sendStaleUnstaleEvent(cnBookToUpdate, true, oldStaleCategory);
        EntityActionLedger entityActionLedgerL = EntityActionLedger.builder()
            .entityCode(cnBookToUpdate.getId().toString())
            .entityType(EntityType.CONSIGNMENT_BOOK.name())
            .fromStateCode(fromCnBookStatus.toString())
            .toStateCode(toCnBookStatus.toString())
            .createdTimestamp(DateTime.now())
            .createdBy("system").build();
        entityActionLedgerLocalRepository.save(entityActionLedgerL);
        break;
    }
    return true;
  }

  @Override
  @Transactional
  public void handleUnstaleCN(LiteConsignmentBookPayload staleCNPayload) {
    ConsignmentBook cnBookToUpdate = consignmentBookService
        .getByCnote(staleCNPayload.getCnote(), false);
    if (cnBookToUpdate == null) {
      log.info("No active cnbook with cnote {} found for unstale event",
          staleCNPayload.getCnote());
      return;
    }

    // Unstale only proceeds for books that isConsignmentStale reports as stale, making repeated
    // unstale events no-ops.
    if(!consignmentBookService.isConsignmentStale(cnBookToUpdate)) {
      log.warn("The cnbook is already unstale for cnote: {}", staleCNPayload.getCnote());
      return;
    }

    CnBookStatus cnBookStatus = cnBookToUpdate.getCnBookStatus();
    switch (cnBookStatus) {
      case STALE:
        // Finds the latest ledger row whose target state was STALE; its from-state is the status
        // the book had before going stale.
        EntityActionLedger entry = entityActionLedgerLocalRepository
            .findLatestEntryByEntityCodeAndToStatusCode(cnBookToUpdate.getId().toString(),
                EntityType.CONSIGNMENT_BOOK.name(),
                CnBookStatus.STALE.getStr(),
                Arrays.stream(CnBookStatus.values()).map(CnBookStatus::getStr)
                    .collect(Collectors.toList()));
        if (entry != null) {
          // The status before stale is restored, except that billed states come back as UNBILLED.
          // Example: a ledger row BILLED→STALE restores UNBILLED; EXCLUDED→STALE restores
          // EXCLUDED. With no ledger row, the book stays STALE.
          CnBookStatus updatedStatus = CnBookStatus.valueOf(entry.getFromStateCode());
          updatedStatus =
              updatedStatus.equals(CnBookStatus.BILLED) || updatedStatus
                  .equals(CnBookStatus.BILLING_IN_PROGRESS)
                  ? CnBookStatus.UNBILLED : updatedStatus;
          cnBookToUpdate.setCnBookStatus(updatedStatus);
          // UNBILLED and DATA_MISSING books are rechecked for missing data, so the restored status
          // may be changed to whichever of the two fits the book's current data.
          if (updatedStatus.equals(CnBookStatus.UNBILLED) || updatedStatus
              .equals(CnBookStatus.DATA_MISSING)) {
            consignmentBookService.checkAndUpdateDataMissing(Collections.singletonList(cnBookToUpdate));
          }
          ConsignmentBook updated = consignmentBookService.save(cnBookToUpdate);
          EntityActionLedger entityActionLedger = EntityActionLedger.builder()
              .entityCode(updated.getId().toString())
              .entityType(String.valueOf(EntityType.CONSIGNMENT_BOOK))
              .fromStateCode(CnBookStatus.STALE.getStr())
              .toStateCode(updated.getCnBookStatus().toString())
              .createdTimestamp(DateTime.now())
              .createdBy("system").build();
          entityActionLedgerLocalRepository.save(entityActionLedger);
        }
        break;

      case BILLED:
      case BILLING_IN_PROGRESS:
        // Billed books never left their status, so no status is restored; a ledger row
        // STALE→current status is written, and the unstale change log is built only when an
        // earlier move to STALE was recorded.
        EntityActionLedger entryL = entityActionLedgerLocalRepository
            .findLatestEntryByEntityCodeAndToStatusCode(cnBookToUpdate.getId().toString(),
                EntityType.CONSIGNMENT_BOOK.name(),
                CnBookStatus.STALE.getStr(),
                Arrays.stream(CnBookStatus.values()).map(CnBookStatus::getStr)
                    .collect(Collectors.toList()));
        EntityActionLedger entityActionLedgerL = EntityActionLedger.builder()
            .entityCode(cnBookToUpdate.getId().toString())
            .entityType(EntityType.CONSIGNMENT_BOOK.name())
            .fromStateCode(CnBookStatus.STALE.getStr())
            .toStateCode(cnBookToUpdate.getCnBookStatus().toString())
            .createdTimestamp(DateTime.now())
            .createdBy("system").build();
        entityActionLedgerLocalRepository.save(entityActionLedgerL);
        if (entryL != null) {
          sendStaleUnstaleEvent(cnBookToUpdate, false, cnBookToUpdate.getStaleCategory());
        }
        break;
    }
  }

  @Override
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[1].id}"))
  @Transactional
  public void doHandleDelivery(ConsignmentDTO deliveryPayload,
      ConsignmentBook cnBook) {
    // Reloads the book by id under the lock rather than trusting the passed entity, which may be
    // out of date.
    ConsignmentBook cnBookToDeliver = consignmentBookService.getByCnBookId(cnBook.getId());

    // Delivery is only accepted after scan-in; otherwise the exception lets the event be retried
    // once the scan-in has arrived.
    if (Constants.SCANNED_IN_CN_BOOK_STATUS.contains(cnBookToDeliver.getCnBookStatus())) {
      ConsignmentBookDTO cnBookTODeliverDTO = consignmentBookService
          .convert(cnBookToDeliver, null);
      ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(cnBookTODeliverDTO);
      // Property change logs compare the stored book (as a DTO) with the delivery payload,
      // recording which non-charge fields the delivery changed.
      List<PropertyChangeLog> propertyChangeLogs = changeLogService
          .createPropertyChangeLogs(consignmentDTO, deliveryPayload);

      // The payload's FOD flag is copied onto the stored snapshot so the reprocessing below prices
      // the consignment with it.
      consignmentDTO.setFodApplicable(deliveryPayload.getFodApplicable());
      ConsignmentBook deliveredCnBook = consignmentBookService
          .preProcessAndSave(consignmentDTO, cnBookToDeliver.getContractCode(),
              cnBookToDeliver.getLaneRateCode(), false);

      // Billing differences compare the book before delivery with the re-priced book returned by
      // preProcessAndSave.
      List<BillingComponentChangeLog> billingComponentChanges = consignmentBookService
          .getBillingComponentChanges(cnBookTODeliverDTO,
              consignmentBookService.convert(deliveredCnBook, null));

      // Delivery fields are set on the reloaded entity and saved after the re-pricing.
      cnBookToDeliver.setCnoteType(deliveryPayload.getCnoteType());
      cnBookToDeliver.setDeliveryTimestamp(deliveryPayload.getDeliveryTimestamp());
      cnBookToDeliver.setConsignmentStatus(ConsignmentStatus.DELIVERED);
      consignmentBookService.save(cnBookToDeliver);

      log.info("Marking cnote {} as delivered, change logs generated {}",
          cnBookToDeliver.getCnote(),
          billingComponentChanges.toString());

      // Without billing changes nothing is posted; with changes, the log is saved, and the last
      // argument marks whether the book is BILLED.
      if (CollectionUtils.isNotEmpty(billingComponentChanges)) {
        ChangeLogDTO logs = changeLogService
            .createLogsFromBillingComponents(cnBookToDeliver.getId(), propertyChangeLogs,
                billingComponentChanges,
                CnBookStatus.BILLED.equals(cnBookToDeliver.getCnBookStatus()));
        // A total change below MIN_CHARGE (including any negative total) stops here with no
        // passbook entry or GST update; a null total passes through.
        if (logs.getTotalChange() != null && Constants.MIN_CHARGE.compareTo(logs.getTotalChange()) > 0) {
          log.info(
              "Total change due to delivery event for cnbookId : {}, cnote: {} is {}. Not publishing delivery event and not creating zoombook entry.",
              cnBookToDeliver.getId(), cnBookToDeliver.getCnote(), logs.getTotalChange());
          return;
        }
        // Posts the delivery delta to the passbook under CN_DELIVERY, then re-upserts GST for the
        // re-priced book and posts any GST difference.
        zoombookService
            .updateBooksForCnBookUpdate(Lists.newArrayList(logs), TransactionHeader.CN,
                TransactionSubHeader.CN_DELIVERY, "");
        FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = franchiseGstService
            .upsert(deliveredCnBook, null);
        handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
      }
    } else {
      throw new ZoomBillingException(
          "Consignment " + deliveryPayload.getCnote() + " delivery event received before scan in.");
    }
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  public void handleConsignmentOrganizationChange(ConsignmentDTO consignmentDTO) {
    ConsignmentBookDTO existingCNBookDTO = consignmentBookService
        .getDTOByCnote(consignmentDTO.getCnote());
    if (existingCNBookDTO == null) {
      log.info("Consignment book does not exist.Cannot change organization for cnote = {}",
          consignmentDTO.getCnote());
      return;
    }

    // Deletes the current book through the cnote-based overload, which re-reads it and runs the
    // service-type deletion handler before marking it DELETED.
    LiteConsignmentBookPayload liteConsignmentBookPayload = new LiteConsignmentBookPayload();
    liteConsignmentBookPayload.setCnote(consignmentDTO.getCnote());
    liteConsignmentBookPayload.setServiceType(existingCNBookDTO.getServiceType().name());
    deleteConsignmentBook(liteConsignmentBookPayload);

    // A new book is priced from scratch for the same cnote with the new organisation's contract;
    // it may come back as a different service type.
    ConsignmentBook newCnBook = consignmentBookService
        .fetchContractAndProcess(consignmentDTO, false, true);
    if (newCnBook != null) {
      clientAddressHashService.setClientAddress(newCnBook);
    }

    // Only a corporate or air book that becomes franchise needs extra work: the new franchise book
    // must be opened in the passbook and have GST posted. Other combinations need nothing beyond
    // the delete and recreate.
    switch (existingCNBookDTO.getServiceType()) {
      case ZOOM_CORPORATE:
      case DORTAVIK_AIR:
        switch (newCnBook.getServiceType()) {
          case ZOOM_FRANCHISE:
            if (newCnBook == null) {
              throw new ZoomBillingException(
                  "Error in changing org for " + consignmentDTO.getCnote());
            }
            handleCorporateToFranchise(existingCNBookDTO, newCnBook);
            break;
        }
        break;
    }
  }

  @Override
  public void handleCustomFieldsUpdateInContract(String contractCode,
      List<CustomField> customFields) {
    // Only books not yet billed (EXCLUDED, UNBILLED, DATA_MISSING) receive the contract's new
    // custom fields; billed books keep theirs.
    List<ConsignmentBook> consignmentBooks = consignmentBookService
        .getByContractCodeAndCnBookStatusIn(contractCode,
            Arrays.asList(CnBookStatus.EXCLUDED, CnBookStatus.UNBILLED, CnBookStatus.DATA_MISSING));
    List<Long> cnBookIds = consignmentBooks.stream().map(ConsignmentBook::getId)
        .collect(Collectors.toList());
    clientCustomFieldDetailService.addCustomFieldsForContractUpdate(cnBookIds, customFields);
    // After the fields are attached, the same books are rechecked, as the new fields can clear or
    // cause a DATA_MISSING state.
    consignmentBookService.checkUpdateAndSaveDataMissing(cnBookIds);
  }

  @Override
  @Transactional
  public void handleFranchiseGstPassbookDeduction(
      FranchiseConsignmentGstPayload franchiseConsignmentGstPayload) {
    // The DTO is loaded only to prove the book exists; a missing book throws before anything is
    // posted.
    ConsignmentBookDTO consignmentBookDTO = consignmentBookService
        .getDTOByCnBookId(Long.valueOf(franchiseConsignmentGstPayload.getCnBookId()));
    if (consignmentBookDTO == null) {
      throw new ZoomBillingException(
          "Consignment book not found with cnBookId : " + franchiseConsignmentGstPayload
              .getCnBookId() + ". Cannot deduct GST from passbook.");
    }
    // Turns the GST before/after amounts into one change log and posts it under CN_TAXATION;
    // getNonZeroChangeLogs filters logs by their total change before posting.
    ChangeLogDTO changeLogDTOs = getChangeLogsForGst(franchiseConsignmentGstPayload);
    zoombookService
        .updateBooksForCnBookUpdate(CommonUtils.getNonZeroChangeLogs(Collections.singletonList(changeLogDTOs)),
            TransactionHeader.CN, TransactionSubHeader.CN_TAXATION, "");
  }

  @Override
  @Locks(@Lock(ns = LockNamespace.CLIENT_CONSIGNMENT_RETAG_NS, key = "#{#args[0]}"))
  public void executeLaneAndContractRetagging(String clientCode, String requestId,
      String requestedBy) {
    // The lock annotation applies to this single-client entry; it delegates to the list overload,
    // which takes no lock itself.
    executeLaneAndContractRetagging(Collections.singletonList(clientCode), requestId, requestedBy);
  }

  @Override
  public void handleLaneRetag(LaneChangeDTO laneChangeDTO) {
    // Looks the book up by id; a missing book throws so the lane-change event fails visibly.
    ConsignmentBook existingCnBook = consignmentBookService.getById(laneChangeDTO.getCnBookId());

    // sanity checks
    if (existingCnBook == null) {
      log.warn("No cnbook with id {} found for lane change.", laneChangeDTO.getCnBookId());
      throw new ZoomBillingException("Lane re-tag - No Consignment Book found!");
    }
    // Already on the target lane: nothing to do.
    if (existingCnBook.getLaneRateCode().equals(laneChangeDTO.getZoomLaneDTO().getCode())) {
      log.info(
          "Lane code already applied for Cnote {}, Cnbook {}. Existing lane code {}, expected lane code {}, skipping  reTag to {}.",
          existingCnBook.getCnote(), existingCnBook.getId(),
          existingCnBook.getLaneRateCode(), laneChangeDTO.getOldLaneCode(),
          laneChangeDTO.getZoomLaneDTO().getCode()
      );
      return;
    }
    // When the book's lane is not the expected old lane, a hard retag asks CMS for a fresh
    // suggestion. The property defaults to enabled when absent; a present value enables it only if
    // it parses as true with Boolean's case-insensitive rule, so "TRUE" enables and "yes"
    // disables.
    if (!existingCnBook.getLaneRateCode().equals(laneChangeDTO.getOldLaneCode()) && Optional
        .ofNullable(dynamicPropertyService.getProperty(DynamicPropertyType.HARD_RE_TAG_ENABLED,
            null, ServiceType.COMMON_FOR_ALL.name())).map(DynamicProperty::getValue)
        .map(Boolean::new).orElse(true)) {

      log.info(
          "Lane code do not match for Cnote {}, Cnbook {}. Existing lane code {}, expected lane code {}, "
              + "Cannot retag to {}, fetching from cms",
          existingCnBook.getCnote(), existingCnBook.getId(),
          existingCnBook.getLaneRateCode(), laneChangeDTO.getOldLaneCode(),
          laneChangeDTO.getZoomLaneDTO().getCode());

      // The suggestion request is built from the stored book's booking, route, branch and client
      // data, so CMS sees the book as it is now, not the event's view of it.
      FailedConsignmentLiteDTO dto = new FailedConsignmentLiteDTO();
      dto.setCnote(existingCnBook.getCnote());
      dto.setCnMovementType(existingCnBook.getCnMovementType());
      dto.setBookingTimestamp(existingCnBook.getBookingTimestamp());
      dto.setCmsClientCode(existingCnBook.getClientCode());
      dto.setFromBranchCode(existingCnBook.getFromBranchCode());
      dto.setToBranchCode(existingCnBook.getToBranchCode());
      dto.setFromPcCode(existingCnBook.getFromPcCode());
      dto.setToPcCode(existingCnBook.getToPcCode());
      dto.setServiceType(existingCnBook.getServiceType().name());

      List<AutoTagLaneToFailedCnDTO> autoTagLaneToFailedCnDTOS = cmsServiceClient
          .getAutoTagLaneSuggestions(Collections.singletonList(dto)).getResponse();

      if (autoTagLaneToFailedCnDTOS == null || autoTagLaneToFailedCnDTOS.size() == 0) {
        throw new ZoomBillingException("Lane Hard reTag - Could not fetch lane suggestions!");
      }

      // Only the suggestion for this cnote (case-insensitive) is used; its lane and contract
      // replace those in the event.
      AutoTagLaneToFailedCnDTO recommendedLane = autoTagLaneToFailedCnDTOS.stream()
          .filter(lane -> existingCnBook.getCnote()
              .equalsIgnoreCase(lane.getCnote()))
          .findFirst().orElse(null);
      if (recommendedLane == null) {
        throw new ZoomBillingException("Lane Hard reTag - Could not fetch lane suggestions!");
      }

      laneChangeDTO.setZoomLaneDTO(recommendedLane.getZoomLaneDTO());
      laneChangeDTO.setClientContractDTO(recommendedLane.getClientContractDTO());
    }

    // Inactive, DORMANT and DELETED books are skipped; this check runs after any CMS call above.
    if (BooleanUtils.isNotTrue(existingCnBook.getActive()) || CnBookStatus.DORMANT
        .equals(existingCnBook.getCnBookStatus()) || CnBookStatus.DELETED
        .equals(existingCnBook.getCnBookStatus())) {
      log.info("Skipping lane retag for cnote {}, cnbookid {} as status is {}, active {}",
          existingCnBook.getCnote(), existingCnBook.getId(),
          existingCnBook.getCnBookStatus(), existingCnBook.getActive());
      return;
    }

    // create objects required for lane/contract retagging

    ConsignmentBookDTO existingCnBookDTO = consignmentBookService.convert(existingCnBook, null);
    ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(existingCnBookDTO);
    // BILLING_IN_PROGRESS throws so the retag is replayed after billing rather than applied
    // mid-run.
    if (CnBookStatus.BILLING_IN_PROGRESS.equals(existingCnBook.getCnBookStatus())) {
      log.warn(
          "Consignment {} is in BILLING_IN_PROGRESS state. Updates will be retried in replay..",
          existingCnBook.getCnote());
      throw new ZoomBillingException(
          "Consignment " + existingCnBook.getCnote() + " is in BILLING_IN_PROGRESS state. "
              + "Updates will be retried in replay.."
      );

    }
    // The contract wrapped here is the event's, or the CMS suggestion's when a hard retag replaced
    // it.
    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(
        laneChangeDTO.getClientContractDTO());

    retagConsignmentBookAndCreateChangeLogsIfNeeded(existingCnBook, consignmentDTO,
        contractDetailsDTO, laneChangeDTO.getZoomLaneDTO());
  }

  @Override
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  public void handleContractRetag(ContractChangeDTO contractChangeDTO) {
    // The lock on cnote serialises contract retags with other updates of the same consignment.
    ConsignmentBook existingCnBook = consignmentBookService
        .getByCnote(contractChangeDTO.getCnote(), true);
    // Throws for a missing or in-billing book; returns false, skipping quietly, when the contract
    // is already applied or the book is inactive.
    Boolean validEvent = performValidationForContractReTag(existingCnBook, contractChangeDTO);
    if(validEvent) {
      ConsignmentBookDTO existingCnBookDTO = consignmentBookService
          .convert(existingCnBook, null);
      ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(existingCnBookDTO);
      // The contract comes from cacheFactory rather than a live CMS call, and a lane for this
      // consignment is then resolved under that contract.
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(cacheFactory.getContractDTOByCode(contractChangeDTO.getContractCode()));
      ZoomLaneDTO zoomLaneDTO = consignmentBookService
          .getLaneForConsignment(consignmentDTO, contractDetailsDTO, existingCnBook.getServiceType());
      // No matching active lane under the new contract means the retag cannot be priced, so it is
      // skipped.
      if (zoomLaneDTO == null) {
        log.info(
            "No active lane found while re-tagging consignment book: {} with contract code: {}. Skipping contract re-tagging.",
            contractChangeDTO.getCnote(), contractDetailsDTO.getCode());
        return;
      }
      retagConsignmentBookAndCreateChangeLogsIfNeeded(existingCnBook, consignmentDTO,
          contractDetailsDTO, zoomLaneDTO);
    }
  }

  /**
   * Applies a new contract and lane. Billed books are changed only through saved change logs
   * followed by discount refresh; other books are re-priced with the new contract and lane and
   * saved.
   */
  private void retagConsignmentBookAndCreateChangeLogsIfNeeded(ConsignmentBook existingCnBook,
      ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
      ZoomLaneDTO zoomLaneDTO) {
    if (CnBookStatus.BILLED.equals(existingCnBook.getCnBookStatus())) {
      // createLogs with save=true computes and persists the charge differences caused by the new
      // contract and lane; the book is reloaded afterwards to read the persisted state.
      ChangeLogDTO logs = changeLogService
          .createLogs(consignmentDTO, contractDetailsDTO, zoomLaneDTO, true);

      ConsignmentBook updatedCnBook =
          consignmentBookService.getByCnBookId(existingCnBook.getId());

      ConsignmentBookDTO updatedCnBookDto =
          consignmentBookService.convert(updatedCnBook, null);
      clientAddressHashService.setClientAddress(updatedCnBook);
      log.info("Calculating discount for cnbook id {}, cnote {} in update event.", updatedCnBook.getId(), consignmentDTO.getCnote());
      batchDiscountService.markBatchDirty(updatedCnBook);
      List<ConsignmentDiscountLogDTO> discountLogsToPush = consignmentDiscountLogService
          .createFlatDiscountLogs(updatedCnBookDto, false);

      // The null check follows the discount work, so that work has already run when this throws.
      if (logs == null) {
        log.error("Some issue in calculating change logs for cnbook - {}",
            existingCnBook.getId());
        throw new ZoomBillingException("Cannot process change logs for " + existingCnBook.getId());
      }

      // Discount events are sent in both branches; change logs are pushed only when some billing
      // component moved.
      if (CollectionUtils.isEmpty(logs.getBillingComponentChangeLogs())) {
        log.info("Changes for {} do not affect any billing component, no change log created.",
            consignmentDTO.getCnote());
        pushDiscountLogs(discountLogsToPush, updatedCnBookDto.getServiceType().name());

      } else {
        log.info("Change logs after lane/contract retag of cnote {} - {}", existingCnBook.getCnote(),
            logs);
        pushChangeLogs(logs, updatedCnBookDto.getServiceType());
        pushDiscountLogs(discountLogsToPush, updatedCnBookDto.getServiceType().name());
      }
    } else {
      // pre process and save if not billed
      ConsignmentBook updatedCnBook = consignmentBookService
          .preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLaneDTO);
      // A null result from preProcessAndSave skips the address and discount refresh.
      if (updatedCnBook != null) {
        resetAddressAndDiscounts(updatedCnBook);
      }
    }
  }


  @Override
  public void handleDieselMasterUpsert(
      List<DieselMasterPayloads.DieselMasterPayload> dieselMasterPayloads) {

    log.info("starting handle diesel master insert update event");

    // Groups the incoming diesel rates by the FSC metadata (per contract) they affect; each entry
    // is processed independently.
    MultiValueMap<FscDieselMetadata, DieselMasterPayloads.DieselMasterPayload> fscDieselMetadataListMap = fscDieselMetadataService
        .getEligibleFscDieselMetadatas(dieselMasterPayloads);
    log.info("Recalculating for FSC metadatas : {}", fscDieselMetadataListMap.keySet());

    for (Map.Entry<FscDieselMetadata, List<DieselMasterPayloads.DieselMasterPayload>> dieselMetadataEntry : fscDieselMetadataListMap
        .entrySet()) {
      FscDieselMetadata fscDieselMetadata = dieselMetadataEntry.getKey();

      List<Long> dieselRatesUpdatedDaysForContract = dieselMetadataEntry.getValue().stream()
          .map(DieselMasterPayloads.DieselMasterPayload::getValidSinceMillis)
          .collect(Collectors.toList());

      // recalculateAll is set when any updated rate falls on the same IST calendar day as the
      // contract's base diesel rate date. Example: two timestamps hours apart on one IST day
      // match; the same instants on different IST days do not.
      boolean recalculateAll = false;

      if (fscDieselMetadata.getBaseDieselRateDate() != null) {
        DateTime baseDieselRateTimestamp = new DateTime(fscDieselMetadata.getBaseDieselRateDate())
            .withZone(Constants.IST_ZONE);
        for (Long d : dieselRatesUpdatedDaysForContract) {
          if (new DateTime(d).withZone(Constants.IST_ZONE).withTimeAtStartOfDay().getMillis() == baseDieselRateTimestamp
              .withTimeAtStartOfDay().getMillis()) {
            recalculateAll = true;
          }
        }
      }

      // Without a base-date hit, only bookings whose FSC depends on the changed diesel days are
      // recalculated; if there are none, the contract is skipped. With recalculateAll, an empty
      // set of booking dates is passed to the query.
      Set<Long> cnBookingDates = new HashSet<>();
      if (!recalculateAll) {
        cnBookingDates = dieselRateService
            .getCnBookingDatesFromDieselDates(dieselRatesUpdatedDaysForContract,
                fscDieselMetadata.getPeriod(),
                fscDieselMetadata.getCalculationType(), fscDieselMetadata.getSpecificDays());
        if (CollectionUtils.isEmpty(cnBookingDates)) {
          continue;
        }
      }

      // Pages of 1000 payloads are fetched starting at page 1 until an empty page comes back.
      int pageNumber = 1;
      int pageSize = 1000;
      List<FscRecalculateCnBookPayload> fscRecalculateCnBookPayloads = consignmentBookService
          .getFscRecalculationPayloads(
              fscDieselMetadata.getContractCode(), Arrays
                  .asList(CnBookStatus.UNBILLED, CnBookStatus.DATA_MISSING,
                      CnBookStatus.BILLED, CnBookStatus.BILLING_IN_PROGRESS,
                      CnBookStatus.STALE, CnBookStatus.EXCLUDED), cnBookingDates,
              pageNumber, pageSize);

      // Each payload gets the contract's diesel rate changes and is published as its own event; a
      // publish failure throws out of forEach and stops the remaining pages and contracts.
      while (CollectionUtils.isNotEmpty(fscRecalculateCnBookPayloads)) {
        fscRecalculateCnBookPayloads.forEach(fsc -> {
          fsc.setDieselRateChangeDTOList(
              converterService.convertToDieselRateChangeDTOs(dieselMetadataEntry.getValue()));
          log.info("Firing event for Fsc Recalculation CnBooks with payload {}", fsc);
          try {
            zoomBillingInternalEventPublisher.publish(fsc);
          } catch (Exception e) {
            log.error("Unable to publish event for Fsc Recalculation CnBooks, payload {}, error: {}",
                fsc, ExceptionUtils.getFullStackTrace(e));
            throw new ZoomBillingException("Unable to publish event for Fsc Recalculation CnBooks "
                + e.getMessage());
          }
        });
        pageNumber += 1;
        fscRecalculateCnBookPayloads = consignmentBookService.getFscRecalculationPayloads(
            fscDieselMetadata.getContractCode(), Arrays
                .asList(CnBookStatus.UNBILLED, CnBookStatus.DATA_MISSING,
                    CnBookStatus.BILLED, CnBookStatus.BILLING_IN_PROGRESS,
                    CnBookStatus.STALE, CnBookStatus.EXCLUDED), cnBookingDates,
            pageNumber, pageSize);
      }
    }
  }

  @Override
  public void setStatusDataMissingForRatesMissing(Long currentDayTimestamp) {
    log.info("starting set status data missing for missing rates for timetamp : {}",
        currentDayTimestamp);
    // Walks every FSC metadata record in pages of 1000, starting from page 0, until an empty page
    // is returned.
    int pageNumber = 0;
    int pageSize = 1000;
    List<FscDieselMetadata> fscDieselMetadataList = fscDieselMetadataService
        .getAll(pageNumber, pageSize);
    while (CollectionUtils.isNotEmpty(fscDieselMetadataList)) {
      for (FscDieselMetadata fscDieselMetadata : fscDieselMetadataList) {
        Set<Long> cnBookingDates = new HashSet<>();
        // Maps the current day onto the booking dates whose FSC needs that day's diesel rate;
        // those bookings are marked data-missing for the contract, and contracts with no such
        // dates are skipped.
        cnBookingDates = dieselRateService
            .getCnBookingDatesFromDieselDates(Arrays.asList(currentDayTimestamp),
                fscDieselMetadata.getPeriod(),
                fscDieselMetadata.getCalculationType(), fscDieselMetadata.getSpecificDays());
        if (CollectionUtils.isEmpty(cnBookingDates)) {
          continue;
        }
        consignmentBookService.setStatusDataMissingForRatesMissing(fscDieselMetadata.getContractCode(), cnBookingDates);
      }
      pageNumber += 1;
      fscDieselMetadataList = fscDieselMetadataService.getAll(pageNumber, pageSize);
    }
  }

  @Override
  public void balanceGstForInvoice(List<String> cnBookIds, String invoiceNumber) {
    // Empty input is a no-op; otherwise the first id alone decides which invoice is checked.
    if(CollectionUtils.isEmpty(cnBookIds)) {
      log.info("No cn book id to balance Gst on");
      return;
    }
    // Invoice GST details are fetched using the first book id only, assuming all ids belong to the
    // same invoice.
    Response<FranchiseGstDTO> franchiseGstDTOResponse = invoiceServiceClient
        .getInvoiceGstDetails(Long.valueOf(cnBookIds.get(0)), false);

    log.info("Got response for invoice : {}, response: {}", invoiceNumber, franchiseGstDTOResponse);
    if (franchiseGstDTOResponse == null || franchiseGstDTOResponse.getResponse() == null) {
      log.info("No invoice present for cn book {}", cnBookIds.get(0));
      return;
    }
    // If the first book now sits on a different invoice, the request is stale and nothing is
    // reconciled.
    if (!invoiceNumber.equals(franchiseGstDTOResponse.getResponse().getInvoiceNumber())) {
      log.info("New invoice has been created for {}", cnBookIds.get(0));
      return;
    }
    // Ids arrive as strings and are parsed with Long.valueOf, so a non-numeric id throws
    // NumberFormatException.
    List<Long> cns = cnBookIds.stream().map(cn -> Long.valueOf(cn)).collect(Collectors.toList());
    List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cns);
    List<FranchiseConsignmentGstPayload> franchiseConsignmentGstPayloads = franchiseGstService.reconcileGst(
        consignmentBooks, franchiseGstDTOResponse.getResponse());
    // Each reconciled book yields one GST change log; logs with no tax component changes are
    // dropped, and the rest are posted under CN_TAXATION.
    List<ChangeLogDTO> changeLogs = franchiseConsignmentGstPayloads.stream().map(this::getChangeLogsForGst)
        .filter(changeLogDTO -> CollectionUtils.isNotEmpty(changeLogDTO.getBillingComponentChangeLogs()))
        .collect(Collectors.toList());
    zoombookService.updateBooksForCnBookUpdate(CommonUtils.getNonZeroChangeLogs(changeLogs), TransactionHeader.CN,
        TransactionSubHeader.CN_TAXATION, null);
  }

  @Override
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  public void handleCnBookFscRecalculation(
      FscRecalculateCnBookPayload fscRecalculateCnBookPayload,
      FscDieselRatesDTO fscDieselRatesDTO,
      FscRecalculationLog fscRecalculationLog) {
    // Missing books are not an error here; the recalculation event is simply dropped.
    ConsignmentBook existingCNBook = consignmentBookService
        .getByCnote(fscRecalculateCnBookPayload.getCnote(), false);
    ChangeLogDTO logs = null;

    if (existingCNBook == null) {
      log.info("Cnbook Fsc Recalculation : ConsignmentBook not found with Cnote : {}. returning.",
          fscRecalculateCnBookPayload.getCnote());
      return;
    }

    // Checked before the allowed-status set (which excludes this status), so books in billing
    // throw and are replayed instead of being silently skipped.
    if (CnBookStatus.BILLING_IN_PROGRESS.equals(existingCNBook.getCnBookStatus())) {
      log.error(
          "Consignment {} is in BILLING_IN_PROGRESS state. Cnbook Fsc Recalculation will be retried in replay..",
          fscRecalculateCnBookPayload.getCnote());
      throw new ZoomBillingException(
          "Consignment " + fscRecalculateCnBookPayload.getCnote()
              + " is in BILLING_IN_PROGRESS state. Updates will be retried in replay..");
    }

    // Statuses outside the allowed set, such as DORMANT or DELETED, are skipped.
    if (!allowedFscRecalculationCnBookStatuses.contains(existingCNBook.getCnBookStatus())) {
      log.info(
          "Cnbook Fsc Recalculation : ConsignmentBook for cnote {} found with status : {}. returning.",
          fscRecalculateCnBookPayload.getCnote(), existingCNBook.getCnBookStatus());
      return;
    }

    if(ServiceType.ZOOM_CORPORATE.equals(existingCNBook.getServiceType())
        || ServiceType.ZOOM_FRANCHISE.equals(existingCNBook.getServiceType())
        || ServiceType.DORTAVIK_AIR.equals(existingCNBook.getServiceType())) {
      // Only billed books have their FSC change logs persisted; a null rate change list is
      // replaced by an empty one.
      boolean save = CnBookStatus.BILLED.equals(existingCNBook.getCnBookStatus());
      logs = changeLogService.createFscRecalculateChangeLogs(
          existingCNBook, fscRecalculateCnBookPayload.getDieselRateChangeDTOList() == null ?
              Lists.newArrayList() : fscRecalculateCnBookPayload.getDieselRateChangeDTOList(),
          save, fscDieselRatesDTO, fscRecalculationLog
      );
    } else {
      log.info("Fsc Recalculate CN Book payload received for service type : {}. skipping message", existingCNBook.getServiceType());
      return;
    }

    // No log or no changed component means the new diesel rate did not alter charges, so nothing
    // is pushed or posted.
    if (logs == null || CollectionUtils.isEmpty(logs.getBillingComponentChangeLogs())) {
      log.info("Fsc Recalculation for cnote : {} : Empty change log/ billing component changes created. Returning.", fscRecalculateCnBookPayload.getCnote());
      return;
    }

    // Corporate and air books only push logs when billed; franchise books post to the passbook for
    // every allowed status, with a GST update unless the book is DATA_MISSING.
    switch (existingCNBook.getServiceType()) {
      case ZOOM_CORPORATE:
      case DORTAVIK_AIR:
        if (CnBookStatus.BILLED.equals(existingCNBook.getCnBookStatus())) {
          pushChangeLogs(logs, existingCNBook.getServiceType());
        }
        break;
      case ZOOM_FRANCHISE:
        if (CnBookStatus.BILLED.equals(existingCNBook.getCnBookStatus())) {
          log.info("Did not send change logs {}", logs);
        }
        GstDetailsDTO gstDetailsDTO = franchiseGstService
            .setClientAddressHashForFranchise(existingCNBook, null);
        if (!CnBookStatus.DATA_MISSING.equals(existingCNBook.getCnBookStatus())) {
          FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = franchiseGstService
              .upsert(existingCNBook, gstDetailsDTO);
          handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
        }
        // Posted under CN_DIESEL_RATE_CHANGE after any GST update above.
        zoombookService.updateBooksForCnBookUpdate(Collections.singletonList(logs), TransactionHeader.CN,
            TransactionSubHeader.CN_DIESEL_RATE_CHANGE, "");
        break;
    }
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  public CodDodOnlineResponseDTO applyOnlineCodDodCharges(
      CodDodOnlineRequestDTO codDodOnlineRequestDTO) {

    // Request validation runs before the book is loaded, so malformed requests fail with
    // BAD_REQUEST without a database read.
    validateCodDodOnlineRequest(codDodOnlineRequestDTO);
    ConsignmentBook consignmentBook = consignmentBookService
        .getByCnote(codDodOnlineRequestDTO.getCnote(), FALSE);
    if (consignmentBook == null) {
      throw new ZoomBillingException(
          "No active Cn Book found for the given cnote: " + codDodOnlineRequestDTO.getCnote());
    }
    // Online COD/DOD applies only to corporate and air books.
    if (!ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())
        && !ServiceType.DORTAVIK_AIR.equals(consignmentBook.getServiceType())) {
      throw new ZoomBillingException(
          "Online COD DOD is not applicable for service type : " + consignmentBook
              .getServiceType().name());
    }

    // A contract fetch exception becomes a ZoomBillingException naming the contract code; a null
    // response or null contract also throws, with the response's error message when one exists.
    Response<ClientContractDTO> contractResponse = null;
    try {
      contractResponse = cmsServiceClient.getContractByCode(consignmentBook.getContractCode());
    } catch (Exception e) {
      log.error("Error in fetching contract with code {}", consignmentBook.getContractCode());
      throw new ZoomBillingException("Exception in fetching contract[" + consignmentBook.getContractCode() + "]");
    }
    if (contractResponse == null || contractResponse.getResponse() == null) {
      String errorMessage = "No active contract found for " + consignmentBook.getClientCode();
      if (contractResponse != null) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }
    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(
        contractResponse.getResponse());
    // The client account number is returned to the caller, so a contract without it is rejected.
    if (StringUtils.isEmpty(contractDetailsDTO.getClientAccountNumber())) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Client account number is empty in contract");
    }
    // The same computation runs twice: false returns the charge percentage, true returns the
    // charge amount; either being null throws.
    BigDecimal codDodChargePercentage = codDodService
        .computeOnlineCodDodCharge(contractDetailsDTO, codDodOnlineRequestDTO, false);
    log.info("online cod applicable charge percent {}", codDodChargePercentage);
    if (codDodChargePercentage == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Charge percentage is empty in contract for payment mode[" + codDodOnlineRequestDTO
              .getPaymentMode().name() + "]");
    }
    BigDecimal chargeAmount = codDodService
        .computeOnlineCodDodCharge(contractDetailsDTO, codDodOnlineRequestDTO, true);
    log.info("online cod applicable charge amount {}", chargeAmount);
    if (chargeAmount == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Couldn't compute charges for payment mode[" + codDodOnlineRequestDTO.getPaymentMode()
              .name() + "]");
    }

    // The online flags, payment mode, transaction amount and charge are written onto the existing
    // COD/DOD record; a book without one is rejected.
    CodDod codDod = codDodService.getByCnBookId(consignmentBook.getId());
    if (codDod == null) {
      throw new ZoomBillingException(
          String.format("Cod Dod is not applicable on this consignment %s",
              codDodOnlineRequestDTO.getCnote()));
    }

    codDod.setOnlineCodDod(true);
    codDod.setCodDodOnlinePaymentMode(codDodOnlineRequestDTO.getPaymentMode());
    codDod.setOnlineTransactionAmount(codDodOnlineRequestDTO.getAmountPayable());
    codDod.setOnlineCharge(chargeAmount);
    codDodService.save(codDod);

    ConsignmentDTO consignmentDTO = converterService
        .cnBookDTOToCnDTO(consignmentBookService.convert(consignmentBook, null));

    // Unbilled or data-missing books are simply re-priced with their current contract; billed
    // books get change logs saved and pushed, with auto-approval off. Other statuses get neither,
    // though the COD/DOD record is already saved.
    if (CnBookStatus.UNBILLED.equals(consignmentBook.getCnBookStatus()) || CnBookStatus.DATA_MISSING
        .equals(consignmentBook.getCnBookStatus())) {
      consignmentBookService
          .preProcessAndSave(consignmentDTO, consignmentBook.getContractCode());
    } else if (CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())) {
      ChangeLogDTO logs = changeLogService.createLogs(consignmentDTO, null, null, false);
      pushChangeLogs(logs, ServiceType.valueOf(consignmentDTO.getServiceType()), FALSE);
    }

    // The charge amount reported includes GST, computed as charge + GST_PERCENT × charge, so
    // GST_PERCENT is used as a fraction and not divided by 100. Example: a charge of 100 with
    // GST_PERCENT r reports 100 + 100·r.
    CodDodOnlineResponseDTO responseDTO = CodDodOnlineResponseDTO.builder().
        paymentMode(codDodOnlineRequestDTO.getPaymentMode())
        .amountPayable(codDodOnlineRequestDTO.getAmountPayable()).
            chargePercentage(codDodChargePercentage)
        .chargeAmount(chargeAmount.add(GST_PERCENT.multiply(chargeAmount)))
        .clientAccountNumber(contractDetailsDTO.getClientAccountNumber()).build();

    log.info("online cod charges calculated successfully: {}", responseDTO);
    return responseDTO;
  }

  @Override
  public void executeLaneAndContractRetagging(List<String> clientCodes, String requestId,
      String requestedBy) {
    // An empty or null client list is rejected before any file is created.
    if (CollectionUtils.isEmpty(clientCodes)) {
      throw new ZoomBillingException("Client codes cannot be empty!");
    }
    log.info("{} Starting retagging of non-billed consignments for clients {}", requestId,
        clientCodes);

    // page is incremented after each non-empty fetch, so the retaggable-consignment query sees 0,
    // 1, 2 and so on, while reports and logs use the 1-based count.
    int page = 0;
    int size = 1000;
    // The report lives in /tmp named after the request id; it stays on local disk after the
    // upload.
    String file = "/tmp/" + requestId + ".csv";
    File logFile = new File(file);
    try (
        BufferedWriter logFileWriter = new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(logFile), StandardCharsets.UTF_8))) {
      // CSV header with 11 columns; rows written in prepareReTagReport follow the same order.
      logFileWriter.append("Cnote").append(",").append("Old Total").append(",")
          .append("Old Contract").append(",").
              append("Old Lane").append(",").
              append("New Total").append(",").append("New Contract").append(",")
          .append("New Lane").append(
          ",").append("New Lane From City").append(",").append(
          "New Lane To City").append(",").append(
          "New Lane Rate").append(",").append("Failure Reason").append("\n");

      // Loops until a page comes back empty; each page of up to 1000 books is retagged in parallel
      // partitions before the next page is read.
      while (true) {
        List<ConsignmentBook> consignmentBooks = consignmentBookService
            .getRetaggableConsignments(clientCodes, page, size);
        if (CollectionUtils.isEmpty(consignmentBooks)) {
          log.info("{} Finished Consignment Retagging after processing {} page(s) of consignments",
              requestId, page);
          break;
        }
        page++;

        // Pre-retag totals, contract and lane are captured by cnote before retagging changes the
        // books, so the report can show old and new values side by side.
        Map<String, ConsignmentBeforeRetag> consignmentsBeforeRetag = new HashMap<>(
            1000);
        consignmentBooks.forEach(c -> {
          ConsignmentBeforeRetag consignmentBeforeRetag = new ConsignmentBeforeRetag(c.getCnote(),
              c.getTotalCharges().toString(), c.getContractCode(), c.getLaneRateCode());
          consignmentsBeforeRetag.put(c.getCnote(), consignmentBeforeRetag);
        });
        partitionAndPerformRetagging(requestId, page, consignmentBooks, consignmentsBeforeRetag,
            logFileWriter);
      }
    } catch (Exception e) {
      // Any failure, including a report write error, ends the paging loop; the partial report is
      // still uploaded and mailed below.
      log.error("{} Error occoured in page {}", requestId, page);
    }

    // Only FileNotFoundException is caught here; any other exception from this upload leaves the
    // method.
    try {
      log.info("{} uploading the retag report to s3...", requestId);
      s3Service
          .uploadFile(FINANCE_BUCKET, logFile,
              "contract-lane-retag-reports/" + requestId + ".csv");
    } catch (FileNotFoundException e) {
      log.error("{} Error in uploading log file to s3. Error - {}", requestId, e);
    }

    // The mail is sent only if the upload just before it succeeds, since both share one try.
    try {
      log.info("{} uploading the retag report to s3...", requestId);
      s3Service
          .uploadFile(FINANCE_BUCKET, logFile,
              "contract-lane-retag-reports/" + requestId + ".csv");
      sendMail(requestedBy, logFile, "Recalculation report for " + clientCodes, requestId);
    } catch (Exception e) {
      log.error("{} Error in uploading/mailing log file. Error - {}", requestId, e);
    }

    log.info("{} Finished Consignment Retagging after processing {} page(s) of consignments",
        requestId, page);
  }

  /**
   * A null recipient skips mailing; a non-success response is logged and not raised.
   */
  private void sendMail(String recipient, File file, String subject, String requestId)
      throws Exception {
    if (recipient == null) {
      log.info("{} No recipient found. Recalculation mail could not be send.", requestId);
      return;
    }

    log.info("{} Mailing the recalculation log report to email {}", requestId, recipient);

    SendEmailRequest emailRequest = prepareEmailRequest(recipient, file, subject);
    SendEmailResponse emailResponse = emailService.send(emailRequest);

    if (emailResponse.getCode() != ResponseStatusEnum.SUCCESS.getCode()) {
      log.error("{} Failed to send email. Response - {}", requestId, emailResponse);
    }
  }

  private SendEmailRequest prepareEmailRequest(String recipient, File file, String subject) {
    SendEmailRequest emailRequest = new SendEmailRequest();
    List<AttachmentDto> attachmentList = new ArrayList<>();
    AttachmentDto dto = new AttachmentDto();
    // Reads the whole report into memory as the attachment; any read failure becomes a
    // FinanceException, so sendMail's caller sees it as a mailing error.
    try (FileInputStream fis = new FileInputStream(file);) {
      dto.setData(IOUtils.toByteArray(fis));
      dto.setName("Report.csv");
      dto.setType("application/csv");
      attachmentList.add(dto);
      emailRequest.setFrom("reports@mailer.example");
      emailRequest.setBody("Please find attached the report.");
      emailRequest.setSubject(subject);
      emailRequest.setTo(Arrays.asList(recipient));
      emailRequest.setAttachmentList(attachmentList);
    } catch (Exception e) {
      log.error("Error in preparing mail request. Error -{}", e);
      throw new FinanceException("Error in preparing mail request");
    }
    return emailRequest;
  }

  private void partitionAndPerformRetagging(String requestId, int page,
      List<ConsignmentBook> consignmentBooks,
      Map<String, ConsignmentBeforeRetag> consignmentsBeforeRetag,
      BufferedWriter logFileWriter) {

    // Splits the page into consecutive sublists of at most 100. Example: 250 books give partitions
    // of 100, 100 and 50. subList views share the page's list.
    int partitionSize = 100;
    List<List<ConsignmentBook>> partitions = new ArrayList<>();
    for (int i = 0; i < consignmentBooks.size(); i += partitionSize) {
      partitions.add(
          consignmentBooks.subList(i, Math.min(i + partitionSize, consignmentBooks.size())));
    }

    List<Future<List<CnAfterRetag>>> futures = new ArrayList<>();
    Long start = System.currentTimeMillis();

    log.info("{} retagging batch {} of {} consignments", requestId, page,
        consignmentBooks.size());
    int count = 1;
    // Each partition runs as one AsyncRetagger task on the named executor; all tasks are submitted
    // before any result is awaited.
    for (List<ConsignmentBook> p : partitions) {
      log.info("{} Submitting partition {}", requestId, count++);
      AsyncRetagger asyncRetagger = new AsyncRetagger(p, requestId);
      futures.add(executorFactory.getExecutor("AsyncRetagger").submit(asyncRetagger));
    }

    // Blocks until every task finishes, then appends this page's rows to the report.
    List<CnAfterRetag> results = collectReTagResults(requestId, page, consignmentBooks,
        futures, start);

    prepareReTagReport(requestId, consignmentsBeforeRetag, logFileWriter, results);

  }

  /**
   * Writes one CSV row per retag result, matched with its pre-retag snapshot by cnote; results
   * with no snapshot are skipped.
   */
  private void prepareReTagReport(String requestId,
      Map<String, ConsignmentBeforeRetag> consignmentsBeforeRetag, BufferedWriter logFileWriter,
      List<CnAfterRetag> results) {
    try {
      for (CnAfterRetag cn : results) {
        ConsignmentBeforeRetag cnBeforeRetag = consignmentsBeforeRetag.get(cn.getCnote());
        if (cnBeforeRetag == null) {
          continue;
        }
        // The first five columns are the cnote, old total, old contract, old lane and new total;
        // for failures the new total is null, which Writer.append prints as the text "null".
        logFileWriter.append(cnBeforeRetag.getCnote()).append(",")
            .append(cnBeforeRetag.getTotalCharges()).append(",")
            .append(cnBeforeRetag.getContractCode()).append(",")
            .append(cnBeforeRetag.getLaneCode()).append(",")
            .append(cn.getTotalCharges()).append(",");

        // Failures leave the five new-lane columns empty and put the reason last; successes fill
        // those five and leave the reason column empty, so both row kinds have 11 columns.
        if (cn.getFailureReason() != null) {
          logFileWriter
              .append(",,,,,").append(cn.getFailureReason());
        } else {
          logFileWriter.
              append(cn.getContractCode()).append(",").append(cn.getLaneCode()).
              append(",").append(cn.getFromCity()).append(",").
              append(cn.getToCity()).append(",").append(cn.getLaneRate()).append(",")
          ;
        }
        logFileWriter.append("\n");
      }
    } catch (IOException e) {
      log.error("{} Error while preparing retag report", requestId);
    }
  }

  private List<CnAfterRetag> collectReTagResults(String requestId, int page,
      List<ConsignmentBook> consignmentBooks, List<Future<List<CnAfterRetag>>> futures,
      Long start) {
    List<CnAfterRetag> results = new ArrayList<>(1000);
    // Futures are awaited in submission order; a failed task is logged and its books are missing
    // from the report.
    futures.forEach(f -> {
      try {
        results.addAll(f.get());
      } catch (Exception e) {
        log.error("{} Error in fetching result from future. Error - {}", requestId, e);
      }
    });
    // Elapsed time uses integer division, so 2500 ms is logged as 2 seconds.
    log.info("{} retagged batch {} of {} consignments in {} sec", requestId, page,
        consignmentBooks.size(), ((System.currentTimeMillis() - start) / 1000));
    return results;
  }

  /**
   * Opens a new franchise book created from a corporate or air one: it is set UNBILLED, its full
   * charges are posted to the passbook as a creation entry, and GST is upserted and posted.
   */
  private void handleCorporateToFranchise(ConsignmentBookDTO existingCnBookDto,
      ConsignmentBook newCnBook) {
    newCnBook.setCnBookStatus(CnBookStatus.UNBILLED);
    GstDetailsDTO gstDetailsDTO = franchiseGstService
        .setClientAddressHashForFranchise(newCnBook, null);
    ConsignmentBookDTO newConsignmentBookDTO = consignmentBookService.convert(newCnBook, null);
    // One CLIENT property log records the move from the old book's client to the new book's.
    List<PropertyChangeLog> propertyChangeLogs = Lists.newArrayList(PropertyChangeLog.builder()
        .fieldCategory(FieldCategory.CLIENT)
        .oldValue(existingCnBookDto.getClientCode())
        .newValue(newCnBook.getClientCode())
        .build());
    // Diffing an empty DTO against the new book turns every charge into a positive change from
    // nothing, so the total change equals the new book's full charges.
    List<BillingComponentChangeLog> billingComponentChangeLogs = consignmentBookService
        .getBillingComponentChanges(new ConsignmentBookDTO(), newConsignmentBookDTO
    );
    ChangeLogDTO newFranchiseCreationChangeLogs = ChangeLogDTO.builder()
        .consignmentBookId(newCnBook.getId())
        .billingComponentChangeLogs(
            billingComponentChangeLogs)
        .propertyChangeLogs(propertyChangeLogs)
        .totalChange(changeLogService.getDeltaForChanges(billingComponentChangeLogs))
        .build();
    // The UNBILLED status is saved before the passbook entry and the GST upsert, which read the
    // saved book.
    consignmentBookService.save(newCnBook);
    // The passbook entry is keyed by the old book's client code and cnote, with no earlier entries
    // passed in.
    zoombookService
        .passbookCreation(new ArrayList<>(), newFranchiseCreationChangeLogs,
            existingCnBookDto.getClientCode(),
            existingCnBookDto.getCnote());
    FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = franchiseGstService
        .upsert(newCnBook, gstDetailsDTO);
    handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
  }


  /**
   * Pre-retag snapshot kept per cnote; totals are stored as strings because they are only written
   * into the CSV.
   */
  @AllArgsConstructor
  @Getter
  @Setter
  public class ConsignmentBeforeRetag {

    private String cnote;
    private String totalCharges;
    private String contractCode;
    private String laneCode;
  }

  /**
   * Result of one book's retag: either the full set of new values, or only the cnote and a failure
   * reason.
   */
  @Setter
  public class CnAfterRetag {

    private String cnote;
    private String laneCode;
    private String contractCode;
    private String totalCharges;
    private String fromCity;
    private String toCity;
    private String laneRate;
    private String failureReason;

    /**
     * Failure form; every other field stays null and the report writes empty columns for them.
     */
    public CnAfterRetag(String cnote, String failureReason) {
      this.cnote = cnote;
      this.failureReason = failureReason;
    }

    public String getCnote() {
      return cnote;
    }

    public String getLaneCode() {
      return laneCode;
    }

    public String getContractCode() {
      return contractCode;
    }

    public String getTotalCharges() {
      return totalCharges;
    }

    public String getFromCity() {
      return fromCity;
    }

    public String getToCity() {
      return toCity;
    }

    public String getLaneRate() {
      return laneRate;
    }

    public String getFailureReason() {
      return failureReason;
    }

    @ConstructorProperties({"cnote", "laneCode", "contractCode", "totalCharges", "fromCity",
        "toCity", "laneRate",
        "failureReason"})
    public CnAfterRetag(
        final String cnote,
        final String laneCode,
        final String contractCode,
        final String totalCharges,
        final String fromCity,
        final String toCity,
        final String laneRate,
        final String failureReason) {
      this.cnote = cnote;
      this.laneCode = laneCode;
      this.contractCode = contractCode;
      this.totalCharges = totalCharges;
      this.fromCity = fromCity;
      this.toCity = toCity;
      this.laneRate = laneRate;
      this.failureReason = failureReason;
    }
  }

  /**
   * Retags one partition on an executor thread. As an inner class it uses the enclosing service's
   * beans, so it must be created from an instance of the service.
   */
  public class AsyncRetagger implements Callable<List<CnAfterRetag>> {

    private final String requestId;
    private List<ConsignmentBook> consignmentBooks = new ArrayList<>(100);

    public AsyncRetagger(List<ConsignmentBook> consignmentBooks, String requestId) {
      this.consignmentBooks = consignmentBooks;
      this.requestId = requestId;
    }

    @Override
    public List<CnAfterRetag> call() {
      List<CnAfterRetag> consignmentsAfterRetag = new ArrayList<>(100);
      // Discount logs for every book in the partition are removed before any retag, and only books
      // that retag successfully get new flat logs in this loop.
      consignmentDiscountLogService.deleteAllDiscountLogs(
          consignmentBooks.stream().map(ConsignmentBook::getId).collect(Collectors.toList())
      );
      for (ConsignmentBook cb : consignmentBooks) {
        // Contract and then lane are fetched again for each book; a missing contract or lane
        // records a failure and moves on to the next book without stopping the partition.
        ClientContractDTO clientContractDTO = consignmentBookService.refetchContract(cb, requestId);
        if (clientContractDTO == null) {
          consignmentsAfterRetag.add(new CnAfterRetag(cb.getCnote(), "New contract not found"));
          continue;
        }
        ZoomLaneDTO zoomLaneDTO = consignmentBookService
            .refetchCorporateLane(cb, clientContractDTO.getCode(), requestId);
        if (zoomLaneDTO == null) {
          consignmentsAfterRetag.add(new CnAfterRetag(cb.getCnote(),
              "New lane not found for contract " + clientContractDTO.getCode()));
          continue;
        }
        // Applies the new contract and lane, then rebuilds flat discount logs and marks the
        // discount batch dirty for the retagged book.
        ConsignmentBook consignmentAfterRetag = consignmentBookService
            .retagContractAndLane(cb, clientContractDTO, zoomLaneDTO);
        consignmentDiscountLogService
            .createFlatDiscountLogs(consignmentBookService.convert(consignmentAfterRetag, null),
                true);
        batchDiscountService.markBatchDirty(consignmentAfterRetag);
        // The book is reread by id so the report shows the totals and lane rate as saved after the
        // retag.
        ConsignmentBookDTO cnBookAfterRetag = consignmentBookService
            .getDTOByCnBookId(cb.getId());
        consignmentsAfterRetag.add(new CnAfterRetag(cnBookAfterRetag.getCnote(),
            cnBookAfterRetag.getLaneRateCode(),
            cnBookAfterRetag.getContractCode(),
            cnBookAfterRetag.getTotalCharges().toString(),
            zoomLaneDTO.getOriginCity(), zoomLaneDTO.getDestinationCity(),
            cnBookAfterRetag.getBasicFreightDTO().getFinalLaneRate().toString(), null));
      }
      log.info("{} Retagged {} consignments out of {} consignments", requestId,
          consignmentsAfterRetag.size(), consignmentBooks.size());
      return consignmentsAfterRetag;
    }
  }

  /**
   * Franchise deletion: a saved change log reverses the book's full charges, the reversal is
   * posted as a CN_REFUND, and the franchise GST record is removed with its delta posted when one
   * comes back.
   */
  private void handleBfCnBookDeletion(ConsignmentBook cnBookToDelete) {
    List<BillingComponentChangeLog> billingComponentChanges = consignmentBookService
        .getBillingComponentChanges(consignmentBookService.convert(cnBookToDelete, null),
            new ConsignmentBookDTO()
            );
    ChangeLogDTO changeLogs = changeLogService
        .createLogsFromBillingComponents(cnBookToDelete.getId(), Collections.emptyList(),
            billingComponentChanges, true);
    zoombookService.updateBooksForCnBookUpdate(Lists.newArrayList(changeLogs),
        TransactionHeader.CN, TransactionSubHeader.CN_REFUND, "");
    FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = franchiseGstService
        .delete(cnBookToDelete);
    if (franchiseConsignmentGstPayload != null) {
      handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
    }
    if (CnBookStatus.BILLED.equals(cnBookToDelete.getCnBookStatus())) {
      log.info("Did not send change logs {}", changeLogs);
    }
  }

  /**
   * Retail and ecommerce deletion: a saved reversal log is published to invoicing as a note
   * carrying its total change, with the retail service type in both cases.
   */
  private void handleRetailCnBookDeletion(ConsignmentBook cnBookToDelete) {
    List<BillingComponentChangeLog> billingComponentChanges = consignmentBookService
        .getBillingComponentChanges(consignmentBookService.convert(cnBookToDelete, null),
            new ConsignmentBookDTO());

    ChangeLogDTO logs = changeLogService
        .createLogsFromBillingComponents(cnBookToDelete.getId(),
            Collections.emptyList(), billingComponentChanges, true);

    try {
      log.info("Publishing event to invoicing for Retail CN Deletion.");
      invoiceUpdatesPublisher.publish(CreateNotePayload.builder()
          .balance(logs.getTotalChange())
          .componentId(cnBookToDelete.getId().toString())
          .changeLogIds(Lists.newArrayList(logs.getId()))
          .serviceType(ServiceType.ZOOM_RETAIL.name()).build());
    } catch (Exception e) {
      log.error(
          "Unable to publish Retail CN Deletion event to invoicing for cnBookId {}, error: {}",
          cnBookToDelete.getId(), ExceptionUtils.getFullStackTrace(e));
      // A publish failure throws, so deleteConsignmentBook stops before marking the book DELETED.
      throw new ZoomBillingException("Exception while publishing event to Invoicing");
    }
  }

  /**
   * Unbilled and excluded corporate books need only a log line; billed books get a saved reversal
   * change log; other statuses get no handling here.
   */
  private void handleCorporateCnBookDeletion(ConsignmentBook cnBookToDelete) {
    switch (cnBookToDelete.getCnBookStatus()) {
      case UNBILLED:
      case EXCLUDED:
        log.info("Deleting an unbilled cnbook {}", cnBookToDelete.getId());
        break;
      case BILLED:
        log.info("Deleting a billed cnbook {}, creating change logs", cnBookToDelete.getId());
        List<BillingComponentChangeLog> billingComponentChanges = consignmentBookService
            .getBillingComponentChanges(consignmentBookService.convert(cnBookToDelete, null),
                new ConsignmentBookDTO()
                );
        ChangeLogDTO logs = changeLogService
            .createLogsFromBillingComponents(cnBookToDelete.getId(),
                Collections.emptyList(), billingComponentChanges, true);
        log.info("Did not send change logs {}", logs);
        break;
    }
  }

  /**
   * A client change is detected by comparing the stored client code with the DTO's CMS client
   * code; the stored code must be non-null.
   */
  private boolean needsReset(ConsignmentBook existingCnBook, ConsignmentDTO consignmentDTO) {
    return !existingCnBook.getClientCode().equals(consignmentDTO.getCmsClientCode());
  }

  /**
   * Builds and saves a change log for a stale or unstale move on a billed book; it is logged but
   * not sent anywhere.
   */
  private void sendStaleUnstaleEvent(ConsignmentBook consignmentBook, boolean stale, String oldStaleCategory) {
    // Stale diffs the book against an empty DTO (full reversal); unstale diffs empty against the
    // book (full reinstatement), so the two logs cancel each other.
    List<BillingComponentChangeLog> billingComponentChanges = stale ? consignmentBookService
        .getBillingComponentChanges(consignmentBookService.convert(consignmentBook, null),
            new ConsignmentBookDTO())
        : consignmentBookService
            .getBillingComponentChanges(new ConsignmentBookDTO(),
                consignmentBookService.convert(consignmentBook, null));

    // The STALE property log goes from the old category to the new one when going stale, and to an
    // empty string when going unstale.
    ChangeLogDTO logs = changeLogService
        .createLogsFromBillingComponents(consignmentBook.getId(),
            Collections.singletonList(PropertyChangeLog.builder()
            .fieldCategory(FieldCategory.STALE)
            .oldValue(oldStaleCategory)
            .newValue(stale ? consignmentBook.getStaleCategory() : "")
            .build()), billingComponentChanges, true);
    log.info("Not sending change logs for stale unstale {}", logs);
  }

  private void sendDiscountsForUnstale(ConsignmentBook consignmentBook) {
    EntityActionLedger entityActionLedger = entityActionLedgerLocalRepository
        .findLatestEntryByEntityCodeAndToStatusCode(consignmentBook.getId().toString(),
            EntityType.CONSIGNMENT_BOOK.name(), CnBookStatus.STALE.getStr(),
            Arrays.stream(CnBookStatus.values()).map(CnBookStatus::getStr)
                .collect(Collectors.toList()));
    List<ConsignmentDiscountLog> consignmentDiscountLogs = consignmentDiscountLogService
        .getStaleConsignmentDiscountLogs(consignmentBook,
            entityActionLedger.getCreatedTimestamp().getMillis());
    consignmentDiscountLogs.forEach(consignmentDiscountLog ->
        log.info("Not triggering event for {} on CN unstale", consignmentDiscountLog)
    );
  }

  private void pushChangeLogs(ChangeLogDTO logs, ServiceType serviceType) {
    pushChangeLogs(logs, serviceType, false);
  }

  /**
   * Both overloads end here, where the logs and the auto-approve flag are only written to the log.
   */
  private void pushChangeLogs(ChangeLogDTO logs, ServiceType serviceType, boolean autoApprove) {
    log.info("Did not send change logs {}", logs);
  }

  /**
   * Shared tail for re-priced non-billed books: refreshes the client address, marks the discount
   * batch dirty, and rebuilds flat discount logs with the second argument true.
   */
  private void resetAddressAndDiscounts(ConsignmentBook updatedCnBook) {
    clientAddressHashService.setClientAddress(updatedCnBook);
    batchDiscountService.markBatchDirty(updatedCnBook);
    log.info("Calculating discount for cnbook id {}, cnote {} in update event.", updatedCnBook.getId(), updatedCnBook.getCnote());
    consignmentDiscountLogService.createFlatDiscountLogs(
        consignmentBookService.convert(updatedCnBook, null), true);
  }

  private void validateCodDodOnlineRequest(CodDodOnlineRequestDTO codDodOnlineRequestDTO) {
    if (codDodOnlineRequestDTO == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Empty request body sent");
    }
    if (StringUtils.isEmpty(codDodOnlineRequestDTO.getCnote())) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Empty cnote sent in request");
    }
    if (codDodOnlineRequestDTO.getPaymentMode() == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Empty payment mode sent in request");
    }
    if (codDodOnlineRequestDTO.getAmountPayable() == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Empty amount payable sent in request");
    }
    // compareTo returns -1 only when the amount is above zero, so zero and negatives are rejected.
    // Example: 0 gives 0 and is rejected; 5 gives -1 and passes.
    if (BigDecimal.ZERO.compareTo(codDodOnlineRequestDTO.getAmountPayable()) != -1) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Amount payable cannot be negative or zero");
    }
  }

  /**
   * Produces one billing component entry per tax type (IGST, CGST, SGST, UGST) whose before and
   * after amounts differ; the total change is derived from those entries.
   */
  private ChangeLogDTO getChangeLogsForGst(
      FranchiseConsignmentGstPayload franchiseConsignmentGstPayload) {

    List<BillingComponentChangeLog> billingComponentChangeLogs = new ArrayList<>(0);
    BillingComponentChangeLog billingComponentChangeLog = new BillingComponentChangeLog();
    // compareTo ignores scale, so 5.0 and 5.00 count as unchanged. Example: IGST moving from 0 to
    // 18 with other taxes unchanged yields one entry. All eight amounts must be non-null.
    if (franchiseConsignmentGstPayload.getIgstAmountFrom()
        .compareTo(franchiseConsignmentGstPayload.getIgstAmountTo()) != 0) {
      billingComponentChangeLog.setFieldName(ConsignmentChargeAtrribute.IGST.getFieldName());
      billingComponentChangeLog.setOldValue(franchiseConsignmentGstPayload.getIgstAmountFrom());
      billingComponentChangeLog.setNewValue(franchiseConsignmentGstPayload.getIgstAmountTo());
      billingComponentChangeLogs.add(billingComponentChangeLog);
    }
    if (franchiseConsignmentGstPayload.getCgstAmountFrom()
        .compareTo(franchiseConsignmentGstPayload.getCgstAmountTo()) != 0) {
      // A fresh object is made for each later tax, so entries already in the list are not
      // overwritten.
      billingComponentChangeLog = new BillingComponentChangeLog();
      billingComponentChangeLog.setFieldName(ConsignmentChargeAtrribute.CGST.getFieldName());
      billingComponentChangeLog.setOldValue(franchiseConsignmentGstPayload.getCgstAmountFrom());
      billingComponentChangeLog.setNewValue(franchiseConsignmentGstPayload.getCgstAmountTo());
      billingComponentChangeLogs.add(billingComponentChangeLog);
    }
    if (franchiseConsignmentGstPayload.getSgstAmountFrom()
        .compareTo(franchiseConsignmentGstPayload.getSgstAmountTo()) != 0) {
      billingComponentChangeLog = new BillingComponentChangeLog();
      billingComponentChangeLog.setFieldName(ConsignmentChargeAtrribute.SGST.getFieldName());
      billingComponentChangeLog.setOldValue(franchiseConsignmentGstPayload.getSgstAmountFrom());
      billingComponentChangeLog.setNewValue(franchiseConsignmentGstPayload.getSgstAmountTo());
      billingComponentChangeLogs.add(billingComponentChangeLog);
    }
    if (franchiseConsignmentGstPayload.getUgstAmountFrom()
        .compareTo(franchiseConsignmentGstPayload.getUgstAmountTo()) != 0) {
      billingComponentChangeLog = new BillingComponentChangeLog();
      billingComponentChangeLog.setFieldName(ConsignmentChargeAtrribute.UGST.getFieldName());
      billingComponentChangeLog.setOldValue(franchiseConsignmentGstPayload.getUgstAmountFrom());
      billingComponentChangeLog.setNewValue(franchiseConsignmentGstPayload.getUgstAmountTo());
      billingComponentChangeLogs.add(billingComponentChangeLog);
    }
    // With no differing tax, the log has an empty component list, which balanceGstForInvoice
    // filters out.
    ChangeLogDTO changeLogDTO = ChangeLogDTO.builder()
        .consignmentBookId(Long.valueOf(franchiseConsignmentGstPayload.getCnBookId()))
        .billingComponentChangeLogs(billingComponentChangeLogs)
        .totalChange(changeLogService.getDeltaForChanges(billingComponentChangeLogs))
        .build();
    return changeLogDTO;
  }

  /**
   * Throws for a missing book or one in billing, so those events are retried; returns false for a
   * contract already applied or an inactive book, which are dropped.
   */
  private Boolean performValidationForContractReTag(ConsignmentBook existingCnBook, ContractChangeDTO contractChangeDTO) {
    if (existingCnBook == null) {
      log.warn("No consignment book with cnote: {} found for contract change.", contractChangeDTO.getCnote());
      throw new ZoomBillingException("Contract re-tag - No Consignment Book found!");
    }
    if (CnBookStatus.BILLING_IN_PROGRESS.equals(existingCnBook.getCnBookStatus())) {
      log.warn("Consignment {} is in BILLING_IN_PROGRESS state. Updates will be retried in replay..",
          existingCnBook.getCnote());
      throw new ZoomBillingException("Consignment " + existingCnBook.getCnote()+ " is in BILLING_IN_PROGRESS state. "
          + "Updates will be retried in replay.."
      );
    }
    // Equality is checked on the stored contract code, so the stored book must carry one.
    if (existingCnBook.getContractCode().equals(contractChangeDTO.getContractCode())) {
      log.info("Contract already applied for Cnote {}, Cnbook Id {}. Existing contract code {}, expected contract code {}, Skipping  reTag to {}.",
          existingCnBook.getCnote(), existingCnBook.getId(), existingCnBook.getContractCode(),
          contractChangeDTO.getContractCode(), contractChangeDTO.getContractCode());
      return Boolean.FALSE;
    }
    // CommonUtils.INACTIVE_CONSIGNMENT decides inactivity; the log line reports the book's status
    // and active flag.
    if (CommonUtils.INACTIVE_CONSIGNMENT.test(existingCnBook)) {
      log.info(
          "Skipping contract retag for Cnote {}, Cnbook Id {} as status is {}, is active is {}",
          existingCnBook.getCnote(), existingCnBook.getId(),
          existingCnBook.getCnBookStatus(), existingCnBook.getActive());
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }
}
