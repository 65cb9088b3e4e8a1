/*
 * Client for the user endpoints of the zoom backend, sharing the trip client's RestService setup.
 * getPaAtCurrentOU translates failures into ZoomException and reshapes the user list into a map.
 * The lookup methods return executeRest's Optional unchanged and let ZoomRestException reach the
 * caller, so an absent user stays an empty Optional instead of an error.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomUserService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.UserBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.WhatsappUserDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBackendRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ZoomUserServiceImpl implements ZoomUserService {
  private static final Logger log = LoggerFactory.getLogger(ZoomUserServiceImpl.class);
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomUserServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
                             Environment environment,
                             @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
                                 RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // Same initialisation as the trip client: URL and prefix from the config plus the qualified
    // timeout executor. It must run before any request.
    restService.initialise(environment, zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout, zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Map<String, String> getPaAtCurrentOU(String token) {
    Optional<List<UserBasicDetailsDto>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomBackendRestRequest.GET_ACTIVE_PA_LIST_AT_CURRENT_OU,
          Collections.emptyMap(), Collections.emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // Builds a map from email to name with Collectors.toMap. An empty list gives an empty map, two
    // users with the same email throw IllegalStateException, and a null name throws
    // NullPointerException.
    return optionalResponse.map(v -> v.stream()
        .collect(Collectors.toMap(UserBasicDetailsDto::getEmail,
            UserBasicDetailsDto::getName))).orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public Optional<ZoomUserDto> getZoomUserById(Long id, String token) throws ZoomRestException {
    // id.toString() requires a non-null id. A missing user comes back as an empty Optional rather
    // than an exception.
    return restService.executeRest(ZoomBackendRestRequest.GET_ZOOM_USER_BY_ZOOM_USER_ID,
        Collections.singletonMap("zoomUserId", id.toString()), Collections.emptyMap(), null, token,
        null);
  }

  @Override
  public Optional<ZoomUserDto> getZoomUserByUserId(Long userId, String token) throws ZoomRestException {
    return restService.executeRest(ZoomBackendRestRequest.GET_ZOOM_USER_BY_USER_ID,
        Collections.singletonMap("userId", userId.toString()), Collections.emptyMap(), null, token,
        null);
  }

  @Override
  public Optional<ZoomUserDto> getZoomUserByEmailId(String email, String token) throws ZoomRestException {
    // The first map argument is null here instead of an empty map, and the email travels in the
    // second map under "zoomUserEmail".
    return restService.executeRest(ZoomBackendRestRequest.GET_ZOOM_USER_BY_EMAIL_ID,
        null, Collections.singletonMap("zoomUserEmail", email), null, token,
        null);
  }

  @Override
  public Optional<ZoomUserDto> getZoomUserWithEffectiveOuMappings(String email, String token) throws ZoomRestException {
    return restService.executeRest(ZoomBackendRestRequest.GET_ZOOM_USER_WITH_EFFECTIVE_OU_MAPPINGS,
        null, Collections.singletonMap("zoomUserEmail", email), null, token,
        null);
  }

  @Override
  public Optional<WhatsappUserDto> getUserDetails(String mobileNumber, String token)
      throws ZoomRestException {
    // ConcurrentHashMap rejects null values, so a null mobileNumber throws NullPointerException at
    // put, before any request is made.
    Map<String, String> paramMap = new ConcurrentHashMap<>();
    paramMap.put("mobileNumber", mobileNumber);
    return restService.executeRest(ZoomBackendRestRequest.GET_WHATSAPP_USER_DETAILS, null,
        paramMap,null, token, null );
  }

  @Override
  public Optional<Long> getUserIdByEmailId(String email, final String token) throws ZoomRestException {
    // Whatever id the backend returns is passed through as an Optional of Long, with no
    // translation of errors.
    return restService.executeRest(ZoomBackendRestRequest.GET_USER_ID_BY_EMAIL, null,
        Collections.singletonMap("email", email), null, token, null);
  }
}
