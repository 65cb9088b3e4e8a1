package com.dortavik.zoom.billing.service.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.concurrent.ContextAwareExecutorFactory;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsRequestDTO;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsResponseDTO;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookRepository;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  private static final Logger log = LoggerFactory.getLogger(ConsignmentBookServiceImpl.class);

  @Autowired
  private BasicFreightService basicFreightService;
  @Autowired
  private ConsignmentBookRepository consignmentBookRepository;
  @Autowired
  private FailedConsignmentService failedConsignmentService;
  @Autowired
  private ConverterService converterService;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private ContextAwareExecutorFactory executor;

  /**
   * Recalculates one partition of cnotes on an executor thread and returns cnote vs failure reason.
   */
  public class AsyncRecalculator implements Callable<Map<String, String>> {


    List<String> cnotes = new ArrayList<>(100);

    public AsyncRecalculator(List<String> cnotes) {
      this.cnotes = cnotes;
    }

    @Override
    public Map<String, String> call() throws Exception {
      return recalculateConsignments(cnotes);
    }
  }

  @Override
  public Map<String, String> recalculateConsignments(List<String> cnotes) {
    // Duplicate cnotes collapse here, so each cnote gets at most one entry in the returned map.
    Set<String> cnoteSet = Sets.newHashSet(cnotes);
    List<ConsignmentBook> cnBooks = getAllByCnotes(cnoteSet, false);
    Map<String, String> errorLog = Maps.newHashMap();
    Set<String> recalculatedCns = cnBooks.stream().map(ConsignmentBook::getCnote)
        .collect(Collectors.toSet());
    // Cnotes left after removing the found books had no book returned. They are reported instead
    // of being silently dropped.
    cnoteSet.removeAll(recalculatedCns);
    if (CollectionUtils.isNotEmpty(cnoteSet)) {
      cnoteSet.forEach(cn -> errorLog.put(cn, "No active consignment book found."));
    }
    List<ConsignmentBookDTO> consignmentBookDTOS = Lists.newArrayList();
    cnBooks.forEach(cnBook -> consignmentBookDTOS.add(convert(cnBook, null)));
    for (ConsignmentBookDTO cnBookDTO : consignmentBookDTOS) {
      try {
        // Only UNBILLED, DATA_MISSING and EXCLUDED books are recalculated. Any other status is
        // reported with its status instead.
        if (CnBookStatus.UNBILLED.name().equals(cnBookDTO.getCnBookStatus())
            || CnBookStatus.DATA_MISSING.name().equals(cnBookDTO.getCnBookStatus())
            || CnBookStatus.EXCLUDED.name().equals(cnBookDTO.getCnBookStatus())) {
          // Within those statuses, only ZOOM_CORPORATE and DORTAVIK_AIR consignments are
          // recalculated. Other service types are reported by name.
          if (!ServiceType.ZOOM_CORPORATE.equals(cnBookDTO.getServiceType()) && !ServiceType.DORTAVIK_AIR.equals(cnBookDTO.getServiceType())) {
            errorLog.put(cnBookDTO.getCnote(),
                "Cn service type is " + cnBookDTO.getServiceType().name());
            continue;
          }
          ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(cnBookDTO);
          preProcessAndSave(consignmentDTO, cnBookDTO.getContractCode(), cnBookDTO.getLaneRateCode(),
              false);
        } else {
          errorLog.put(cnBookDTO.getCnote(), "Cn status is " + cnBookDTO.getCnBookStatus());
        }
      } catch (Exception e) {
        errorLog.put(cnBookDTO.getCnote(), e.getMessage());
      }
    }
    // Only cnotes that were not recalculated appear in the result, mapped to their reason.
    return errorLog;
  }

  @Override
  public BigDecimal getConsignmentChargedWeight(String cnote)
  {
    ConsignmentBookDTO consignmentBookDTO = getDTOByCnote(cnote);
    if (consignmentBookDTO != null)
    {
      log.info("For charged weight, found consignment book for {}", cnote);
      return consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight();
    }

    FailedConsignment failedConsignment;
    try
    {
      failedConsignment = failedConsignmentService.getFailedConsignment(cnote, true);
    }
    catch (Exception e)
    {
      // Any error from the failed-consignment lookup is replaced by this message, and the original
      // exception is not attached.
      throw new ZoomBillingException(
          "Cnote neither exists as an active Consignment Book nor as a Failed " +
              "Consignment Book!");
    }
    log.info("For charged weight, found failed consignment book for {}, cause {}", cnote,
        failedConsignment.getCause());

    // The contract is matched on service type, client, movement type and booking timestamp. The
    // three other arguments are passed as null.
    Response<ClientContractDTO> contractResponse =
        cmsServiceClient.getCurrentActiveContract(failedConsignment.getServiceType(),
            failedConsignment.getCmsClientCode(), failedConsignment.getCnMovementType(), null,
            null, null, failedConsignment.getBookingTimestamp()
        );
    if (contractResponse != null && contractResponse.getResponse() != null)
    {
      ConsignmentDTO consignmentDTO = failedConsignmentService.convert(failedConsignment);
      ClientContractDTO currentContract = contractResponse.getResponse();
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(currentContract);

      BasicFreight basicFreight = new BasicFreight();
      // No cft is passed here, unlike the active-book path in computeQualityCheckDetails.
      return basicFreight.computeFinalChargedWeight(consignmentDTO, contractDetailsDTO,
          getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode()), null);
    }

    throw new ZoomBillingException(
        "No active contract exists for cnote " + cnote + " , client " +
            failedConsignment.getCmsClientCode() + " and booking timestamp " +
            failedConsignment.getBookingTimestamp());
  }

  @Override
  public QCDetailsResponseDTO computeQualityCheckDetails(QCDetailsRequestDTO qcDetailsRequestDTO)
  {
    String cnote = qcDetailsRequestDTO.getCnote();

    BasicFreight basicFreight = new BasicFreight();
    final ConsignmentDTO consignmentDTO;
    final Response<ClientContractDTO> contractResponse;
    BigDecimal consignmentCft = null;

    // The pre-QC weight is taken before the request values overwrite weight, volume and boxes
    // below. This throws when the cnote is neither an active nor a failed consignment book.
    BigDecimal preQcChargedWeight = getConsignmentChargedWeight(cnote);


    ConsignmentBookDTO consignmentBookDTO = getDTOByCnote(cnote);
    if (consignmentBookDTO != null)
    {
      log.info("For QC details, found consignment book for {}", cnote);
      consignmentDTO = converterService.cnBookDTOToCnDTO(consignmentBookDTO);
      // Active books use the contract code they were booked with. Failed consignments look up the
      // contract active at their booking timestamp.
      contractResponse = cmsServiceClient.getContractByCode(consignmentBookDTO.getContractCode());
      // Only active books supply a cft. For failed consignments it stays null.
      consignmentCft =
          basicFreightService.getByCnBookId(consignmentBookDTO.getId()).getCft();
      log.info("For QC details, found cft {} for {}", consignmentCft, cnote);
    }
    else
    {
      FailedConsignment failedConsignment =
          failedConsignmentService.getFailedConsignment(cnote, true);
      log.info("For QC details, found failed consignment book for {}, cause {}", cnote,
          failedConsignment.getCause());
      consignmentDTO = failedConsignmentService.convert(failedConsignment);
      contractResponse =
          cmsServiceClient.getCurrentActiveContract(failedConsignment.getServiceType(),
              failedConsignment.getCmsClientCode(), failedConsignment.getCnMovementType(), null,
              null, null, failedConsignment.getBookingTimestamp()
          );
    }

    if (contractResponse != null && contractResponse.getResponse() != null)
    {
      ClientContractDTO currentContract = contractResponse.getResponse();
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(currentContract);

      log.info("Existing details for cnote {} - weight {}, volume {}, boxes {}", cnote,
          consignmentDTO.getActualWeight(), consignmentDTO.getVolume(), consignmentDTO.getBoxes());
      consignmentDTO.setActualWeight(qcDetailsRequestDTO.getWeight());
      consignmentDTO.setVolume(qcDetailsRequestDTO.getVolume());
      consignmentDTO.setBoxes(qcDetailsRequestDTO.getBoxes());
      log.info("Pre Qc charged weight for cnote {} - {} kg", cnote, preQcChargedWeight);

      BigDecimal postQcChargedWeight;
      // Only the exact retail type "BOX" takes the per-box path. A null or any other value uses
      // the general computation with the stored cft.
      if ("BOX".equals(consignmentDTO.getRetailType()))
      {
        CommonUtils.throwExceptionIfEmpty(qcDetailsRequestDTO.getBoxDetailsDTOList(),
            "Box Details empty while doing QC for box cn");

        // Each box entry contributes its per-box charged weight times its box count. For example,
        // 12 × 3 + 5 × 2 = 46.
        postQcChargedWeight = qcDetailsRequestDTO.getBoxDetailsDTOList().stream()
            .map(boxDetailsDTO -> CommonUtils
                .calculateChargeWeightPerBoxForBoxType(contractDetailsDTO, boxDetailsDTO)
                .multiply(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue())))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
      }
      else
      {
        log.info("New details for cnote {} - weight {}, volume {}, boxes {}", cnote,
            consignmentDTO.getActualWeight(), consignmentDTO.getVolume(),
            consignmentDTO.getBoxes());
        postQcChargedWeight =
            basicFreight.computeFinalChargedWeight(consignmentDTO, contractDetailsDTO,
            getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode()), consignmentCft);
      }
      log.info("Post Qc charged weight for cnote {} - {} kg", cnote, postQcChargedWeight);

      return QCDetailsResponseDTO.builder().preQcChargedWeight(preQcChargedWeight)
          .postQcChargedWeight(postQcChargedWeight).cnote(cnote)
          .bookingTimestamp(consignmentDTO.getBookingTimestamp())
          .clientCode(consignmentDTO.getCmsClientCode()).build();
    }

    log.info("For QC details, unable to find contract for {}", cnote);
    throw new ZoomBillingException("Unable to find contract for " + cnote);
  }

  @Override
  public void simulateBilledRecalculations(List<String> rectifiedContractCodes)
  {
    String requestId = UUID.randomUUID().toString();
    log.info("{} Starting recalculation of ZOOM_CORPORATE BILLED consignments...", requestId);
    Map<String, ContractDetailsDTO> codeToContract = new HashMap<>();
    // Fixed paths, so every run overwrites the previous run's CSV and error file.
    String file = "/tmp/billedRecalculate.csv";
    String errorFileName = "/tmp/errorLog.csv";
    File logFile = new File(file);
    File errorFile = new File(errorFileName);
    try (BufferedWriter logFileWriter = new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(logFile), StandardCharsets.UTF_8));
        BufferedWriter errorFileWriter = new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(errorFile), StandardCharsets.UTF_8)))
    {
      logFileWriter.append(
          "cnote,Client Code,Client Name,Contract Code,Lane Rate Code,Cnote Type,Cn Book Status,"
              + "Total Charges,Basic Freight,COD DOD,Discount,FOD,FOV,Fuel Surcharge,Green Tax,"
              + "Handling Charges,Hard Copy POD,Mall Delivery,ODA,Processing Charges,Sunday "
              + "Delivery").append("\n");
      for (String rc : rectifiedContractCodes)
      {
        // Contracts are fetched once per code. A code that fails to fetch is written to the error
        // file and all of its consignments are skipped.
        if (codeToContract.get(rc) == null)
        {
          ContractDetailsDTO contractDetailsDTO;
          try
          {
            contractDetailsDTO = new ContractDetailsDTO(
                cmsServiceClient.getContractByCode(rc).getResponse());
          }
          catch (Exception e)
          {
            log.error("{} Error in fetching contract {}. Error - {}", requestId, rc, e);
            errorFileWriter.append(rc).append(",").append("Contract not found. " + e).append("\n");
            continue;
          }
          codeToContract.put(rc, contractDetailsDTO);
        }
        log.info("{} Fetching consignments for contract {}", requestId, rc);
        List<ConsignmentBook> billedCnBooks =
            consignmentBookRepository.findBilledCnsToSimulateRecalculation(rc);
        // The lane cache is rebuilt for each contract, so a lane shared by contracts is fetched
        // again per contract.
        Map<String, ZoomLaneDTO> codeToLane = new HashMap<>();
        Long start = System.currentTimeMillis();
        for (ConsignmentBook cnBook : billedCnBooks)
        {
          try
          {
            ConsignmentBookDTO consignmentBookDTO = convert(cnBook, null);
            ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(consignmentBookDTO);
            if (codeToLane.get(cnBook.getLaneRateCode()) == null)
            {
              codeToLane.put(cnBook.getLaneRateCode(),
                  cmsServiceClient.getLaneByCode(cnBook.getLaneRateCode()).getResponse());
            }
            consignmentBookDTO = simulateCalculations(consignmentDTO, codeToContract.get(
                    cnBook.getContractCode()),
                codeToLane.get(cnBook.getLaneRateCode()));
            // Values are written in the same order as the 21 header columns. Keep both lists in
            // step when adding or removing a charge.
            logFileWriter.append(consignmentBookDTO.getCnote()).append(",");
            logFileWriter.append(consignmentBookDTO.getClientCode()).append(",");
            logFileWriter.append(consignmentBookDTO.getClientName()).append(",");
            logFileWriter.append(consignmentBookDTO.getContractCode()).append(",");
            logFileWriter.append(consignmentBookDTO.getLaneRateCode()).append(",");
            logFileWriter.append(consignmentBookDTO.getCnoteType()).append(",");
            logFileWriter.append(consignmentBookDTO.getCnBookStatus()).append(",");
            logFileWriter.append(consignmentBookDTO.getTotalCharges().toString()).append(",");
            logFileWriter.append(consignmentBookDTO.getBasicFreightDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getCodDodDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getDiscountDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getFodDTO().getTotal().toString()).append(",");
            logFileWriter.append(consignmentBookDTO.getFovDTO().getTotal().toString()).append(",");
            logFileWriter.append(consignmentBookDTO.getFuelSurchargeDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getGreenTaxDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getHandlingChargesDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getHardCopyPodDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getMallDeliveryDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getOdaDTO().getTotal().toString()).append(",");
            logFileWriter
                .append(consignmentBookDTO.getProcessingChargesDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getSundayDeliveryDTO().getTotal().toString());
            logFileWriter.append("\n");
          }
          catch (Exception e)
          {
            log.error("{} Exception occoured in processing cn {}. Error {}", requestId,
                cnBook.getCnote(), e);
            errorFileWriter.append(cnBook.getCnote()).append(",").append(e.getMessage()).append(
                "\n");
          }
        }
        // Integer division truncates the elapsed time to whole seconds, for example 2500 ms → 2.
        log.info("{} Finished recalculation of {} consignments for contract {} in {} sec",
            requestId, billedCnBooks.size(), rc,
            (System.currentTimeMillis() - start) / 1000);
      }
    }
    catch (Exception e)
    {
      log.error("{} Exception occoured {}", requestId, e);
    }
  }

  @Override
  public void recalculateOnetime(List<String> rectifiedContractCodes)
  {
    String requestId = UUID.randomUUID().toString();
    log.info("{} Starting recalculation of ZOOM_CORPORATE consignments...", requestId);
    int page = 0, size = 750;
    List<String> statuses = Arrays
        .asList(CnBookStatus.UNBILLED.name(), CnBookStatus.DATA_MISSING.name(),
            CnBookStatus.EXCLUDED.name());
    List<String> cnBooks;
    // Each run writes to its own file named after the request id. The file holds only cnote,reason
    // rows for consignments that were not recalculated.
    String file1 = "/tmp/" + requestId + ".csv";

    File logFile1 = new File(file1);
    try (BufferedWriter bf1 = new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(logFile1),
            StandardCharsets.UTF_8)))
    {
      while (true)
      {
        cnBooks = consignmentBookRepository
            .findRecalculatableCns(statuses, ServiceType.ZOOM_CORPORATE.name(),
                rectifiedContractCodes, size, page * size);
        if (CollectionUtils.isEmpty(cnBooks))
          break;
        // The page counter is incremented before the batch is logged, so batch numbers in the log
        // start at 1.
        page++;
        int partitionSize = 50;
        List<List<String>> partitions = new ArrayList<>();
        for (int i = 0; i < cnBooks.size(); i += partitionSize)
        {
          // subList returns views backed by cnBooks, so 750 rows become 15 partitions of 50. A
          // short last page such as 120 rows splits into 50, 50 and 20.
          partitions.add(cnBooks.subList(i,
              Math.min(i + partitionSize, cnBooks.size())));
        }
        List<Future<Map<String, String>>> futures = Lists.newArrayList();
        Long startInLoop = System.currentTimeMillis();
        log.info("{} recalculating batch {} of {} consignments", requestId, page,
            cnBooks.size());
        int i = 1;
        for (List<String> p : partitions)
        {
          log.info("{} Submitting partition {}", requestId, i++);
          AsyncRecalculator recalculator = new AsyncRecalculator(p);
          futures.add(executor.getExecutor("AsyncRecalculator").submit(recalculator));
        }
        Map<String, String> result = new HashMap<>();
        // Futures are awaited in submission order, so a page is fully finished before the next
        // page is fetched. A failed or interrupted future is only logged, and its cnotes get no
        // row in the output file.
        futures.forEach(f -> {
          try {
            result.putAll(f.get());
          } catch (Exception e) {
            log.error("{} Error in fetching result from future. Error - {}", requestId, e);
          }
        });
        log.info("{} recalculated batch {} of {} consignments in {} sec", requestId, page,
            cnBooks.size(), (System.currentTimeMillis() - startInLoop) / 1000);
        result.forEach((cn,reason) -> {
          try {
            bf1
                .append(cn).append(",").append(reason)
                .append("\n");
          } catch (IOException e) {
            log.error(
                "{} failed to write error reason for cnote {}. Failure Reason: {}", requestId,
                cn, reason);
          }
        });
      }
    }
    catch (Exception e)
    {
      log.error("{} Error occoured in page {}", requestId, page);
    }
  }

  @Override
  public List<ConsignmentBook> getRetaggableConsignments(List<String> clientCodes, int page,
      int size)
  {
    // The page is zero-based and the offset is page * size, for example page 2, size 100 → offset
    // 200.
    return consignmentBookRepository
        .getRetaggableConsignments(clientCodes, size, page * size);
  }
}
