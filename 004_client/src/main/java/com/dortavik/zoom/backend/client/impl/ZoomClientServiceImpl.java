/*
 * Fetches client data from the backend over REST. The constructor builds and initialises a private
 * RestService the same way the box client does. Unlike that client, these methods declare
 * ZoomRestException and return the Optional unchanged, so callers handle both errors and empty
 * results. Inputs go out either as path variables or as query parameters, depending on the
 * request.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomClientService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.ClientVasDetailDto;
import com.dortavik.zoom.backend.client.dto.response.client.ClientDto;
import com.dortavik.zoom.backend.client.enums.ClientUserRole;
import com.dortavik.zoom.backend.client.enums.ZoomClientVasType;
import com.dortavik.zoom.backend.client.enums.rest.ZoomClientRestRequest;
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

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Service
public class ZoomClientServiceImpl implements ZoomClientService {

  private static final Logger log = LoggerFactory.getLogger(ZoomClientServiceImpl.class);
  /**
   * Each instance owns its own RestService, initialised in the constructor before any method runs.
   */
  private final RestService restService;

  @Autowired
  public ZoomClientServiceImpl(
      ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    restService = new RestServiceImpl();
    restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<List<ClientVasDetailDto>> getClientVasDetailsByClientId(
      final Long clientId, final ZoomClientVasType vasType, final String token)
      throws ZoomRestException {
    // ConcurrentHashMap rejects null values, but String.valueOf turns a null clientId into the
    // text "null". A null vasType throws NullPointerException when name() is called.
    final Map<String, String> paramMap = new ConcurrentHashMap<>();
    paramMap.put("clientId", String.valueOf(clientId));
    paramMap.put("vasType", vasType.name());
    // No path variables are supplied, and a null map is passed for them.
    return restService.executeRest(
        ZoomClientRestRequest.GET_CLIENT_VAS_DETAILS_BY_CLIENT_ID, null, paramMap, null, token, null);
  }

  @Override
  public Optional<ClientDto> getClientByClientCode(final String clientCode, final String token)
      throws ZoomRestException {
    // Here clientCode is a query parameter, whereas getClientWithSpocEmails sends the same value
    // as a path variable.
    return restService.executeRest(
        ZoomClientRestRequest.GET_CLIENT_BY_CLIENT_CODE, null, Collections.singletonMap("clientCode", clientCode), null, token, null);
  }

  @Override
  public Optional<ClientDto> getClientWithSpocEmails(
      final String clientCode, final String token)
      throws ZoomRestException {
    return restService.executeRest(
        ZoomClientRestRequest.GET_CLIENT_WITH_SPOC_EMAILS, Collections.singletonMap("clientCode", clientCode), Collections.emptyMap(), null, token, null);
  }

  @Override
  public Optional<List<String>> getClientCodesByOrganisationCode(final String organisationCode, final String token)
      throws ZoomRestException {
    // The query key is spelled "organizationCode" while the argument is organisationCode. The key,
    // not the argument name, is what goes on the wire.
    return restService.executeRest(
        ZoomClientRestRequest.GET_CLIENT_BY_ORGANISATION_CODE, null,
        Collections.singletonMap("organizationCode", organisationCode), null, token, null);
  }

  @Override
  public Optional<List<String>> getActiveClientCodes(final String token) throws ZoomRestException {
    return restService.executeRest(
        ZoomClientRestRequest.GET_ACTIVE_CLIENT_CODES, null,
        Collections.emptyMap(), null, token, null);
  }

  @Override
  public Optional<Boolean> isUserAClientUser(final Long userId, final String token) throws ZoomRestException {
    // userId is sent as a path variable, and a null userId throws NullPointerException when
    // toString() is called.
    return restService.executeRest(ZoomClientRestRequest.IS_USER_CLIENT_USER,
        Collections.singletonMap("userId", userId.toString()), Collections.emptyMap(), null, token, null);
  }

  @Override
  public Optional<List<String>> getUserCodesByClientCodeAndClientRoles(final String clientCode,
                                                                       final List<ClientUserRole> clientRoles, final String token)
          throws ZoomRestException {
    // A MultiValueMap lets several roles go under the one "clientRoles" key. For example, roles A
    // and B give two values, A and B, by each role's toString().
    final MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    List<String> clientRolesStr = Collections.emptyList();
    // With null or empty roles, an empty list is still added under "clientRoles".
    if (!CollectionUtils.isEmpty(clientRoles)) {
      clientRolesStr = clientRoles.stream().map(ClientUserRole::toString).collect(Collectors.toList());
    }
    paramMap.addAll("clientRoles", clientRolesStr);
    paramMap.add("clientCode", clientCode);
    return restService.executeRest(
            ZoomClientRestRequest.GET_CLIENT_USER_CODES, Collections.emptyMap(),
            paramMap, null, token, null);
  }

  @Override
  public Optional<String> getClientUserCodeByEmail(@NotNull final String email, final String token) throws ZoomRestException {
    // @NotNull is a Bean Validation annotation, and this method performs no null check of its own
    // before sending the email as a query parameter.
    return restService.executeRest(
        ZoomClientRestRequest.GET_CLIENT_USER_CODE, null,
        Collections.singletonMap("email", email), null, token, null);
  }
 }
