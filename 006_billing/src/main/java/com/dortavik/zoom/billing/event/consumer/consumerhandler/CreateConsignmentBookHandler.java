/*
 * Consumes consignment creation events and creates the consignment book. When a book or a failed
 * consignment already exists for the cnote, it treats the event as an update instead. After init
 * registers the handler under CN_CREATION_FINANCE, handle fills in a missing movement type,
 * consults the inherited skip check and validates the payload. It then resolves the client code,
 * dormant retail books and duplicates before calling fetchContractAndProcess. A new return book
 * and its forward reference book are linked to each other and saved together, and only a fully
 * processed event reaches the RCS publish after the try block.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.google.common.collect.Lists;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ClientMappingService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CreateConsignmentBookHandler extends AbstractConsumerHandler implements ConsumerHandler<ConsignmentDTO> {

  private static final Logger log = LoggerFactory.getLogger(CreateConsignmentBookHandler.class);

  @Autowired
  @Qualifier(value = "defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookService consignmentBookService;
  @Autowired private ClientAddressHashService clientAddressHashService;
  @Autowired private ClientMappingService clientMappingService;
  @Autowired private RetailConsignmentBookService retailConsignmentBookService;
  @Autowired private FailedConsignmentService failedConsignmentService;
  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;
  @Autowired private ConsignmentDocumentService consignmentDocumentService;
  @Autowired private BatchDiscountService batchDiscountService;
  @Autowired private ConsignmentDiscountLogService consignmentDiscountLogService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, ZoomEventName.CN_CREATION_FINANCE.name());
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info("Handling CreateConsignmentBook payload.... - {}", consignmentDTO);

    // A missing movement type is set before the skip check, as in the COD/DOD handler. It is
    // derived from the reference cnote.
    if (consignmentDTO.getCnMovementType() == null) {
      setMovementType(consignmentDTO);
    }

    // check if this is skippable or not
    if (checkIfSkippable(consignmentDTO)) {
      return;
    }

    try {

      // A payload without volume is dropped without error, so the event counts as handled. Like
      // every early return in this try block, it also skips the RCS publish at the end.
      if (consignmentDTO.getVolume() == null) {
        log.info(
            "Volume for cnote {} is null, skipping create event.",
            consignmentDTO.getCnote());
        return;
      } else if (consignmentDTO.getCnMovementType() == null) {
          setMovementType(consignmentDTO);
      }

      // A forward consignment must not carry return data from the payload, so the reference cnote,
      // crossed source cluster and RTO billing flag are cleared before any service sees them.
      if (CNMovementType.FORWARD.equals(consignmentDTO.getCnMovementType())) {
        if (StringUtils.isNotEmpty(consignmentDTO.getReferenceCnote())) {
          consignmentDTO.setReferenceCnote(null);
        }
        if (consignmentDTO.getCrossedSourceCluster() != null) {
          consignmentDTO.setCrossedSourceCluster(null);
        }
        if (consignmentDTO.getRtoBillingFlag() != null) {
          consignmentDTO.setRtoBillingFlag(null);
        }
      }

      final ConsignmentBook referenceConsignmentBook;
      // A return consignment needs a forward book to attach to. A blank reference cnote drops the
      // event quietly, while a reference that is missing or already linked throws, so the event
      // fails instead of being consumed.
      if (CNMovementType.RETURN.equals(consignmentDTO.getCnMovementType())) {
        if (StringUtils.isBlank(consignmentDTO.getReferenceCnote())) {
          log.info(
              "Reference cnote for RTO cnote {} not provided in request, skipping create event.",
              consignmentDTO.getCnote());
          return;
        }
        referenceConsignmentBook =
            consignmentBookService.getByCnote(consignmentDTO.getReferenceCnote(), false);
        if (referenceConsignmentBook == null) {
          log.warn(
              "Reference cnote {} for RTO cnote {} is null, skipping create event.",
              consignmentDTO.getReferenceCnote(),
              consignmentDTO.getCnote());
          throw new ZoomBillingException(
              "Reference cnote "
                  + consignmentDTO.getReferenceCnote()
                  + " is null for RTO cnote "
                  + consignmentDTO.getCnote());
        }
        // A non-empty reference cnote on the forward book means a return is already linked to it.
        // Linking a second one would overwrite that pair in the save further down.
        if (StringUtils.isNotEmpty(referenceConsignmentBook.getReferenceCnote())) {
          log.warn(
              "cnote {} has already been RTOed with reference cnote {}, skipping create event.",
              referenceConsignmentBook.getCnote(),
              referenceConsignmentBook.getReferenceCnote());
          throw new ZoomBillingException(
              "cnote "
                  + referenceConsignmentBook.getCnote()
                  + " is already RTOed with reference cnote "
                  + referenceConsignmentBook.getReferenceCnote());
        }
      } else {
        referenceConsignmentBook = null;
      }

      setContext(consignmentDTO.getActionTakenBy());
      clientMappingService.populateCMSClientCode(consignmentDTO);
      // Holds the id of a dormant book that the retail service found for this cnote, or null. The
      // id is used later to copy that book's documents onto the new book.
      Long dormantCnBookId = retailConsignmentBookService.convertToNormalIfExists(consignmentDTO);
      ConsignmentBook existingConsignmentBook =
          consignmentBookService.getByCnote(consignmentDTO.getCnote(), false);
      FailedConsignment existingFailedConsignment =
          failedConsignmentService.getFailedConsignment(consignmentDTO.getCnote(), false);

      // An existing book turns the create event into an update, so a redelivered create event
      // updates the book rather than duplicating it.
      if (existingConsignmentBook != null) {
        log.info(
            "Consignment Book already exists cnote : {}, consuming the event as update event.",
            consignmentDTO.getCnote());
        consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);
        return;
      } else if (existingFailedConsignment != null) {
        // A failed consignment still IN_PROCESS makes the handler throw, so the event is not
        // consumed now. CREATED is treated like an existing book, and any other status falls
        // through to normal creation.
        if (FailedConsignmentStatus.IN_PROCESS.equals(existingFailedConsignment.getStatus())) {
          log.info(
              "Failed Consignment already exists in IN_PROCESS status for cnote : {}, sending the message to replay.",
              consignmentDTO.getCnote());
          throw new ZoomBillingException(
              "Cannot consume create event right now as Failed Consignment already exists in IN_PROCESS status for cnote : "
                  + consignmentDTO.getCnote()
                  + ", sending the message to replay");
        } else if (FailedConsignmentStatus.CREATED.equals(existingFailedConsignment.getStatus())) {
          log.info(
              "Failed Consignment already exists in created status, cnote : {}, consuming the event as update event.",
              consignmentDTO.getCnote());
          consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);
          return;
        }
      }

      ConsignmentBook consignmentBook =
          consignmentBookService.fetchContractAndProcess(consignmentDTO, true, true);
      // fetchContractAndProcess may return null. In that case the document copy, discount and
      // linking steps are skipped, but the document URL step below still runs.
      if (consignmentBook != null) {
        if (dormantCnBookId != null) {
          consignmentDocumentService.copyDocumentsAndGetCount(
              dormantCnBookId, consignmentBook.getId(), false);
        }
        clientAddressHashService.setClientAddress(consignmentBook);
        consignmentDiscountLogService.createFlatDiscountLogs(
            consignmentBookService.convert(consignmentBook, null), true);
        batchDiscountService.markBatchDirty(consignmentBook);
        // The two books are linked both ways and saved together. For forward A and return B,
        // A.referenceCnote = B and B.referenceCnote = A. referenceConsignmentBook is non-null here
        // because the RETURN branch above has already either returned or thrown. The new book is
        // read again, as the steps above saved it under a newer version.
        if (CNMovementType.RETURN.equals(consignmentDTO.getCnMovementType())) {
          consignmentBook = consignmentBookService.getByCnote(consignmentBook.getCnote(), false);
          referenceConsignmentBook.setReferenceCnote(consignmentBook.getCnote());
          consignmentBook.setReferenceCnote(referenceConsignmentBook.getCnote());
          consignmentBookService.save(Lists.newArrayList(referenceConsignmentBook, consignmentBook));
        }
      }
      // Only a non-blank document URL triggers the document update, whether a book was newly
      // created or fetchContractAndProcess returned null.
      if (StringUtils.isNotEmpty(consignmentDTO.getDocumentUrl())
          && StringUtils.isNotBlank(consignmentDTO.getDocumentUrl())) {
        consignmentDocumentService.updateDocumentOnTrigger(consignmentDTO);
      }
    } catch (Exception e) {
      // Every failure in the try block, including the ZoomBillingExceptions thrown deliberately
      // above, is logged and wrapped again, so the caller sees one ZoomBillingException whose
      // message contains the inner one.
      log.warn("Error occoured - {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in handling create cnbook event. Error - " + e.getMessage());
    }
    // publishing this event to RCS consumers also.
    handleRCS(consignmentDTO, ZoomEventName.CN_CREATION_FINANCE);
    // Reached only when the try block finished without an early return. The RCS publish just above
    // is outside the try, so its exceptions are not wrapped again.
    log.info("successfully handled create cnbook event - {}", consignmentDTO);
  }

  /**
   * Derives the movement type from the reference cnote. With no reference cnote the result is
   * FORWARD, and with a reference cnote but no stored book it is also FORWARD. A stored reference
   * book that is FORWARD gives RETURN, and one with any other or no movement type gives FORWARD.
   */
  private void setMovementType(final ConsignmentDTO consignmentDTO) {
    if (StringUtils.isEmpty(consignmentDTO.getReferenceCnote())) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
      return;
    }
    ConsignmentBook referenceConsignmentBook = consignmentBookService.getByCnote(
            consignmentDTO.getReferenceCnote(), false);
    if (referenceConsignmentBook == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    } else {
      if (CNMovementType.FORWARD.equals(referenceConsignmentBook.getCnMovementType())) {
        consignmentDTO.setCnMovementType(CNMovementType.RETURN);
      } else {
        consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
      }
    }

  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }

  private void setContext(String actionTakenBy) {
    // Sets the username only when an actor is given; an empty actor keeps whatever username the
    // context already holds.
    if (StringUtils.isNotEmpty(actionTakenBy)) {
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }
}
