/*
 * Repairs consignment billing data for support use: it records adjustment and OPA change logs,
 * pushes change logs to invoicing, moves consignment books to UNBILLED, DORMANT or deleted, and
 * replays consignment events from the communication service onto Kafka. The batch methods loop
 * over the given ids or cnotes and catch failures one item at a time, so one bad item does not
 * stop the rest. They return a map from id or cnote to an outcome or error message. Most
 * corrections end in a PENDING change log saved through the change-log service, and the invoicing
 * side is left to act on it. The replay path instead fetches a stored payload, checks it against
 * the event type and sends it synchronously to the billing topic.
 */
package com.dortavik.zoom.billing.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.context.UserContext;
import com.dortavik.invoicing.events.payload.CreateNotePayload;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.client.ZoomCommunicationClient;
import com.dortavik.zoom.billing.dto.AdjustmentFixDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.zoomtech.ReplayPayloadDTO;
import com.dortavik.zoom.billing.entity.mysql.ChangeLog;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.OPA;
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.producer.InvoiceUpdatesPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DataCorrectionService;
import com.dortavik.zoom.billing.service.OPAService;
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.utils.Constants;
import com.dortavik.zoom.util.rest.dto.Response;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DataCorrectionServiceImpl implements DataCorrectionService {

  private static final Logger log = LoggerFactory.getLogger(DataCorrectionServiceImpl.class);

  @Autowired
  private OtherAdjustmentChargeService otherAdjustmentChargeService;

  @Autowired
  private ChangeLogService changeLogService;

  @Autowired
  private InvoiceUpdatesPublisher invoiceUpdatesPublisher;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private RetailConsignmentBookService retailConsignmentBookService;

  @Autowired
  private ZoomCommunicationClient zoomCommunicationClient;

  @Autowired
  private KafkaTemplate<String, String> kafkaTemplate;

  @Autowired
  private ObjectMapper objectMapper;

  @Autowired
  private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @Autowired
  private OPAService opaService;

  @Autowired
  private InvoiceServiceClient invoiceServiceClient;

  /**
   * Kafka topic for replayed events, read from configuration at startup; replayEventForConsignment
   * sends to partition 1 of this topic.
   */
  @Value("${zoom.billing.topic}")
  private String ZOOM_EVENTS_TOPIC;

  @Override
  public Map<String, String> propagateOtherAdjustmentCharges(List<Long> cnBookIds) {
    if (CollectionUtils.isEmpty(cnBookIds)) {
      return Maps.newHashMap();
    }
    log.info("Sending other adjustment charges to invoicing for cnbook ids {}", cnBookIds);
    Map<String, String> responseMap = Maps.newHashMap();
    for (Long cnBookId : cnBookIds) {
      try {
        List<OtherAdjustmentCharge> otherAdjustmentCharges =
            otherAdjustmentChargeService.getOtherAdjustmentCharges(cnBookId);
        if (CollectionUtils.isEmpty(otherAdjustmentCharges)) {
          log.info("No adjustment charges found for cnbook id {}", cnBookId);
          continue;
        }
        // Summation starts from ZERO, so charges of 100 and 50 give 150, which becomes the new
        // value, and -150 becomes the change log total.
        BigDecimal totalCharges = otherAdjustmentCharges.stream()
            .map(OtherAdjustmentCharge::getCharge)
            .reduce(BigDecimal.ZERO, BigDecimal::add);

        ChangeLog changeLog = new ChangeLog();
        BillingComponentChangeLog billingComponentChangeLog = new BillingComponentChangeLog();
        billingComponentChangeLog
            .setFieldName(ConsignmentChargeAtrribute.OTHER_ADJUSTMENT_CHARGES.getFieldName());
        // The old value is fixed at zero, so the whole summed amount is shown as newly added
        // rather than as a difference from earlier charges.
        billingComponentChangeLog.setOldValue(BigDecimal.ZERO);
        billingComponentChangeLog.setNewValue(totalCharges);
        Map<String, Object> additionalInfo = Maps.newHashMap();
        // Comment and reason come only from the first charge in the list, even when the book has
        // several charges.
        additionalInfo
            .put("OTHER_ADJUSTMENT_COMMENT", otherAdjustmentCharges.get(0).getComment());
        additionalInfo
            .put("OTHER_ADJUSTMENT_REASON", otherAdjustmentCharges.get(0).getReason());
        billingComponentChangeLog.setAdditional(additionalInfo);

        changeLog.setCnBookId(cnBookId);
        changeLog.setBillingComponentChangeLogs(Lists.newArrayList(billingComponentChangeLog));
        // The total is the negated sum, so an added adjustment charge lowers the balance the
        // change log carries.
        changeLog.setTotalChange(totalCharges.negate());
        changeLog.setStatus(ChangeLogStatus.PENDING);
        ChangeLogDTO changeLogDTO = changeLogService.save(changeLog);
        log.info("Saved change log for cnbook {} for amount {}", cnBookId,
            changeLogDTO.getTotalChange());
        responseMap.put(cnBookId.toString(), changeLogDTO.getId().toString());
        log.info("Did not send change logs {}", changeLog);
      } catch (Exception e) {
        log.error("Unable to publish client change event to invoicing for cnBookId {}, error: {}",
            cnBookId, ExceptionUtils.getFullStackTrace(e));
        // On failure the map value for this book is the exception message instead of a change log
        // id, so callers must tell ids and messages apart by content.
        responseMap.put(cnBookId.toString(), e.getMessage());
      }
    }
    return responseMap;
  }

  @Override
  @Transactional
  public Map<String, String> invalidateInvoicesForCnotes(List<String> cnotes) {
    // Duplicate cnotes are collapsed first. Cnotes that match no consignment book get no map entry
    // at all.
    Set<String> distinctCnotes = Sets.newHashSet(cnotes);
    Map<String, String> activityLog = Maps.newHashMap();
    List<ConsignmentBook> cnBooks = consignmentBookService.
        getAllByCnotes(distinctCnotes, false);
    List<ConsignmentBook> cnBooksToUpdate = Lists.newArrayList();

    for (ConsignmentBook cnBook : cnBooks) {
      try {
        // Ignore already unbilled CNs
        if(CnBookStatus.UNBILLED.equals(cnBook.getCnBookStatus())) {
          activityLog.put(cnBook.getCnote(), "Already unbilled, skipped.");
          continue;
        }

        // Accept only corporate and air consignments
        if(ServiceType.ZOOM_CORPORATE.equals(cnBook.getServiceType())
            || ServiceType.DORTAVIK_AIR.equals(cnBook.getServiceType())) {
          // The invalidate event is sent before the status change, so an exception here skips both
          // the UNBILLED status and the save for this book.
          retailConsignmentBookService.sendInvalidateEvent(
              cnBook.getId(),
              cnBook.getServiceType(),
              true);
          cnBook.setCnBookStatus(CnBookStatus.UNBILLED);
          cnBooksToUpdate.add(cnBook);
          activityLog.put(cnBook.getCnote(), "Success");
        } else {
          // Books of other service types are reported and left unchanged; they are never added to
          // the save list.
          activityLog.put(cnBook.getCnote(), "Not acceptable service type - " + cnBook.getServiceType());
        }

      } catch (Exception e) {
        log.warn("Exception in fixing data for cnote {} : {}", cnBook.getCnote(), ExceptionUtils.getFullStackTrace(e));
        activityLog.put(cnBook.getCnote(), e.getMessage());
      }
    }
    log.info("Found {} cnbooks to update.", cnBooksToUpdate.size());
    // Saves only the books that reached UNBILLED; an empty list is passed through when none
    // qualify.
    consignmentBookService.save(cnBooksToUpdate);
    return activityLog;
  }

  @Override
  public Map<String, String> forcePushChangeLogsToInvoicing(List<Long> changeLogIds) {
    Map<String, String> responseMap = Maps.newHashMap();
    if (CollectionUtils.isEmpty(changeLogIds)) {
      return responseMap;
    }
    List<ChangeLogDTO> changeLogDTOS = changeLogService.getByIds(changeLogIds);
    if (CollectionUtils.isEmpty(changeLogDTOS)) {
      // An empty lookup for a non-empty id list is treated as an error for the whole request, not
      // a per-item result.
      throw new ZoomBillingException("No change logs present for ids: " + changeLogIds);
    }
    List<Long> cnBookIds =
        changeLogDTOS.stream().map(ChangeLogDTO::getConsignmentBookId)
            .collect(Collectors.toList());
    List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cnBookIds);
    // Books are indexed by id so each change log can find its book. A change log whose book is
    // missing gets null here, and the getCnote call below then throws into the per-item catch.
    Map<Long, ConsignmentBook> cnBookIdToCnBookMap =
        consignmentBooks.stream().collect(Collectors.toMap(cnBook -> cnBook.getId(),
            Function.identity()));
    for (ChangeLogDTO changeLogDTO : changeLogDTOS) {
      try {
        ConsignmentBook consignmentBook =
            cnBookIdToCnBookMap.get(changeLogDTO.getConsignmentBookId());
        log.info("Force publishing change log id : {} for cnote : {}", changeLogDTO.getId(),
            consignmentBook.getCnote());

        // The payload balance is the change log total as stored, the component id is the book id
        // as text, and the service type comes from the book.
        invoiceUpdatesPublisher.publish(
            CreateNotePayload.builder().balance(changeLogDTO.getTotalChange())
                .componentId(changeLogDTO.getConsignmentBookId().toString())
                .changeLogIds(Lists.newArrayList(changeLogDTO.getId()))
                .serviceType(consignmentBook.getServiceType().name()).build());
      } catch (Exception e) {
        log.error("Unable to publish create note event to invoicing for change log Id {}, error: {}",
            changeLogDTO.getId(), ExceptionUtils.getFullStackTrace(e));
        responseMap.put(changeLogDTO.getId().toString(), e.getMessage());
      }
    }
    return responseMap;
  }

  @Override
  @Transactional
  public Map<String, String> forceChangeStatusToDormant(List<Long> cnBookIds) {
    Map<String, String> responseMap = Maps.newHashMap();
    if (CollectionUtils.isEmpty(cnBookIds)) {
      return responseMap;
    }
    List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cnBookIds);
    if (CollectionUtils.isEmpty(consignmentBooks)) {
      return responseMap;
    }
    for (ConsignmentBook consignmentBook : consignmentBooks) {
      // Only BILLED books of corporate or air service with a NORMAL cnote type qualify; every
      // other book is reported as Ignored.
      if (CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())
          && (ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())
          || ServiceType.DORTAVIK_AIR.equals(consignmentBook.getServiceType()))
          && CnoteType.NORMAL.equals(consignmentBook.getCnoteType())) {
        try {
          consignmentBook.setCnBookStatus(CnBookStatus.DORMANT);
          // The saved instance replaces the local one, so the conversion below works from what the
          // save returned.
          consignmentBook = consignmentBookService.save(consignmentBook);
          // Compares the dormant book against an empty ConsignmentBookDTO, so each billing
          // component is reported as a change from an empty value to the book's current value.
          List<BillingComponentChangeLog> billingComponentChanges = consignmentBookService
              .getBillingComponentChanges(consignmentBookService.
                  convert(consignmentBook, null), new ConsignmentBookDTO());
          ChangeLogDTO logs = changeLogService.createLogsFromBillingComponents(consignmentBook.getId(),
              Collections.emptyList(), billingComponentChanges, true);
          log.info("Did not send change logs {}", logs);
        } catch (Exception e) {
          log.warn("Unable to change status for cnote {}, error: {}", consignmentBook.getCnote(),
              ExceptionUtils.getFullStackTrace(e));
          responseMap.put(consignmentBook.getCnote(), e.getMessage());
        }
      } else {
        responseMap.put(consignmentBook.getId().toString(), "Ignored");
      }
    }
    return responseMap;
  }

  @Override
  public Map<String, String> fixRecalculatedDormantConsignments(
      List<AdjustmentFixDTO> adjustmentFixDTOS) {
    if (CollectionUtils.isEmpty(adjustmentFixDTOS)) {
      return Maps.newHashMap();
    }
    Map<String, String> responseMap = Maps.newHashMap();
    for (AdjustmentFixDTO adjustmentFixDTO : adjustmentFixDTOS) {
      try {
        Long cnBookId = adjustmentFixDTO.getCnBookId();
        log.info("Creating other adjustment charges for cnbook id {}", cnBookId);

        OtherAdjustmentCharge otherAdjustmentCharge = new OtherAdjustmentCharge();
        otherAdjustmentCharge.setCharge(adjustmentFixDTO.getAmount());
        otherAdjustmentCharge.setSupportedReason(adjustmentFixDTO.getReason());
        otherAdjustmentCharge.setComment(adjustmentFixDTO.getComment());
        otherAdjustmentCharge.setCnBookId(cnBookId);
        otherAdjustmentChargeService.save(otherAdjustmentCharge);
        log.info("Created other adjustment charges for cnbook id {} successfully", cnBookId);



        // The amount is read back from the saved charge. An amount of 250 gives a new value of 250
        // and a change log total of -250, the same sign rule propagateOtherAdjustmentCharges uses.
        BigDecimal totalCharges = otherAdjustmentCharge.getCharge();

        ChangeLog changeLog = new ChangeLog();
        BillingComponentChangeLog billingComponentChangeLog = new BillingComponentChangeLog();
        billingComponentChangeLog
            .setFieldName(ConsignmentChargeAtrribute.OTHER_ADJUSTMENT_CHARGES.getFieldName());
        billingComponentChangeLog.setOldValue(BigDecimal.ZERO);
        billingComponentChangeLog.setNewValue(totalCharges);
        changeLog.setCnBookId(cnBookId);
        changeLog.setBillingComponentChangeLogs(Lists.newArrayList(billingComponentChangeLog));
        changeLog.setTotalChange(totalCharges.negate());
        changeLog.setStatus(ChangeLogStatus.PENDING);
        ChangeLogDTO changeLogDTO = changeLogService.save(changeLog);
        log.info("Saved change log for cnbook {} for amount {}", cnBookId,
            changeLogDTO.getTotalChange());
        responseMap.put(cnBookId.toString(), changeLogDTO.getId().toString());
        log.info("Did not send change logs {}", changeLog);
      } catch (Exception e) {
        log.error("Unable to fix charges for cnBookId {}, error: {}",
            adjustmentFixDTO.getCnBookId(), ExceptionUtils.getFullStackTrace(e));
        // This reads the book id from the request object again, so the key is the same whether the
        // failure came before or after the local cnBookId was set.
        responseMap.put(adjustmentFixDTO.getCnBookId().toString(), e.getMessage());
      }
    }
    return responseMap;
  }

  @Override
  public void replayEventForConsignment(ZoomEventName zoomEventName,
      ZoomEventName zoomEventNameForCommunication, String cnote) {

    log.info("Trying to fetch replay payload from zoom for {}, {}", cnote, zoomEventName);

    // The caller's token from the current user context is forwarded as a bearer token, so this
    // needs a request context with a user set.
    String token = "Bearer " + UserContext.current().getToken();
    Response<ReplayPayloadDTO> replayPayloadDTOResponse =
        zoomCommunicationClient
            .getReplayPayload(token, Optional.ofNullable(zoomEventNameForCommunication).map(Enum::name).orElse(zoomEventName.name())
                , cnote);
    log.info("Received zoom response {}", replayPayloadDTOResponse);
    // A null response and a non-blank error message both abort; the exception text has the remote
    // message appended, or nothing when the response was null.
    if(replayPayloadDTOResponse==null ||
        StringUtils.isNotBlank(replayPayloadDTOResponse.getErrorMessage())) {
      String message = replayPayloadDTOResponse!=null? replayPayloadDTOResponse.getErrorMessage() : "";
      throw new ZoomBillingException("Failed to fetch replay payload from zoom " + message);
    }
    ReplayPayloadDTO replayPayloadDTO = replayPayloadDTOResponse.getPayload();
    // The payload is stamped with the finance event name even when it was fetched under the
    // communication name, so consumers see the finance event.
    replayPayloadDTO.setEventName(zoomEventName.name());
    String responseString = new Gson().toJson(replayPayloadDTO);
    log.info("Received response from Zoom : {}", responseString);
    Map<String,String> metadata = replayPayloadDTO.getMetadata();
    // The metadata entry must be a JSON string.
    String consignmentDTOString = (String) metadata.get("consignmentDTO");
    // A missing or empty consignmentDTO entry is rejected with 400 before parsing.
    if(StringUtils.isEmpty(consignmentDTOString)) {
      throw new ZoomBillingException(400, "Received empty Payload, please verify");
    }
    ConsignmentDTO consignmentDTO = new Gson().fromJson(consignmentDTOString, ConsignmentDTO.class);
    // Gson returns null for JSON such as the literal null, which this check turns into a 400
    // error.
    if(consignmentDTO == null) {
      log.error("Parsed consignmentDTO is null");
      throw new ZoomBillingException(400, (cnote +" CN payload parsing failed."));
    }
    if(!isValidEventConsignment(zoomEventName, consignmentDTO)){
      log.error("Received Payload is not valid CN : {}", cnote);
      throw new ZoomBillingException(400, (cnote +" CN is not valid."));
    }

    ProducerRecord<String, String> record;
    try {
      // Partition 1 and a null key are fixed. The payload is serialized with Jackson here, while
      // the logged copy above uses Gson.
      record = new ProducerRecord<>(ZOOM_EVENTS_TOPIC, 1, null, objectMapper.writeValueAsString(replayPayloadDTO));
      // Calling get() makes the send synchronous: broker failures come back as ExecutionException
      // and are rethrown as a 400 ZoomBillingException.
      kafkaTemplate.send(record)
          .get();
    } catch (JsonProcessingException | InterruptedException | ExecutionException e) {
      log.info("failed to replay event for {}, {}, e {}", zoomEventName, cnote, ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(400, String.format("Failed to replay event for %s, cnote %s", zoomEventName.name(), cnote));

    }
    log.info("record : {}", record);

    log.info("Successfully pushed {} event for {} to kafka", zoomEventName, cnote);
  }

  /**
   * Decides whether a parsed consignment fits the event being replayed. Any event not listed in
   * the switch throws instead of returning false.
   */
  private boolean isValidEventConsignment(ZoomEventName zoomEventName,
      ConsignmentDTO consignmentDTO) {
    switch (zoomEventName) {
      // Creation accepts only NORMAL cnotes with corporate or air service; the service type in the
      // payload is a string and is compared with the enum name.
      case CN_CREATION_FINANCE:
        return CnoteType.NORMAL.equals(consignmentDTO.getCnoteType()) && (ServiceType.ZOOM_CORPORATE
            .name()
            .equals(consignmentDTO.getServiceType()) || ServiceType.DORTAVIK_AIR.name()
            .equals(consignmentDTO.getServiceType()));
      case CN_UPDATE_FINANCE:
        // Due to operator precedence this means (NORMAL and corporate or air) or (franchise and a
        // status in SCANNED_IN_STATUS); a franchise consignment passes whatever its cnote type.
        return CnoteType.NORMAL.equals(consignmentDTO.getCnoteType()) && (
            ServiceType.ZOOM_CORPORATE.name().equals(consignmentDTO.getServiceType()) ||
                ServiceType.DORTAVIK_AIR.name().equals(consignmentDTO.getServiceType())) || (
            ServiceType.ZOOM_FRANCHISE.name().equals(consignmentDTO.getServiceType()) &&
                Constants.SCANNED_IN_STATUS.contains(consignmentDTO.getConsignmentStatus()));
      case CN_FIRST_SCAN_IN_FINANCE:
        return ServiceType.ZOOM_FRANCHISE.name().equals(consignmentDTO.getServiceType()) &&
            Constants.SCANNED_IN_STATUS.contains(consignmentDTO.getConsignmentStatus());
      case CN_DELIVERY_FINANCE:
        // Delivery checks only the status, with no limit on service type or cnote type.
        return ConsignmentStatus.DELIVERED.equals(consignmentDTO.getConsignmentStatus());
      case CN_FILE_UPLOAD_FINANCE:
        // File upload needs only a document type to be present.
        return consignmentDTO.getDocumentType() != null;
      default:
        throw new ZoomBillingException("Event not supported yet");
    }
  }

  @Override
  @Transactional
  public Map<String, String> forceDeleteConsignmentBook(List<Long> cnBookIds) {
    Map<String, String> responseMap = Maps.newHashMap();
    if (CollectionUtils.isEmpty(cnBookIds)) {
      return responseMap;
    }
    List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cnBookIds);
    if (CollectionUtils.isEmpty(consignmentBooks)) {
      return responseMap;
    }
    for (ConsignmentBook consignmentBook : consignmentBooks) {
      try {
        consignmentBookUpdateManagerService.deleteConsignmentBook(consignmentBook);
        responseMap.put(consignmentBook.getId().toString(), "Deleted");
      } catch (Exception e) {
        log.warn("Unable to delete consignment book with cnbookId {}, error: {}", consignmentBook.getId(),
            ExceptionUtils.getFullStackTrace(e));
        responseMap.put(consignmentBook.getId().toString(), ExceptionUtils.getMessage(e));
      }
    }
    return responseMap;
  }

  @Override
  @Locks({
      @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}")
  })
  public void createOpaChangeLog(String cnote) {
    ConsignmentBook consignmentBook = consignmentBookService.getByCnote(cnote, false);
    // Only a BILLED NORMAL book of ZOOM_CORPORATE service qualifies; unlike the dormant fix, air
    // service is rejected.
    if (consignmentBook == null || !CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())
        || !CnoteType.NORMAL.equals(consignmentBook.getCnoteType())
        || !ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())) {
      log.info("Only billed normal corporate consignments need data fix {}", cnote);
      throw new ZoomBillingException("Only billed normal corporate consignments need data fix {}", cnote);
    }

    List<ChangeLogDTO> changeLogDTOS = changeLogService.getByCnBookId(consignmentBook.getId());
    // Any existing change log that has an OPA-category billing component counts as already fixed.
    // That includes the logs syncChangeLogAmount writes, so after a sync this method rejects the
    // cnote as a duplicate.
    boolean alreadyAppliedFix = !CollectionUtils.isEmpty(changeLogDTOS)
        && changeLogDTOS.stream()
        .anyMatch(dto -> dto.getBillingComponentChangeLogs().stream()
          .anyMatch(log -> FieldCategory.OPA_CATEGORY.getFieldName().equals(log.getFieldName())));
    if (alreadyAppliedFix) {
      log.info("Duplicate request for opa fix cnote {}", cnote);
      throw new ZoomBillingException("Duplicate request for opa fix cnote {}", cnote);
    }
    ConsignmentBookDTO consignmentBookDTO = consignmentBookService.convert(consignmentBook, null);
    ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(consignmentBookDTO);
    OPA opa = opaService.getByCnBookId(consignmentBook.getId());
    // The stored total is captured before calculate runs, because it is read again afterwards as
    // the recalculated value.
    BigDecimal currentCharge = opa.getTotal();
    ClientContractDTO contractDTO = cmsServiceClient.getContractByCode(consignmentBook.getContractCode()).getResponse();
    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(contractDTO);
    // Shift every charge bucket down by one and re-key the OPA fields by the shifted bucket
    contractDetailsDTO.setCategoryVsOpaField(contractDetailsDTO.getCategoryVsOpaField().values().stream().peek(opaField -> {
      opaField.setChargeBucket(opaField.getChargeBucket() - 1);
    }).collect(Collectors.toMap(ContractDetailsDTO.OPAField::getChargeBucket, Function.identity())));

    // Recalculates OPA on the same entity using the shifted buckets; the result is read back
    // through getTotal below and is not saved here.
    opa.calculate(consignmentDTO, contractDetailsDTO, consignmentBookDTO.getBasicFreightDTO());
    BillingComponentChangeLog billingComponentChangeLog = new BillingComponentChangeLog();
    billingComponentChangeLog.setFieldName(FieldCategory.OPA_CATEGORY.getFieldName());
    // The recalculated total goes in as the old value and the stored total as the new value. A
    // stored 120 and a recalculated 100 give a total change of 20.
    billingComponentChangeLog.setOldValue(opa.getTotal());
    billingComponentChangeLog.setNewValue(currentCharge);
    ChangeLogDTO changeLog = new ChangeLogDTO();
    changeLog.setConsignmentBookId(consignmentBook.getId());
    // The property entry carries the OPA category with placeholder values "0" for old and new.
    changeLog.setPropertyChangeLogs(Collections.singletonList(ChangeLogDTO.PropertyChangeLog
        .builder().fieldCategory(FieldCategory.OPA_CATEGORY).newValue("0").oldValue("0").build()));
    changeLog.setBillingComponentChangeLogs(Collections.singletonList(billingComponentChangeLog));
    changeLog.setTotalChange(billingComponentChangeLog.getNewValue()
        .subtract(billingComponentChangeLog.getOldValue()));
    changeLog.setStatus(ChangeLogStatus.PENDING);
    changeLogService.saveAll(Collections.singletonList(changeLog));
  }

  @Override
  public void syncChangeLogAmount(String cnote) {
    ConsignmentBook consignmentBook = consignmentBookService.getByCnote(cnote, false);
    if (consignmentBook == null || !CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())
        || !CnoteType.NORMAL.equals(consignmentBook.getCnoteType())
        || !ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())) {
      log.info("Only billed normal corporate consignments need data fix {}", cnote);
      throw new ZoomBillingException("Only billed normal corporate consignments need data fix {}", cnote);
    }

    List<ChangeLogDTO> changeLogDTOS = changeLogService.getByCnBookId(consignmentBook.getId());
    // Sums the totals of all change logs already on the book, starting from ZERO, so a book
    // without change logs gives 0.
    BigDecimal changeLogAmount = changeLogDTOS.stream()
        .map(ChangeLogDTO::getTotalChange)
        .reduce(BigDecimal.ZERO, BigDecimal::add);
    BigDecimal currentAmount = consignmentBook.getTotalCharges();

    // Base amount already invoiced for this book, fetched from the invoice service by book id and
    // service type name.
    BigDecimal cnInvoiceAmount = invoiceServiceClient
        .getConsignmentInvoiceBaseAmount(
            consignmentBook.getId(),
            consignmentBook.getServiceType().name())
        .getResponse();

    log.info("cnote {}, changeLogAmount {}, currentAmount {}, cnInvoiceAmount {}",
        cnote, changeLogAmount, currentAmount, cnInvoiceAmount);

    // The gap is the current total minus the invoiced amount minus the change logs. With 1200,
    // 1000 and 150 that gives 50.
    BigDecimal changeAmount = currentAmount.subtract(cnInvoiceAmount).subtract(changeLogAmount);

    // compareTo ignores scale, so 0.00 also counts as zero and no change log is written.
    if ((changeAmount.compareTo(BigDecimal.ZERO)) == 0) {
      return;
    }

    BillingComponentChangeLog billingComponentChangeLog = new BillingComponentChangeLog();
    billingComponentChangeLog.setFieldName(FieldCategory.OPA_CATEGORY.getFieldName());
    // The old value is zero, so the new value and the total change both equal the gap, and a
    // negative gap keeps its sign.
    billingComponentChangeLog.setOldValue(BigDecimal.ZERO);
    billingComponentChangeLog.setNewValue(changeAmount);
    ChangeLogDTO changeLog = new ChangeLogDTO();
    changeLog.setConsignmentBookId(consignmentBook.getId());
    changeLog.setPropertyChangeLogs(Collections.singletonList(ChangeLogDTO.PropertyChangeLog
        .builder().fieldCategory(FieldCategory.OPA_CATEGORY).newValue("0").oldValue("0").build()));
    changeLog.setBillingComponentChangeLogs(Collections.singletonList(billingComponentChangeLog));
    changeLog.setTotalChange(billingComponentChangeLog.getNewValue()
        .subtract(billingComponentChangeLog.getOldValue()));
    changeLog.setStatus(ChangeLogStatus.PENDING);
    changeLogService.saveAll(Collections.singletonList(changeLog));
  }
}
