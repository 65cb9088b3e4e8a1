/*
 * Posts billing ledger entries to the remote Zoombook service and reads balances, statuses and
 * reports back from it. Write paths build TransactionRequestDTOs and pass them to
 * createZoombookEntries, which records a local request mapping in INIT, posts the batch remotely,
 * then marks the mappings SUCCESS. reconcileInitZoombookRequests later walks mappings still in
 * INIT, asks Zoombook what happened to each, and either marks them FAILURE or posts a reversing
 * entry and marks them RECONCILED. Every remote call carries the client key plus a checksum token
 * built by generateToken from the client secret and request fields.
 */
package com.dortavik.zoom.billing.service.zoombook;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.client.ZoombookClient;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.zoombook.BalanceDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionModelDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionRequestDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionResponseDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionStatusDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionSummaryDTO;
import com.dortavik.zoom.billing.dto.zoombook.ZoombookResponseDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.zoombook.ZoombookClientRequestMapping;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;
import com.dortavik.zoom.billing.enums.zoombook.TransactionHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionSubHeader;
import com.dortavik.zoom.billing.enums.zoombook.TransactionType;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
public class ZoombookServiceImpl implements ZoombookService {

    /**
     * Client key sent in clear with every Zoombook call, next to the generated token.
     */
    @Value("${zoombook.client.key}")
    private String ZOOMBOOK_CLIENT_KEY;

    /**
     * Client secret; it is never sent itself, only hashed as the first input of every token.
     */
    @Value("${zoombook.client.secret}")
    private String ZOOMBOOK_CLIENT_SECRET;

    @Autowired
    private ZoombookClient zoombookClient;

    @Autowired
    private ZoombookClientRequestMappingService zoombookClientRequestMappingService;

    @Autowired
    private ConverterService converterService;

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @Autowired
    private ChangeLogService changeLogService;

    @Autowired
    private PolicyInternalEventPublisher policyInternalEventPublisher;

