/*
 * Declares operations that apply incoming consignment, delivery, franchise, retag, diesel and
 * charge inputs to consignment books. Three update methods take a ConsignmentDTO and return
 * ChangeLogDTO lists, while most others return nothing. applyOnlineCodDodCharges returns a
 * response DTO, and handleStaleCN returns a primitive boolean. As an interface it keeps no state
 * and sets no call order.
 */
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

  /**
   * updateConsignmentBook, updateCorporateConsignmentBook and updateConsignmentBookGranularly
   * share one signature and result type, so only the method name selects the path.
   */
  List<ChangeLogDTO> updateConsignmentBook(ConsignmentDTO consignmentDTO);

  List<ChangeLogDTO> updateCorporateConsignmentBook(ConsignmentDTO consignmentDTO);

  List<ChangeLogDTO> updateConsignmentBookGranularly(ConsignmentDTO consignmentDTO);

  void processOtherAdjustmentCharges(Long cnBookId, List<OtherAdjustmentChargeDTO> otherAdjustmentChargeDTOS);

  /**
   * Deletion accepts either a loaded ConsignmentBook or a LiteConsignmentBookPayload.
   */
  void deleteConsignmentBook(ConsignmentBook cnBookToDelete);

  void deleteConsignmentBook(LiteConsignmentBookPayload deletePayload);

  void handleFranchiseScanIn(ConsignmentDTO payload);

  /**
   * handleStaleCN returns a boolean, while handleUnstaleCN, which takes the same payload type,
   * returns void.
   */
  boolean handleStaleCN(LiteConsignmentBookPayload staleCNPayload);

  void handleUnstaleCN(LiteConsignmentBookPayload staleCNPayload);

  /**
   * Takes the delivery payload together with the ConsignmentBook it applies to.
   */
  void doHandleDelivery(ConsignmentDTO deliveryPayload,
                        ConsignmentBook cnBook);

  void handleConsignmentOrganizationChange(ConsignmentDTO consignmentDTO);

  void handleCustomFieldsUpdateInContract(String contractCode,
                                          List<CustomField> customFields);

  void handleFranchiseGstPassbookDeduction(
          FranchiseConsignmentGstPayload franchiseConsignmentGstPayload);

  /**
   * Retagging runs for either a list of client codes or a single one.
   */
  void executeLaneAndContractRetagging(List<String> clientCodes, String requestId, String requestedBy);

  void executeLaneAndContractRetagging(String clientCode, String requestId, String requestedBy);

  void handleLaneRetag(LaneChangeDTO laneChangeDTO);

  void handleContractRetag(ContractChangeDTO contractChangeDTO);

  /**
   * Takes a list of DieselMasterPayload entries, a type nested in DieselMasterPayloads.
   */
  void handleDieselMasterUpsert(List<DieselMasterPayloads.DieselMasterPayload> dieselMasterPayloads);

  /**
   * Takes a single Long day timestamp. ConsignmentBookService has a same-named method keyed by
   * contract code and a Set of days.
   */
  void setStatusDataMissingForRatesMissing(Long currentDayTimestamp);

  /**
   * Book ids arrive as List<String>, together with one invoice number.
   */
  void balanceGstForInvoice(List<String> cnBookIds, String invoiceNumber);

  /**
   * Takes one book payload, the diesel rates and an FscRecalculationLog. The payload type matches
   * what ConsignmentBookService.getFscRecalculationPayloads returns.
   */
  void handleCnBookFscRecalculation(FscRecalculateCnBookPayload fscRecalculateCnBookPayload,
                                    FscDieselRatesDTO fscDieselRatesDTO,
                                    FscRecalculationLog fscRecalculationLog);

  CodDodOnlineResponseDTO applyOnlineCodDodCharges(CodDodOnlineRequestDTO codDodOnlineRequestDTO);

}
