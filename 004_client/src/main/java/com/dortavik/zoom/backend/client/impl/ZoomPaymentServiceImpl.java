/*
 * Wraps three zoom-backend payment and charge endpoints behind one RestService. The constructor
 * points that RestService at the configured URL and prefix. Each method puts its arguments into a
 * parameter map and hands it to executeRest with a request constant and the token. An empty
 * Optional becomes a ZoomException. rejectUtrBankTransfer also rewraps ZoomRestException into
 * ZoomException, while the two charge methods let ZoomRestException propagate to the caller.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomPaymentService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.AdjustmentChargeDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBackendRestRequest;
import com.dortavik.zoom.backend.client.enums.rest.ZoomRetailRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.HashMap;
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
public class ZoomPaymentServiceImpl implements ZoomPaymentService {

  private static final Logger log = LoggerFactory.getLogger(ZoomPaymentServiceImpl.class);

  /**
   * Built here rather than injected, so each service instance owns its own RestService. Field
   * initialisers run before the constructor body, which is why initialise can be called on it
   * there.
   */
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomPaymentServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment env,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {

    restService.initialise(env,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Boolean rejectUtrBankTransfer(String utrNo, String authToken) {
    // HashMap accepts a null utrNo, unlike the ConcurrentHashMap used by the charge methods below.
    Map<String, String> params = new HashMap<>();
    params.put("utrNo", utrNo);
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomBackendRestRequest.REJECT_UTR_BANK_TRANSFER, Collections.emptyMap(), params,
              null, authToken, null);
    } catch (ZoomRestException ex) {
      // ZoomException is thrown here without a throws clause, so it is unchecked. Callers see one
      // exception type whether the call failed or returned nothing.
      throw new ZoomException(ex.getMessage(), ex);
    }
    return optionalResponse
        .orElseThrow(() -> new ZoomException("Reject UTR request failed."));
  }

  @Override
  public Boolean handleAdjustmentCharges(String cnote,
      List<AdjustmentChargeDto> adjustmentChargeDtoList, String token)
      throws ZoomRestException {
    // ConcurrentHashMap rejects null values, so a null cnote throws NullPointerException before
    // any request is made.
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("cnote", cnote);

    // The DTO list goes in the body argument, and the path-variable map stays empty.
    Optional<Boolean> response = restService
        .executeRest(ZoomRetailRestRequest.HANDLE_ADJUSTMENT_CHARGES,
            Collections.emptyMap(), params, adjustmentChargeDtoList, token, null);

    return response.orElseThrow(() -> new ZoomException(
        "Failed to handle adjustment charges for cnote: %s in zoom-backend", cnote));
  }

  @Override
  public Boolean handleManualPlantCharges(String cnote, String newCharges,
      String token)
      throws ZoomRestException {
    // Both values go into a ConcurrentHashMap, so a null cnote or newCharges fails with
    // NullPointerException. There is no body here: newCharges travels as a parameter.
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("cnote", cnote);
    params.put("newCharges", newCharges);

    Optional<Boolean> response = restService
        .executeRest(ZoomRetailRestRequest.HANDLE_MANUAL_PLANT_CHARGES,
            Collections.emptyMap(), params, null, token, null);

    return response.orElseThrow(() -> new ZoomException(
        "Failed to update plant charges for cnote: %s in zoom-backend", cnote));
  }

}
