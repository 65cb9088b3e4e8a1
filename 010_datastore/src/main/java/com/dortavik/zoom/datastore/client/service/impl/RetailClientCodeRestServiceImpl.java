/*
 * Implements the retail client code lookups by passing each one to a RestService along with a
 * DatastoreRetryRestRequest constant, which fixes the endpoint, HTTP method and response type. The
 * RestService is built in place and initialised once after injection, using the environment,
 * datastore base URL, timed executor and property prefix. Each lookup then logs its input and
 * forwards the caller's token.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class RetailClientCodeRestServiceImpl implements  RetailClientCodeRestService{

  private static final Logger log = LoggerFactory.getLogger(RetailClientCodeRestServiceImpl.class);

  /**
   * Created here rather than injected, so it cannot be used until init has called initialise on
   * it.
   */
  private final RestService restService = new RestServiceImpl();
  private final Environment environment;
  private final RestExecutorWithTimeout zoomRestExecutorWithTimeout;
  /**
   * Spring injects this field after the constructor returns, so restService is initialised in the
   * PostConstruct method rather than in the constructor.
   */
  @Value("${zoom.datastore.url}")
  private String baseUrl;
  @Value("${zoom.datastore.prefix}")
  private String propertyPrefix;

  public RetailClientCodeRestServiceImpl(
          @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout, Environment environment) {
    this.zoomRestExecutorWithTimeout = zoomRestExecutorWithTimeout;
    this.environment = environment;
  }

  @PostConstruct
  public void init() {
    restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public Optional<RetailClientCodeResponseDTO> getRetailClientCodeDetailsByMobileNumber(
          String mobileNumber, String token) throws ZoomRestException {
    log.info("Get Retail Client code called with mobile number: {}", mobileNumber);
    // The result type comes from the constant's returnType, a single RetailClientCodeResponseDTO,
    // and the only named value is the mobile number under the key mobileNumber.
    return restService.executeRest(
            DatastoreRetryRestRequest.GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER,
            Collections.singletonMap("mobileNumber", mobileNumber), Collections.emptyMap(), null, token, null);
  }

  @Override
  public Optional<RetailClientCodeResponseDTO> getRetailClientCodeDetailsByCode(String code,
          String token) throws ZoomRestException {
    log.info("Get Retail Client code called with code: {}", code);
    return restService.executeRest(DatastoreRetryRestRequest.GET_RETAIL_CLIENT_CODE_BY_CODE,
            Collections.singletonMap("code", code), Collections.emptyMap(), null, token, null);
  }

  @Override
  public Optional<List<String>> getConsignorCodesWhereLastMileQcEnabled(String token)
		  throws ZoomRestException {
    log.info("Get Retail Client code called Last Mile Qc Flag Enabled");
	// Both maps are empty because this lookup takes no input; the constant's List of String return
	// type matches the declared Optional<List<String>>.
	return restService.executeRest(
			DatastoreRetryRestRequest.GET_RETAIL_CLIENT_CODE_BY_IS_LAST_MILE_QC_ENABLED, Collections.emptyMap(),
			Collections.emptyMap(), null, token, null);
  }
}