    /**
     * Moves an unbilled consignment's charge onto the passbook in one batch: a CREDIT of the
     * unbilled book's total charges under the UNBILLED function, then, through passbookCreation, a
     * DEBIT under PASSBOOK for the new consignment's client. The list must be a mutable ArrayList
     * because passbookCreation appends to it, and the CREDIT stays first in the batch.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public List<TransactionResponseDTO> unbilledToPassbook(ConsignmentBookDTO unbilledCnBook, ConsignmentDTO newCnPayload) {
        log.info("unbilled to passbook scan in request : {}", newCnPayload);
        ChangeLogDTO changeLogDTO = changeLogService.generateConsignmentCreationLogs(newCnPayload);

        List<TransactionRequestDTO> transactionRequestDTOList = new ArrayList<>();
        transactionRequestDTOList.add(generateZoombookTransactionRequest(changeLogDTO, TransactionType.CREDIT,
                unbilledCnBook.getClientCode(), FunctionType.UNBILLED, TenantType.BF, unbilledCnBook.getTotalCharges(),
                TransactionHeader.CN, TransactionSubHeader.CN_RESOLVE, unbilledCnBook.getCnote(),
                DateTime.now().getMillis(), ""));

        return this.passbookCreation(transactionRequestDTOList, changeLogDTO, newCnPayload.getCmsClientCode(), newCnPayload.getCnote());

    }

    /**
     * Appends a PASSBOOK DEBIT for the change log's total change to the caller's list and posts
     * the whole list, so the caller's list is modified and must accept additions.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public List<TransactionResponseDTO> passbookCreation(List<TransactionRequestDTO> transactionRequestDTOList,
                                                         ChangeLogDTO changeLogDTO, String clientCode, String cnote) {
        log.info("billed consignment creation request for passbook with cnote: {}, client code: {}", cnote, clientCode);
        transactionRequestDTOList.add(generateZoombookTransactionRequest(changeLogDTO, TransactionType.DEBIT,
                clientCode, FunctionType.PASSBOOK, TenantType.BF, changeLogDTO.getTotalChange(), TransactionHeader.CN,
                TransactionSubHeader.CN_CREATE, cnote, DateTime.now().getMillis(), ""));
        //Passbook creation
        return this.createZoombookEntries(transactionRequestDTOList);
    }


    /**
     * Posts one ledger entry per change log against a single consignment book. Empty or null input
     * returns an empty list without any lookup or remote call.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public List<TransactionResponseDTO> updateBooksForCnBookUpdate(List<ChangeLogDTO> changeLogDTOS,
                                                                   TransactionHeader header,
                                                                   TransactionSubHeader subHeader,
                                                                   String clientRequestId) {
        if (CollectionUtils.isEmpty(changeLogDTOS)) {
            return new ArrayList<>();
        }
        // The book is read only from the first change log, so every change log passed is expected
        // to belong to that same book.
        ConsignmentBook consignmentBook = consignmentBookService.getByCnBookId(changeLogDTOS.get(0).getConsignmentBookId());
        // A book still in DATA_MISSING has not reached the passbook, so its adjustments go to the
        // UNBILLED function instead.
        FunctionType functionType = CnBookStatus.DATA_MISSING.equals(consignmentBook.getCnBookStatus())
                ? FunctionType.UNBILLED
                : FunctionType.PASSBOOK;
        List<TransactionRequestDTO> transactionRequestDTOList = new ArrayList<>();
        for (ChangeLogDTO changeLogDTO : changeLogDTOS) {
            // Sign picks the type and the amount is later made absolute: +50 gives DEBIT 50, -30
            // gives CREDIT 30, and 0 gives CREDIT 0. All entries share clientRequestId; if it is
            // blank, each entry gets its own generated id.
            transactionRequestDTOList.add(generateZoombookTransactionRequest(changeLogDTO,
                    changeLogDTO.getTotalChange().compareTo(BigDecimal.ZERO) > 0 ? TransactionType.DEBIT : TransactionType.CREDIT,
                    consignmentBook.getClientCode(),
                    functionType,
                    TenantType.BF,
                    changeLogDTO.getTotalChange(),
                    header,
                    subHeader,
                    consignmentBook.getCnote(),
                    DateTime.now().getMillis(),
                    clientRequestId));
        }
        return this.createZoombookEntries(transactionRequestDTOList);
    }

    /**
     * Records intent locally before posting remotely: mappings are saved in INIT, the batch is
     * posted, and only then are they switched to SUCCESS and saved again. If the remote step
     * throws, this method never moves them to SUCCESS, and mappings left in INIT are what
     * reconcileInitZoombookRequests later examines.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public List<TransactionResponseDTO> createZoombookEntries(List<TransactionRequestDTO> transactionRequestDTOS) {
        log.info("Creating unbilled entries for transaction request dtos : {}", transactionRequestDTOS);

        List<ZoombookClientRequestMapping> zoombookClientRequestMappings = converterService.zbRequestToUnbilledMapping(
                transactionRequestDTOS, ClientRequestMappingStatus.INIT);
        zoombookClientRequestMappings = zoombookClientRequestMappingService.saveAll(zoombookClientRequestMappings);

        log.info("unbilled entries saved in init status");

        List<TransactionResponseDTO> transactionResponseDTOS = createZoombookTransactions(transactionRequestDTOS);

        for (ZoombookClientRequestMapping zoombookClientRequestMapping : zoombookClientRequestMappings) {
            zoombookClientRequestMapping.setStatus(ClientRequestMappingStatus.SUCCESS);
        }

        zoombookClientRequestMappingService.saveAll(zoombookClientRequestMappings);
        log.info("unbilled entries saved in success status");

        return transactionResponseDTOS;
    }

    /**
     * Looks up statuses for many client request ids by splitting them into groups of 150 and
     * making one remote call per group. For 320 ids that is three calls with 150, 150 and 20
     * comma-joined ids, and the results are concatenated in order. An empty id list makes no call
     * and returns an empty list.
     */
    @Override
    public List<TransactionStatusDTO> getTransactionStatus(String txnNos, List<String> clientRequestIds, String orgCode,
                                                           FunctionType functionType, TenantType tenantType) {

        int pageSize = 150;
        return Lists.partition(clientRequestIds, pageSize).stream().flatMap(requestIds -> getTransactionStatus(txnNos,
                Joiner.on(",").join(requestIds), orgCode, functionType, tenantType).stream()).collect(Collectors.toList());

    }

