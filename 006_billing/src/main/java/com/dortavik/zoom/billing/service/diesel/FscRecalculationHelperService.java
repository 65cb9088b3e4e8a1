/*
 * Recalculates fuel surcharge (FSC) for the consignment books that match a filter, reading them
 * 1000 per page. Each page is grouped by contract code, and each contract's diesel settings are
 * fetched once per page. Each contract's books are split into batches of 50, and each batch runs
 * as an AsyncFscRecalculator on a shared executor. After every three submissions the code waits
 * for their results and writes them as CSV rows to a temporary file, which is uploaded to the
 * finance bucket and then deleted. A separate daily scheduled job marks books with missing rates
 * as data missing.
 */
package com.dortavik.zoom.billing.service.diesel;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.finance.concurrent.ContextAwareExecutorFactory;
import com.dortavik.finance.config.ThreadPoolConfig;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.dto.FscRecalculationLog;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.DieselRateService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Service class for diesel recalculation
 */
@Service
public class FscRecalculationHelperService {

    private static final Logger log = LoggerFactory.getLogger(FscRecalculationHelperService.class);

    /**
     * Each partition holds at most this many books, all from one contract; 120 books of one
     * contract become partitions of 50, 50 and 20.
     */
    private static final int RECALCULATION_BATCH_SIZE = 50;

    /**
     * Used both as the pool's core and maximum size and as the number of futures submitted before
     * the code blocks to collect their results.
     */
    private static final int MAX_THREAD_SIZE = 3;

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @Autowired
    private CmsServiceClient cmsServiceClient;

    @Autowired
    private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

    @Autowired
    private DieselRateService dieselRateService;

    @Autowired
    private ContextAwareExecutorFactory executor;

    @Autowired
    private IS3Service s3Service;

    @Value("${finance.aws.bucket}")
    private String FINANCE_BUCKET;

