/*
 * Reads and saves client addresses in the backend over REST through one RestService built and
 * initialised in the constructor. Each method passes executeRest a request constant, an identifier
 * map, a parameter map or a request body, and the caller's token. It returns the resulting
 * Optional unchanged. A ZoomRestException from the call is declared and passed to the caller
 * rather than wrapped, so callers must handle both the exception and an empty Optional.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomAddressService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.CheckSimilarAddressDto;
import com.dortavik.zoom.backend.client.dto.response.ClientAddressDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomAddressRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class ZoomAddressServiceImpl implements ZoomAddressService {

  private final RestService restService;

  @Autowired
  public ZoomAddressServiceImpl(
      final ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      final Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          final RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // initialise supplies environment, base URL, timeout executor and prefix; it must run before
    // executeRest, which doing it here in the constructor guarantees.
    this.restService = new RestServiceImpl();
    this.restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<ClientAddressDto> getClientAddressById(
      final Long clientAddressId, final String token) throws ZoomRestException {
    return restService.executeRest(
        ZoomAddressRestRequest.GET_CLIENT_ADDRESS_BY_ID,
        Collections.singletonMap("id", String.valueOf(clientAddressId)),
        Collections.emptyMap(),
        null,
        token,
        null);
  }

  @Override
  public Optional<CheckSimilarAddressDto> saveAddressIfSimilarAddressNotExist(
      final CheckSimilarAddressDto checkSimilarAddressDto, final String token)
      throws ZoomRestException {

    // The whole DTO is the request body and both maps are empty; the reply is read back as the
    // same DTO type.
    return restService.executeRest(
        ZoomAddressRestRequest.SAVE_ADDRESS_IF_NOT_EXIST,
        Collections.emptyMap(),
        Collections.emptyMap(),
        checkSimilarAddressDto,
        token,
        null);
  }

  @Override
  public Optional<List<ClientAddressDto>> getClientAddressesByClientCodeAndClientAddressCodes(
      final String clientCode, final List<String> clientAddressCodes, final String token)
      throws ZoomRestException {
    // The client code goes in the parameter map while the list of address codes is sent as the
    // request body.
    return restService.executeRest(
        ZoomAddressRestRequest.GET_CLIENT_ADDRESSES_BY_CLIENT_CODE_AND_CLIENT_ADDRESS_CODES,
        Collections.emptyMap(),
        Collections.singletonMap("clientCode", clientCode),
        clientAddressCodes,
        token,
        null);
  }

  @Override
  public Optional<Map<String, List<ClientAddressDto>>>
      getAddressesByClientCodesAndClientAddressCodes(
          final Map<String, List<String>> clientToclientAddressCodes, final String token)
          throws ZoomRestException {
    // Several clients are served by one request: the whole map from client codes to address-code
    // lists is the body, and the reply is a map from strings to address lists.
    return restService.executeRest(
        ZoomAddressRestRequest.GET_CLIENT_ADDRESSES_BY_CLIENT_CODES_AND_CLIENT_ADDRESS_CODES,
        Collections.emptyMap(),
        Collections.emptyMap(),
        clientToclientAddressCodes,
        token,
        null);
  }
}