    /**
     * A null response throws, but a response carrying an error message is only logged and yields
     * an empty list for this group, so callers cannot tell an API error from "no such
     * transaction".
     */
    private List<TransactionStatusDTO> getTransactionStatus(String txnNos, String commaSeparatedClientRequestIds, String orgCode,
                                                            FunctionType functionType, TenantType tenantType) {

        ZoombookResponseDTO<List<TransactionStatusDTO>> zoombookResponseDTO = zoombookClient.getTransactionsStatus(
                ZOOMBOOK_CLIENT_KEY, generateToken(TransactionRequestDTO.builder().orgCode(orgCode).functionType(functionType)
                        .tenantType(tenantType).build(), ZoombookTokenGenerationType.GET_TRANSACTIONS_STATUS), txnNos,
                commaSeparatedClientRequestIds, orgCode, functionType, tenantType);
        if (zoombookResponseDTO == null) {
            throw new ZoomBillingException("Zoombook status API failed with null response");
        }
        if (StringUtils.isNotEmpty(zoombookResponseDTO.getErrorMessage())) {
            log.error("Zoombook status API returned response: {}", zoombookResponseDTO);
            return new ArrayList<>();
        }
        return zoombookResponseDTO.getResponse();
    }

    /**
     * Returns the transactions between the two timestamps; unlike the status lookup, an error
     * message here throws rather than returning empty.
     */
    @Override
    public List<TransactionModelDTO> compileTransactionsBetween(String orgCode, FunctionType functionType,
                                                                TenantType tenantType, Long fromTimestamp, Long toTimestamp) {

        ZoombookResponseDTO<List<TransactionModelDTO>> zoombookResponseDTO = zoombookClient.compileTransactionsBetween(
                ZOOMBOOK_CLIENT_KEY, generateToken(TransactionRequestDTO.builder().orgCode(orgCode)
                        .functionType(functionType).tenantType(tenantType).build(),
                        ZoombookTokenGenerationType.COMPILE_TRANSACTIONS_BETWEEN), orgCode, functionType, tenantType,
                fromTimestamp, toTimestamp);
        if (zoombookResponseDTO == null || StringUtils.isNotEmpty(zoombookResponseDTO.getErrorMessage())) {
            throw new ZoomBillingException("Zoombook compile API failed with response: " + zoombookResponseDTO);
        }
        return zoombookResponseDTO.getResponse();
    }

    @Override
    public TransactionSummaryDTO transactionsSummaryBetween(String orgCode, FunctionType functionType,
                                                            TenantType tenantType, Long fromTimestamp, Long toTimestamp) {

        // The token type used here falls into the same generateToken branch as the summary type,
        // so the hashed inputs are the same: secret, org code, function type and tenant type.
        ZoombookResponseDTO<TransactionSummaryDTO> zoombookResponseDTO = zoombookClient.transactionsSummaryBetween(
                ZOOMBOOK_CLIENT_KEY, generateToken(TransactionRequestDTO.builder().orgCode(orgCode)
                        .functionType(functionType).tenantType(tenantType).build(),
                        ZoombookTokenGenerationType.COMPILE_TRANSACTIONS_BETWEEN), orgCode, functionType, tenantType,
                fromTimestamp, toTimestamp);
        if (zoombookResponseDTO == null || StringUtils.isNotEmpty(zoombookResponseDTO.getErrorMessage())) {
            throw new ZoomBillingException("Zoombook summary API failed with response: " + zoombookResponseDTO);
        }
        return zoombookResponseDTO.getResponse();
    }


