/*
 * Looks up retail client codes in the datastore through a private RestServiceImpl. The constructor
 * builds it, and init configures it once Spring has injected the URL and prefix properties. Unlike
 * the address and serviceability clients, both lookups hand the Optional straight back. An absent
 * response therefore reaches the caller as an empty Optional rather than a ZoomRestException, so
 * callers must check it.
 */
package com.dortavik.zoom.datastore.client.service.impl;

import com.dortavik.zoom.datastore.client.dto.response.RetailClientCodeResponseDTO;
import com.dortavik.zoom.datastore.client.service.RetailClientCodeRestService;
import com.dortavik.zoom.datastore.enums.DatastoreRetryRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class RetailClientCodeRestServiceImpl implements RetailClientCodeRestService {

  /**
   * Created with new in the constructor, so each bean holds its own instance, whose settings come
   * only from init.
   */
  private final RestService restService;
  private final Environment environment;
  private final RestExecutorWithTimeout zoomRestExecutorWithTimeout;

  @Value("${zoom.datastore.url}")
  private String baseUrl;

  @Value("${zoom.datastore.prefix}")
  private String propertyPrefix;

  public RetailClientCodeRestServiceImpl(@Qualifier("zoomUtilsZoomRestExecutorWithTimeout") RestExecutorWithTimeout zoomRestExecutorWithTimeout,
      Environment environment) {
    this.restService = new RestServiceImpl();
    this.zoomRestExecutorWithTimeout = zoomRestExecutorWithTimeout;
    this.environment = environment;
  }

  @PostConstruct
  public void init() {
    // Must run before any lookup; baseUrl and propertyPrefix are field-injected after
    // construction, which is why this is not done in the constructor.
    restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public Optional<RetailClientCodeResponseDTO> getRetailClientCodeDetailsByMobileNumber(
      String mobileNumber, String token) throws ZoomRestException {

    log.info("Get Retail Client code called with mobile number: {}", mobileNumber);

    // The mobile number travels under the key mobileNumber in the first name-value map, and there
    // is no request body.
    return restService
        .executeRest(DatastoreRetryRestRequest.GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER,
            Collections.singletonMap("mobileNumber", mobileNumber), Collections.emptyMap(),
            null, token, null);
  }

  @Override
  public Optional<List<String>> getConsignorCodesWhereLastMileQcEnabled(String token)
      throws ZoomRestException {
    log.info("Get Retail Client code called Last Mile Qc Flag Enabled");

    // Takes no input besides the token: both maps are empty and the body is null, so the request
    // enum alone selects what is fetched.
    return restService
        .executeRest(DatastoreRetryRestRequest.GET_RETAIL_CLIENT_CODE_BY_IS_LAST_MILE_QC_ENABLED,
            Collections.emptyMap(), Collections.emptyMap(),
            null, token, null);
  }
}
