/*
 * Re-resolves the client address hash and GST details for a franchise client's editable
 * consignment books, then recomputes the charges that depend on them. For each book it records a
 * change log, upserts a GST record, posts the non-zero changes to the books ledger, applies a GST
 * passbook deduction, and finally saves the books. The wrapper runs this bulk update and registers
 * an after-commit callback that asks the invoicing service to mark the client's setting as
 * processed. updateCnBook runs the same sequence for one book, using a hash supplied by the
 * caller.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.CnBookUpdateRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.enums.zoombook.TransactionHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionSubHeader;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.FranchiseAddressService;
import com.dortavik.zoom.billing.service.FranchiseGstService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.service.zoombook.ZoombookService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Lombok generates a constructor over all the final fields, and Spring injects the collaborators
 * through it.
 */
@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class FranchiseAddressServiceImpl implements FranchiseAddressService {

  private final ConsignmentBookService consignmentBookService;

  private final InvoiceServiceClient    invoiceServiceClient;

  private final FranchiseGstService                    franchiseGstService;

  private final ConsignmentBookUpdateManagerService    consignmentBookUpdateManagerService;

  private final ChangeLogService     changeLogService;

  private final ZoombookService      zoombookService;

  @Override
  @Transactional
  public void updateAddressForClientWrapper(String clientCode, Boolean notifyInvoice, String encodedAddress) {

    // Only franchise books are handled here, and the same service type string is used both for the
    // book lookup and for the invoicing acknowledgement.
    String serviceType = ServiceType.ZOOM_FRANCHISE.name();

    Pair<List<ChangeLogDTO>, List<FranchiseConsignmentGstPayload>> pair =
        updateAddressForClient(clientCode, serviceType, encodedAddress);

    // Registration needs active transaction synchronization, which this method's @Transactional
    // provides when it is called through the Spring proxy; without it the call throws
    // IllegalStateException.
    TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
      public void suspend() {
      }

      public void resume() {
      }

      public void flush() {
      }

      public void beforeCommit(boolean readOnly) {
      }

      public void beforeCompletion() {
      }

      // Runs only once the surrounding transaction has committed, so the invoicing service is
      // never told about changes that were rolled back. A failed acknowledgement here still
      // throws, but it cannot undo changes that are already committed.
      public void afterCommit() {
        sendAckToServices(pair.getFirst(), pair.getSecond(), clientCode, serviceType, notifyInvoice);
      }

      public void afterCompletion(int status) {
      }
    });

  }

  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Pair<List<ChangeLogDTO>, List<FranchiseConsignmentGstPayload>> updateAddressForClient(
      String clientCode, String serviceType, String encodedAddress) {

    // These lists gather results across every batch and are returned, so the wrapper can hand them
    // to the after-commit callback.
    List<ChangeLogDTO> changeLogDTOS = new ArrayList<>(0);
    List<FranchiseConsignmentGstPayload> franchiseConsignmentGstPayloads = new ArrayList<>(0);

    log.info("updating client address client code: {}", clientCode);

    List<ConsignmentBook> cnBooks =
        consignmentBookService.getEditableCnBooksWithClientAndAddressHashAndServiceType(clientCode,
            encodedAddress, serviceType, true, true, null, null);

    // Bounds each bulk attribute query to 100 ids: for example, 250 books give batches of 100, 100
    // and 50. An empty result gives no batches, so only the ledger call, the passbook loop and the
    // save run, each on empty input.
    int FRANCHISE_ADDRESS_BATCH_SIZE = 100;

    Lists.partition(cnBooks, FRANCHISE_ADDRESS_BATCH_SIZE)
        .forEach(editableCnBooks -> {

          // Holds the GST details returned by each book's hash resolution, keyed by book id, so
          // that upsert below receives them. Here null is passed instead of a requested hash,
          // unlike updateCnBook.
          Map<Long, GstDetailsDTO> gstDetailsDTOMap = new HashMap<>(0);

          editableCnBooks.forEach(editableCnBook -> {
            GstDetailsDTO dto = gstDetailsDTOMap.put(editableCnBook.getId(),
                franchiseGstService.setClientAddressHashForFranchise(editableCnBook, null));
          });

          List<Long> cnBookIds = editableCnBooks.stream()
              .map(BaseEntity::getId)
              .collect(Collectors.toList());

          // Collectors.toMap without a merge function throws IllegalStateException if two
          // attributes share a book id. A book with no such attribute gets null from get() below,
          // and that null is passed on to the charge update.
          Map<Long, BusinessDevelopmentSurcharge> businessDevelopmentSurchargeMap =
              consignmentBookService.getBDSurchargeFromCnBookIdIn(cnBookIds)
                  .stream()
                  .collect(Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));

          Map<Long, InfrastructureDevelopmentCharge> infrastructureDevelopmentChargeMap =
              consignmentBookService.getInfrastructureDevelopmentChargeFromCnBookIdIn(cnBookIds)
                  .stream()
                  .collect(Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));

          Map<Long, FuelSurcharge> fuelSurchargeMap =
              consignmentBookService.getFuelSurchargeFromCnBookIdIn(cnBookIds)
                  .stream()
                  .collect(Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));

          Map<Long, BasicFreightDTO> basicFreightDTOMap =
              consignmentBookService.getBasicFreightDTOFromCnBookIdIn(cnBookIds)
                  .stream()
                  .collect(Collectors.toMap(BasicFreightDTO::getCnBookId, Function.identity()));

          // This snapshot is taken after the hash was set but before the charges are recomputed,
          // so each change log compares the charges. Moving it would change what the log records.
          Map<Long, ConsignmentBookDTO> idToOriginalDTOMap =
              consignmentBookService.convert(editableCnBooks, true)
                  .stream()
                  .collect(Collectors.toMap(ConsignmentBookBaseDTO::getId, Function.identity()));

          // Books whose hash is still null after resolution keep their charges and get no change
          // log, but the upsert below still runs for them.
          editableCnBooks.stream()
              .filter(cnBook -> cnBook.getClientAddressHash() != null)
              .forEach(cnBook -> {
                consignmentBookService.checkAndUpdateDependentCharges(cnBook,
                    businessDevelopmentSurchargeMap.get(cnBook.getId()),
                    infrastructureDevelopmentChargeMap.get(cnBook.getId()),
                    fuelSurchargeMap.get(cnBook.getId()),
                    basicFreightDTOMap.get(cnBook.getId()));

                // Each entry pairs the snapshot with the mutated entity. Both maps are keyed by
                // the same batch ids, so the lookup finds the book's own snapshot.
                changeLogDTOS.add(changeLogService.createGranularLogsForAddressUpdate(idToOriginalDTOMap.get(cnBook.getId()),
                    cnBook));
              });

          // Runs for every book in the batch, including those the filter above skipped, passing
          // whatever GST details their resolution returned.
          franchiseConsignmentGstPayloads.addAll(
              editableCnBooks.stream().map(
                  editableCnBook -> franchiseGstService
                      .upsert(editableCnBook, gstDetailsDTOMap.get(editableCnBook.getId())))
                  .collect(Collectors.toList()));

        });

    // Runs once after all batches, with only the change logs that CommonUtils.getNonZeroChangeLogs
    // keeps, under the CN / CN_UPDATE transaction header.
    zoombookService.updateBooksForCnBookUpdate(CommonUtils.getNonZeroChangeLogs(changeLogDTOS),
        TransactionHeader.CN,
        TransactionSubHeader.CN_UPDATE, StringUtils.EMPTY);

    franchiseConsignmentGstPayloads.forEach(
        consignmentBookUpdateManagerService::handleFranchiseGstPassbookDeduction);

    // Saves the full list in one call; the batches changed these same entity objects in place.
    consignmentBookService.save(cnBooks);

    return Pair.of(changeLogDTOS, franchiseConsignmentGstPayloads);
  }

  private void sendAckToServices(List<ChangeLogDTO> changeLogDTOS,
      List<FranchiseConsignmentGstPayload> franchiseConsignmentGstPayloads, String clientCode,
      String serviceType, boolean notifyInvoice) {
    // The invoicing service is called only when notifyInvoice is true. A false response throws,
    // and a true one ends the method silently.
    if (notifyInvoice && !invoiceServiceClient
        .markInvoiceSettingAsProcessed(clientCode, serviceType).getResponse()) {
      throw new ZoomBillingException("Invoicing System did not acknowledge status update request");
    }
  }

  @Override
  @Transactional
  public void updateCnBook(Long cnBookId, CnBookUpdateRequestDTO cnBookUpdateRequestDTO) {

    // A missing id is reported as BAD_REQUEST before anything is logged or changed.
    ConsignmentBook consignmentBook = consignmentBookService.getById(cnBookId);
    if (consignmentBook == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "No such CnBook exists");
    }
    log.info("Consignment Book: {}", consignmentBook);
    log.info("Update Request: {}", cnBookUpdateRequestDTO);

    // Rejects books of any other service type, so this path never touches non-franchise books.
    if (!ServiceType.ZOOM_FRANCHISE.equals(consignmentBook.getServiceType())) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Invalid Business Context");
    }

    // A null or empty hash makes the call a no-op once the book has been validated.
    if (!StringUtils.isEmpty(cnBookUpdateRequestDTO.getClientAddressHash())) {

      log.info("Received Client Hash: {} for cnbookID: {}",
          cnBookUpdateRequestDTO.getClientAddressHash(), cnBookId);

      GstDetailsDTO gstDetailsDTO = franchiseGstService.setClientAddressHashForFranchise(consignmentBook,
          cnBookUpdateRequestDTO.getClientAddressHash());

      // As in the bulk path, the snapshot follows the hash change and comes before the charge
      // recalculation, so the change log captures the charge differences.
      ConsignmentBookDTO original = consignmentBookService.convert(consignmentBook, null);

      consignmentBookService.checkAndUpdateDependentCharges(consignmentBook);

      ChangeLogDTO changeLogDTO = changeLogService.createGranularLogsForAddressUpdate(original, consignmentBook);

      FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = franchiseGstService.upsert(consignmentBook, gstDetailsDTO);

      zoombookService.updateBooksForCnBookUpdate(CommonUtils.getNonZeroChangeLogs(Collections.singletonList(changeLogDTO)),
          TransactionHeader.CN,
          TransactionSubHeader.CN_UPDATE, StringUtils.EMPTY);

      consignmentBookUpdateManagerService.handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
    }

  }
}
