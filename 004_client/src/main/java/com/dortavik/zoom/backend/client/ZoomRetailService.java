/*
 * Declares retail calls to the backend: billing details and micro-market pricing limits for a
 * consignment, the BP id for a contact number and pincode, and the clusters of an RP code. Each of
 * them declares ZoomRestException.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.PaymentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDto;
import com.dortavik.zoom.backend.client.dto.response.cn.RetailPricingResponseDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomRetailServiceImpl}.
 */
public interface ZoomRetailService {

  Optional<PaymentDetailsDto> getBillingDetails(ZoomConsignmentDto consignmentDto, String token)
      throws ZoomRestException;

  Optional<RetailPricingResponseDto> getRetailMicroMarketLimits(ZoomConsignmentDto consignmentDto,
      String token) throws ZoomRestException;

  Optional<Long> getBpIdForPinCode(String contactNo, String pinCode, String token)
      throws ZoomRestException;

  /**
   * Unlike the other methods, returns a plain list rather than an Optional.
   */
  List<String> getClustersForRp(String rpCode, String authToken) throws ZoomRestException;
}
