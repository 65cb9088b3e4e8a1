/*
 * Implements the retail lookups over the datastore through a RestServiceImpl that the constructor
 * creates and initialises once with the environment, the config's URL and prefix, and the shared
 * executor with timeout. Each method maps its argument into one executeRest call with no body.
 */
package com.dortavik.zoom.datastore.client.service.impl;

import com.dortavik.zoom.datastore.client.config.ZoomDatastoreClientRestConfig;
import com.dortavik.zoom.datastore.client.enums.DatastoreRetryRestRequest;
import com.dortavik.zoom.datastore.client.service.RetailDetailsRestService;
import com.dortavik.zoom.datastore.client.dto.response.RetailClientCodeResponseDTO;
import com.dortavik.zoom.datastore.datastructures.dto.response.RetailTypeResponseDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class RetailDetailsRestServiceImpl implements RetailDetailsRestService {

  private static final Logger log = LoggerFactory.getLogger(RetailDetailsRestServiceImpl.class);

  private final RestService restService;

  /**
   * Unlike in DatastoreDefaultRestServiceImpl, the config parameter has no qualifier, so it is not
   * pinned to the zoom.datastore.default bean, even though two beans of that type exist.
   */
  public RetailDetailsRestServiceImpl(
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout,
      final Environment environment, final ZoomDatastoreClientRestConfig
      zoomDatastoreClientRestConfig) {
    restService = new RestServiceImpl();
    restService.initialise(environment, zoomDatastoreClientRestConfig
        .getUrl(), zoomRestExecutorWithTimeout, zoomDatastoreClientRestConfig
        .getPrefix());
  }


  @Override
  public Optional<RetailClientCodeResponseDTO> getRetailClientCodeDetailsByMobileNumber(String
      mobileNumber, String token) throws ZoomRestException {
    // The log runs before the request, so the number is recorded even when executeRest throws.
    log.info("Get Retail Client code called with mobile number: {}", mobileNumber);
    // The mobile number goes in the first map, not the second, and the GET has no body.
    return restService
        .executeRest(DatastoreRetryRestRequest.GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER, Collections
            .singletonMap("mobileNumber", mobileNumber), Collections
            .emptyMap(), null, token,
            null);
  }

  @Override
  public Optional<RetailTypeResponseDto> getRetailTypeDetailsByName(String retailType,
      String
      token) throws ZoomRestException {
    // Here the type name goes in the second map under the key name; for example, retail type B2C
    // gives {name=B2C}.
    return restService
        .executeRest(DatastoreRetryRestRequest.GET_RETAIL_TYPE_DETAILS_BY_RETAIL_TYPE_NAME, Collections
            .emptyMap(), Collections
            .singletonMap("name", retailType), null, token,
            null);
  }
}
