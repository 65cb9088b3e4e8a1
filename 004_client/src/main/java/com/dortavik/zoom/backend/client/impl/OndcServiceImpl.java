/*
 * Calls backend operations by sending a DTO and an auth token to one OndcRestRequest entry per
 * method, through one shared RestService, and returns the Optional result. The constructor
 * configures that RestService with the environment, backend URL, prefix and a timeout-aware
 * executor. Every method relies on that setup having run first. Only cancelOndcOrder fills a path
 * value; the other five send empty maps and a request body.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.OndcService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.ConsignmentLiteDto;
import com.dortavik.zoom.backend.client.dto.request.ondc.ClientLocationDto;
import com.dortavik.zoom.backend.client.dto.response.BulkCheckSimilarAddressResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentValidationResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.OndcCancelOrderResponseDto;
import com.dortavik.zoom.backend.client.dto.response.PaymentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDto;
import com.dortavik.zoom.backend.client.dto.response.cn.RetailPricingResponseDto;
import com.dortavik.zoom.backend.client.enums.rest.OndcRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class OndcServiceImpl implements OndcService {

  /**
   * The RestServiceImpl is built here rather than injected, so each instance owns its own. The
   * constructor configures it through initialise before any public method can reach it.
   */
  private final RestService restService = new RestServiceImpl();

  /**
   * The qualifier selects the RestExecutorWithTimeout bean named
   * zoomUtilsZoomRestExecutorWithTimeout, so several beans of that type can exist without
   * ambiguity.
   */
  @Autowired
  public OndcServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // URL and prefix come from ZoomBackendClientRestConfig. The endpoint strings in
    // OndcRestRequest are host-less paths, so this setup supplies the rest of the address.
    restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<ConsignmentValidationResponseDTO> validateRequest(
      ZoomConsignmentDto consignmentDto,
      String token)
      throws ZoomRestException {
    // Posts the full consignment. Both maps are empty because this path has no placeholder, and
    // the final argument stays null.
    return restService.executeRest(
        OndcRestRequest.VALIDATE_REQUEST,
        Collections.emptyMap(),
        Collections.emptyMap(),
        consignmentDto,
        token,
        null);
  }

  @Override
  public Optional<ZoomConsignmentDto> populatePaymentDetailsForOndc(ZoomConsignmentDto consignmentDto,
      String token) throws ZoomRestException {
    // Sends the consignment to the payment-details endpoint and returns the consignment it gets
    // back, wrapped in Optional.
    return restService.executeRest(
        OndcRestRequest.POPULATE_PAYMENT_DETAILS,
        Collections.emptyMap(),
        Collections.emptyMap(),
        consignmentDto,
        token,
        null);
  }

  @Override
  public Optional<RetailPricingResponseDto> getRetailPricingDetails(
      ConsignmentLiteDto consignmentLiteDto,
      String token) throws ZoomRestException {
    // Both retail calls send the smaller ConsignmentLiteDto as the body instead of the full
    // ZoomConsignmentDto.
    return restService.executeRest(
        OndcRestRequest.RETAIL_PRICING_DETAILS,
        Collections.emptyMap(),
        Collections.emptyMap(),
        consignmentLiteDto,
        token,
        null);
  }

  @Override
  public Optional<PaymentDetailsDto> getRetailBilling(
      ConsignmentLiteDto consignmentLiteDto,
      String token) throws ZoomRestException {
    return restService.executeRest(
        OndcRestRequest.RETAIL_BILLING,
        Collections.emptyMap(),
        Collections.emptyMap(),
        consignmentLiteDto,
        token,
        null);
  }

  @Override
  public Optional<BulkCheckSimilarAddressResponseDTO> saveConsignorConsigneeAddress(
      ClientLocationDto clientLocationDto,
      String token) throws ZoomRestException {
    // Sends the client location and returns the pair of address records packed in
    // BulkCheckSimilarAddressResponseDTO.
    return restService.executeRest(
        OndcRestRequest.SAVE_CONSIGNOR_CONSIGNEE_ADDRESS,
        Collections.emptyMap(),
        Collections.emptyMap(),
        clientLocationDto,
        token,
        null);
  }

  @Override
  public Optional<OndcCancelOrderResponseDto> cancelOndcOrder(String cnote, String token) throws ZoomRestException {
    // No body is sent; the cnote goes only into the path. For example, cnote "ABC1" turns the
    // endpoint into /operations/consignments/cancel/cnote/ABC1.
    return restService.executeRest(
        OndcRestRequest.CANCEL_ORDER,
        Collections.singletonMap("cnote", cnote),
        Collections.emptyMap(),
        null,
        token,
        null);
  }

}
