package com.dortavik.zoom.billing.service.zoombook;

import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.zoombook.BalanceDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionModelDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionRequestDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionResponseDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionStatusDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionSummaryDTO;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;
import com.dortavik.zoom.billing.enums.zoombook.TransactionHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionSubHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionType;

import java.math.BigDecimal;
import java.util.List;

/**
 * Posts consignment-driven transactions to zoombook and reads them back as statuses, ranges,
 * summaries and balances. generateZoombookTransactionRequest only builds a request and
 * createZoombookEntries is what posts it. ZoombookHelperServiceImpl therefore calls them in that
 * order. It first calls checkBFBalanceAvalibility with the same total change it debits. It sends a
 * one-element list and reads element 0 of the result, so for a single request the returned list
 * must not be empty.
 */
public interface ZoombookService {

    /**
     * method to create transactions in zoombook, after consignment is booked
     * @param unbilledCnBook - oldBook record
     * @param newCnPayload - newBook record
     * @return
     */
    List<TransactionResponseDTO> unbilledToPassbook(ConsignmentBookDTO unbilledCnBook, ConsignmentDTO newCnPayload);

    /**
     * method to create the prepayment passbook entries in zoombook, takes care of idempotency
     * @param transactionRequestDTOList - list of transaction requests
     * @param changeLogDTO - changeLogDTO, generated from the request payload
     * @param clientCode - org for whom the request is made
     * @param cnote - cnote for whom the request is made
     * @return
     */
    List<TransactionResponseDTO> passbookCreation(List<TransactionRequestDTO> transactionRequestDTOList,
        ChangeLogDTO changeLogDTO,
        String clientCode, String cnote);

    /**
     * method invoked by cn book update APIS to post the relevant transactions in zoombook
     * @param changeLogDTOS
     * @param header
     * @param subHeader
     * @param clientRequestId
     * @return
     */
    List<TransactionResponseDTO> updateBooksForCnBookUpdate(List<ChangeLogDTO> changeLogDTOS, TransactionHeader header,
        TransactionSubHeader subHeader,
        String clientRequestId);

    /**
     * final method which does the actual job, creating transaction request in zoombook
     * @param transactionRequestDTOS
     * @return
     */
    List<TransactionResponseDTO> createZoombookEntries(
        List<TransactionRequestDTO> transactionRequestDTOS);

    /**
     * method to fetch status of zoombook entries, for the given list of references and zoombook service type
     * @param txnNos - transaction numbers to fetch the status of
     * @param clientRequestIds - list of client request ids
     * @param orgCode - org code for the request
     * @param functionType - type of the flow
     * @param tenantType - BF/AF tenant
     * @return a list of objects representing the transaction status for the list of references
     */
    List<TransactionStatusDTO> getTransactionStatus(String txnNos,
        List<String> clientRequestIds,
        String orgCode, FunctionType functionType, TenantType tenantType);

    /**
     * method to fetch the list of transactions given a time range
     * @param orgCode
     * @param functionType
     * @param tenantType
     * @param fromTimestamp
     * @param toTimestamp
     * @return
     */
    List<TransactionModelDTO> compileTransactionsBetween(String orgCode,
        FunctionType functionType,
        TenantType tenantType,
        Long fromTimestamp,
        Long toTimestamp);

    /**
     * method to fetch the transaction summary for the given time range
     * @param orgCode
     * @param functionType
     * @param tenantType
     * @param fromTimestamp
     * @param toTimestamp
     * @return
     */
    TransactionSummaryDTO transactionsSummaryBetween(String orgCode, FunctionType functionType,
        TenantType tenantType, Long fromTimestamp,
        Long toTimestamp);

    /**
     * method to fetch the balance of the aggregate, corresponding to the given request
     * @param transactionRequestDTO
     * @return
     */
    BalanceDTO getBalance(TransactionRequestDTO transactionRequestDTO);

    /**
     * method to return transaction request DTO for the given change logs
     * @param changeLogDTO - complete list of change logs
     * @param transactionType - DEBIT/ CREDIT, to send it in transaction record
     * @param orgCode - orgCode for whom the request is made
     * @param functionType - function type
     * @param tenantType  = BF/ AF
     * @param amount - net value of the change amount
     * @param transactionHeader - request header, shall be set as it is in the request
     * @param transactionSubHeader - request subheader, shall be set as it is in the request
     * @param reference - cnote for whom the request is made
     * @param effectedAt - timestamp of the event, the creation timestamp for the event in upstream service
     * @param clientRequestId - client request id to be set for the request
     * @return
     */
    TransactionRequestDTO generateZoombookTransactionRequest(ChangeLogDTO changeLogDTO,
        TransactionType transactionType,
        String orgCode,
        FunctionType functionType,
        TenantType tenantType,
        BigDecimal amount,
        TransactionHeader transactionHeader,
        TransactionSubHeader transactionSubHeader,
        String reference,
        Long effectedAt,
        String clientRequestId
    );

    /**
     * reconciles the transaction records that are inconsistent in the ZOOM_BOOK schema
     */
    void reconcileInitZoombookRequests();

    /**
     * method to validate if the aggregate client is having enough balance in its pre payment account, for the client
     * @param orgCode - orgCode of the AF
     * @param balanceToBeChecked - amount to be debited
     * @return true/false
     */
    boolean checkBFBalanceAvalibility(String orgCode, BigDecimal balanceToBeChecked);
}
