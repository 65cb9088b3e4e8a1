/*
 * Client for the trip endpoints of the zoom backend: each method builds its request values, sends
 * one request through a shared RestService, and turns the reply into a return value or a
 * ZoomException. Most methods catch ZoomRestException and rethrow it as ZoomException, but
 * planCnsByCnoteInAndGetPlannedBoxes and getTripDetails let it reach the caller. An empty Optional
 * from executeRest is treated as failure. The close and validate calls differ in what counts as
 * success: some accept any response that is present, while others also require it to be true.
 */
package com.dortavik.zoom.backend.client.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.backend.client.ZoomTripService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.TaskCnDataRequestDto;
import com.dortavik.zoom.backend.client.dto.response.TripLiteDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomBoxDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomManifestDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomTripDTO;
import com.dortavik.zoom.backend.client.enums.rest.ZoomTripRestRequest;
import com.dortavik.zoom.backend.client.utils.PairUtils;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;

@Service
public class ZoomTripServiceImpl implements ZoomTripService {

  private static final Logger log = LoggerFactory.getLogger(ZoomTripServiceImpl.class);
  /**
   * Each instance owns its RestService and every method here sends its request through it. Field
   * initialisers run before the constructor body, so the object already exists when initialise is
   * called below.
   */
  private final RestService restService = new RestServiceImpl();

  /**
   * Used only by getAlreadyLoadedWeightAndVolume to convert the raw response into a Pair of
   * Doubles. Being field-injected, it is set after the constructor has run.
   */
  @Autowired
  private ObjectMapper objectMapper;

