/*
 * Sends address latitude-longitude records to the datastore through a RestServiceImpl that the
 * class creates and owns. The constructor only stores the injected executor and Environment,
 * because the URL and prefix properties are not injected yet at that point. init then passes all
 * four to the rest service, and addAddressLatLong must not run before it. A missing response
 * becomes a ZoomRestException instead of an empty list.
 */
package com.dortavik.zoom.datastore.client.service.impl;

import com.dortavik.zoom.datastore.client.dto.request.AddressLatLongRequestDTO;
import com.dortavik.zoom.datastore.client.service.AddressLatLongEntityService;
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
public class AddressLatLongEntityServiceImpl implements AddressLatLongEntityService {

  /**
   * Built with new in the constructor, so it is a private instance rather than a Spring bean, and
   * its configuration affects only this service.
   */
  private final RestService restService;
  private final Environment environment;
  private final RestExecutorWithTimeout zoomRestExecutorWithTimeout;

  @Value("${zoom.datastore.url}")
  private String baseUrl;

  @Value("${zoom.datastore.prefix}")
  private String propertyPrefix;

  public AddressLatLongEntityServiceImpl(@Qualifier("zoomUtilsZoomRestExecutorWithTimeout") RestExecutorWithTimeout zoomRestExecutorWithTimeout,
      Environment environment) {
    this.restService = new RestServiceImpl();
    this.zoomRestExecutorWithTimeout = zoomRestExecutorWithTimeout;
    this.environment = environment;
  }

  @PostConstruct
  public void init() {
    // Runs after field injection, so baseUrl and propertyPrefix are set here, while they would
    // still be null in the constructor.
    restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public List<Integer> addAddressLatLong(
      List<AddressLatLongRequestDTO> addressLatLongRequestDTOS, String token)
      throws ZoomRestException {

    // The DTO list is the request body; no named parameters are needed, so both maps are empty.
    Optional<List<Integer>> responseDtoList = restService
        .executeRest(DatastoreRetryRestRequest.ADD_ADDRESS_LAT_LONG, Collections.emptyMap(),
            Collections.emptyMap(), addressLatLongRequestDTOS,
            token, null);

    if (!responseDtoList.isPresent()) {
      throw new ZoomRestException("Response Not Present");
    }

    return responseDtoList.get();
  }

}
