/*
 * Checks routes and pin codes and fetches TAT and pricing quotes from zoom-backend through a
 * RestService initialised in the constructor. Each method fills ConcurrentHashMap instances with
 * path variables and parameters, then returns the Optional from executeRest unchanged.
 * ConcurrentHashMap rejects null values, and only organizationType and the pin-code clientCode are
 * null-checked before insertion. Every other value is put directly, and a null one fails with
 * NullPointerException. The two checkServiceability overloads use the same request constant; the
 * longer one adds organisation parameters.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomServiceabilityService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.TatAndPricingDto;
import com.dortavik.zoom.backend.client.dto.response.location.ServiceablePincodeDto;
import com.dortavik.zoom.backend.client.dto.response.location.ServiceableRouteDto;
import com.dortavik.zoom.backend.client.enums.PincodeServiceOption;
import com.dortavik.zoom.backend.client.enums.ZoomOrganizationType;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBackendRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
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

@Service
public class ZoomServiceabilityServiceImpl implements ZoomServiceabilityService {

  private static final Logger log = LoggerFactory.getLogger(ZoomServiceabilityServiceImpl.class);

  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomServiceabilityServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment env,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {

    restService.initialise(env,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  /**
   * fromPin and toPin fill the path, and clientCode goes as a parameter; a null clientCode fails
   * at the put.
   */
  @Override
  public Optional<ServiceableRouteDto> checkServiceability(String fromPinCode, String toPinCode,
      String clientCode, String token) throws ZoomRestException {
    Map<String, String> pathVariables = new ConcurrentHashMap<>();
    pathVariables.put("fromPin", fromPinCode);
    pathVariables.put("toPin", toPinCode);

    Map<String, String> paramMap = new ConcurrentHashMap<>();
    paramMap.put("clientCode", clientCode);
    return restService
        .executeRest(ZoomBackendRestRequest.CHECK_SERVICEABILITY, pathVariables,
            paramMap, null,
            null, null);
  }

  /**
   * Adds organizationCode, which must be non-null, and organizationType by enum name when given. A
   * null type just leaves that key out, so the request matches the shorter overload plus
   * organizationCode.
   */
  @Override
  public Optional<ServiceableRouteDto> checkServiceability(String fromPinCode, String toPinCode,
      String clientCode, String organizationCode, ZoomOrganizationType organizationType,
      String token) throws ZoomRestException {
    Map<String, String> pathVariables = new ConcurrentHashMap<>();
    pathVariables.put("fromPin", fromPinCode);
    pathVariables.put("toPin", toPinCode);

    Map<String, String> paramMap = new ConcurrentHashMap<>();
    paramMap.put("clientCode", clientCode);
    paramMap.put("organizationCode", organizationCode);
    if (organizationType != null) {
      paramMap.put("organizationType", organizationType.name());
    }
    return restService
        .executeRest(ZoomBackendRestRequest.CHECK_SERVICEABILITY, pathVariables,
            paramMap, null,
            null, null);
  }

  /**
   * type goes into the path by its enum name. clientCode is the only optional value and is skipped
   * when null, so the parameter map may be sent empty.
   */
  @Override
  public Optional<ServiceablePincodeDto> checkPinCode(@NonNull String pinCode,
      @NonNull PincodeServiceOption type, @Nullable String clientCode, @NonNull String token)
      throws ZoomRestException {
    Map<String, String> pathVariables = new ConcurrentHashMap<>();
    pathVariables.put("pinCode", pinCode);
    pathVariables.put("type", type.name());

    Map<String, String> paramMap = new ConcurrentHashMap<>();
    if (clientCode != null) {
      paramMap.put("clientCode", clientCode);
    }
    return restService
        .executeRest(ZoomBackendRestRequest.CHECK_PINCODE, pathVariables,
            paramMap, null,
            null, null);
  }

  @Override
  public Optional<TatAndPricingDto> getPricingAndTatForWhatsapp(String fromPinCode, String toPinCode,
      String mobileNumber, String weight, String token) throws ZoomRestException {
    // All four values are required because each is put into a ConcurrentHashMap. The keys
    // fromPincode and toPincode differ in spelling from the fromPin and toPin path keys used by
    // the serviceability checks.
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("fromPincode", fromPinCode);
    params.put("toPincode", toPinCode);
    params.put("weight", weight);
    params.put("mobileNumber", mobileNumber);

    return restService.executeRest(ZoomBackendRestRequest.GET_TAT_AND_PRICING_WHATSAPP,
        Collections.emptyMap(), params,
        null, token, null);
  }

  /**
   * Differs from the WhatsApp quote by its request constant. It sends codDod, toPay and retailType
   * instead of a mobile number.
   */
  @Override
  public Optional<TatAndPricingDto> getPricingAndTatGeneric(String fromPinCode, String toPinCode,
      String weight, Boolean codDod, Boolean toPay, String retailType, String token) throws ZoomRestException {
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("fromPincode", fromPinCode);
    params.put("toPincode", toPinCode);
    params.put("weight", weight);
    // Boolean.toString takes a primitive, so a null codDod or toPay unboxes and throws
    // NullPointerException. true and false become "true" and "false".
    params.put("codDod", Boolean.toString(codDod));
    params.put("toPay", Boolean.toString(toPay));
    params.put("retailType", retailType);

    return restService.executeRest(ZoomBackendRestRequest.GET_TAT_AND_PRICING_CHATBOT,
        Collections.emptyMap(), params,
        null, token, null);
  }

}
