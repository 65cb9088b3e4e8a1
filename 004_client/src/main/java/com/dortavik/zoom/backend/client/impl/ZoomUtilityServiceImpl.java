/*
 * Client for the utility endpoints of the zoom backend: barcode generation and handing out cnotes.
 * Each method builds a small parameter map, sends one request through a RestService initialised in
 * the constructor, and returns executeRest's Optional as is. ZoomRestException is declared rather
 * than caught, so callers handle both failures and absent results.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomUtilityService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.BarcodePrintDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomUtilityRestRequest;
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
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ZoomUtilityServiceImpl implements ZoomUtilityService {
  private static final Logger log = LoggerFactory.getLogger(ZoomUtilityServiceImpl.class);
  /**
   * A separate RestService instance, set up the same way as in the trip and user clients.
   */
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomUtilityServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
                                Environment environment,
                                @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
                                RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    restService.initialise(environment, zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout, zoomBackendClientRestConfig.getPrefix());
  }

  /**
   * Spring's NonNull and Nullable annotations only document intent and add no runtime check. Null
   * handling therefore depends on the map operations below.
   */
  @Override
  public Optional<BarcodePrintDto> getSystemGeneratedBarcodes(@NonNull String cnote,
                                                              @NonNull String fromPinCode,
                                                              @NonNull String toPinCode,
                                                              @NonNull Integer numberOfBoxes,
                                                              @Nullable String printerVersion,
                                                              @Nullable String clientShipmentCode,
                                                              @NonNull String token)
      throws ZoomRestException {
    // ConcurrentHashMap rejects null values, so a null cnote, fromPinCode or toPinCode throws
    // NullPointerException at put.
    Map<String, String> paramMap = new ConcurrentHashMap<>();
    paramMap.put("cnote", cnote);
    paramMap.put("fromPinCode", fromPinCode);
    paramMap.put("toPinCode", toPinCode);
    // For an Integer, String.valueOf gives the decimal text: 3 becomes "3", and a null
    // numberOfBoxes becomes the text "null" rather than throwing.
    paramMap.put("numberOfBoxes", String.valueOf(numberOfBoxes));
    // The optional values are added only when non-empty, so null or "" is left out of the request
    // entirely. This also keeps nulls out of the ConcurrentHashMap.
    if(!StringUtils.isEmpty(printerVersion)) paramMap.put("printerVersion", printerVersion);
    if(!StringUtils.isEmpty(clientShipmentCode)) paramMap.put("clientShipmentCode", clientShipmentCode);
    return restService.executeRest(ZoomUtilityRestRequest
            .GET_SYSTEM_GENERATED_BARCODES, null, paramMap,
        null, token, null);
  }

  @Override
  public Optional<List<String>> preIssueCnotes(@NonNull String clientCode, @NonNull String token)
      throws ZoomRestException {
    // The client code goes in the second map argument, with null as the first.
    return restService.executeRest(ZoomUtilityRestRequest.PRE_ISSUE_CNOTES,
        null, Collections.singletonMap("clientCode", clientCode),
        null, token, null);
  }

  @Override
  public Optional<List<String>> getAlreadyIssuedPreIssueCnotes(@NonNull String clientCode,
                                                               @NonNull String token)
      throws ZoomRestException {
    // Same request shape as preIssueCnotes; only the request constant differs.
    return restService.executeRest(ZoomUtilityRestRequest.GET_ALREADY_ISSUED_PRE_ISSUE_CNOTES,
        null, Collections.singletonMap("clientCode", clientCode),
        null, token, null);
  }

  @Override
  public Optional<String> getRandomUniqueCnote(String token) throws ZoomRestException {
    // Sends no values, passing empty maps rather than null for both map arguments.
    return restService.executeRest(ZoomUtilityRestRequest.GET_RANDOM_UNIQUE_CNOTE,
        Collections.emptyMap(),  Collections.emptyMap(), null,
        token, null);
  }

  @Override
  public Optional<String> getSequentialCnote(@NonNull String clientCode, String token)
      throws ZoomRestException {
    // The client code is sent under "clientCode", as in preIssueCnotes.
    return restService.executeRest(ZoomUtilityRestRequest.GET_SEQUENTIAL_CNOTE_BY_CLIENT_CODE,
        null, Collections.singletonMap("clientCode", clientCode),
        null, token, null);
  }
}
