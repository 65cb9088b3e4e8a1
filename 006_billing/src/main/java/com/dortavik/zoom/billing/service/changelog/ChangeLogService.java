/*
 * Declares change-log operations for consignments. These cover saving logs and building them from
 * consignment updates, contract and lane data, diesel rate changes for Fsc recalculation, or
 * billing component diffs. They also cover updating and acknowledging log status, and lookups by
 * id, consignment book or note number. The field change handlers in this package call only
 * getDeltaForChanges, to fill a log's total change.
 */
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

public interface ChangeLogService {

  ChangeLogDTO save(ChangeLog changeLog);

  List<ChangeLogDTO> saveAll(List<ChangeLogDTO> changeLogDTOS);

  /**
   * Overloaded with the two-book form below; this one works from a consignment plus its contract
   * and lane details.
   */
  ChangeLogDTO createLogs(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO, boolean saveContractingError);

  ChangeLogDTO createFscRecalculateChangeLogs(ConsignmentBook existingConsignmentBook, List<DieselRateChangeDTO> dieselRateChangeDTOList, boolean save, FscDieselRatesDTO fscDieselRatesDTO,FscRecalculationLog fscRecalculationLog);

  ChangeLogDTO createLogsFromBillingComponents(Long consignmentId, List<PropertyChangeLog> propertyChangeLogs, List<BillingComponentChangeLog> billingComponentChangeLogs, boolean isPropertyUpdate);

  List<PropertyChangeLog> createPropertyChangeLogs(ConsignmentDTO oldConsignmentDTO, ConsignmentDTO consignmentDTO);

  List<ChangeLogDTO> createGranularLogs(ConsignmentDTO consignmentDTO, boolean saveLogs);

  ChangeLogDTO createGranularLogsForAddressUpdate(ConsignmentBookDTO existingCNBookDTO, ConsignmentBook recalculatedCNBook);

  ChangeLogDTO generateConsignmentCreationLogs(ConsignmentDTO consignmentDTO);

  List<ChangeLogDTO> updateStatus(List<Long> changeLogIds, String consumerId);

  ChangeLogDTO createLogs(ConsignmentBookDTO consignmentBookDTO, ConsignmentBookDTO updatedConsignmentBookDto);

  List<ChangeLogDTO> getByCnBookId(Long cnBookId);

  /**
   * The result is keyed by string, and ids arrive as strings here, while getByCnBookId takes a
   * Long.
   */
  Map<String, List<ChangeLogDTO>> getByCnBookIdsAndStatus(List<String> cnBookIds, ChangeLogStatus changeLogStatus);

  ChangeLogDTO getById(Long id);

  List<ChangeLogDTO> getByIds(List<Long> ids);

  void markLogsAsConsumed(ConsignmentChangeLogAckPayload acknowledmentPayload);

  /**
   * Given per-component billing diffs, returns their combined delta as one BigDecimal; handlers
   * store it as the log's total change.
   */
  BigDecimal getDeltaForChanges(List<BillingComponentChangeLog> billingComponentChangeLogs);

  List<ChangeLogDTO> getByNoteNumber(String noteNumber);
}