    /**
     * Recalculates FSC for the matching consignments page by page and uploads a CSV report to s3.
     *
     * @param consignmentFilterRequestDTO : Request to fetch consignments for recalculating fsc
     */
    public void recalculateFsc(ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {
        // Pages are 1-based; the number rises by one after each page until a fetch returns an
        // empty or null list.
        int pageNumber = 1;
        int pageSize = 1000;

        List<FscRecalculateCnBookPayload> fscRecalculateCnBookPayloads = consignmentBookService.getFscRecalculationPayloads(consignmentFilterRequestDTO, pageNumber, pageSize);

        // A random UUID gives each call its own local report file; the same name later forms the
        // upload key.
        String file = String.format("/tmp/fscRecalculation_%s.csv", UUID.randomUUID());
        File logFile = new File(file);
        // This writer opens without append, so it creates or truncates the file before the header
        // is written; a failure here is only logged and processing still goes on.
        try (BufferedWriter logFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile), StandardCharsets.UTF_8))) {
            logFileWriter.append("Consignment Book Id, Cnote, Contract Code, Old Billing Diesel Rate, New Billing Diesel Rate, Old Fsc Charge, New Fsc Charge, Old Total Charge, New Total Charge\n");
        } catch (Exception e) {
            log.error("Error occurred while writing header. Error - {}", e);
        }

        while (!CollectionUtils.isEmpty(fscRecalculateCnBookPayloads)) {
            // LinkedMultiValueMap keeps contracts in order of first appearance, so partitions are
            // built and submitted in that order.
            MultiValueMap<String, FscRecalculateCnBookPayload> contractCodeVsFscRecalculatePayloadMap = new LinkedMultiValueMap<>();

            fscRecalculateCnBookPayloads.stream().forEach(fscRecalculateCnBookPayload -> {
                contractCodeVsFscRecalculatePayloadMap.add(fscRecalculateCnBookPayload.getContractCode(), fscRecalculateCnBookPayload);
            });

            List<List<FscRecalculateCnBookPayload>> partitions = new ArrayList<>();
            Map<String, ContractDetailsDTO> contractCodeVsContractDetails = new HashMap<>();

            for (Map.Entry<String, List<FscRecalculateCnBookPayload>> recalculatecnbookpayloadsforacontract : contractCodeVsFscRecalculatePayloadMap.entrySet()) {
                // Makes one CMS call per distinct contract on each page; the first payload's code
                // equals the map key, and the result is cached so that partitions can find their
                // contract details.
                ClientContractDTO clientContractDTO = cmsServiceClient.getContractByCode(recalculatecnbookpayloadsforacontract.getValue().get(0).getContractCode()).getResponse();
                ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
                contractCodeVsContractDetails.put(recalculatecnbookpayloadsforacontract.getKey(), contractDetailsDTO);
                for (int i = 0; i < recalculatecnbookpayloadsforacontract.getValue().size(); i += RECALCULATION_BATCH_SIZE) {
                    // subList returns views over the grouped list; for 120 books, i takes 0, 50
                    // and 100, and the last bound is capped at 120 by Math.min.
                    partitions.add(recalculatecnbookpayloadsforacontract.getValue().subList(i, Math.min(i + RECALCULATION_BATCH_SIZE, recalculatecnbookpayloadsforacontract.getValue().size())));
                }
            }

            // Opened in append mode so rows from every page follow the header and earlier pages.
            try (BufferedWriter logFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8))) {
                List<Future<Map<Long, FscRecalculationLog>>> futures = new ArrayList<>();
                // count is incremented after it is logged, so after n submissions it holds n+1,
                // which the progress messages below report.
                int count = 1;
                int activeThreads = 0;
                for (List<FscRecalculateCnBookPayload> p : partitions) {
                    log.info("Submitting partition {}", count++);
                    // Every partition comes from a single contract, so its first element is enough
                    // to find the contract details.
                    ContractDetailsDTO contractDetailsDTO = contractCodeVsContractDetails.get(p.get(0).getContractCode());
                    // Arguments follow the field order of AsyncFscRecalculator, because its Lombok
                    // constructor takes fields in declaration order.
                    AsyncFscRecalculator recalculator = new AsyncFscRecalculator(contractDetailsDTO.getFuelLinkageChargeBasis(), contractDetailsDTO.getDieselBillingPeriod(),
                            contractDetailsDTO.getBillingDieselRateCalculationType(), contractDetailsDTO.getDieselSource(), contractDetailsDTO.getSpecificPeriodDays(),
                            contractDetailsDTO.getDieselRateCities(), contractDetailsDTO.getBaseDieselRateDerivation(), contractDetailsDTO.getBaseDieselRateType(),
                            contractDetailsDTO.getDieselPrice(), contractDetailsDTO.getDieselRateAsOnDate(), contractDetailsDTO.getCreatedTimestamp(),
                            p, consignmentBookUpdateManagerService, dieselRateService);
                    ThreadPoolConfig threadPoolConfig = new ThreadPoolConfig(MAX_THREAD_SIZE, MAX_THREAD_SIZE, 300L, 200);
                    futures.add(executor.getExecutor("AsyncFscRecalculator", threadPoolConfig).submit(recalculator));

                    // Keeps at most three batches in flight: with 7 partitions the code waits
                    // after the 3rd and the 6th, and the final fetch below collects the 7th.
                    if (++activeThreads == MAX_THREAD_SIZE) {
                        log.info("Max Active Thread {} Limit Reached. Fetching Result till batch {}", MAX_THREAD_SIZE, count);
                        activeThreads = 0;
                        fetchResult(futures, logFileWriter);
                        futures.clear();
                        log.info("Processed {} batches. Starting with batch {}", count, count + 1);
                    }
                }

                // Collects any futures left over, from zero to two, after the last full group of
                // three.
                fetchResult(futures, logFileWriter);
            } catch (Exception e) {
                // An exception here drops the partitions of this page that have not been submitted
                // yet, but the loop still goes on to the next page.
                log.error("Error occurred while recalculating block. Error - {}", e);
            }

            fscRecalculateCnBookPayloads = consignmentBookService.getFscRecalculationPayloads(consignmentFilterRequestDTO, ++pageNumber, pageSize);
        }

        try {
            log.info("{} uploading the FSC Recalculation report file to s3...", file);
            // The object key uses only the part of the file name after the last slash. Only
            // FileNotFoundException is caught, so other failures propagate once the finally block
            // has run.
            s3Service.uploadFile(FINANCE_BUCKET, logFile, "zoom-billing/fsc-recalculation-reports/" + file.substring(file.lastIndexOf("/") + 1));
        } catch (FileNotFoundException e) {
            log.error("{} Error in uploading log file to s3. Error - {}", file, e);
        } finally {
            // Runs whether or not the upload succeeded, so the temporary file is removed in both
            // cases.
            if (logFile.exists() && !logFile.delete()) {
                log.warn("{} Could not delete local FSC Recalculation report file", file);
            }
        }
    }

    /**
     * Blocks on each future in submission order; a future that fails or is interrupted is logged
     * and skipped, and the remaining futures are still written.
     */
    private void fetchResult(List<Future<Map<Long, FscRecalculationLog>>> futures, BufferedWriter logFileWriter) {
        futures.forEach(f -> {
            try {
                writeLogs(f.get(), logFileWriter);
            } catch (Exception e) {
                log.warn("Error in fetching result from future. Error - {}", e);
            }
        });
    }

    /**
     * Writes one CSV row per entry, with columns in header order; row order follows the map's
     * iteration and not the order of the batch. A write error on one row is logged and the
     * remaining rows are still attempted.
     */
    private void writeLogs(Map<Long, FscRecalculationLog> fscRecalculationLogMap, BufferedWriter logFileWriter) {
        fscRecalculationLogMap.forEach((id, fscLog) -> {
            try {
                logFileWriter.append(fscLog.getConsignmentBookId()).append(",")
                        .append(fscLog.getCnote()).append(",")
                        .append(fscLog.getContractCode()).append(",")
                        .append(fscLog.getOldBillingDieselRate()).append(",")
                        .append(fscLog.getNewBillingDieselRate()).append(",")
                        .append(fscLog.getOldFscCharge()).append(",")
                        .append(fscLog.getNewFscCharge()).append(",")
                        .append(fscLog.getOldTotalCharge()).append(",")
                        .append(fscLog.getNewTotalCharge())
                        .append("\n");
            } catch (IOException e) {
                log.warn("Failed to write log for CnBookId {}. Failure Reason: {}", id, e.getMessage());
            }
        });
    }

    /**
     * Callable that recalculates one batch of a single contract, carrying that contract's diesel
     * settings and the services it needs.
     */
    @AllArgsConstructor
    public static class AsyncFscRecalculator implements Callable<Map<Long, FscRecalculationLog>> {
        ChargeBasis fuelLinkageChargeBasis;
        DieselBillingPeriod dieselBillingPeriod;
        BillingDieselRateCalculationType billingDieselRateCalculationType;
        DieselSource dieselSource;
        String specificDays;
        String applicableCities;
        BaseDieselRateDerivation baseDieselRateDerivation;
        BaseDieselRateType baseDieselRateType;
        BigDecimal contractManualDieselRate;
        Long contractDieselAsOnDate;
        Long contractCreationDate;

        private List<FscRecalculateCnBookPayload> fscRecalculateCnBookPayloads;

        private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

        private DieselRateService dieselRateService;

        /**
         * Recalculates FSC for this batch of consignment books and returns a log entry per book id.
         */
        @Override
        public Map<Long, FscRecalculationLog> call() {
            // Always returned, even on failure, and then holds entries only for the books that
            // were reached.
            Map<Long, FscRecalculationLog> recalculationLogMap = new HashMap<>();
            try {
                // Collectors.toMap throws on a duplicate book id or a null booking timestamp; the
                // outer catch then returns an empty map for the whole batch.
                Map<Long, Long> cnBookIdVsBookingTimestampMap = fscRecalculateCnBookPayloads.stream().collect(Collectors.toMap(FscRecalculateCnBookPayload::getCnBookId, FscRecalculateCnBookPayload::getBookingTimestamp));

                // Diesel rates for the whole batch are resolved in one call, keyed by book id.
                Map<Long, FscDieselRatesDTO> cnBookIdVsDieselRatesDtoMap = dieselRateService.getCnBookIdVsDieselRatesDtoMap(cnBookIdVsBookingTimestampMap,
                        this.fuelLinkageChargeBasis, this.dieselBillingPeriod, this.billingDieselRateCalculationType, this.dieselSource,
                        this.specificDays, this.applicableCities, this.baseDieselRateDerivation, this.baseDieselRateType,
                        this.contractManualDieselRate, this.contractDieselAsOnDate, this.contractCreationDate);

                for (FscRecalculateCnBookPayload fscRecalculateCnBookPayload : this.fscRecalculateCnBookPayloads) {
                    // The log entry is added before the handler runs so that the handler can fill
                    // it in; if the handler throws, the entry stays in the map and is still
                    // written to the report.
                    recalculationLogMap.put(fscRecalculateCnBookPayload.getCnBookId(), new FscRecalculationLog());
                    try {
                        // A failure here affects only this book; the loop goes on with the rest of
                        // the batch.
                        this.consignmentBookUpdateManagerService.handleCnBookFscRecalculation(fscRecalculateCnBookPayload, cnBookIdVsDieselRatesDtoMap.get(fscRecalculateCnBookPayload.getCnBookId()), recalculationLogMap.get(fscRecalculateCnBookPayload.getCnBookId()));
                    } catch (Exception e) {
                        log.error("Exception while recalculating FSC for fscRecalculationPayload : {}. Error : {}", fscRecalculateCnBookPayload, ExceptionUtils.getFullStackTrace(e));
                    }
                }
            } catch (Exception e) {
                // Catches failures in building the timestamp map or fetching rates, and any
                // entries added so far are still returned.
                log.error("Error occurred while recalculating fsc. Error - {}", ExceptionUtils.getFullStackTrace(e));
            }

            return recalculationLogMap;
        }


    }

    /**
     * Method to update status to DATA_MISSING for rates missing cnbooks
     */
    @Scheduled(cron = "${fsc.data.missing.cron:0 0 6 * * *}", zone = "IST")
    public void updateStatusWithFscDataMissing() {
        // Runs daily at 06:00 IST by default, overridable through fsc.data.missing.cron, and
        // passes the current time in epoch milliseconds.
        consignmentBookUpdateManagerService.setStatusDataMissingForRatesMissing(DateTime.now().getMillis());
    }
}
