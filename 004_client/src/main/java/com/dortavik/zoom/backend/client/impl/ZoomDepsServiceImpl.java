/*
 * Calls the zoom backend's DEPS endpoints over REST, with each public method issuing one
 * executeRest call named by a ZoomDepsRestRequest constant. The constructor configures a
 * RestService that this instance owns, and every method goes through it, so configuration has to
 * finish before any call. Every method catches ZoomRestException and rethrows it as ZoomException
 * with the same message and error details. Since no method declares ZoomException, it is unchecked
 * and reaches callers without a throws clause. Most methods that send a collection return early,
 * without a remote call, when it is null or empty. An empty Optional reply becomes an exception,
 * an empty list or a failure, depending on the method.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomDepsService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.DepsDetailsRequestDto;
import com.dortavik.zoom.backend.client.dto.request.ZoomDepsMarkDto;
import com.dortavik.zoom.backend.client.dto.response.DepsDetailsResponseDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomDEPSRecordDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomDepsRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ZoomDepsServiceImpl implements ZoomDepsService {

  private static final Logger log = LoggerFactory.getLogger(ZoomDepsServiceImpl.class);
  /**
   * Created at field initialisation, which runs before the constructor body, so the field is
   * already non-null when initialise is called on it.
   */
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomDepsServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // Binds the client to the backend URL and prefix from ZoomBackendClientRestConfig and to the
    // executor bean qualified as zoomUtilsZoomRestExecutorWithTimeout. This has to happen before
    // any executeRest call below.
    restService.initialise(environment, zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout, zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Boolean isDepsPresentForTrip(TaskEntityType tripType, String tripId, String locationCode,
      String token) {
    Map<String, String> params = new HashMap<>();
    // name() sends the enum constant's name. A null tripType therefore fails here with
    // NullPointerException before any request is made.
    params.put("tripType", tripType.name());
    params.put("tripId", tripId);
    params.put("locationCode", locationCode);

    Optional<Boolean> optionalResponse;

    try {
      // The parameters travel in the second map, with the first map empty and no body. The final
      // null means no extra headers; uploadDepsImage shows that slot carrying a Content-Type
      // header.
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.GET_IS_DEPS_PRESENT_FOR_A_TRIP,
              Collections.emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      // The original ZoomRestException stays attached as the cause, so its stack trace survives
      // the conversion to the unchecked ZoomException.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // A missing value is treated as an error rather than defaulting to false, so a normal return
    // is always an explicit true or false from the backend.
    return optionalResponse.orElseThrow(() -> new ZoomException(
        "Error in getting data from zoom-backend"));
  }

  @Override
  public List<ZoomDEPSRecordDto> markDeps(List<ZoomDepsMarkDto> depsRecordTaskDetailDtoList,
      Map<String, String> depsParams, String token) {
    // A null or empty list returns an empty list without contacting the backend. depsParams is not
    // checked and is forwarded as given.
    if (CollectionUtils.isEmpty(depsRecordTaskDetailDtoList)) {
      return Collections.emptyList();
    }

    Optional<List<ZoomDEPSRecordDto>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomDepsRestRequest.MARK_DEPS,
          Collections.emptyMap(), depsParams, depsRecordTaskDetailDtoList, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() -> new ZoomException(
        "Error in marking DEPS in zoom backend"));
  }

  @Override
  public DepsDetailsResponseDto getDepsDetailsForTask(List<String> taskBarcodes,
      List<String> taskCnotes, Long taskId, String token) {
    // Nothing here checks the inputs, so empty or null barcode and cnote lists and a null taskId
    // are placed into the request body as they are.
    DepsDetailsRequestDto requestDto = new DepsDetailsRequestDto(taskBarcodes, taskCnotes, taskId);
    Optional<DepsDetailsResponseDto> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomDepsRestRequest.GET_DEPS_DETAILS_FOR_TASK,
          Collections.emptyMap(), Collections.emptyMap(), requestDto, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() -> new ZoomException(
        "Error getting DEPS details from backend"));
  }

  @Override
  public String uploadDepsImage(MultipartFile file,
      Long depsId, String depsDocumentType, String token) {
    // In Spring, MultipartFile.getName() is the multipart form field name, not the uploaded file's
    // original name, so the log shows the field name.
    log.info("Request to upload deps image: depsId: {}, depsDocumentType: {}, file: {}, size: {}",
        depsId, depsDocumentType, file.getName(), file.getSize());

    MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
    // The file's Resource is wrapped as its own part and added under the key data, which becomes
    // the name of the multipart field the backend receives.
    HttpEntity<Resource> filePart = new HttpEntity<>(file.getResource());
    body.add("data", filePart);

    Map<String, String> params = new HashMap<>();
    // depsId.toString() throws NullPointerException for a null id before the request is built.
    params.put("depsId", depsId.toString());
    params.put("documentType", depsDocumentType);

    Optional<String> optionalResponse;

    try {
      // The explicit multipart/form-data Content-Type header lets the MultiValueMap body be sent
      // as form parts rather than as a plain object body.
      optionalResponse = restService.executeRest(ZoomDepsRestRequest.DEPS_IMAGE_UPLOAD,
          Collections.emptyMap(), params, body, token,
          Collections.singletonMap(HttpHeaders.CONTENT_TYPE, MediaType.MULTIPART_FORM_DATA_VALUE));
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() -> new ZoomException("Unable to upload deps image"));
  }

  @Override
  public Map<String, Map<String, String>> matchAndResolveUnconnectedDEPSRecords(
      Map<Long, String> depsIdToOriginalBarcodeMap, String token) {

    // A null or empty map returns an empty map without a remote call.
    if (CollectionUtils.isEmpty(depsIdToOriginalBarcodeMap)) {
      return Collections.emptyMap();
    }
    Optional<Map<String, Map<String, String>>> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.MATCH_AND_RESOLVE_UNCONNECTED_DEPS,
              Collections.emptyMap(), Collections.emptyMap(), depsIdToOriginalBarcodeMap, token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() -> new ZoomException(
        "Error in resolving unconnected tickets in zoom backend"));
  }

  @Override
  public List<ZoomDEPSRecordDto> getOpenUnconnectedDepsRecordsByBarcodeIn(Set<String> barcodeSet,
      String token) {
    if (CollectionUtils.isEmpty(barcodeSet)) {
      return Collections.emptyList();
    }
    Optional<List<ZoomDEPSRecordDto>> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.GET_UNRESOLVED_UC_DEPS_BY_BARCODE_SET,
              Collections.emptyMap(), Collections.emptyMap(), barcodeSet, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // This is the only lookup in this class that tolerates an empty reply: it returns an empty
    // list instead of throwing.
    return optionalResponse.orElseGet(Collections::emptyList);
  }

  @Override
  public void unlinkUnconnectedDepsRecordsFromTaskByBarcodeIn(Long taskId,
      Set<String> barcodeSet, String token) {
    if (CollectionUtils.isEmpty(barcodeSet)) {
      return;
    }
    Optional<Boolean> optionalResponse;
    try {
      // taskId goes in the parameter map as a string and the barcodes form the body. A null taskId
      // fails at toString() before the call.
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.UNLINK_UC_DEPS_FROM_TASK, Collections.emptyMap(),
              Collections.singletonMap("taskId", taskId.toString()), barcodeSet, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // A missing reply and an explicit false are handled the same way and both raise ZoomException,
    // so returning normally means the backend answered true.
    if (!optionalResponse.orElse(Boolean.FALSE)) {
      throw new ZoomException("Error in updating deps records in zoom backend");
    }
  }

  @Override
  public void markUcBoxesUnloaded(List<String> ucBarcodes, String token) {
    if (CollectionUtils.isEmpty(ucBarcodes)) {
      return;
    }
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.MARK_UC_BOXES_UNLOADED, Collections.emptyMap(),
              Collections.emptyMap(), ucBarcodes, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // The same rule holds here: only an explicit true lets the method return normally.
    if (!optionalResponse.orElse(Boolean.FALSE)) {
      throw new ZoomException("Error in marking UC boxes unloaded in zoom backend");
    }
  }

  @Override
  public void markUcBoxesShortage(List<String> ucBarcodes, String token) {
    if (CollectionUtils.isEmpty(ucBarcodes)) {
      return;
    }
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.MARK_UC_BOXES_SHORTAGE, Collections.emptyMap(),
              Collections.emptyMap(), ucBarcodes, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty reply or false reply raises ZoomException.
    if (!optionalResponse.orElse(Boolean.FALSE)) {
      throw new ZoomException("Error in marking UC boxes shortage in zoom backend");
    }
  }

  @Override
  public void markDepsLoadedInManifest(Long manifestId, List<Long> depsIdList, String token) {
    if (CollectionUtils.isEmpty(depsIdList)) {
      return;
    }
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.MARK_DEPS_LOADED_IN_MANIFEST, Collections.emptyMap(),
              Collections.singletonMap("manifestId", manifestId.toString()), depsIdList, token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // Anything other than an explicit true from the backend raises ZoomException.
    if (!optionalResponse.orElse(Boolean.FALSE)) {
      throw new ZoomException("Error in marking UC boxes loaded in zoom backend");
    }
  }

  @Override
  public void deactivateDepsRecords(List<Long> depsIdList, String token) {
    if (CollectionUtils.isEmpty(depsIdList)) {
      return;
    }
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    // All ids sit under one key as a list of strings rather than being sent as a body. For
    // example, ids [5, 9] become depsIdList -> ["5", "9"].
    params.put("depsIdList", depsIdList.stream().map(String::valueOf).collect(Collectors.toList()));
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomDepsRestRequest.DEPS_MARK_INACTIVE, Collections.emptyMap(), params, null,
              token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty Optional or a false reply raises ZoomException.
    if (!optionalResponse.orElse(Boolean.FALSE)) {
      throw new ZoomException("Error in marking UC boxes loaded in zoom backend");
    }
  }
}
