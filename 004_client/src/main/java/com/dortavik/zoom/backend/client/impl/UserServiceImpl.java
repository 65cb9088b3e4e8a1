/*
 * Looks up user and location data in the backend over REST, each method mapping one request
 * constant and its string parameters onto a single executeRest call with the caller's token. The
 * RestService is built and initialised once in the constructor and shared by all four methods.
 * These methods do not wrap failures: ZoomRestException reaches the caller. Each Optional is
 * returned as received, so an empty result is left for the caller to handle.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.UserService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.UserDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBackendRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class UserServiceImpl implements UserService {

  private final RestService restService;

  @Autowired
  public UserServiceImpl(
      final ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      final Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          final RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // Creating the RestServiceImpl directly means initialise has to run before use; doing both in
    // the constructor means no method can see an uninitialised client.
    this.restService = new RestServiceImpl();
    this.restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<UserDto> getUserByEmailId(final String email, final String token)
      throws ZoomRestException {
    // Only the email is sent, in a singleton parameter map; the other map, the body and the last
    // argument are all null.
    return restService.executeRest(
        ZoomBackendRestRequest.GET_USER_BY_EMAIL_ID,
        null,
        Collections.singletonMap("email", email),
        null,
        token,
        null);
  }

  @Override
  public Optional<String> getBfUserOrgCodeByEmail(final String email, final String token)
      throws ZoomRestException {
    return restService.executeRest(
        ZoomBackendRestRequest.GET_BF_USER_CODE_BY_EMAIL,
        null,
        Collections.singletonMap("email", email),
        null,
        token,
        null);
  }

  @Override
  public Optional<Boolean> isLocationTaggedBf(
      final String locationCode, final String fromPincode, final String token)
      throws ZoomRestException {
    // Both values are logged at info level before the request, even when either is null.
    log.info("Params recieved locationCode:{} , fromPincode:{}", locationCode, fromPincode);
    final Map<String, String> params = new HashMap<>();
    params.put("locationCode", locationCode);
    // The backend receives the pincode under the key "fromPinCode", whatever the Java argument is
    // called.
    params.put("fromPinCode", fromPincode);
    return restService.executeRest(
        ZoomBackendRestRequest.IS_LOCATION_TAGGED_BF, null, params, null, token, null);
  }

  @Override
  public Optional<String> getLocationCodeForBfUser(final String email, final String token)
      throws ZoomRestException {
    return restService.executeRest(
        ZoomBackendRestRequest.GET_LOCATION_CODE_OF_BF_USER,
        null,
        Collections.singletonMap("email", email),
        null,
        token,
        null);
  }
}
