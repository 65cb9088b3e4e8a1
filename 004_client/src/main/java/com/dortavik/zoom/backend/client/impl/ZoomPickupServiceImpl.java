/*
 * Client for the pickup endpoints of zoom-backend, built on a RestService that the constructor
 * initialises from the shared backend config and timeout executor. Most methods are one-step
 * pass-throughs: the argument object or id list goes out as the body with empty path and parameter
 * maps. The Optional from executeRest is returned unchanged, so an empty result is left to the
 * caller. getPickup puts its id in the path map. getActivePickups is the only method that builds a
 * multi-valued parameter map, and it builds it from optional filters.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomPickupService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.PickupDeleteDto;
import com.dortavik.zoom.backend.client.dto.request.PickupDto;
import com.dortavik.zoom.backend.client.dto.response.PickupRetailLiteDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomPickupRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Service
public class ZoomPickupServiceImpl implements ZoomPickupService {

  private static final Logger log = LoggerFactory.getLogger(ZoomPickupServiceImpl.class);

  /**
   * Owned by this instance and initialised once in the constructor; every method below goes
   * through it.
   */
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomPickupServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment env,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {

    restService.initialise(env,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<PickupDto> createUpdatePickup(PickupDto pickupDto, String token)
      throws ZoomRestException {
    return restService
        .executeRest(ZoomPickupRestRequest.CREATE_UPDATE_PICKUP, Collections.emptyMap(),
            Collections.emptyMap(),
            pickupDto, token, null);
  }

  @Override
  public Optional<Boolean> cancelPickup(PickupDeleteDto pickupDeleteDto, String token)
      throws ZoomRestException {
    return restService
        .executeRest(ZoomPickupRestRequest.CANCEL_PICKUP, Collections.emptyMap(),
            Collections.emptyMap(),
            pickupDeleteDto, token, null);
  }

  /**
   * String.valueOf on a null Long yields the text "null", so a null id is still sent as a path
   * value instead of failing here.
   */
  @Override
  public Optional<PickupDto> getPickup(Long pickupId, String token) throws ZoomRestException {
    return restService
        .executeRest(ZoomPickupRestRequest.GET_PICKUP_BY_ID,
            Collections.singletonMap("id", String.valueOf(pickupId)),
            Collections.emptyMap(), null, token, null);
  }

  @Override
  public Optional<List<PickupDto>> getPickupsByIdList(List<Long> pickUpIds, String token)
      throws ZoomRestException {
    return restService.executeRest(ZoomPickupRestRequest.GET_PICKUPS_BY_IDS, Collections.emptyMap(),
        Collections.emptyMap(),
        pickUpIds, token, null);
  }

  /**
   * Sends the cnote list as the body and hands back whatever map the backend returns, with no
   * local check on which cnotes appear in it.
   */
  @Override
  public Optional<Map<String, Long>> updateParentPickupIdInCNsWhosePickupIsDeleted(
      List<String> cnotes,
      String token)
      throws ZoomRestException {
    return restService
        .executeRest(ZoomPickupRestRequest.UPDATE_PICKUP_ID_FOR_CN_WITH_DELETED_PICKUP,
            Collections.emptyMap(),
            Collections.emptyMap(),
            cnotes, token, null);
  }

  @Override
  public Optional<List<Long>> getCompletedPickupIds(List<Long> pickUpIds, String token)
      throws ZoomRestException {
    return restService.executeRest(ZoomPickupRestRequest.GET_COMPLETED_PICKUP_IDS, Collections.emptyMap(),
        Collections.emptyMap(),
        pickUpIds, token, null);
  }

  /**
   * getPickupsByIdList and this method send the same id list body but use different request
   * constants, GET_PICKUPS_BY_IDS and GET_ALL_PICKUPS_BY_IDS. Choose between them by the constant,
   * not by the method name.
   */
  @Override
  public Optional<List<PickupDto>> getPickups(List<Long> pickUpIds, String token)
      throws ZoomRestException {
    return restService.executeRest(ZoomPickupRestRequest.GET_ALL_PICKUPS_BY_IDS, Collections.emptyMap(),
        Collections.emptyMap(),
        pickUpIds, token, null);
  }

  /**
   * Every filter is optional. A null or empty list, or a null page value, is left out of the
   * parameter map entirely rather than sent as empty.
   */
  @Override
  public Optional<List<PickupRetailLiteDto>> getActivePickups(
      @Nullable List<String> pickupStatusList,
      @Nullable List<Long> clientAddressIdList, @Nullable Long pageNumber,
      @Nullable Long pageSize, @NonNull String token) throws ZoomRestException {
    // LinkedMultiValueMap lets one key hold several values and keeps insertion order. For example,
    // statuses ["A", "B"] become two values under the single key pickupStatusList.
    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    if (!CollectionUtils.isEmpty(pickupStatusList)) {
      paramMap.addAll("pickupStatusList", pickupStatusList);
    }
    if (!CollectionUtils.isEmpty(clientAddressIdList)) {
      // Ids are converted to strings one by one, so [12, 40] is stored as "12" and "40" under
      // clientAddressIdList.
      paramMap.addAll("clientAddressIdList",
          clientAddressIdList.stream().map(String::valueOf).collect(Collectors.toList()));
    }
    if (null != pageNumber) {
      paramMap.add("pageNumber", String.valueOf(pageNumber));
    }
    if (null != pageSize) {
      paramMap.add("pageSize", String.valueOf(pageSize));
    }
    return restService
        .executeRest(ZoomPickupRestRequest.GET_ACTIVE_PICKUPS, Collections.emptyMap(), paramMap, null, token,
            null);
  }
}