  @Autowired
  public ZoomTripServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
                             Environment environment,
                             @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
                                 RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // Binds the base URL and prefix from the config, the environment and the timeout-limited
    // executor bean picked by the qualifier. This must happen before any executeRest call, which
    // is why it runs in the constructor.
    restService.initialise(environment, zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout, zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Pair<Double, Double> getAlreadyLoadedWeightAndVolume(TaskEntityType tripType,
                                                              String tripId,
                                                              String locationCode,
                                                              String token) {
    Map<String, String> params = new HashMap<>();
    params.put("tripType", tripType.name());
    params.put("tripId", tripId);
    params.put("locationCode", locationCode);

    Optional<Pair<Double, Double>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          ZoomTripRestRequest.GET_ALREADY_LOADED_WEIGHT_AND_VOLUME, Collections.emptyMap(),
          params, null, token, null);
    } catch (ZoomRestException e) {
      // Rethrows the REST client failure as ZoomException, keeping its message, error details and
      // cause. Most methods below use the same translation.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // A present response is mapped into a Pair of two Doubles through PairUtils with objectMapper.
    // An absent response becomes a ZoomException rather than a null pair.
    return optionalResponse
        .map(PairUtils.convertToPair(objectMapper, Double.class, Double.class))
        .orElseThrow(() -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ZoomManifestDto> getTaskCnData(TaskCnDataRequestDto cnDataRequestDto, String token) {
    Optional<List<ZoomManifestDto>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomTripRestRequest.GET_TASK_CN_DATA,
          Collections.emptyMap(), Collections.emptyMap(), cnDataRequestDto, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An absent body throws instead of returning an empty list, so callers can treat an empty list
    // as a real answer from the backend.
    return optionalResponse.orElseThrow(() -> new ZoomException("Cannot fetch task cn data"));
  }

  @Override
  public void updateCurrentLoadingDetails(String cnote, String locationCode, TaskEntityType tripType,
                                          String tripId, String token) {
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("cnote", cnote);
    paramMap.put("locationCode", locationCode);
    paramMap.put("tripType", tripType.toString());
    paramMap.put("tripId", tripId);

    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomTripRestRequest.
              UPDATE_CURRENT_LOADING_MANIFEST, Collections.emptyMap(), paramMap, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // Only presence is checked here, so a response of false still counts as success. This differs
    // from closeManifestsAfterValidations and closeTrip, which also require true.
    if(!optionalResponse.isPresent()){
      throw new ZoomException("Error updating manifest details in backend");
    }
  }

  /**
   * Lombok's NonNull makes a null tripId, taskType or locationCode throw NullPointerException on
   * entry, before any request is sent. The token is not checked.
   */
  @Override
  public List<ZoomManifestDto> getManifestsWithoutCnsForTask(@NonNull String tripId,
                                                             @NonNull TaskType taskType,
                                                             @NonNull String locationCode,
                                                             String token) {
    Map<String, String> params = new HashMap<>();
    params.put("tripId", tripId);
    params.put("taskType", taskType.name());
    params.put("locationCode", locationCode);

    Optional<List<ZoomManifestDto>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          ZoomTripRestRequest.GET_MANIFESTS_WITHOUT_CNS_FOR_TASK, Collections.emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse
        .orElseThrow(() -> new ZoomException("Error getting manifest details from backend"));
  }

  @Override
  public List<ZoomManifestDto> getManifestsWithoutCnsByIdIn(List<Long> manifestIdList, String token) {
    // CollectionUtils.isEmpty covers both null and an empty list, so either returns an empty list
    // without calling the backend.
    if(CollectionUtils.isEmpty(manifestIdList)){
      return Collections.emptyList();
    }
    Optional<List<ZoomManifestDto>> optionalResponse;
    try {
      // The id list goes in the fourth argument, the same position getTaskCnData uses for its
      // request DTO.
      optionalResponse = restService.executeRest(ZoomTripRestRequest.GET_MANIFESTS_WITHOUT_CNS_FOR_TASK_BY_ID_IN,
          Collections.emptyMap(), Collections.emptyMap(),
          manifestIdList, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse
        .orElseThrow(() -> new ZoomException("Error getting manifest details from backend"));
  }

  @Override
  public void closeManifestsAfterValidations(List<Long> manifestIdList, boolean isLoadingTask, String token) {
    // With nothing to close the method returns quietly, sending no request and raising no error.
    if(CollectionUtils.isEmpty(manifestIdList)){
      return;
    }
    Map<String, String> params = new HashMap<>();
    // The flag is sent as the text "true" or "false".
    params.put("isLoadingTask", String.valueOf(isLoadingTask));

    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          ZoomTripRestRequest.CLOSE_MANIFESTS, Collections.emptyMap(), params, manifestIdList, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // orElse(false) makes both outcomes fail: Optional.empty() becomes false and throws,
    // Optional.of(false) throws, and only Optional.of(true) returns normally.
    if(!optionalResponse.orElse(false)){
      throw new ZoomException("Error in closing manifests in zoom backend");
    }
  }

  @Override
  public Boolean isTripStartLocation(TaskEntityType taskEntityType, String entityId,
                                     String locationCode, String token) {
    Map<String, String> params = new HashMap<>();
    params.put("tripId", entityId);
    params.put("tripType", taskEntityType.name());
    params.put("locationCode", locationCode);

    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          ZoomTripRestRequest.IS_TRIP_START_LOCATION, Collections.emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public Boolean isTaskValidForTrip(TaskEntityType tripType, String tripId, String locationCode,
                                    Boolean loadingRelated, Boolean isNewTask, String token) {
    Map<String, String> params = new HashMap<>();
    params.put("tripType", tripType.name());
    params.put("tripId", tripId);
    // toString is called on the Boolean objects loadingRelated and isNewTask, so a null in either
    // throws NullPointerException before the request.
    params.put("loadingRelatedTask", loadingRelated.toString());
    params.put("newTask", isNewTask.toString());
    params.put("locationCode", locationCode);

    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomTripRestRequest.GET_IS_TASK_VALID_FOR_TRIP, Collections.emptyMap(),
              params, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse
        .orElseThrow(() -> new ZoomException("Unable to get response from trip service"));
  }

  @Override
  public void closeTrip(TaskEntityType tripType, String tripId, String token) {
    Map<String, String> params = new HashMap<>();
    params.put("tripType", tripType.toString());
    params.put("tripId", tripId);

    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomTripRestRequest.MARK_TRIP_AS_COMPLETE,
          Collections.emptyMap(), params, null, token, null);
    } catch (HttpStatusCodeException e) {
      log.error(e.getMessage(), e);
      throw new ZoomException("HTTP Error: " + e.getMessage());
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    if (!optionalResponse.orElse(false)) {
      throw new ZoomException("Unable to get response from trip service");
    }
  }

  /**
   * Unlike most methods, this one does not catch ZoomRestException; it reaches the caller as
   * declared. Only an absent body is turned into ZoomException.
   */
  @Override
  public List<ZoomBoxDetailsDto> planCnsByCnoteInAndGetPlannedBoxes(List<String> cnotes,
                                                                   String tripId,
                                                                   String token)
      throws ZoomRestException {
    // A null or empty cnote list returns an empty list without planning anything in the backend.
    if(CollectionUtils.isEmpty(cnotes)){
      return Collections.emptyList();
    }
    Optional<List<ZoomBoxDetailsDto>> optionalResponse =
        restService.executeRest(
            ZoomTripRestRequest.PLAN_CNS_BY_CNOTE_IN_AND_GET_BOXES,
            Collections.emptyMap(),
            Collections.singletonMap("tripId", tripId),
        cnotes, token, null);
    return optionalResponse
        .orElseThrow(() -> new ZoomException("Error planning cns in backend"));
  }

  @Override
  public Map<Long, TripLiteDto> getScheduleArrivalTimeForTrips(List<String> tripIds, String token) {
    if(CollectionUtils.isEmpty(tripIds)) return Collections.emptyMap();
    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    // Every id is stored under the single key "tripIds": for ["11", "12"], that key holds both
    // values in order.
    paramMap.addAll("tripIds", tripIds);
    Optional<Map<Long, TripLiteDto>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomTripRestRequest.GET_SCHEDULE_ARRIVAL_TIME_FOR_TRIPS,
          Collections.emptyMap(), paramMap, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public ZoomTripDTO getTripDetails(Long tripId, String token) throws ZoomRestException {
    // A null id is rejected explicitly before tripId.toString() is called below.
    if(tripId == null) throw new ZoomException("TripId cannot be null");
    // Here the id goes in the first map argument, while the other methods in this class pass their
    // values in the second map.
    Optional<ZoomTripDTO> optionalResponse = restService.executeRest(
        ZoomTripRestRequest.GET_TRIP_DETAILS_WITHOUT_MANIFEST,
        Collections.singletonMap("tripId", tripId.toString()),
        Collections.emptyMap(), null, token, null);
    return optionalResponse
        .orElseThrow(() -> new ZoomException("No trip found with this tripId: {}", tripId));
  }

  @Override
  public void validateTripStatusForStartTask(TaskEntityType tripType, Long tripId, String token) {
    Map<String, String> params = new HashMap<>();
    params.put("tripType", tripType.toString());
    // There is no explicit null check, so a null tripId fails with NullPointerException at
    // toString before the request is sent.
    params.put("tripId", tripId.toString());

    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomTripRestRequest.VALIDATE_START_TASK,
          Collections.emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // As in updateCurrentLoadingDetails, any response that is present passes, even false.
    if (!optionalResponse.isPresent()) {
      throw new ZoomException("Error in getting data from zoom-backend");
    }
  }

  @Override
  public void closeOffloadingDetails(Long taskId, String token) {
    // The check runs before taskId.toString() builds the request value.
    if(taskId == null){
      throw new ZoomException("Task id can not be null.");
    }
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          ZoomTripRestRequest.CLOSE_OFFLOADING, Collections.emptyMap(),
          Collections.singletonMap("taskId", taskId.toString()),
          null, token, null);
    } catch (HttpStatusCodeException e) {
      log.error(e.getMessage(), e);
      throw new ZoomException("HTTP Error: " + e.getMessage());
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // Requires a present true response, with the same rule as closeTrip.
    if (!optionalResponse.orElse(false)) {
      throw new ZoomException("Unable to get response from trip service");
    }
  }

}