    /**
     * Sends one batch to Zoombook. An empty request list throws before any call, and a null
     * response, an error message or an empty response list all throw, so a non-exceptional return
     * always holds at least one response.
     */
    private List<TransactionResponseDTO> createZoombookTransactions(List<TransactionRequestDTO> transactionRequestDTOS) {
        if (CollectionUtils.isEmpty(transactionRequestDTOS)) {
            throw new ZoomBillingException("Cannot create zoombook transactions with empty request list");
        }
        ZoombookResponseDTO<List<TransactionResponseDTO>> zoombookResponseDTO = zoombookClient.createTransactions(
                ZOOMBOOK_CLIENT_KEY, generateToken(transactionRequestDTOS, ZoombookTokenGenerationType.CREATE_TRANSACTION),
                transactionRequestDTOS);
        if (zoombookResponseDTO == null || StringUtils.isNotEmpty(zoombookResponseDTO.getErrorMessage())
                || CollectionUtils.isEmpty(zoombookResponseDTO.getResponse())) {
            throw new ZoomBillingException("Zoombook Create transactions API failed with response: {}" + zoombookResponseDTO);
        }
        return zoombookResponseDTO.getResponse();
    }

    /**
     * Fetches the balance for the org code, function type and tenant type carried by the request;
     * a null or error response throws.
     */
    @Override
    public BalanceDTO getBalance(TransactionRequestDTO transactionRequestDTO) {
        ZoombookResponseDTO<BalanceDTO> zoombookResponseDTO = zoombookClient.getBalance(ZOOMBOOK_CLIENT_KEY,
                generateToken(transactionRequestDTO, ZoombookTokenGenerationType.GET_BALANCE), transactionRequestDTO.getOrgCode(),
                transactionRequestDTO.getFunctionType(), transactionRequestDTO.getTenantType());
        if (zoombookResponseDTO == null || StringUtils.isNotEmpty(zoombookResponseDTO.getErrorMessage())) {
            throw new ZoomBillingException("Zoombook Balance API failed with response: " + zoombookResponseDTO);
        }
        return zoombookResponseDTO.getResponse();
    }

    /**
     * Builds one request DTO. The amount is sent as its absolute value, so the direction rests
     * entirely on transactionType. The tenant is always set to BF, and the change log is converted
     * to a description and stored as a JSON string.
     */
    @Override
    public TransactionRequestDTO generateZoombookTransactionRequest(ChangeLogDTO changeLogDTO, TransactionType transactionType,
                                                                 String orgCode, FunctionType functionType, TenantType tenantType,
                                                                 BigDecimal amount, TransactionHeader transactionHeader,
                                                                 TransactionSubHeader transactionSubHeader, String reference,
                                                                 Long effectedAt, String clientRequestId) {
        // A null or empty id is replaced by a unique identifier derived from the current time in
        // milliseconds.
        if (StringUtils.isEmpty(clientRequestId)) {
            clientRequestId = CommonUtils.getUniqueTransactionIdentifier(DateTime.now().getMillis());
        }
        return new TransactionRequestDTO(transactionType, clientRequestId, TenantType.BF, functionType, orgCode,
                amount.abs(), transactionHeader.getStr(), transactionSubHeader.getStr(),
                CommonUtils.generateStringJson(converterService.changeLogToChangeDescription(changeLogDTO)),
                null, effectedAt, reference);
    }

