package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.autotag.ContractChangeDTO;
import com.dortavik.cms.dtos.autotag.LaneChangeDTO;
import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.CodDodOnlineRequestDTO;
import com.dortavik.zoom.billing.dto.CodDodOnlineResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.dto.FscRecalculationLog;
import com.dortavik.zoom.billing.dto.LiteConsignmentBookPayload;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

import java.util.List;

public interface ConsignmentBookUpdateManagerService {

  List<ChangeLogDTO> updateConsignmentBook(ConsignmentDTO consignmentDTO);

  List<ChangeLogDTO> updateCorporateConsignmentBook(ConsignmentDTO consignmentDTO);

  List<ChangeLogDTO> updateConsignmentBookGranularly(ConsignmentDTO consignmentDTO);

  void processOtherAdjustmentCharges(Long cnBookId, List<OtherAdjustmentChargeDTO> acDTOs);

  /**
   * Deletion accepts either a full entity or the lite payload. Only the payload form is available
   * to callers that hold no loaded entity.
   */
  void deleteConsignmentBook(ConsignmentBook consignmentBook);

  void deleteConsignmentBook(LiteConsignmentBookPayload consignmentPayload);

  void handleFranchiseScanIn(ConsignmentDTO consignmentDTO);

  /**
   * Returns a boolean, while its counterpart handleUnstaleCN returns nothing.
   */
  boolean handleStaleCN(LiteConsignmentBookPayload consignmentPayload);

  void handleUnstaleCN(LiteConsignmentBookPayload consignmentPayload);

  void doHandleDelivery(ConsignmentDTO consignmentDTO,
                        ConsignmentBook consignmentBook);

  void handleConsignmentOrganizationChange(ConsignmentDTO consignmentDTO);

  void handleCustomFieldsUpdateInContract(String contractCode,
                                          List<CustomField> customFields);

  void handleFranchiseGstPassbookDeduction(
          FranchiseConsignmentGstPayload payload);

  /**
   * Retagging takes the old and new contract codes for either a list of cnotes or a single one.
   */
  void executeLaneAndContractRetagging(List<String> cnotes, String oldContractCode, String newContractCode);

  void executeLaneAndContractRetagging(String cnote, String oldContractCode, String newContractCode);

  void handleLaneRetag(LaneChangeDTO laneChangeDTO);

  void handleContractRetag(ContractChangeDTO contractChangeDTO);

  void handleDieselMasterUpsert(List<DieselMasterPayloads.DieselMasterPayload> newPayloads);

  void setStatusDataMissingForRatesMissing(Long cnBookId);

  void balanceGstForInvoice(List<String> cnotes, String invoiceNumber);

  /**
   * The recalculation log is passed in by the caller alongside the diesel rates, rather than being
   * returned.
   */
  void handleCnBookFscRecalculation(FscRecalculateCnBookPayload cnBookPayload,
                                    FscDieselRatesDTO fscDieselRatesDTO,
                                    FscRecalculationLog recalculationLog);

  CodDodOnlineResponseDTO applyOnlineCodDodCharges(CodDodOnlineRequestDTO codDodOnlineRequestDTO);

}
