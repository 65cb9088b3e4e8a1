/*
 * Handles the synchronous creation of an unbilled consignment. Under a distributed lock keyed on
 * the cnote and inside a transaction, it either hands an already existing consignment book to the
 * update manager, or builds change logs from the payload, optionally checks the client's prepaid
 * balance, and posts one DEBIT transaction for the total change through the zoombook service. The
 * result is the response for that single transaction.
 */
package com.dortavik.zoom.billing.service.zoombook;

import com.google.common.collect.Lists;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionRequestDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionResponseDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;
import com.dortavik.zoom.billing.enums.zoombook.TransactionHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionSubHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ZoombookHelperServiceImpl implements
    ZoombookHelperService {

  private static final Logger log = LoggerFactory.getLogger(ZoombookHelperServiceImpl.class);

  @Autowired
  private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ChangeLogService changeLogService;

  @Autowired
  private ZoombookService zoombookService;


  /**
   * The lock key is the cnote of the first argument, so callers taking this lock for one cnote run
   * the existence check and creation one at a time; REQUIRED joins a caller's transaction when one
   * is active.
   */
  @Override
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"))
  @Transactional(propagation = Propagation.REQUIRED)
  public TransactionResponseDTO unbilledCreation(ConsignmentDTO consignmentDTO, boolean validateBalance) {
    log.info("unbilled consignment creation sync request : {}", consignmentDTO);
    ConsignmentBook consignmentBook = consignmentBookService
        .getByCnote(consignmentDTO.getCnote(), false);

    // An existing book turns the request into an update: no balance check, no transaction posted,
    // and an empty response is returned.
    if (consignmentBook != null) {
      log.warn("Consignment book already present with the given cnote, request payload : {}",
          consignmentDTO);
      consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);
      return new TransactionResponseDTO();
    }

    // The change log's total change is the amount both checked against the balance and debited.
    ChangeLogDTO changeLogDTO = changeLogService.generateConsignmentCreationLogs(consignmentDTO);
    // The check runs only when validateBalance is true; on failure the exception is thrown before
    // any transaction request is built.
    if (validateBalance && !zoombookService.checkBFBalanceAvalibility(consignmentDTO.getCmsClientCode(),
        changeLogDTO.getTotalChange())) {
      throw new ZoomBillingException("Insufficient balance. Please recharge.");
    }
    // Builds one DEBIT for the UNBILLED function on the BF tenant with header CN and sub-header
    // CN_CREATE, using the cnote as reference, the consignment creation timestamp as the effective
    // time and an empty client request id.
    TransactionRequestDTO transactionRequestDTO = zoombookService
        .generateZoombookTransactionRequest(changeLogDTO, TransactionType.DEBIT,
            consignmentDTO.getCmsClientCode(), FunctionType.UNBILLED, TenantType.BF,
            changeLogDTO.getTotalChange(), TransactionHeader.CN,
            TransactionSubHeader.CN_CREATE, consignmentDTO.getCnote(),
            consignmentDTO.getCreationTimestamp(), "");

    // Exactly one request is sent, so the first response is the one for this consignment.
    return zoombookService
        .createZoombookEntries(Lists.newArrayList(transactionRequestDTO)).get(0);
  }


}
