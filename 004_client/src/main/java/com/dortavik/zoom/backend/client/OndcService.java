/*
 * Declares the client operations for ONDC consignments: validating a consignment, fetching retail
 * pricing and billing, filling in payment details, saving sender and receiver addresses, and
 * cancelling by cnote. Each of the six methods takes a caller-supplied authorization token, wraps
 * its result in an Optional and may throw ZoomRestException. Callers must therefore handle both an
 * empty result and a thrown failure.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.ConsignmentLiteDto;
import com.dortavik.zoom.backend.client.dto.request.ondc.ClientLocationDto;
import com.dortavik.zoom.backend.client.dto.response.BulkCheckSimilarAddressResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentValidationResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.OndcCancelOrderResponseDto;
import com.dortavik.zoom.backend.client.dto.response.PaymentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDto;
import com.dortavik.zoom.backend.client.dto.response.cn.RetailPricingResponseDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Optional;

public interface OndcService {

  Optional<ConsignmentValidationResponseDTO> validateRequest(
      ZoomConsignmentDto zoomConsignmentDto,
      String authorizationToken) throws ZoomRestException;

  Optional<RetailPricingResponseDto> getRetailPricingDetails(
      ConsignmentLiteDto consignmentLiteDto, String authorizationToken)
      throws ZoomRestException;

  Optional<PaymentDetailsDto> getRetailBilling(
      ConsignmentLiteDto consignmentLiteDto, String authorizationToken)
      throws ZoomRestException;

  /**
   * Returns a ZoomConsignmentDto separate from its argument, so callers should read the returned
   * value rather than assume the passed object was changed.
   */
  Optional<ZoomConsignmentDto> populatePaymentDetailsForOndc(
      ZoomConsignmentDto consignmentModel, String authorizationToken)
      throws ZoomRestException;

  /**
   * Returns a similar-address check response rather than the saved locations themselves.
   */
  Optional<BulkCheckSimilarAddressResponseDTO> saveConsignorConsigneeAddress(
      ClientLocationDto saveConsignorConsigneeAddressDto, String authorizationToken)
      throws ZoomRestException;

  /**
   * Identifies the order only by its cnote string, unlike the other methods, which take a DTO.
   */
  Optional<OndcCancelOrderResponseDto> cancelOndcOrder(String cnote, String authorizationToken)
      throws ZoomRestException;

}
