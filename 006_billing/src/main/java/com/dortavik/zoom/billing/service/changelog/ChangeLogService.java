package com.dortavik.zoom.billing.service.changelog;

import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.PropertyChangeLog;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentChangeLogAckPayload;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.DieselRateChangeDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.FscRecalculationLog;
import com.dortavik.zoom.billing.entity.mysql.ChangeLog;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Creates, stores and queries change logs that record property edits on a consignment and the
 * billing differences they cause.
 */
public interface ChangeLogService {

  ChangeLogDTO save(ChangeLog changeLog);

  List<ChangeLogDTO> saveAll(List<ChangeLogDTO> changeLogDTOs);

  ChangeLogDTO createLogs(ConsignmentDTO newConsignment, ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO laneRate, boolean isConsignmentCreation);

  ChangeLogDTO createFscRecalculateChangeLogs(ConsignmentBook cnBook, List<DieselRateChangeDTO> cnotesWithDieselRates, boolean isConsignmentCreation, FscDieselRatesDTO fscDieselRatesAfter30Sep2023,FscRecalculationLog fscRecalculationLog);

  ChangeLogDTO createLogsFromBillingComponents(Long consignmentId, List<PropertyChangeLog> propertyChangeLogs, List<BillingComponentChangeLog> billingComponentChangeLogs, boolean isPropertyUpdate);

  List<PropertyChangeLog> createPropertyChangeLogs(ConsignmentDTO oldConsignment, ConsignmentDTO newConsignment);

  List<ChangeLogDTO> createGranularLogs(ConsignmentDTO consignmentDTO, boolean isConsignmentCreation);

  ChangeLogDTO createGranularLogsForAddressUpdate(ConsignmentBookDTO oldConsignment, ConsignmentBook newConsignment);

  ChangeLogDTO generateConsignmentCreationLogs(ConsignmentDTO consignmentDTO);

  /**
   * Status arrives as a plain string.
   */
  List<ChangeLogDTO> updateStatus(List<Long> changeLogIds, String status);

  ChangeLogDTO createLogs(ConsignmentBookDTO oldCnBook, ConsignmentBookDTO newCnBook);

  List<ChangeLogDTO> getByCnBookId(Long cnBookId);

  /**
   * Takes cnote numbers, not consignment book ids.
   */
  Map<String, List<ChangeLogDTO>> getByCnBookIdsAndStatus(List<String> cnoteNumbers, ChangeLogStatus changeLogStatus);

  ChangeLogDTO getById(Long changeLogId);

  List<ChangeLogDTO> getByIds(List<Long> changeLogIds);

  void markLogsAsConsumed(ConsignmentChangeLogAckPayload consignmentChangeLogAckPayload);

  /**
   * Handlers store this as totalChange, computed from the same billing component list they attach
   * to the log.
   */
  BigDecimal getDeltaForChanges(List<BillingComponentChangeLog> billingComponentChangeLogs);

  List<ChangeLogDTO> getByNoteNumber(String cnote);
}
