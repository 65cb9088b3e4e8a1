/*
 * Calls the retail endpoints of zoom-backend through one RestService initialised in the
 * constructor. Billing and micro-market lookups send a consignment as the body. The BP lookup
 * sends contact number and pin code as parameters, and the cluster lookup sends the RP code as a
 * path value. Only getClustersForRp unwraps its result, turning an empty response into an empty
 * list; the others return the Optional as received.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomRetailService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.PaymentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDto;
import com.dortavik.zoom.backend.client.dto.response.cn.RetailPricingResponseDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomRetailRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ZoomRetailServiceImpl implements ZoomRetailService {

  private static final Logger log = LoggerFactory.getLogger(ZoomRetailServiceImpl.class);

  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomRetailServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment env,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {

    restService.initialise(env,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<PaymentDetailsDto> getBillingDetails(ZoomConsignmentDto consignmentDto,
      String token) throws ZoomRestException {
    return restService
        .executeRest(ZoomRetailRestRequest.GET_BILLING_DETAILS, Collections.emptyMap(),
            Collections.emptyMap(),
            consignmentDto, token, null);
  }

  /**
   * Same body as getBillingDetails but a different request constant, so one consignment DTO can
   * feed both calls.
   */
  @Override
  public Optional<RetailPricingResponseDto> getRetailMicroMarketLimits(
      ZoomConsignmentDto consignmentDto, String token) throws ZoomRestException {
    return restService
        .executeRest(ZoomRetailRestRequest.GET_MICRO_MARKET_LIMIT, Collections.emptyMap(),
            Collections.emptyMap(),
            consignmentDto, token, null);
  }

  @Override
  public Optional<Long> getBpIdForPinCode(String contactNo, String pinCode, String token)
      throws ZoomRestException {
    // ConcurrentHashMap rejects nulls, so a null contactNo or pinCode throws NullPointerException
    // here. The key is spelled pincode in lower case, whatever the Java argument name.
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("contactNo", contactNo);
    params.put("pincode", pinCode);

    return restService
        .executeRest(ZoomRetailRestRequest.GET_BP_ID_FOR_PINCODE, null,
            params, null, token, null);
  }

  @Override
  public List<String> getClustersForRp(String rpCode, String authToken)
      throws ZoomRestException {
    Optional<List<String>> clusters = restService
        .executeRest(ZoomRetailRestRequest.GET_RP_CLUSTER, Collections.singletonMap("rpCode", rpCode),
            Collections.emptyMap(),
            null, authToken, null);
    // orElseGet builds the fallback only when the Optional is empty. A missing response then
    // yields an empty immutable list rather than an exception, and in that case callers cannot add
    // to it.
    return clusters.orElseGet(Collections::emptyList);
  }
}