    /**
     * Settles mappings left in INIT by asking Zoombook for each one's status. A lookup exception
     * skips the mapping, leaving it INIT for a later run. An empty status list or a status of
     * "FAILED" sets FAILURE. "SUCCESS" means the remote entry exists although the local flow did
     * not finish, so a reversing entry is posted and the mapping becomes RECONCILED. Any other
     * status leaves the mapping unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void reconcileInitZoombookRequests() {
        List<ZoombookClientRequestMapping> zoombookClientRequestMappings = zoombookClientRequestMappingService.getAllInitRequests();

        for (ZoombookClientRequestMapping zoombookClientRequestMapping : zoombookClientRequestMappings) {
            List<TransactionStatusDTO> transactionStatusDTOs;

            try {
                // A null transaction number is passed, so the lookup relies only on this mapping's
                // client request id.
                transactionStatusDTOs = getTransactionStatus(null, Collections.singletonList(zoombookClientRequestMapping.getClientRequestId()),
                        zoombookClientRequestMapping.getOrgCode(), zoombookClientRequestMapping.getFunctionType(), zoombookClientRequestMapping.getTenantType());
            } catch (Exception e) {
                log.warn("Exception while fetching transaction status for init transaction with client request id : {}, Exception : {}",
                        zoombookClientRequestMapping.getClientRequestId(), ExceptionUtils.getStackTrace(e));
                continue;
            }

            if (CollectionUtils.isEmpty(transactionStatusDTOs)) {
                log.info("Transaction not created in zoombook with clientRequestId : {}. Setting this request mapping to status FAILED.",
                        zoombookClientRequestMapping.getClientRequestId());
                zoombookClientRequestMapping.setStatus(ClientRequestMappingStatus.FAILURE);
            } else if ("FAILED".equals(transactionStatusDTOs.get(0).getTransactionStatus())) {
                log.info("Transaction failed in zoombook with clientRequestId : {}. Setting this request mapping to status FAILED.",
                        zoombookClientRequestMapping.getClientRequestId());
                zoombookClientRequestMapping.setStatus(ClientRequestMappingStatus.FAILURE);
            } else if ("SUCCESS".equals(transactionStatusDTOs.get(0).getTransactionStatus())) {
                log.info("Transaction Successful in zoombook with clientRequestId : {}. This request mapping is present in INIT in " +
                        "zoom-billing. Creating a reverse entry in zoombook for reconciliation.", zoombookClientRequestMapping.getClientRequestId());
                // If posting the reversal fails, the continue skips the RECONCILED update, so the
                // original stays INIT and is retried on the next run.
                try {
                    createZoombookEntryForReconciliation(zoombookClientRequestMapping, transactionStatusDTOs.get(0));
                } catch (Exception e) {
                    log.warn("Exception while creating reconciliation transaction for init transaction with client request id : {}, " +
                            "Exception : {}",zoombookClientRequestMapping.getClientRequestId(), ExceptionUtils.getStackTrace(e));
                    continue;
                }
                zoombookClientRequestMapping.setStatus(ClientRequestMappingStatus.RECONCILED);
            }
        }
    }

    /**
     * Posts the mirror image of a transaction Zoombook already recorded. A CREDIT original gives a
     * DEBIT, and any other type gives a CREDIT. The amount is unchanged, effectedAt is the
     * original's createdAt, the reference is the original transaction number, and a fresh client
     * request id keeps it distinct from the original.
     */
    private ZoombookClientRequestMapping createZoombookEntryForReconciliation(ZoombookClientRequestMapping zoombookClientRequestMapping,
                                                                              TransactionStatusDTO transactionStatusDTO) {
        TransactionRequestDTO transactionRequestDTO = new TransactionRequestDTO(TransactionType.CREDIT.name().equals(
                transactionStatusDTO.getTransactionType()) ? TransactionType.DEBIT : TransactionType.CREDIT,
                CommonUtils.getUniqueTransactionIdentifier(DateTime.now().getMillis()), zoombookClientRequestMapping.getTenantType(),
                zoombookClientRequestMapping.getFunctionType(), zoombookClientRequestMapping.getOrgCode(),
                transactionStatusDTO.getAmount(), TransactionHeader.RECONCILIATION.getStr(),
                TransactionSubHeader.RECONCILIATION_REVERSAL.getStr(),
                "Reversal for transaction : " + transactionStatusDTO.getTxnNo() + " on reconciliation", null,
                transactionStatusDTO.getCreatedAt(), transactionStatusDTO.getTxnNo()
        );
        ZoombookClientRequestMapping newRequestMapping = converterService.zbRequestToUnbilledMapping(transactionRequestDTO,
                ClientRequestMappingStatus.INIT);
        // Links the reversal mapping to the mapping it cancels, so the pair can be traced later.
        newRequestMapping.setReconciledAgainst(zoombookClientRequestMapping.getId());
        // The reversal follows the same INIT, post, final-status order as normal entries, so a
        // failure mid-way leaves an INIT row for a later reconciliation run to find.
        newRequestMapping = zoombookClientRequestMappingService.saveAll(Arrays.asList(newRequestMapping)).get(0);
        createZoombookTransactions(Arrays.asList(transactionRequestDTO));
        newRequestMapping.setStatus(ClientRequestMappingStatus.RECONCILED);
        return zoombookClientRequestMappingService.saveAll(Arrays.asList(newRequestMapping)).get(0);
    }

