/*
 * Runs consignment report exports through Spring's async support, so the caller returns before the
 * work is done. Each trigger method fetches consignment book DTOs through
 * ConsignmentBookService.getByFilters using fields from one filter request. It then builds an
 * ExportJob with status CREATED and the recipient as both creator and recipient, and hands both to
 * one of three qualified export services. The full and summary reports fetch every match in one
 * call inside a transaction. The calculation simulation instead pages through matches fifty at a
 * time and passes each page to its export service before finishing the job.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.entity.mongo.ExportJob;
import com.dortavik.finance.enums.ExportStatus;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.service.AsyncCnBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@EnableAsync
public class AsyncCnBookServiceImpl implements AsyncCnBookService {

  private static final Logger log = LoggerFactory.getLogger(AsyncCnBookServiceImpl.class);

  @Autowired
  @Qualifier("consignmentBookExportService")
  private ConsignmentBookExportService consignmentBookExportService;

  @Autowired
  @Qualifier("consignmentBookSummaryExportService")
  private ConsignmentBookSummaryExportService consignmentBookSummaryExportService;

  @Autowired
  @Qualifier("consignmentCalculationSimulationExportService")
  private ConsignmentCalculationSimulationExportService consignmentCalculationSimulationExportService;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Override
  @Async
  @Transactional
  public void triggerReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO, ServiceType serviceType, String recipient) {
    List<ConsignmentBookDTO> consignmentBookDTOS = consignmentBookService.getByFilters(consignmentFilterRequestDTO.getClientCodes(),
        consignmentFilterRequestDTO.getStatuses(),
        serviceType,
        consignmentFilterRequestDTO.getConsignmentNumbers(),
        consignmentFilterRequestDTO.getCnBookIds(),
        consignmentFilterRequestDTO.getCreatedFrom(),
        consignmentFilterRequestDTO.getCreatedTo(),
        consignmentFilterRequestDTO.getOriginCities(),
        consignmentFilterRequestDTO.getDestinationCities(),
        consignmentFilterRequestDTO.getPodAvailable(),
        consignmentFilterRequestDTO.getInvoicePODRequirement(),
        null,
        null,
        null,
        null,
        consignmentFilterRequestDTO.getDateRangeBasis(),
        consignmentFilterRequestDTO.getCnMovementType(),
        consignmentFilterRequestDTO.getRetailTypes(),
        Collections.emptySet(),
        true);
    // The job is built after the fetch, so its creation timestamp records when the data was
    // loaded, not when the request arrived.
    ExportJob exportJob = new ExportJob();
    exportJob.setStatus(ExportStatus.CREATED);
    exportJob.setCreatedBy(recipient);
    exportJob.setRecipients(recipient);
    exportJob.setCreatedTimestamp(System.currentTimeMillis());
    consignmentBookExportService.executeExport(consignmentBookDTOS, exportJob);
  }

  @Override
  @Async
  @Transactional
  public void triggerSummaryReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO, ServiceType serviceType, String recipient) {
    List<ConsignmentBookDTO> consignmentBookDTOS = consignmentBookService.getByFilters(consignmentFilterRequestDTO.getClientCodes(),
        consignmentFilterRequestDTO.getStatuses(),
        serviceType,
        consignmentFilterRequestDTO.getConsignmentNumbers(),
        consignmentFilterRequestDTO.getCnBookIds(),
        consignmentFilterRequestDTO.getCreatedFrom(),
        consignmentFilterRequestDTO.getCreatedTo(),
        consignmentFilterRequestDTO.getOriginCities(),
        consignmentFilterRequestDTO.getDestinationCities(),
        consignmentFilterRequestDTO.getPodAvailable(),
        consignmentFilterRequestDTO.getInvoicePODRequirement(),
        null,
        null,
        null,
        consignmentFilterRequestDTO.getIncludeToPayConsignments(),
        consignmentFilterRequestDTO.getDateRangeBasis(),
        consignmentFilterRequestDTO.getCnMovementType(),
        consignmentFilterRequestDTO.getRetailTypes(),
        Collections.emptySet(),
        true);
    ExportJob exportJob = new ExportJob();
    exportJob.setStatus(ExportStatus.CREATED);
    exportJob.setCreatedBy(recipient);
    exportJob.setRecipients(recipient);
    exportJob.setCreatedTimestamp(System.currentTimeMillis());
    consignmentBookSummaryExportService.executeExport(consignmentBookDTOS, exportJob);
  }

  @Override
  @Async
  public void triggerConsignmentCalculationSimulationReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
                                                                      ServiceType serviceType, String recipient, Long simulationBookingTimestamp) {
    // Paging starts at page number 1 with 50 rows per page. Example: if the filter yields pages of
    // 50, 50 and 20 rows, prepareReportInBatches runs three times, and the fourth, empty page
    // triggers executeBatchExport.
    int pageNumber = 1, pageSize = 50;
    ExportJob exportJob = new ExportJob();
    exportJob.setStatus(ExportStatus.CREATED);
    exportJob.setCreatedBy(recipient);
    exportJob.setRecipients(recipient);
    exportJob.setCreatedTimestamp(System.currentTimeMillis());
    final Map<String, String> attributesMap = new HashMap<>();
    // The simulation booking timestamp reaches the export service only through the job's attribute
    // map, as a string, and a null timestamp becomes the string "null".
    attributesMap.put("SIMULATION_BOOKING_TIMESTAMP_KEY", String.valueOf(simulationBookingTimestamp));
    exportJob.setAttributes(attributesMap);
    while (true) {
      List<ConsignmentBookDTO> consignmentBookDTOS = consignmentBookService.getByFilters(consignmentFilterRequestDTO.getClientCodes(),
              consignmentFilterRequestDTO.getStatuses(),
              serviceType,
              consignmentFilterRequestDTO.getConsignmentNumbers(),
              consignmentFilterRequestDTO.getCnBookIds(),
              consignmentFilterRequestDTO.getCreatedFrom(),
              consignmentFilterRequestDTO.getCreatedTo(),
              consignmentFilterRequestDTO.getOriginCities(),
              consignmentFilterRequestDTO.getDestinationCities(),
              consignmentFilterRequestDTO.getPodAvailable(),
              consignmentFilterRequestDTO.getInvoicePODRequirement(),
              pageNumber, pageSize,
              null,
              null,
              consignmentFilterRequestDTO.getDateRangeBasis(),
              consignmentFilterRequestDTO.getCnMovementType(),
              consignmentFilterRequestDTO.getRetailTypes(),
              Collections.emptySet(),
              true);
      // The loop ends only on an empty or null page, so executeBatchExport runs once after all
      // pages. A filter that matches nothing goes straight to executeBatchExport with no batches
      // prepared.
      if (CollectionUtils.isEmpty(consignmentBookDTOS)) {
        consignmentCalculationSimulationExportService.executeBatchExport(exportJob);
        break;
      }
      log.info("Simulating consignment calculation with parameters : {}, pageNumber : {}, pageSize : {}", consignmentFilterRequestDTO, pageNumber, pageSize);
      // Every page is handed the same ExportJob instance that executeBatchExport later receives.
      consignmentCalculationSimulationExportService.prepareReportInBatches(consignmentBookDTOS, exportJob);
      pageNumber += 1;
    }
  }
}
