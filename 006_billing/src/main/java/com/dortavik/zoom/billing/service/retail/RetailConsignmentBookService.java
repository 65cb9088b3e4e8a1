/*
 * Declares the retail consignment operations: rate limits in two versions, single, bulk and BF
 * billing, and publishing of upsert, invalidate, invoicing, usage-count and policy events. The
 * billing methods return a RetailUpsertEventDTO, and publishUpsertEvent and
 * publishInvoicingEventsForBoxAndBike accept that type, so a caller can bill first and publish
 * from the result afterwards.
 */
package com.dortavik.zoom.billing.service.retail;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailRateLimitsDTO;
import com.dortavik.zoom.billing.dto.RetailRateRequestDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.pojo.RetailUpsertEventDTO;

import java.util.List;

public interface RetailConsignmentBookService {

  RetailRateLimitsDTO getRateLimitsForRetailCnote(RetailRateRequestDTO retailRateRequestDTO);

  RetailUpsertEventDTO billRetailConsignment(RetailConsignmentDTO retailConsignmentDTO,
      boolean toPay);

  /**
   * Takes the same consignment and toPay flag as billRetailConsignment, plus contract details, a
   * lane list and GST details supplied by the caller.
   */
  RetailUpsertEventDTO billRetailConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO, ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs, GstDetailsDTO gstDetailsDTO, boolean toPay);

  /**
   * Takes the same parameters as billRetailConsignment, and the variant below mirrors the
   * pre-fetched-lane method in the same way.
   */
  RetailUpsertEventDTO acquireLockAndBillRetailConsignment(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay);

  RetailUpsertEventDTO acquireLockAndBillRetailConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO, ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs, GstDetailsDTO gstDetailsDTO, boolean toPay);

  RetailChargesDTO billBFRetailConsignment(RetailConsignmentDTO retailConsignmentDTO);

  void publishInvoicingEventsForBoxAndBike(RetailUpsertEventDTO upsertEventDTO);

  /**
   * Bulk counterpart of billBFRetailConsignment, returning one RetailChargesBulkDTO for the whole
   * list.
   */
  RetailChargesBulkDTO billBFRetailConsignmentBulk(List<RetailConsignmentDTO> retailConsignmentDTOs);

  Long convertToNormalIfExists(ConsignmentDTO consignmentDTO);

  void lock(List<String> keys);

  void publishUpsertEvent(RetailUpsertEventDTO upsertEventDTO);

  /**
   * failIfNotFound is passed on to receivers in the invalidate payload.
   */
  void sendInvalidateEvent(Long cnBookId, ServiceType serviceType, boolean failIfNotFound);

  /**
   * Unlike the first version, this one takes the retail consignment alongside the rate request.
   */
  RetailRateLimitsDTO getRateLimitsForRetailCnoteV2(RetailRateRequestDTO retailRateRequestDTO,
      RetailConsignmentDTO retailConsignmentDTO);

  /**
   * The proForma flag is the only thing that separates the two kinds of invoicing send that this
   * call can make.
   */
  void sendCreateDetailsToInvoicing(ConsignmentBook consignmentBook, RetailConsignmentDTO retailConsignmentDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO, boolean proForma);

  void publishUsageCount(List<DiscountInfoDTO> discounts);

  void sendPolicyEvent(RetailConsignmentDTO consignmentDTO);
}