    /**
     * Checks spendable BF passbook funds as balance minus pending. With balance 1000 and pending
     * 200, a check of 800 returns true and 801 returns false; an exactly equal amount passes.
     */
    @Override
    public boolean checkBFBalanceAvalibility(String orgCode, BigDecimal balanceToBeChecked) {
        BalanceDTO balance = getBalance(TransactionRequestDTO.builder()
                .orgCode(orgCode)
                .tenantType(TenantType.BF)
                .functionType(FunctionType.PASSBOOK)
                .build());
        BigDecimal availableBalance = balance.getBalance().subtract(balance.getPending());
        return availableBalance.compareTo(balanceToBeChecked) >= 0;
    }

    /**
     * Builds the checksum token. The list always starts with the secret, then adds fields chosen
     * by the token type, and is hashed by CommonUtils.buildChecksum. The request object is cast
     * without checking, so it must be a List of TransactionRequestDTO for CREATE_TRANSACTION and a
     * single TransactionRequestDTO for the other types.
     */
    private String generateToken(Object request, ZoombookTokenGenerationType zoombookTokenGenerationType) {

        List<String> toBeHashed = new ArrayList<>();
        toBeHashed.add(ZOOMBOOK_CLIENT_SECRET);

        switch (zoombookTokenGenerationType) {
            // For batches, each field is joined across all requests in list order, so org codes A
            // and B give "A,B". Reordering the batch therefore changes the token.
            case CREATE_TRANSACTION:
                List<TransactionRequestDTO> transactionRequestDTOList = (List<TransactionRequestDTO>) request;
                String commaSeparatedOrgCodes = StringUtils.join(transactionRequestDTOList.stream().map(TransactionRequestDTO::getOrgCode)
                        .collect(Collectors.toList()), ",");
                toBeHashed.add(commaSeparatedOrgCodes);
                String commaSeparatedClientRequestIds = StringUtils.join(transactionRequestDTOList.stream()
                        .map(TransactionRequestDTO::getClientRequestId).collect(Collectors.toList()), ",");
                toBeHashed.add(commaSeparatedClientRequestIds);
                String commaSeparatedFunctionTypes = StringUtils.join(transactionRequestDTOList.stream()
                        .map(TransactionRequestDTO::getFunctionType).collect(Collectors.toList()), ",");
                toBeHashed.add(commaSeparatedFunctionTypes);
                break;
            case GET_BALANCE:
            case GET_TRANSACTIONS_STATUS:
            case COMPILE_TRANSACTIONS_BETWEEN:
            case TRANSACTIONS_SUMMARY_BETWEEN:
                // Function type and tenant type are read with name(), so both must be set on the
                // request or this step throws.
                TransactionRequestDTO transactionRequestDTO = (TransactionRequestDTO) request;
                toBeHashed.add(transactionRequestDTO.getOrgCode());
                toBeHashed.add(transactionRequestDTO.getFunctionType().name());
                toBeHashed.add(transactionRequestDTO.getTenantType().name());
        }

        try {
            return CommonUtils.buildChecksum(toBeHashed);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new ZoomBillingException("Could not generate zoombook client token.");
        }
    }


    /**
     * Selects which request fields generateToken hashes; the last four values share one branch and
     * hash the same fields.
     */
    private enum ZoombookTokenGenerationType {
        CREATE_TRANSACTION,
        GET_TRANSACTIONS_STATUS,
        COMPILE_TRANSACTIONS_BETWEEN,
        TRANSACTIONS_SUMMARY_BETWEEN,
        GET_BALANCE
    }

}
