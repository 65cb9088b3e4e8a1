/*
 * Looks up and updates boxes on the backend over REST. Each method builds path variables, query
 * parameters and an optional body and passes them to one RestService. The constructor creates that
 * RestService and initialises it with the backend URL, the prefix, the environment and a timed
 * executor. A ZoomRestException from a call is rethrown as ZoomException with its message and
 * error details. An empty Optional result also becomes a ZoomException, except in the
 * single-barcode lookups, which return the Optional as is. Methods that take a collection return
 * early, with no request, when it is null or empty.
 */
package com.dortavik.zoom.backend.client.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.backend.client.ZoomBoxService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.ZoomBoxDetailsDto;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentStatus;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBoxRestRequest;
import com.dortavik.zoom.backend.client.utils.PairUtils;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ZoomBoxServiceImpl implements ZoomBoxService {

  private static final Logger log = LoggerFactory.getLogger(ZoomBoxServiceImpl.class);
  /**
   * Each instance owns its own RestService, built and initialised in the constructor before any
   * call can use it.
   */
  private final RestService restService;

  /**
   * Field injection runs after construction, so this mapper can't be used in the constructor. It
   * is used only to turn the pair response of the trip-count lookup into a typed Pair.
   */
  @Autowired
  private ObjectMapper objectMapper;

  @Autowired
  public ZoomBoxServiceImpl(
      ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // A new RestServiceImpl is created here rather than injected, so this client is bound to the
    // backend URL and prefix from its own config.
    restService = new RestServiceImpl();
    restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<ZoomBoxDetailsDto> getBoxFromBarcode(final String barcode, final String token) {
    // A null barcode gives an empty result without a request. Otherwise the call delegates with
    // isBoxLocationNeeded set to false.
    return barcode != null ? getBoxFromBarcode(barcode, false, token) : Optional.empty();
  }

  @Override
  public Optional<ZoomBoxDetailsDto> getBoxFromBarcode(
      final String barcode, final boolean isBoxLocationNeeded, final String token) {
    final Map<String, String> params = new HashMap<>();
    // The flag goes out as the query string value "true" or "false".
    params.put("isBoxLocationNeeded", String.valueOf(isBoxLocationNeeded));
    try {
      // The barcode fills the "boxBarcode" path variable, and no body is sent. An empty result is
      // returned to the caller instead of being turned into an error.
      return restService.executeRest(
          ZoomBoxRestRequest.GET_BOX_FROM_BARCODE,
          Collections.singletonMap("boxBarcode", barcode),
          params,
          null,
          token,
          null);
    } catch (final ZoomRestException e) {
      // The checked REST exception becomes the unchecked ZoomException, keeping the message, the
      // error details and the cause.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
  }

  @Override
  public Map<String, ZoomBoxDetailsDto> getBarcodeToBoxMap(
      final List<String> boxBarcodes, final String token) {
    // A null or empty list returns an immutable empty map without contacting the backend.
    if (CollectionUtils.isEmpty(boxBarcodes)) {
      return Collections.emptyMap();
    }
    final Optional<Map<String, ZoomBoxDetailsDto>> optionalResponse;
    try {
      // The barcodes travel as the request body rather than as parameters, and the response is
      // keyed by barcode.
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.GET_BARCODE_TO_BOX_MAP,
              Collections.emptyMap(),
              Collections.emptyMap(),
              boxBarcodes,
              token,
              null);
    } catch (final ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // A call that succeeds but yields no value is treated as a failure here, unlike
    // getBoxFromBarcode.
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ZoomBoxDetailsDto> getBoxesFromCnote(@NonNull final String cnote, final String token) {
    final Optional<List<ZoomBoxDetailsDto>> optionalResponse;
    try {
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.GET_BOXES_FROM_CNOTE,
              Collections.singletonMap("cnote", cnote),
              Collections.emptyMap(),
              null,
              token,
              null);
    } catch (final ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ZoomBoxDetailsDto> getBoxesFromBarcodes(
      final List<String> barcodes, final String token) {
    if (CollectionUtils.isEmpty(barcodes)) {
      return Collections.emptyList();
    }
    final Optional<List<ZoomBoxDetailsDto>> optionalResponse;
    try {
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.GET_BOXES_FROM_BARCODES,
              Collections.emptyMap(),
              Collections.emptyMap(),
              barcodes,
              token,
              null);
    } catch (final ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ZoomBoxDetailsDto> getBoxesFromCnoteList(
      final Collection<String> cnotes, final String token) {
    if (CollectionUtils.isEmpty(cnotes)) {
      return Collections.emptyList();
    }
    final Optional<List<ZoomBoxDetailsDto>> optionalResponse;
    try {
      // The cnotes are copied into an ArrayList, so a Set or any other Collection goes out as a
      // plain list body.
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.GET_BOXES_FROM_CNOTE_LIST,
              Collections.emptyMap(),
              Collections.emptyMap(),
              new ArrayList<>(cnotes),
              token,
              null);
    } catch (final ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ZoomBoxDetailsDto> getBoxesFromManifestId(
      @NonNull final Long manifestId, final String token) {
    final Optional<List<ZoomBoxDetailsDto>> optionalResponse;
    try {
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.GET_BOXES_FROM_MANIFEST_ID,
              Collections.singletonMap("manifestId", manifestId.toString()),
              Collections.emptyMap(),
              null,
              token,
              null);
    } catch (final ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public void updateBoxesAndMarkCNStatus(
      Map<String, Collection<String>> locationToBarcodesMap,
      final ZoomConsignmentStatus consignmentStatus,
      final TaskType taskType,
      final TaskEntityType tripType,
      final String token) {

    // A null or empty map returns at once, so no status update is sent.
    if (CollectionUtils.isEmpty(locationToBarcodesMap)) {
      return;
    }

    log.debug("Filtering map for empty collection in value");
    // Entries whose barcode collection is null or empty are dropped into a new map, and the
    // parameter is reassigned to it. For example, {"L1":["B1"], "L2":[]} becomes {"L1":["B1"]}.
    locationToBarcodesMap =
        locationToBarcodesMap
            .entrySet()
            .stream()
            .filter(entry -> !CollectionUtils.isEmpty(entry.getValue()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    // If every entry was empty, for example {"L2":[]}, nothing remains to update and no request is
    // made.
    if (CollectionUtils.isEmpty(locationToBarcodesMap)) {
      return;
    }

    log.debug("Update status in backend: hit api");
    final Map<String, String> params = new HashMap<>();
    // consignmentStatus is required, because name() on a null enum throws NullPointerException.
    params.put("consignmentStatus", consignmentStatus.name());
    if (taskType != null) {
      params.put("taskType", taskType.name());
    }
    // tripType is added only when it is non-null and one of TRIP_LINKED_ENTITY_TYPES. Any other
    // type is left out without an error.
    if (tripType != null && TaskEntityType.TRIP_LINKED_ENTITY_TYPES.contains(tripType)) {
      params.put("tripType", tripType.name());
    }

    final Optional<Boolean> optionalResponse;
    try {
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.UPDATE_BOX_STATUS,
              Collections.emptyMap(),
              params,
              locationToBarcodesMap,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // Only the presence of a value is checked. A response of false still counts as success.
    if (!optionalResponse.isPresent()) {
      throw new ZoomException("Error in getting data from zoom-backend");
    }
  }

  @Override
  public Pair<Long, Long> getIncomingSmallBoxesAndLargeBoxesInTripAtLocation(
      final TaskEntityType tripType,
      final String entityId,
      final String locationCode,
      final String token) {

    final Map<String, String> params = new HashMap<>();
    // Unlike the update method, tripType is required here, and a null value throws when name() is
    // called.
    params.put("tripType", tripType.name());
    params.put("tripId", entityId);
    params.put("locationCode", locationCode);

    final Optional<Pair<Long, Long>> optionalResponse;
    try {
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.GET_INCOMING_SMALL_BOXES_AND_LARGE_BOXES_IN_TRIP_AT_LOCATION,
              Collections.emptyMap(),
              params,
              null,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // When a value is present, the function from PairUtils.convertToPair, given objectMapper and
    // Long for both sides, turns it into a typed Pair. An empty response skips the conversion and
    // throws.
    return optionalResponse
        .map(PairUtils.convertToPair(objectMapper, Long.class, Long.class))
        .orElseThrow(() -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ZoomBoxDetailsDto> getBoxesByTaskTypeAndTripAndLocation(
      final TaskType taskType,
      final TaskEntityType taskEntityType,
      final String entityId,
      final String locationCode,
      final String taskId,
      final String token) {

    final Map<String, String> params = new HashMap<>();
    // taskType and taskEntityType are required. taskId is the only optional parameter and is sent
    // only when it is non-null.
    params.put("taskType", taskType.name());
    params.put("tripType", taskEntityType.name());
    params.put("tripId", entityId);
    params.put("locationCode", locationCode);
    if (taskId != null) {
      params.put("taskId", taskId);
    }

    final Optional<List<ZoomBoxDetailsDto>> optionalResponse;
    try {
      optionalResponse =
          restService.executeRest(
              ZoomBoxRestRequest.GET_BOX_BY_TASK_TYPE_AND_TRIP_AND_LOCATION,
              Collections.emptyMap(),
              params,
              null,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }
}
