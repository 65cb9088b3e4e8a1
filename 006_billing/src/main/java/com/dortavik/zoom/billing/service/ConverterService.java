/*
 * Declares mappings between billing DTOs, persistence entities and payloads from other modules,
 * such as diesel master payloads and discount info. Every method returns its target type.
 * Single-item and list overloads sit side by side for unbilled consignments, diesel rates and
 * zoombook request mappings. Retail and box consignments both become a ConsignmentDTO, one driven
 * by a toPay flag and the other by box details.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.meta.dtos.DieselMasterParamsDTO;
import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.zoom.billing.dto.BoxDetailsDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.DieselRateChangeDTO;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.UnbilledConsignmentDTO;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;
import com.dortavik.zoom.billing.dto.zoombook.ChangeDescription;
import com.dortavik.zoom.billing.dto.zoombook.TransactionModelDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionRequestDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookViewDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;
import com.dortavik.zoom.billing.entity.mysql.zoombook.ZoombookClientRequestMapping;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;

import java.util.List;

public interface ConverterService {
  /**
   * The String parameters run contractCode, laneRateCode, clientName, staleCategory, then
   * clientAddressHash. Because all are Strings, swapping them compiles without error.
   */
  ConsignmentBook cnDtoToCreateCnBook(
      ConsignmentDTO consignmentDTO,
      String contractCode,
      String laneRateCode,
      String clientName,
      String staleCategory,
      String clientAddressHash);

  /**
   * Maps a book DTO to a ConsignmentDTO, the opposite direction to cnDtoToCreateCnBook, which
   * builds an entity.
   */
  ConsignmentDTO cnBookDTOToCnDTO(ConsignmentBookDTO consignmentBookDTO);

  /**
   * Single-payload form; the list form is convertToDieselRateChangeDTOs.
   */
  DieselRateChangeDTO convertToDieselRateChangeDTO(DieselMasterPayloads.DieselMasterPayload dieselMasterPayload);

  /**
   * toPay is a primitive boolean, so callers must always supply a value.
   */
  ConsignmentDTO convertRetailConsignment(RetailConsignmentDTO retailConsignmentDTO,
      boolean toPay);

  /**
   * Returns the same type it receives, combined with the calculated book DTO and the discount
   * info.
   */
  RetailChargesDTO convertToRetailCharges(RetailChargesDTO retailChargesDTO,
      ConsignmentBookDTO calculatedCnBookDTO,
      DiscountInfoDTO discountInfoDTO);

  /**
   * List form; a single status argument covers the whole list of requests.
   */
  List<ZoombookClientRequestMapping> zbRequestToUnbilledMapping(
      List<TransactionRequestDTO> transactionRequestDTOS, ClientRequestMappingStatus clientRequestMappingStatus);

  /**
   * Single-request form, with the same status parameter as the list form.
   */
  ZoombookClientRequestMapping zbRequestToUnbilledMapping(TransactionRequestDTO transactionRequestDTO,
      ClientRequestMappingStatus clientRequestMappingStatus);

  /**
   * Turns one change log DTO into a zoombook ChangeDescription.
   */
  ChangeDescription changeLogToChangeDescription(ChangeLogDTO changeLogDTO);

  /**
   * List form of the single-book convertToUnbilled below.
   */
  List<UnbilledConsignmentDTO> convertToUnbilled(List<ConsignmentBookDTO> consignmentBookDTOS);

  UnbilledConsignmentDTO convertToUnbilled(ConsignmentBookDTO consignmentBookDTO);

  /**
   * Builds the passbook view from one zoombook transaction model.
   */
  PassbookViewDTO transactionModelToPassbookViewDto(TransactionModelDTO transactionModelDTO);

  /**
   * Builds the passbook summary from a zoombook transaction summary.
   */
  PassbookSummaryDTO transactionSummaryToPassbookSummary(
      TransactionSummaryDTO transactionSummaryDTO);

  /**
   * Single-item form of the list overload that follows.
   */
  DieselRateDTO convertToDieselRateDTO(DieselMasterParamsDTO dieselMasterParamsDTO);

  List<DieselRateDTO> convertToDieselRateDTO(List<DieselMasterParamsDTO> dieselMasterParamsDTOS);

  List<DieselRateChangeDTO> convertToDieselRateChangeDTOs(
      List<DieselMasterPayloads.DieselMasterPayload> dieselMasterPayloads);

  /**
   * Box variant: takes BoxDetailsDTO where convertRetailConsignment takes the toPay flag.
   */
  ConsignmentDTO convertBoxConsignment(RetailConsignmentDTO retailConsignmentDTO,
      BoxDetailsDTO boxDetailsDTO);

  /**
   * Maps a retail spot discount DTO to the mongo ClientDiscount document.
   */
  ClientDiscount convertRetailSpotDiscountToClientDiscount(
      RetailSpotDiscountDto retailSpotDiscountDto);

  /**
   * Maps the mysql LaneCustomParam entity to the mongo LaneCustomActionParam document.
   */
  LaneCustomActionParam convert(LaneCustomParam laneCustomParam);
}
