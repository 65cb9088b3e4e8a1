/*
 * Keeps a ledger of discounts applied to consignment books. Each applied discount is a
 * ConsignmentDiscountLog row tied to a book, and the row's status, isNeutralized and isActive
 * flags decide whether it still counts. Freshly calculated discounts from ClientDiscountService
 * are matched against the book's active logs in processExistingAndCreateNew. For books not in a
 * billed status, old rows are switched inactive and new rows saved. For BILLED or
 * BILLING_IN_PROGRESS books, old rows are neutralized and offset by reversal rows so the billed
 * history stays in the table. The refresh methods reverse existing logs, re-save the book through
 * ConsignmentBookService and then recompute flat discounts; they and the flat-discount creators
 * take a CONSUMER_BOOK-namespace distributed lock keyed by the cnote, and every event path ends in
 * _doTriggerEvent.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.billing.dto.ApplicableDiscountDto;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentChangeLogAckPayload;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountDetailsDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentDiscountLog;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;
import com.dortavik.zoom.billing.enums.DiscountActionFeatureCode;
import com.dortavik.zoom.billing.event.producer.InvoiceUpdatesPublisher;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentDiscountLogRepository;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;
import com.dortavik.zoom.billing.service.ClientDiscountService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.LaneCustomDiscountService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConsignmentDiscountLogServiceImpl implements ConsignmentDiscountLogService {

  private static final Logger log = LoggerFactory.getLogger(ConsignmentDiscountLogServiceImpl.class);
  @Autowired
  private ConsignmentDiscountLogRepository consignmentDiscountLogRepository;
  @Autowired
  private ClientDiscountService clientDiscountService;
  @Autowired
  private InvoiceUpdatesPublisher invoiceUpdatesPublisher;
  @Autowired
  private ConsignmentBookService consignmentBookService;
  /**
   * Marks a book's batch discount metadata dirty after its logs are cleared on client change or
   * deletion.
   */
  @Autowired
  private BatchDiscountMetadataService batchDiscountMetadataService;

  @Autowired
  private BasicFreightService basicFreightService;
  /**
   * Turns a consignment book DTO into the consignment DTO that preProcessAndSave takes when a book
   * is refreshed.
   */
  @Autowired private ConverterService converterService;

  /**
   * Supplies the custom lane parameter used to derive the new lane rate for CUSTOM_LANE actions
   * that are calculated separately.
   */
  @Autowired private LaneCustomDiscountService laneCustomDiscountService;

  /**
   * Returns the saved row as a DTO, so the id the repository assigns is visible to the caller.
   */
  @Override
  public ConsignmentDiscountLogDTO save(final ConsignmentDiscountLog consignmentDiscountLog) {
    return convert(consignmentDiscountLogRepository.save(consignmentDiscountLog));
  }

  /**
   * Round-trips the DTO through both converters; a DTO with no status is stored as CREATED,
   * because the DTO-to-entity convert defaults it.
   */
  @Override
  public ConsignmentDiscountLogDTO save(final ConsignmentDiscountLogDTO consignmentDiscountLogDTO) {
    return convert(consignmentDiscountLogRepository.save(convert(consignmentDiscountLogDTO)));
  }

  /**
   * Converts each DTO, saves them in one batch and returns DTOs built from the saved rows. The
   * DTOs carry the generated ids that processExistingAndCreateNew passes to the trigger calls.
   */
  @Override
  public List<ConsignmentDiscountLogDTO> saveAll(
      List<ConsignmentDiscountLogDTO> consignmentDiscountLogDTO) {
    List<ConsignmentDiscountLog> consignmentDiscountLogs = Lists.newArrayList();
    consignmentDiscountLogDTO.forEach(dto -> consignmentDiscountLogs.add(convert(dto)));
    List<ConsignmentDiscountLog> savedLogs =
        Lists.newArrayList(consignmentDiscountLogRepository.saveAll(consignmentDiscountLogs));
    return convertAll(savedLogs);
  }

  /**
   * Saves the given logs and, only when sendTrigger is set, loads their books in one call and
   * fires one trigger per saved log with that book's service type name.
   */
  @Override
  public void saveAndSendTrigger(
      List<ConsignmentDiscountLog> consignmentDiscountLogs, boolean sendTrigger) {
    // The saved copies replace the input list, so the triggers below see repository-assigned ids
    // rather than the unsaved entities.
    consignmentDiscountLogs =
        Lists.newArrayList(consignmentDiscountLogRepository.saveAll(consignmentDiscountLogs));
    if (sendTrigger) {
      List<Long> cnBookIds =
          consignmentDiscountLogs.stream()
              .map(ConsignmentDiscountLog::getCnBookId)
              .collect(Collectors.toList());
      List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cnBookIds);
      // Keyed by book id so each log can find its book's service type without a query per log; a
      // log whose book id is absent from getByIds would find no entry.
      Map<Long, ConsignmentBook> cnBookIdVsCnBookMap =
          consignmentBooks.stream()
              .collect(Collectors.toMap(ConsignmentBook::getId, Function.identity()));
      for (ConsignmentDiscountLog dl : consignmentDiscountLogs) {
        _doTriggerEvent(dl.getCnBookId(), dl.getId(), dl.getDiscountAmount(), cnBookIdVsCnBookMap.get(dl.getCnBookId()).getServiceType().name());
      }
    }
  }

  /**
   * Delegates to the book service for the normal cnotes of the discount's client and service type,
   * booked between the discount's validFrom and validTo.
   */
  @Override
  public List<String> getConsignmentBooksEligibleForDiscount(final ClientDiscount cd) {
    return consignmentBookService.getNormalCnotesWithBookingTimeBetween(
        cd.getClientCode(), cd.getServiceType(), cd.getValidFrom(), cd.getValidTo());
  }

  /**
   * Applies one client discount to one consignment under the cnote lock. If the book already has
   * an active, non-neutralized log with this discount code in CREATED, CONSUMED or CALCULATED
   * status, no duplicate is added. Instead the full refresh runs, which reverses all of the book's
   * flat logs and recalculates every applicable flat discount, not just this one.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"))
  public void createFlatDiscountLog(
      final String cnote, final ClientDiscount clientDiscount) {
    ConsignmentBook cnBook = consignmentBookService.getByCnote(cnote, false);
    ConsignmentDiscountLog existingDiscountLog = getDiscountLog(cnBook.getId(), clientDiscount.getCode());
    if(existingDiscountLog == null) {
      log.info("Creating new discount entry for cnbook {} discount {}", cnote, clientDiscount.getCode());
      createFlatDiscountLog(consignmentBookService.convert(cnBook, null), clientDiscount);
    } else {
      log.info("Discount {} already exists for cnbook {}. Refreshing", clientDiscount.getCode(), cnote);
      refreshBookAndCalculateDiscount(cnBook);
    }
  }

  /**
   * Calculates this single discount and passes it on with an empty existing list, so
   * processExistingAndCreateNew only takes its new-discounts branch, with triggering on. For a
   * billed book that branch fires events and returns an empty list, so null comes back. Otherwise
   * the first saved DTO is returned.
   */
  private ConsignmentDiscountLogDTO createFlatDiscountLog(final ConsignmentBookDTO consignmentBookDTO, final ClientDiscount clientDiscount) {
    final ConsignmentDiscountLogDTO discountLogDTO =
        clientDiscountService.calculateConsignmentDiscount(consignmentBookDTO, clientDiscount);
    // A null calculation becomes an empty list. With no existing logs, both sides are then empty,
    // the helper returns an empty list and this method returns null.
    List<ConsignmentDiscountLogDTO> consignmentDiscountLogDTOS =
        processExistingAndCreateNew(consignmentBookDTO, discountLogDTO != null ? Collections.singletonList(discountLogDTO) : Lists.newArrayList(), Lists.newArrayList(), true);
    if (CollectionUtils.isEmpty(consignmentDiscountLogDTOS)) {
      return null;
    }
    return consignmentDiscountLogDTOS.get(0);
  }

  /**
   * Recomputes every discount for the book and reconciles it with the book's active FLAT logs
   * only. Logs of other discount types are never in the existing list, so this reconciliation does
   * not deactivate or reverse them.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  public List<ConsignmentDiscountLogDTO> createFlatDiscountLogs(
      final ConsignmentBookDTO consignmentBookDTO, final boolean triggerInvoicing) {
    final List<ConsignmentDiscountLogDTO> currentDiscountLogs =
        clientDiscountService.calculateConsignmentDiscount(consignmentBookDTO);
    List<ConsignmentDiscountLog> existingDiscountLogs = getAllFlatDiscountLogs(consignmentBookDTO.getId());
    return processExistingAndCreateNew(consignmentBookDTO, currentDiscountLogs, existingDiscountLogs, triggerInvoicing);
  }

  /**
   * Reconciles freshly calculated logs (current) with the book's active saved logs (existing) in
   * four cases. Both empty returns an empty list. Only current saves the new logs. Only existing
   * retires the old ones. Both present retires old and saves new. Retiring means setting isActive
   * false for unbilled books, or neutralizing plus reversal rows for billed ones. When triggering
   * is on and the book is billed, events are fired and an empty list is returned in place of the
   * saved logs.
   */
  public List<ConsignmentDiscountLogDTO> processExistingAndCreateNew(
      final ConsignmentBookDTO consignmentBookDTO, List<ConsignmentDiscountLogDTO> currentDiscountLogs, final List<ConsignmentDiscountLog> existingDiscountLogs,
      final boolean triggerInvoicing) {
    // valueOf throws IllegalArgumentException for a status string that is not a CnBookStatus
    // constant, and NullPointerException for null, before anything is saved.
    CnBookStatus cnBookStatus = CnBookStatus.valueOf(consignmentBookDTO.getCnBookStatus());
    final Long cnBookId = consignmentBookDTO.getId();
    // BILLING_IN_PROGRESS is grouped with BILLED: a book being billed is treated as already
    // billed, so its logs are offset rather than switched off.
    final List<CnBookStatus> billedStatuses =
        Lists.newArrayList(CnBookStatus.BILLED, CnBookStatus.BILLING_IN_PROGRESS);
    final boolean isConsignmentAlreadyBilled = billedStatuses.contains(cnBookStatus);
    if (CollectionUtils.isEmpty(currentDiscountLogs) && CollectionUtils.isEmpty(existingDiscountLogs)) {
      log.info("No discounts are applicable in consignment {}", consignmentBookDTO.getCnote());
      return Lists.newArrayList();
    }
    // Nothing was applied before, so there is nothing to reverse, whatever the billing status.
    if(CollectionUtils.isEmpty(existingDiscountLogs) && CollectionUtils.isNotEmpty(currentDiscountLogs)) {
      log.info("{} new discounts are applicable in consignment {}", currentDiscountLogs.size(), consignmentBookDTO.getCnote());
      currentDiscountLogs = saveAll(currentDiscountLogs);
      // Only a billed book with triggering on gets events, and its caller then receives an empty
      // list. With triggering off, the saved logs are returned even for a billed book.
      if(isConsignmentAlreadyBilled && triggerInvoicing) {
        currentDiscountLogs.forEach(
            dl -> _doTriggerEvent(
                cnBookId,
                dl.getId(),
                dl.getDiscountAmount(),
                consignmentBookDTO.getServiceType().name()));
        return Lists.newArrayList();
      } else {
        return currentDiscountLogs;
      }
    } else if (CollectionUtils.isNotEmpty(existingDiscountLogs) && CollectionUtils.isEmpty(currentDiscountLogs)){
      log.info("No new discounts are applicable in consignment {}. Discarding {} old discount logs", consignmentBookDTO.getCnote(), existingDiscountLogs.size());
      if (isConsignmentAlreadyBilled) {
        return updateDiscountLogsForBilledConsignment(consignmentBookDTO, existingDiscountLogs, Collections.emptyList(), triggerInvoicing);
      }
      existingDiscountLogs.forEach(dl -> dl.setActive(Boolean.FALSE));
      consignmentDiscountLogRepository.saveAll(existingDiscountLogs);
      return Lists.newArrayList();
    } else {
      log.info("Handling the case when old and new discount notes are present for cnote {}. Old - {}, New - {}", consignmentBookDTO
          .getCnote(), existingDiscountLogs.size(), currentDiscountLogs.size());
      // The switch repeats the billed test on the enum. Example: an UNBILLED book with 2 old and 3
      // new logs ends with the 2 old rows inactive and the 3 new rows saved and returned. A BILLED
      // book with the same lists gets 5 rows saved through the reversal path.
      switch (cnBookStatus) {
        case BILLED:
        case BILLING_IN_PROGRESS:
          return updateDiscountLogsForBilledConsignment(consignmentBookDTO, existingDiscountLogs, currentDiscountLogs, triggerInvoicing);
        default:
          log.info(
              "Discarding existing {} logs. Creating {} new logs for cnote {}",
              existingDiscountLogs.size(),
              currentDiscountLogs.size(),
              consignmentBookDTO.getCnote());
          // Old rows are deactivated and saved before the new ones, so a reader in the same
          // transaction never sees both sets as active.
          existingDiscountLogs.forEach(log -> log.setActive(Boolean.FALSE));
          consignmentDiscountLogRepository.saveAll(existingDiscountLogs);
          return saveAll(currentDiscountLogs);
      }
    }
  }

  /**
   * Corrects a billed book by adding rows rather than editing billed ones. Old rows are flagged
   * neutralized. Then the new logs and one entry per old row, built by the ConsignmentDiscountLog
   * copy constructor with true and CREATED, are saved together. Example: 2 old logs and 1 new log
   * give 3 saved rows, and the info line reports 3 because the count includes the new rows.
   */
  private List<ConsignmentDiscountLogDTO> updateDiscountLogsForBilledConsignment(final ConsignmentBookDTO consignmentBookDTO,
      List<ConsignmentDiscountLog> existingLogs, final List<ConsignmentDiscountLogDTO> currentLogDtos, final boolean triggerInvoicing) {
    List<ConsignmentDiscountLog> updatedLogEntries = Lists.newArrayList();
    // Neutralizing drops the old rows from every active-log query in this class, since each of
    // them requires isNeutralized false.
    existingLogs.forEach(log -> log.setNeutralized(true));
    // The cast relies on the repository's saveAll returning a List. The saved rows replace the
    // input, so the reverse entries below are built from persisted rows.
    existingLogs = (List<ConsignmentDiscountLog>) consignmentDiscountLogRepository.saveAll(existingLogs);
    if (CollectionUtils.isNotEmpty(currentLogDtos)) {
      updatedLogEntries.addAll(currentLogDtos.stream().map(this::convert).collect(Collectors.toList()));
    }
    for (ConsignmentDiscountLog existingDiscountLog : existingLogs) {
      ConsignmentDiscountLog cdl = new ConsignmentDiscountLog(
          existingDiscountLog,
          true,
          ChangeLogStatus.CREATED);
      updatedLogEntries.add(cdl);
    }
    log.info("Adding {} reverse log entries to nullify previously applied discounts for consignment {}", updatedLogEntries.size(), consignmentBookDTO.getCnote());
    updatedLogEntries = Lists.newArrayList(consignmentDiscountLogRepository.saveAll(updatedLogEntries));
    // With triggering on, each saved row, new or reversal, is announced with the book's id and
    // service type, and the caller gets an empty list rather than the rows.
    if (triggerInvoicing) {
      updatedLogEntries.forEach(
          dl -> _doTriggerEvent(consignmentBookDTO.getId(),
              dl.getId(),
              dl.getDiscountAmount(),
              consignmentBookDTO.getServiceType().name()));
      return Lists.newArrayList();
    }
    return convertAll(updatedLogEntries);
  }

  /**
   * Active, non-neutralized logs of one book in CREATED, CONSUMED or CALCULATED status, of any
   * discount type; getDiscountDetails reads these.
   */
  @Override
  public List<ConsignmentDiscountLog> getDiscountLogs(final Long cnBookId) {
    return consignmentDiscountLogRepository
        .findByCnBookIdAndStatusInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
            cnBookId,
            Lists.newArrayList(
                ChangeLogStatus.CREATED,
                ChangeLogStatus.CONSUMED,
                ChangeLogStatus.CALCULATED));
  }

  /**
   * Narrower than the one-argument form: only CREATED rows, only the given discount types.
   */
  @Override
  public List<ConsignmentDiscountLog> getDiscountLogs(
      final Long consignmentBookId,
      final Collection<DiscountType> discountTypes) {
    return Lists.newArrayList(
        consignmentDiscountLogRepository
            .findByCnBookIdAndStatusAndDiscountTypeInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
                consignmentBookId, ChangeLogStatus.CREATED, discountTypes));
  }

  /**
   * The existing side of createFlatDiscountLogs: FLAT logs in the same three statuses that
   * getDiscountLogs uses.
   */
  private List<ConsignmentDiscountLog> getAllFlatDiscountLogs(final Long consignmentBookId) {
    return Lists.newArrayList(
        consignmentDiscountLogRepository
            .findByCnBookIdAndStatusInAndDiscountTypeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
                consignmentBookId,
                Lists.newArrayList(
                    ChangeLogStatus.CREATED,
                    ChangeLogStatus.CONSUMED,
                    ChangeLogStatus.CALCULATED),
                DiscountType.FLAT));
  }

  /**
   * createFlatDiscountLog uses this to choose between creating and refreshing; a null result means
   * the book has no active log for that code in these statuses.
   */
  @Override
  public ConsignmentDiscountLog getDiscountLog(Long consignmentBookId, String discountCode) {
    return consignmentDiscountLogRepository
        .findByCnBookIdAndStatusInAndDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
            consignmentBookId,
            Lists.newArrayList(
                ChangeLogStatus.CREATED,
                ChangeLogStatus.CONSUMED,
                ChangeLogStatus.CALCULATED),
            discountCode);
  }

  /**
   * No status filter here, so rows of any status match, as long as they are active and not
   * neutralized.
   */
  @Override
  public List<ConsignmentDiscountLog> getDiscountLogs(
      List<Long> consignmentBookId, String discountCode) {
    return Lists.newArrayList(
        consignmentDiscountLogRepository
            .findByCnBookIdInAndDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
                consignmentBookId, discountCode));
  }

  /**
   * Re-announces pending logs for the given books. Only CREATED and CONSUMED rows are sent, so
   * CALCULATED rows are skipped. It returns early when nothing matches, before any book lookup.
   */
  @Override
  public void triggerEventToInvoicing(List<Long> cnBookIds) {
    List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository
            .findByCnBookIdInAndStatusInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
                cnBookIds,
                Lists.newArrayList(ChangeLogStatus.CREATED, ChangeLogStatus.CONSUMED));
    if (CollectionUtils.isEmpty(discountLogs)) {
      return;
    }
    log.info("Triggering {} discount log events to invoicing", discountLogs.size());
    List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cnBookIds);
    Map<Long, ConsignmentBook> cnBookIdVsCnBookMap =
        consignmentBooks.stream()
            .collect(Collectors.toMap(ConsignmentBook::getId, Function.identity()));
    for (ConsignmentDiscountLog dl : discountLogs) {
      _doTriggerEvent(
              dl.getCnBookId(),
              dl.getId(),
              dl.getDiscountAmount(),
              cnBookIdVsCnBookMap.get(dl.getCnBookId()).getServiceType().name());
    }
  }

  /**
   * Withdraws specific logs by id, using the caller's map for each log's book status. Billed books
   * get a reversal row. UNBILLED and DATA_MISSING books have the log switched inactive. Any other
   * status leaves the log unchanged, though it is still saved. Each log's book must be in
   * cnBookMap.
   */
  @Override
  public void discardAppliedDiscounts(
      List<Long> discountLogIds, Map<Long, ConsignmentBook> cnBookMap) {
    List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository.findByIdIn(discountLogIds);
    List<ConsignmentDiscountLog> negativeDiscountLogs = Lists.newArrayList();
    for (ConsignmentDiscountLog discountLog : discountLogs) {
      ConsignmentBook consignmentBook = cnBookMap.get(discountLog.getCnBookId());
      switch (consignmentBook.getCnBookStatus()) {
        case BILLED:
        case BILLING_IN_PROGRESS:
          ConsignmentDiscountLog negativeDiscountLog =
              new ConsignmentDiscountLog(discountLog, true, ChangeLogStatus.CREATED);
          // Both the reversal and the original are neutralized, so neither is returned by the
          // active-log queries, while both stay stored.
          negativeDiscountLog.setNeutralized(true);
          discountLog.setNeutralized(true);
          negativeDiscountLogs.add(negativeDiscountLog);
          break;
        case UNBILLED:
        case DATA_MISSING:
          discountLog.setActive(false);
          break;
        default:
          break;
      }
    }
    // Originals are saved before the reversals, whose saved copies replace the list so that their
    // generated ids go into the events.
    consignmentDiscountLogRepository.saveAll(discountLogs);
    negativeDiscountLogs =
        Lists.newArrayList(consignmentDiscountLogRepository.saveAll(negativeDiscountLogs));
    // The logged count covers every fetched log, while events are fired only for the reversal rows
    // made for billed books.
    log.info("Triggering {} discount log events to invoicing", discountLogs.size());
    List<Long> cnBookIds =
        negativeDiscountLogs.stream()
            .map(ConsignmentDiscountLog::getCnBookId)
            .collect(Collectors.toList());
    List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cnBookIds);
    Map<Long, ConsignmentBook> cnBookIdVsCnBookMap =
        consignmentBooks.stream()
            .collect(Collectors.toMap(ConsignmentBook::getId, Function.identity()));
    for (ConsignmentDiscountLog dl : negativeDiscountLogs) {
      _doTriggerEvent(
            dl.getCnBookId(),
            dl.getId(),
            dl.getDiscountAmount(),
            cnBookIdVsCnBookMap.get(dl.getCnBookId()).getServiceType().name());
    }
  }

  /**
   * Reads only: finds every active, non-neutralized log for the code, in any status, and returns
   * the distinct book ids; no row is changed.
   */
  @Override
  @Transactional
  public Set<Long> getAffectedCnBookIdsOnDiscard(final String discountCode) {
    List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository.findByDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
            discountCode);
    log.info(
        "Received discount logs to discard : {}",
        discountLogs.stream().map(ConsignmentDiscountLog::getId).collect(Collectors.toList()));
    return discountLogs.stream().map(ConsignmentDiscountLog::getCnBookId).collect(Collectors.toSet());
  }

  /**
   * Clears a deleted book's active CREATED and CONSUMED logs. Only BILLED gets reversal rows here;
   * every other status, BILLING_IN_PROGRESS included, has its logs switched inactive. The book's
   * batch discount metadata is marked dirty in both cases.
   */
  @Override
  @Transactional
  public void handleLogsForCnDeletion(Long cnBookId) {
    List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository
            .findByCnBookIdAndStatusInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
                cnBookId,
                Lists.newArrayList(ChangeLogStatus.CREATED, ChangeLogStatus.CONSUMED));
    ConsignmentBook cnBook = consignmentBookService.getByCnBookId(cnBookId);

    log.info("{} discount logs found for cnbook id {}, cnote {} in client change process", discountLogs.size(),
            cnBook.getId(), cnBook.getCnote());
    if (CnBookStatus.BILLED.equals(cnBook.getCnBookStatus())) {
      log.info("Cnbook id {} is Billed, creating reverse entries and publishing", cnBookId);
      createAndPublishReverseEntries(discountLogs);
    } else {
      log.info("Cnbook id {} is unbilled, setting is active as false", cnBookId);
      discountLogs.forEach(dl -> dl.setActive(false));
      consignmentDiscountLogRepository.saveAll(discountLogs);
    }
    batchDiscountMetadataService.markDirty(cnBook);
  }

  /**
   * Same handling as handleLogsForCnDeletion, but takes the book directly instead of loading it by
   * id; only BILLED books are reversed.
   */
  @Override
  @Transactional
  public void handleLogsForClientChange(final ConsignmentBook consignmentBook) {
    List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository.findByCnBookIdAndStatusInAndIsNeutralizedIsFalseAndIsActiveIsTrue(consignmentBook.getId(),
            Lists.newArrayList(ChangeLogStatus.CREATED, ChangeLogStatus.CONSUMED));

    log.info("{} discount logs found for cnbook id {}, cnote {} in client change process", discountLogs.size(),
        consignmentBook.getId(), consignmentBook.getCnote());
    if (CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())) {
      log.info("Cnbook id {} is Billed, creating reverse entries and publishing", consignmentBook.getId());
      createAndPublishReverseEntries(discountLogs);
    } else {
      log.info("Cnbook id {} is unbilled, setting is active as false", consignmentBook.getId());
      discountLogs.forEach(dl -> dl.setActive(false));
      consignmentDiscountLogRepository.saveAll(discountLogs);
    }
    batchDiscountMetadataService.markDirty(consignmentBook);
  }

  /**
   * Records the consumer's acknowledgement. Each acknowledged log is marked CONSUMED and stamped
   * with the note number as consumer id, which getByNoteNumber later queries on. Ids with no row
   * are simply not found; an empty result returns without saving.
   */
  @Override
  public void markLogsAsConsumed(final ConsignmentChangeLogAckPayload acknowledmentPayload) {
    List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository.findByIdIn(acknowledmentPayload.getChangeLogIds());
    if (CollectionUtils.isEmpty(discountLogs)) {
      return;
    }
    log.info(
        "Marking discount logs {} as consumed by {}",
        acknowledmentPayload.getChangeLogIds(),
        acknowledmentPayload.getCnoteNumber());
    discountLogs.forEach(
        cl -> {
          cl.setConsumerId(acknowledmentPayload.getCnoteNumber());
          cl.setStatus(ChangeLogStatus.CONSUMED);
        });
    consignmentDiscountLogRepository.saveAll(discountLogs);
  }

  /**
   * Lists the logs consumed under a note number as change-log DTOs, resolving the cnotes with one
   * batched book lookup. A null or empty note number returns an empty list without a query. Unlike
   * getByIds, the DTO id is not set here.
   */
  @Override
  public List<ChangeLogDTO> getByNoteNumber(String noteNumber) {
    if (StringUtils.isNotEmpty(noteNumber)) {
      List<ConsignmentDiscountLog> discountLogs =
          consignmentDiscountLogRepository.findAllByConsumerId(noteNumber);

      List<Long> cnBookIds =
          discountLogs.stream()
              .map(ConsignmentDiscountLog::getCnBookId)
              .collect(Collectors.toList());
      // toMap keyed by book id; a log whose book is not returned gets a null cnote from the map
      // lookup.
      Map<Long, String> cnIdsVsCnote =
          consignmentBookService.getByIds(cnBookIds).stream()
              .collect(Collectors.toMap(ConsignmentBook::getId, ConsignmentBook::getCnote));

      List<ChangeLogDTO> changeLogDTOList = Lists.newArrayList();
      discountLogs.forEach(
          dl ->
              changeLogDTOList.add(
                  ChangeLogDTO.builder()
                      .consignmentBookId(dl.getCnBookId())
                      .totalChange(dl.getDiscountAmount())
                      .consumerId(dl.getConsumerId())
                      .createdAt(dl.getCreatedTimestamp())
                      .updatedAt(dl.getUpdatedTimestamp())
                      .createdBy(dl.getCreatedBy())
                      .updatedBy(dl.getLastUpdatedBy())
                      .status(dl.getStatus())
                      .cnote(cnIdsVsCnote.get(dl.getCnBookId()))
                      .build()));
      return changeLogDTOList;
    }

    return Lists.newArrayList();
  }

  /**
   * Soft-deletes every active, non-neutralized log of the books, in any status and whatever their
   * billing state, by clearing isActive; no reversal rows are created.
   */
  @Override
  public void deleteAllDiscountLogs(final List<Long> cnBookIds) {
    final List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository.findByCnBookIdInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
            cnBookIds);
    discountLogs.forEach(dl -> dl.setActive(false));
    consignmentDiscountLogRepository.saveAll(discountLogs);
  }

  /**
   * Builds display details for one book's active logs. The book's basic freight is fetched before
   * the empty check. Discount definitions are loaded once for the distinct codes and keyed by
   * code.
   */
  @Override
  public List<ConsignmentDiscountDetailsDTO> getDiscountDetails(
      final ConsignmentBook consignmentBook) {
    final List<ConsignmentDiscountLog> discountLogs = getDiscountLogs(consignmentBook.getId());
    final BasicFreight basicFreight =
        basicFreightService.getByCnBookId(consignmentBook.getId());

    if (CollectionUtils.isEmpty(discountLogs)) {
      return Lists.newArrayList();
    }
    final Set<String> discountCodes =
        discountLogs.stream()
            .map(ConsignmentDiscountLog::getDiscountCode)
            .collect(Collectors.toSet());
    final Map<String, ClientDiscount> clientDiscountsMap =
        clientDiscountService.getDiscounts(discountCodes).stream()
            .collect(Collectors.toMap(ClientDiscount::getCode, t -> t));
    return createDiscountDetails(
        clientDiscountsMap, discountLogs, basicFreight,
        consignmentBook);
  }

  /**
   * Batched form of getDiscountDetails: one freight query, one log query and one discount query,
   * then the logs are grouped by book. Books without active logs get no map entry, rather than an
   * empty list.
   */
  @Override
  public Map<Long, List<ConsignmentDiscountDetailsDTO>> getDiscountDetails(
      final List<ConsignmentBook> consignmentBooks) {
    final Map<Long, List<ConsignmentDiscountDetailsDTO>> cnBookIdToDiscountDetails = Maps.newHashMap();

    // Collectors.toMap throws IllegalStateException on a repeated key, so the input books must
    // have distinct ids; the same holds for freight rows per book below.
    final Map<Long, ConsignmentBook> cnBooksMap =
        consignmentBooks.stream().collect(Collectors.toMap(ConsignmentBook::getId, t -> t));

    final Map<Long, BasicFreight> basicFreightMap =
          basicFreightService.getByCnBookIdIn(cnBooksMap.keySet()).stream()
              .collect(Collectors.toMap(BasicFreight::getCnBookId, t -> t));

    final List<ConsignmentDiscountLog> discountLogs =
        consignmentDiscountLogRepository
            .findByCnBookIdInAndStatusInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
                cnBooksMap.keySet(),
                Lists.newArrayList(
                    ChangeLogStatus.CREATED,
                    ChangeLogStatus.CONSUMED,
                    ChangeLogStatus.CALCULATED));
    if (CollectionUtils.isEmpty(discountLogs)) {
      return cnBookIdToDiscountDetails;
    }

    final Set<String> discountCodes =
        discountLogs.stream()
            .map(ConsignmentDiscountLog::getDiscountCode)
            .collect(Collectors.toSet());

    final Map<String, ClientDiscount> clientDiscountsMap =
        clientDiscountService.getDiscounts(discountCodes).stream()
            .collect(Collectors.toMap(ClientDiscount::getCode, t -> t));

    // Groups logs by book id so each book's details are built from its own logs and its own
    // freight row.
    final Map<Long, List<ConsignmentDiscountLog>> consignmentDiscountLogMap = Maps.newHashMap();
    discountLogs.forEach(dl ->
        consignmentDiscountLogMap.computeIfAbsent(dl.getCnBookId(), k -> new ArrayList<>()).add(dl));

    for (Map.Entry<Long, List<ConsignmentDiscountLog>> entry :
        consignmentDiscountLogMap.entrySet()) {
      final List<ConsignmentDiscountDetailsDTO> discountDetails =
          createDiscountDetails(
              clientDiscountsMap,
              entry.getValue(),
              basicFreightMap.get(entry.getKey()),
              cnBooksMap.get(entry.getKey()));
      cnBookIdToDiscountDetails.put(entry.getKey(), discountDetails);
    }

    return cnBookIdToDiscountDetails;
  }

  /**
   * Builds one detail per log. Its ClientDiscount is looked up by code, and its condition is the
   * one whose code equals the log's condition code, compared case-insensitively. The first
   * matching condition supplies the action and the priority, so each log needs a loaded discount
   * and at least one matching condition.
   */
  private List<ConsignmentDiscountDetailsDTO> createDiscountDetails(
      Map<String, ClientDiscount> clientDiscountsMap,
      List<ConsignmentDiscountLog> discountLogs, BasicFreight basicFreight,
      ConsignmentBook consignmentBook) {
    List<ConsignmentDiscountDetailsDTO> discountDetails = Lists.newArrayList();
    discountLogs.forEach(
        discountLog -> {
          final ClientDiscount clientDiscount =
              clientDiscountsMap.get(discountLog.getDiscountCode());
          final List<ClientDiscount.DiscountCondition> conditions =
              clientDiscount.getConditions().stream()
                  .filter(t -> t.getCode()
                  .equalsIgnoreCase(discountLog.getDiscountConditionCode()))
                  .collect(Collectors.toList());
          final ConsignmentDiscountDetailsDTO consignmentDiscountDetailsDTO =
              new ConsignmentDiscountDetailsDTO();
          consignmentDiscountDetailsDTO.setDiscountAmount(discountLog.getDiscountAmount());
          consignmentDiscountDetailsDTO.setDiscountCode(discountLog.getDiscountCode());
          consignmentDiscountDetailsDTO.setDiscountName(clientDiscount.getName());
          consignmentDiscountDetailsDTO.setDiscountType(clientDiscount.getType());
          consignmentDiscountDetailsDTO.setValidFrom(clientDiscount.getValidFrom());
          consignmentDiscountDetailsDTO.setValidTo(clientDiscount.getValidTo());
          consignmentDiscountDetailsDTO.setDiscountConditionCode(
              discountLog.getDiscountConditionCode());
          List<ClientDiscount.DiscountCondition> activeCondition =
              clientDiscount.getConditions().stream()
                  .filter(c ->
                      c.getCode().equalsIgnoreCase(discountLog.getDiscountConditionCode()))
                  .collect(Collectors.toList());
          // The action's feature code is copied for every log; lane rates below are filled only
          // for CUSTOM_LANE.
          ClientDiscount.DiscountCondition.DiscountAction currentDiscountAction =
              activeCondition.get(0).getAction();
          consignmentDiscountDetailsDTO.setDiscountActionFeatureCode(
              currentDiscountAction.getFeatureCode());
          // Lane rates are filled only for CUSTOM_LANE actions. When the action is not calculated
          // separately, the old and new rates come from the ApplicableDiscountDto JSON stored in
          // the log's remarks. Otherwise the old rate is the book's final lane rate, and the new
          // rate is derived from the custom parameter.
          if(DiscountActionFeatureCode.CUSTOM_LANE.name()
              .equals(currentDiscountAction.getFeatureCode())) {
            if(!(currentDiscountAction.getCalculateSeparately())) {
              consignmentDiscountDetailsDTO.setCalculatedSeparately(false);
              // The remarks must hold ApplicableDiscountDto JSON for these logs; Gson maps its
              // oldLaneRate and updatedLaneRate fields.
              final ApplicableDiscountDto applicableDiscountDto =
                  new Gson().fromJson(discountLog.getRemarks(), ApplicableDiscountDto.class);
                  consignmentDiscountDetailsDTO.setOldLaneRate(applicableDiscountDto.getOldLaneRate());
                  consignmentDiscountDetailsDTO.setNewLaneRate(applicableDiscountDto.getUpdatedLaneRate());
          }
          else {
            consignmentDiscountDetailsDTO.setCalculatedSeparately(true);
            consignmentDiscountDetailsDTO.setOldLaneRate(basicFreight.getFinalLaneRate());
            final LaneCustomActionParam laneCustomActionParam = laneCustomDiscountService
                    .fetchCustomParam(consignmentBook, currentDiscountAction);
            // The parameter value is a string and must parse as a decimal, or the BigDecimal
            // constructor throws NumberFormatException.
            final BigDecimal value = new BigDecimal(laneCustomActionParam.getValue());
            switch(laneCustomActionParam.getType()) {
              // Flat cut from the final lane rate. Example: rate 1000 and value 50 give a new rate
              // of 950.
              case FLAT:
                consignmentDiscountDetailsDTO.setNewLaneRate(
                    basicFreight.getFinalLaneRate().subtract(value));
                break;
              // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, and the quotient keeps the dividend's
              // scale. Example: rate 1000.00 and value 12.5 give 12500.000 / 100 = 125.000, so the
              // new rate is 875.000.
              case PERCENT:
                consignmentDiscountDetailsDTO.setNewLaneRate(
                    basicFreight.getFinalLaneRate().subtract(basicFreight.getFinalLaneRate().multiply(value)
                        .divide(new BigDecimal("100"), 4)));
                break;
              // Any other parameter type leaves the new lane rate unset while the old rate is
              // already filled.
              default:
                break;
            }
          }
        }
          // Priority comes from the first condition matched above, the same condition that
          // supplied the action.
          consignmentDiscountDetailsDTO.setPriority(conditions.get(0).getPriorityOrder());
          discountDetails.add(consignmentDiscountDetailsDTO);
        });
    return discountDetails;
  }

  /**
   * Offsets logs with new rows. Each reversal is a CREATED row with the same book, codes and type,
   * and the amount multiplied by -1. It is marked neutralized, and its remark names the original
   * id. Example: log 42 for 150.00 yields a -150.00 row with the remark "Reverse entry for id: 42
   * on discount invalidation.", the format isNotCalculatedDiscount parses. Originals are
   * neutralized and saved, then the reversals are saved and announced.
   */
  private void createAndPublishReverseEntries(final List<ConsignmentDiscountLog> billedLogs) {
    List<ConsignmentDiscountLog> reverseEntries = Lists.newArrayList();
    for (ConsignmentDiscountLog billedLog : billedLogs) {
      ConsignmentDiscountLog consignmentDiscountLog = new ConsignmentDiscountLog();
      consignmentDiscountLog.setCnBookId(billedLog.getCnBookId());
      consignmentDiscountLog.setDiscountAmount(
          billedLog.getDiscountAmount().multiply(BigDecimal.valueOf(-1)));
      consignmentDiscountLog.setDiscountCode(billedLog.getDiscountCode());
      consignmentDiscountLog.setDiscountConditionCode(billedLog.getDiscountConditionCode());
      consignmentDiscountLog.setDiscountType(billedLog.getDiscountType());
      consignmentDiscountLog.setNeutralized(true);
      consignmentDiscountLog.setRemarks(
          String.format("Reverse entry for id: %s on discount invalidation.", billedLog.getId()));
      consignmentDiscountLog.setStatus(ChangeLogStatus.CREATED);
      reverseEntries.add(consignmentDiscountLog);
    }
    // Originals are neutralized so they leave the active queries, while the reversal row records
    // the offset amount.
    billedLogs.forEach(log -> { log.setNeutralized(true); });
    consignmentDiscountLogRepository.saveAll(billedLogs);

    // trigger event for the reverse entries created
    reverseEntries = Lists.newArrayList(consignmentDiscountLogRepository.saveAll(reverseEntries));
    log.info("Publishing event for {} reverse entries", reverseEntries.size());
    // Each reversal's book is resolved in one batched query to get the service type name passed
    // with the event.
    List<Long> cnBookIds =
        reverseEntries.stream()
            .map(ConsignmentDiscountLog::getCnBookId)
            .collect(Collectors.toList());
    List<ConsignmentBook> consignmentBooks = consignmentBookService.getByIds(cnBookIds);
    Map<Long, ConsignmentBook> cnBookIdVsCnBookMap =
        consignmentBooks.stream()
            .collect(Collectors.toMap(ConsignmentBook::getId, Function.identity()));
    for (ConsignmentDiscountLog entry : reverseEntries) {
      _doTriggerEvent(
          entry.getCnBookId(),
          entry.getId(),
          entry.getDiscountAmount(),
          cnBookIdVsCnBookMap.get(entry.getCnBookId()).getServiceType().name());
    }
  }

  /**
   * Null-safe mapping. isActive, consumer id and timestamps are not copied, so the DTO does not
   * carry them back.
   */
  private ConsignmentDiscountLogDTO convert(ConsignmentDiscountLog consignmentDiscountLog) {
    if (consignmentDiscountLog == null) {
      return null;
    }
    return ConsignmentDiscountLogDTO
        .builder()
        .id(consignmentDiscountLog.getId())
        .cnBookId(consignmentDiscountLog.getCnBookId())
        .discountAmount(consignmentDiscountLog.getDiscountAmount())
        .discountCode(consignmentDiscountLog.getDiscountCode())
        .discountConditionCode(consignmentDiscountLog.getDiscountConditionCode())
        .discountType(consignmentDiscountLog.getDiscountType())
        .status(consignmentDiscountLog.getStatus())
        .isNeutralized(consignmentDiscountLog.isNeutralized())
        .remarks(consignmentDiscountLog.getRemarks())
        .build();
  }

  /**
   * A null DTO status becomes CREATED, so newly calculated logs enter the ledger as CREATED. The
   * DTO carries no active flag, so the entity keeps its own default for isActive.
   */
  private ConsignmentDiscountLog convert(ConsignmentDiscountLogDTO consignmentDiscountLogDTO) {
    if(consignmentDiscountLogDTO == null) {
      return null;
    }
    ConsignmentDiscountLog consignmentDiscountLog = new ConsignmentDiscountLog();
    consignmentDiscountLog.setId(consignmentDiscountLogDTO.getId());
    consignmentDiscountLog.setCnBookId(consignmentDiscountLogDTO.getCnBookId());
    consignmentDiscountLog.setDiscountAmount(consignmentDiscountLogDTO.getDiscountAmount());
    consignmentDiscountLog.setDiscountCode(consignmentDiscountLogDTO.getDiscountCode());
    consignmentDiscountLog.setDiscountConditionCode(consignmentDiscountLogDTO.getDiscountConditionCode());
    consignmentDiscountLog.setDiscountType(consignmentDiscountLogDTO.getDiscountType());
    consignmentDiscountLog.setNeutralized(consignmentDiscountLogDTO.isNeutralized());
    consignmentDiscountLog.setRemarks(consignmentDiscountLogDTO.getRemarks());
    if (consignmentDiscountLogDTO.getStatus() != null) {
      consignmentDiscountLog.setStatus(consignmentDiscountLogDTO.getStatus());
    } else {
      consignmentDiscountLog.setStatus(ChangeLogStatus.CREATED);
    }
    return consignmentDiscountLog;
  }

  /**
   * Preserves input order, so the DTOs line up with the saved rows that the repository returned.
   */
  private List<ConsignmentDiscountLogDTO> convertAll(List<ConsignmentDiscountLog> consignmentDiscountLogs){
    List<ConsignmentDiscountLogDTO> savedLogsDtos = Lists.newArrayList();
    consignmentDiscountLogs.forEach(savedLog -> savedLogsDtos.add(convert(savedLog)));
    return savedLogsDtos;
  }
  /**
   * Every trigger path in this class ends here; this implementation only writes an info line with
   * the book id, log id, amount and service type.
   */
  @Override
  public void _doTriggerEvent(Long cnBookId, Long discountLogId, BigDecimal discountAmount, String serviceType){
    log.info("Not triggering event for {} {} {} {} ", cnBookId, discountLogId, discountAmount, serviceType);
  }

  /**
   * Withdraws one discount code from a book and recalculates. Matching active logs, in any status,
   * are reversed for BILLED or BILLING_IN_PROGRESS books and switched inactive otherwise. The book
   * is then converted to a consignment DTO and re-saved through preProcessAndSave with its
   * contract and lane rate codes. Flat discounts are recomputed with triggering on.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"))
  public void refreshBookAndCalculateDiscountOnDiscard(String cnote, String discountCode) {
    ConsignmentBook book = consignmentBookService.getByCnote(cnote, false);
    List<ConsignmentDiscountLog> discountLogs = consignmentDiscountLogRepository
        .findByCnBookIdAndDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(book.getId(), discountCode);
    switch (book.getCnBookStatus()) {
      case BILLED:
      case BILLING_IN_PROGRESS:
        createAndPublishReverseEntries(discountLogs);
        break;
      default:
        discountLogs.forEach(log -> log.setActive(false));
        consignmentDiscountLogRepository.saveAll(discountLogs);
        break;
    }
    ConsignmentBookDTO cnBookDto = consignmentBookService.convert(book, null);
    ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(cnBookDto);
    // The re-saved book replaces the loaded one, so the discount calculation runs on the freshly
    // processed values rather than the stale row.
    book = consignmentBookService.preProcessAndSave(consignmentDTO, cnBookDto.getContractCode(), cnBookDto.getLaneRateCode(), false);
    createFlatDiscountLogs(consignmentBookService.convert(book, null), true);
  }

  /**
   * Loads the book by cnote and runs the same refresh as the ConsignmentBook overload.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"))
  public void refreshBookAndCalculateDiscount(String cnote) {
    ConsignmentBook book = consignmentBookService.getByCnote(cnote, false);
    refreshBookAndCalculateDiscount(book);
  }

  /**
   * Every active FLAT log is reversed through createAndPublishReverseEntries, whatever the book's
   * billing status. Then the book is re-saved and all flat discounts recomputed. The originals and
   * reversals are both neutralized, so createFlatDiscountLogs finds no existing flat logs and only
   * takes its new-discounts branch.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
 public void refreshBookAndCalculateDiscount(ConsignmentBook book) {
    List<ConsignmentDiscountLog> discountLogs = consignmentDiscountLogRepository.findByCnBookIdAndDiscountTypeAndIsNeutralizedIsFalseAndIsActiveIsTrue(book.getId(),
        DiscountType.FLAT);
    createAndPublishReverseEntries(discountLogs);
    ConsignmentBookDTO cnBookDto = consignmentBookService.convert(book, null);
    ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(cnBookDto);
    book = consignmentBookService.preProcessAndSave(consignmentDTO, cnBookDto.getContractCode(), cnBookDto.getLaneRateCode(), false);
    createFlatDiscountLogs(consignmentBookService.convert(book, null), true);
  }

  /**
   * Same mapping as getByNoteNumber, but selected by log ids and with the DTO id set. An empty
   * result returns before the book lookup.
   */
  @Override
  public List<ChangeLogDTO> getByIds(List<Long> ids) {
    List<ConsignmentDiscountLog> discountLogs = consignmentDiscountLogRepository.findAllByIdIn(ids);
    if (CollectionUtils.isEmpty(discountLogs)) {
      return Lists.newArrayList();
    }

    List<Long> cnBookIds = discountLogs.stream()
        .map(ConsignmentDiscountLog::getCnBookId)
        .collect(Collectors.toList());
    Map<Long, String> cnIdsVsCnote = consignmentBookService
        .getByIds(cnBookIds)
        .stream()
        .collect(Collectors.toMap(ConsignmentBook::getId, ConsignmentBook::getCnote));

    final List<ChangeLogDTO> changeLogDTOList = Lists.newArrayList();
    discountLogs.forEach(dl -> changeLogDTOList.add(ChangeLogDTO.builder()
        .consignmentBookId(dl.getCnBookId())
        .totalChange(dl.getDiscountAmount())
        .consumerId(dl.getConsumerId())
        .createdAt(dl.getCreatedTimestamp())
        .updatedAt(dl.getUpdatedTimestamp())
        .createdBy(dl.getCreatedBy())
        .updatedBy(dl.getLastUpdatedBy())
        .status(dl.getStatus())
        .cnote(cnIdsVsCnote.get(dl.getCnBookId()))
        .id(dl.getId())
        .build()));
    return changeLogDTOList;
  }

  /**
   * Handles unbilling in two steps. The first repository update passes CONSUMED and CREATED for
   * the books. The discount codes of the books' CREATED rows are then read, and for those
   * discounts every condition whose action is not calculated separately is collected. The second
   * update passes those condition codes with CREATED and CALCULATED. The code read runs after the
   * first update, so it sees rows that update changed.
   */
  @Override
  public void handleLogsForUnbillingEvent(List<Long> cnBookIds) {

    consignmentDiscountLogRepository.updateDiscountLogStatus(
        cnBookIds, ChangeLogStatus.CONSUMED.name(), ChangeLogStatus.CREATED.name());

    Set<String> createdDiscounts = consignmentDiscountLogRepository
        .findDiscountCodesForCnBooksWithStatus(cnBookIds, ChangeLogStatus.CREATED.name());
    List<ClientDiscount> discounts = clientDiscountService.getDiscounts(createdDiscounts);
    // A set, so a condition code shared by several discounts is passed to the update only once.
    Set<String> conditionCodes = Sets.newHashSet();
    discounts.forEach(discount -> {
      conditionCodes.addAll(discount.getConditions().stream()
          .filter(condition -> !condition.getAction().getCalculateSeparately())
          .map(ClientDiscount.DiscountCondition::getCode).collect(Collectors.toSet()));
    });

    // The second update is skipped when no condition qualifies, so it is never called with an
    // empty code set.
    if(!conditionCodes.isEmpty()) {
      consignmentDiscountLogRepository.updateDiscountLogStatus(cnBookIds, conditionCodes,
          ChangeLogStatus.CREATED.name(), ChangeLogStatus.CALCULATED.name());
    }
  }

  /**
   * Returns the book's logs created after the given timestamp that isNotCalculatedDiscount
   * accepts, in the repository's order.
   */
  @Override
  public List<ConsignmentDiscountLog> getStaleConsignmentDiscountLogs(ConsignmentBook consignmentBook, Long from) {
    List<ConsignmentDiscountLog> consignmentDiscountLogList = consignmentDiscountLogRepository.findByCnBookIdAndCreatedTimestampAfter(consignmentBook.getId(), from);
    List<ConsignmentDiscountLog> staleDiscount = new ArrayList<>();
    consignmentDiscountLogList.forEach(consignmentDiscountLog -> {
      if(isNotCalculatedDiscount(consignmentDiscountLog)) {
        staleDiscount.add(consignmentDiscountLog);
      }
    });
    return staleDiscount;
  }
  /**
   * A CREATED, non-neutralized log counts. A CREATED, neutralized log counts when it has no
   * remarks, or when its remark names a reversal whose original exists, is still CREATED and has
   * empty remarks. Any other status, or a neutralized log whose remark is not in the reversal
   * format, gives false. Example: a reversal of log 42 counts only if row 42 is still CREATED with
   * empty remarks.
   */
  private Boolean isNotCalculatedDiscount(ConsignmentDiscountLog consignmentDiscountLog) {
    if(consignmentDiscountLog.getStatus().equals(ChangeLogStatus.CREATED) && !consignmentDiscountLog.isNeutralized()) {
      return true;
    }
    if (consignmentDiscountLog.getStatus().equals(ChangeLogStatus.CREATED) && consignmentDiscountLog.isNeutralized()) {
      if (StringUtils.isEmpty(consignmentDiscountLog.getRemarks())) {
        return true;
      }
      try {
        // The pattern follows the remark written by createAndPublishReverseEntries; an empty digit
        // group makes Long.parseLong throw, and the catch below handles it.
        Pattern pattern = Pattern.compile("Reverse entry for id: ([0-9]*) on discount invalidation.");
        Matcher m = pattern.matcher(consignmentDiscountLog.getRemarks());
        if (m.find()) {
          Long discountId = Long.parseLong(m.group(1));
          ConsignmentDiscountLog invalidEntry = consignmentDiscountLogRepository.findById(discountId).orElse(null);
          return invalidEntry != null && invalidEntry.getStatus().equals(ChangeLogStatus.CREATED)
              && StringUtils.isEmpty(invalidEntry.getRemarks());
        }
        return false;
      } catch (Exception e) {
        log.info("Could not find remark with given regex {}", consignmentDiscountLog.getRemarks());
      }
    }
    return false;
  }
}
