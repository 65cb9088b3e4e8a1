/*
 * Acts as a Spring-managed client for the zoom backend's consignment endpoints. Each method packs
 * its arguments into a request constant, two string maps, an optional body and the caller's token,
 * then hands them to one shared RestService and unwraps the Optional it returns. That RestService
 * is created per instance and pointed at the configured base URL, prefix and timeout executor in
 * the constructor, so every call depends on the constructor having run. Two error styles coexist:
 * some methods catch ZoomRestException and rethrow it as the unchecked ZoomException, while others
 * declare ZoomRestException and return the raw Optional or throw the checked exception on absence.
 * Many methods return early on null or empty input without a remote call, and what they return
 * then differs from method to method.
 */
package com.dortavik.zoom.backend.client.impl;

import static com.dortavik.zoom.backend.client.enums.rest.ZoomConsignmentRestRequest.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.backend.client.ZoomConsignmentService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.BulkConsignmentTrackingRequestDTO;
import com.dortavik.zoom.backend.client.dto.request.ElectronicProofOfDeliveryDto;
import com.dortavik.zoom.backend.client.dto.request.GateOutProcessRequestDTO;
import com.dortavik.zoom.backend.client.dto.request.GateOutValidationRequestDTO;
import com.dortavik.zoom.backend.client.dto.request.GeneratePaymentLinkRequestDto;
import com.dortavik.zoom.backend.client.dto.request.ZoomAirCnActionEventDTO;
import com.dortavik.zoom.backend.client.dto.request.ZoomAirMarkDeliveredRequestDTO;
import com.dortavik.zoom.backend.client.dto.response.BarcodePrintDto;
import com.dortavik.zoom.backend.client.dto.response.CNBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentWarehouseDto;
import com.dortavik.zoom.backend.client.dto.response.GateOutValidationResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.GeneratePaymentLinkResponseDto;
import com.dortavik.zoom.backend.client.dto.response.WmsCnDetailForTask;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentCodDodDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDto;
import com.dortavik.zoom.backend.client.dto.response.cn.BulkConsignmentTrackingDTO;
import com.dortavik.zoom.backend.client.dto.response.cn.ConsignmentDetailDto;
import com.dortavik.zoom.backend.client.dto.response.cn.ConsignmentTrackingDto;
import com.dortavik.zoom.backend.client.dto.response.cn.LrDetailsDto;
import com.dortavik.zoom.backend.client.enums.RTOAction;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentCompanyName;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentStatus;
import com.dortavik.zoom.backend.client.enums.ZoomFileType;
import com.dortavik.zoom.backend.client.utils.PairUtils;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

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
import org.springframework.util.StringUtils;

/**
 * The only instance state is the RestService, configured once in the constructor, and the
 * field-injected ObjectMapper; every method builds its maps locally.
 */
@Service
public class ZoomConsignmentServiceImpl implements ZoomConsignmentService {

  private static final Logger log = LoggerFactory.getLogger(ZoomConsignmentServiceImpl.class);
  /**
   * The field initializer runs before the constructor body, so the object already exists when the
   * constructor calls initialise on it; it is not a Spring bean, so that constructor call is its
   * only configuration.
   */
  private final RestService restService = new RestServiceImpl();

  /**
   * Field injection happens after construction, so this is still null inside the constructor; only
   * checkIfHolidayOnPickupAndDeliveryTime reads it, to convert the backend's pair response.
   */
  @Autowired
  private ObjectMapper objectMapper;

  /**
   * Base URL, prefix, environment and the executor qualified by the name
   * "zoomUtilsZoomRestExecutorWithTimeout" are read once here and fixed for the life of the bean.
   */
  @Autowired
  public ZoomConsignmentServiceImpl(
      ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout") RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // This must finish before any executeRest call, because it is the only place the service
    // learns where to send requests; an exception here propagates out of the constructor and so
    // fails creation of the bean.
    restService
        .initialise(environment,
            zoomBackendClientRestConfig.getUrl(),
            zoomRestExecutorWithTimeout,
            zoomBackendClientRestConfig.getPrefix());
  }

  /**
   * Sends the barcode set as the request body and returns the backend's list. It returns an empty
   * list both when the set is null or empty (no call is made) and when the response Optional is
   * empty, so callers cannot tell those cases apart.
   */
  @Override
  public List<ConsignmentWarehouseDto> getCnWarehouseDtoByBoxBarcodes(Set<String> barcodes,
      String token) {
    if (CollectionUtils.isEmpty(barcodes)) {
      return Collections.emptyList();
    }
    Optional<List<ConsignmentWarehouseDto>> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(GET_CONSIGNMENT_WAREHOUSE_DTO_BY_BOX_BARCODE_IN,
              Collections.emptyMap(),
              Collections.emptyMap(),
              barcodes,
              token,
              null);
    } catch (ZoomRestException e) {
      // The wrapper keeps the message and error details of the rest failure, so callers that catch
      // only the unchecked ZoomException still get the backend's reason and the original cause.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseGet(Collections::emptyList);
  }

  /**
   * Sends the location-to-cnotes map as the body, with the status name in the second map under
   * "consignmentStatus". consignmentStatus must be non-null because name() is called on it once
   * the map survives filtering.
   */
  @Override
  public void updateCnStatusWithBoxCheck(Map<String, Set<String>> locationToCnotesMap,
      ZoomConsignmentStatus consignmentStatus, String token) {
    if (CollectionUtils.isEmpty(locationToCnotesMap)) {
      return;
    }
    // Removes locations whose cnote set is null or empty, which also keeps Collectors.toMap from
    // meeting a null value; for {L1:[A,B], L2:[]} only {L1:[A,B]} is sent. Reassigning the
    // parameter builds a new map, so the caller's map is left unchanged.
    locationToCnotesMap = locationToCnotesMap
        .entrySet()
        .stream()
        .filter(entry -> !CollectionUtils.isEmpty(entry.getValue()))
        .collect(Collectors.toMap(Entry::getKey, Entry::getValue));
    if (CollectionUtils.isEmpty(locationToCnotesMap)) {
      // every location had an empty cnote set
      return;
    }
    log.info("Update cn status. CNotes: {}, status: {}", locationToCnotesMap, consignmentStatus);
    Optional<Boolean> optionalResponse;
    try {
      // The status name travels in the second map, while the filtered location-to-cnotes map is
      // the body.
      optionalResponse = restService.executeRest(
          UPDATE_CONSIGNMENT_STATUS,
          Collections.singletonMap("consignmentStatus", consignmentStatus.name()),
          Collections.emptyMap(),
          locationToCnotesMap,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // Only an empty Optional counts as failure here; a present FALSE is accepted without an
    // exception.
    if (!optionalResponse.isPresent()) {
      throw new ZoomException("Error in getting data from zoom-backend");
    }
  }

  /**
   * Has no empty check, so a null or empty cnote set is still sent. statusToSet must be non-null
   * because name() is called on it, and unlike updateCnStatusWithBoxCheck the status goes in the
   * third map, not the second.
   */
  @Override
  public void rollbackLoadingTaskCnStatusForDamage(Set<String> cnotes,
      ZoomConsignmentStatus statusToSet, String token) {
    log.info("Rollback cn status. CNotes: {}, status: {}", cnotes, statusToSet);
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          ROLLBACK_CONSIGNMENT_STATUS_IN_LOADING,
          Collections.emptyMap(),
          Collections.singletonMap("consignmentStatus", statusToSet.name()),
          cnotes,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    if (!optionalResponse.isPresent()) {
      throw new ZoomException("Error in getting data from zoom-backend");
    }
  }

  /**
   * Puts locationCode in the second map and sends no body; an empty Optional becomes a
   * ZoomException naming the location, so a returned list is never null.
   */
  @Override
  public List<String> getAllCnotesAtLocationForStockAudit(String locationCode, String token) {
    Optional<List<String>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          GET_ALL_CNOTES_AT_LOCATION_FOR_STOCK_AUDIT,
          Collections.singletonMap("locationCode", locationCode),
          Collections.emptyMap(),
          null,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() ->
        new ZoomException("Unable to fetch all cnotes at location %s", locationCode));
  }

  /**
   * A null or empty id list returns an empty map with no call. Otherwise the ids are the body and
   * entityType, which must be non-null, goes in the third map; an empty Optional raises a
   * ZoomException carrying the entity type and ids.
   */
  @Override
  public Map<String, List<String>> getCnoteBarcodeListMapForStockAudit(TaskEntityType entityType,
      List<String> entityIds, String token) {
    if (CollectionUtils.isEmpty(entityIds)) {
      return Collections.emptyMap();
    }
    Optional<Map<String, List<String>>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          GET_CNOTE_BARCODE_LIST_MAP_FOR_STOCK_AUDIT,
          Collections.emptyMap(),
          Collections.singletonMap("entityType", entityType.name()),
          entityIds,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() ->
        new ZoomException("No consignments available for audit for entity: %s, ids: %s",
            entityType, entityIds));
  }

  /**
   * discardedCnotes is sent as the body as given, even when it is empty, and an empty Optional
   * becomes a ZoomException, so a returned list is never null.
   */
  @Override
  public List<String> getCnoteListForAutoStockAudit(List<String> discardedCnotes, String token) {
    Optional<List<String>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          GET_CNOTE_LIST_FOR_AUTO_STOCK_AUDIT,
          Collections.emptyMap(),
          Collections.emptyMap(),
          discardedCnotes,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() ->
        new ZoomException("No consignments available for audit for auto stock audit."));
  }

  /**
   * A null or empty set returns at once with no call; otherwise the cnotes are sent as the body.
   */
  @Override
  public void markCnsAudited(Set<String> cnotesToMarkAudited, String token) {
    if (CollectionUtils.isEmpty(cnotesToMarkAudited)) {
      return;
    }

    Optional<Boolean> response;

    try {
      response = restService.executeRest(
          MARK_CNOTES_AS_AUDITED,
          Collections.emptyMap(),
          Collections.emptyMap(),
          cnotesToMarkAudited,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }

    // An empty Optional counts as false, and either way only a warning is logged with no
    // exception, so callers cannot tell from this method that the marking failed.
    if (!response.orElse(Boolean.FALSE)) {
      log.warn("Unable to mark CNs as audited in cn history: {}", cnotesToMarkAudited);
    }
  }

  /**
   * Null or empty cnotes give an empty map with no call. Otherwise the cnotes are the body and
   * entityType, which must be non-null, goes in the third map; an empty Optional raises a
   * ZoomException.
   */
  @Override
  public Map<String, String> getCnoteToEntityNameMapByCnotes(Collection<String> cnotes,
      TaskEntityType entityType, String token) {
    if (CollectionUtils.isEmpty(cnotes)) {
      return Collections.emptyMap();
    }
    Optional<Map<String, String>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          GET_CNOTE_TO_ENTITY_NAME_MAP_BY_CNOTES,
          Collections.emptyMap(),
          Collections.singletonMap("entityType", entityType.name()),
          cnotes,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() ->
        new ZoomException("Error getting next location details from Backend"));
  }

  /**
   * Puts the cnote in the second map with no body; an empty Optional becomes a ZoomException, so
   * the result is never null.
   */
  @Override
  public ZoomConsignmentDetailsDto getRTOData(String cnote, String token) {
    Optional<ZoomConsignmentDetailsDto> optionalResponse;
    try {
      optionalResponse = restService.executeRest(GET_RTO_DATA,
          Collections.singletonMap("cnote", cnote), Collections.emptyMap(), null, token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Unable to get cnote details from backend"));
  }

  /**
   * Shares the RTO_ACTION request with initiateRto and differs only in sending CREATE_RTO_CNOTE as
   * the rtoAction value. It returns the backend's string and raises a ZoomException when none
   * comes back.
   */
  @Override
  public String createRTOCn(String cnote, String token) {
    // ConcurrentHashMap rejects null values, so a null cnote fails with NullPointerException
    // before any request is made.
    Map<String, String> pathVariables = new ConcurrentHashMap<>();
    pathVariables.put("rtoAction", RTOAction.CREATE_RTO_CNOTE.name());
    pathVariables.put("cnote", cnote);
    Optional<String> optionalResponse;
    try {
      optionalResponse = restService.executeRest(RTO_ACTION,
          pathVariables, Collections.emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse
        .orElseThrow(() -> new ZoomException("Unable to create RTO CN in backend"));
  }

  /**
   * A HashMap is used, so a null searchParam is accepted and sent in the third map; an empty
   * Optional raises a ZoomException.
   */
  @Override
  public CNBasicDetailsDto getCNBasicDetailsForQc(String searchParam, String token) {
    Map<String, String> params = new HashMap<>();
    params.put("searchParam", searchParam);
    Optional<CNBasicDetailsDto> optionalResponse;
    try {
      optionalResponse = restService.executeRest(GET_QC_CN_DETAILS,
          Collections.emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() ->
        new ZoomException("Error in getting data from zoom-backend"));
  }

  /**
   * Same shape as getCNBasicDetailsForQc: locationCode goes in the third map via a HashMap that
   * accepts null, and absence raises a ZoomException.
   */
  @Override
  public List<String> getAutoQcEligibleCns(String locationCode, String token) {
    Map<String, String> params = new HashMap<>();
    params.put("locationCode", locationCode);
    Optional<List<String>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(GET_AUTO_QC_ELIGIBLE_CNS,
          Collections.emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() ->
        new ZoomException("Error in getting data from zoom-backend"));
  }

  /**
   * Returns the raw Optional and lets ZoomRestException reach the caller, so callers decide how to
   * treat a missing consignment.
   */
  @Override
  public Optional<ZoomConsignmentDto> getConsignmentDetails(String cnote, String token)
      throws ZoomRestException {
    return restService.executeRest(
        GET_CONSIGNMENT_BY_CNOTE,
        Collections.singletonMap("cnote", cnote),
        Collections.emptyMap(),
        null,
        token,
        null);
  }

  /**
   * isPreBookedCn is turned into text with String.valueOf, so TRUE becomes "true" and null becomes
   * "null" instead of failing.
   */
  @Override
  public Optional<Long> getConsignmentIdFromCnote(String cnote, Boolean isPreBookedCn, String token)
      throws ZoomRestException {
    return restService.executeRest(
        GET_CONSIGNMENT_ID_BY_CNOTE,
        Collections.singletonMap("cnote", cnote),
        Collections
            .singletonMap("isPreBookedCn", String.valueOf(isPreBookedCn)),
        null,
        token,
        null);
  }

  @Override
  public List<ZoomConsignmentDto> getListOfConsignmentDetails(List<String> cnotes, String token)
      throws ZoomRestException {
    // All cnotes sit under one "cnotes" key, so [A,B] gives cnotes → [A,B] in the third map.
    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    paramMap.addAll("cnotes", cnotes);

    // There is no try block here: a rest failure surfaces as the declared ZoomRestException, while
    // an empty Optional becomes the unchecked ZoomException, so callers can see either type.
    Optional<List<ZoomConsignmentDto>> optionalResponse = restService.executeRest(
        GET_LIST_OF_CONSIGNMENT_DETAILS,
        Collections.emptyMap(),
        paramMap,
        null,
        token,
        null);
    return optionalResponse.orElseThrow(() -> new ZoomException("Error in getting data from zoom-backend"));
  }

  /**
   * Null or empty cnotes give an empty list with no call. Otherwise it works like
   * getListOfConsignmentDetails, except that rest failures are converted to ZoomException.
   */
  @Override
  public List<WmsCnDetailForTask> getCnDetailListForWMSTask(List<String> cnotes, String token) {
    if (CollectionUtils.isEmpty(cnotes)) {
      return Collections.emptyList();
    }

    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    paramMap.addAll("cnotes", cnotes);

    Optional<List<WmsCnDetailForTask>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          GET_CN_DETAIL_LIST_BY_CNOTE_LIST_FOR_WMS_TASK,
          Collections.emptyMap(),
          paramMap,
          null,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() -> new ZoomException("Error in getting data from zoom-backend"));
  }

  /**
   * Puts reference in the third map and returns the raw Optional, leaving absence and
   * ZoomRestException to the caller.
   */
  @Override
  public Optional<List<PassbookConsignmentHeadersDTO>> getHeadersForPassbook(String reference,
      String token) throws ZoomRestException {
    return restService.executeRest(
        GET_HEADERS_FOR_PASSBOOK,
        Collections.emptyMap(),
        Collections.singletonMap("reference", reference),
        null,
        token,
        null);
  }

  /**
   * Sends the request DTO as the body with no maps and returns the raw Optional.
   */
  @Override
  public Optional<GeneratePaymentLinkResponseDto> generateOnlinePaymentLink(
      GeneratePaymentLinkRequestDto requestDTO, String token) throws ZoomRestException {
    return restService.executeRest(GENERATE_ONLINE_PAYMENT_LINK,
        Collections.emptyMap(), Collections.emptyMap(), requestDTO, token, null);
  }

  /**
   * Sends the proof-of-delivery DTO as the body and returns whatever string Optional the backend
   * gives.
   */
  @Override
  public Optional<String> generateEpodLink(ElectronicProofOfDeliveryDto dto, String token)
      throws ZoomRestException {
    return restService
        .executeRest(GENERATE_EPOD_LINK, Collections.emptyMap(), Collections.emptyMap(),
            dto, token, null);
  }

  @Override
  public Optional<ConsignmentDetailDto> getConsignmentDto(String cnote,
      Set<String> paramKeysToFetch, String token) throws ZoomRestException {
    // ConcurrentHashMap rejects null, so a null cnote fails with NullPointerException before the
    // call.
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("cnote", cnote);
    // Joins the requested keys with commas in the set's iteration order; {"weight","status"} may
    // give "weight,status" or "status,weight". A null set fails in String.join, and an empty set
    // sends an empty string.
    params.put("params", String.join(",", paramKeysToFetch));
    return restService.executeRest(CONSIGNMENT_DETAILS, Collections.emptyMap(),
        params, null, token, null);
  }

  /**
   * Delegates with a null token, so the request goes out without a caller token.
   */
  @Override
  public Optional<ConsignmentTrackingDto> trackCn(String cnote, boolean isWhatsappCall) throws ZoomRestException{
    return trackCn(cnote, null, isWhatsappCall);
  }

  @Override
  public Optional<ConsignmentTrackingDto> trackCn(String cnote, String token, boolean isWhatsappCall)
      throws ZoomRestException {
    // A null cnote fails when it is put into this ConcurrentHashMap; the cnote goes in the second
    // map and the flag in the third.
    Map<String, String> pathVariables = new ConcurrentHashMap<>();
    Map<String, String> paramsMap = new ConcurrentHashMap<>();
    pathVariables.put("cnote", cnote);
    // Sends the flag as "true" or "false".
    paramsMap.put("isWhatsappCall", String.valueOf(isWhatsappCall));
    return restService.executeRest(CN_TRACK, pathVariables,
        paramsMap, null, token, null);
  }

  @Override
  public List<BulkConsignmentTrackingDTO> bulkTrackCn(
      BulkConsignmentTrackingRequestDTO requestDTO, String token) throws ZoomRestException {
    // A null request or an empty searchReferenceList returns an empty list with no call.
    if (Objects.nonNull(requestDTO) && !CollectionUtils
        .isEmpty(requestDTO.getSearchReferenceList())) {
      Optional<List<BulkConsignmentTrackingDTO>> optionalResponse = restService.executeRest(
          BULK_CN_TRACK, Collections.emptyMap(), Collections.emptyMap(), requestDTO,
          token, null);
      // Absence raises the checked ZoomRestException, unlike the methods that throw ZoomException.
      return optionalResponse
          .orElseThrow(() -> new ZoomRestException("Error in getting data from zoom-backend"));
    }
    return Collections.emptyList();
  }

  /**
   * Null or empty LR numbers give an empty map with no call; otherwise the list is the body, and
   * absence raises ZoomRestException.
   */
  @Override
  public Map<String, ZoomConsignmentCompanyName> getBulkLrCompanyName(List<String> lrNumbers,
      String token) throws ZoomRestException {
    if (CollectionUtils.isEmpty(lrNumbers)) {
      return Collections.emptyMap();
    }
    Optional<Map<String, ZoomConsignmentCompanyName>> optionalResponse = restService
        .executeRest(GET_BULK_LR_COMPANY_NAME,
            Collections.emptyMap(),
            Collections.emptyMap(),
            lrNumbers,
            token,
            null);
    return optionalResponse
        .orElseThrow(() -> new ZoomRestException("Error in getting data from zoom-backend"));
  }

  @Override
  public LrDetailsDto getLrDetails(String lrNumber, String token) throws ZoomRestException {
    // A null or empty LR number returns null, not an empty object or an exception, so callers must
    // check for null.
    if (StringUtils.isEmpty(lrNumber)) {
      return null;
    }
    // The key "lr-number" must be kept exactly as written, and a null value cannot reach this
    // point because of the check above.
    Map<String, String> pathVariables = new ConcurrentHashMap<>();
    pathVariables.put("lr-number", lrNumber);
    Optional<LrDetailsDto> optionalResponse = restService
        .executeRest(GET_LR_DETAILS,
            pathVariables,
            Collections.emptyMap(),
            null,
            token,
            null);
    return optionalResponse
        .orElseThrow(() -> new ZoomRestException("Error in getting data from zoom-backend"));
  }

  /**
   * Uses the same RTO_ACTION request as createRTOCn with INITIATE as the action, but returns the
   * raw Optional instead of throwing on absence.
   */
  @Override
  public Optional<String> initiateRto(String cnote, String token) throws ZoomRestException {
    Map<String, String> pathVariables = new ConcurrentHashMap<>();
    pathVariables.put("rtoAction", RTOAction.INITIATE.name());
    pathVariables.put("cnote", cnote);
    return restService.executeRest(RTO_ACTION,
        pathVariables, Collections.emptyMap(), null, token, null);
  }

  @Override
  public Optional<String> getInvoiceOrPODUrl(String cnote, ZoomFileType fileType, String token)
      throws ZoomRestException {
    // Both values must be non-null, since ConcurrentHashMap rejects null and fileType.name() is
    // called.
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("cnote", cnote);
    // The key is "filetypes" here, while generateCnoteOrBarcodePrintUrl sends "fileType"; each key
    // must be kept as it stands.
    params.put("filetypes", fileType.name());
    return restService.executeRest(GET_INVOICE_OR_POD_URL,
        Collections.emptyMap(), params, null, token, null);
  }

  @Override
  public Optional<String> generateCnoteOrBarcodePrintUrl(String cnote, boolean isStaleCN,
      ZoomFileType fileType, String token) throws ZoomRestException {
    // Three values go in the third map: the cnote, the stale flag as "true" or "false", and the
    // file type name; a null cnote or fileType fails before the call.
    Map<String, String> params = new ConcurrentHashMap<>();
    params.put("cnote", cnote);
    params.put("isStaleCN", Boolean.toString(isStaleCN));
    params.put("fileType", fileType.name());
    return restService.executeRest(GENERATE_CNOTE_BARCODE_PRINT_URL,
        Collections.emptyMap(), params, null, token, null);
  }

  @Override
  public Optional<Boolean> markDeliveryMultiple(
      List<ZoomAirMarkDeliveredRequestDTO> zoomAirMarkDeliveredRequestDTOS, String token)
      throws ZoomRestException {
    // An empty or null list is reported as success with Optional.of(TRUE), and no request is made.
    if (CollectionUtils.isEmpty(zoomAirMarkDeliveredRequestDTOS)) {
      return Optional.of(Boolean.TRUE);
    }

    return restService.executeRest(
        MARK_DELIVERY_MULTIPLE,
        Collections.emptyMap(),
        Collections.emptyMap(),
        zoomAirMarkDeliveredRequestDTOS,
        token,
        null);
  }

  @Override
  public Map<String, String> markDeliveryMultipleV2(
      List<ZoomAirMarkDeliveredRequestDTO> zoomAirMarkDeliveredRequestDTOS, String token)
      throws ZoomRestException {
    // A null or empty list gives an empty map with no call; otherwise the DTO list is the body.
    if (CollectionUtils.isEmpty(zoomAirMarkDeliveredRequestDTOS)) {
      return Collections.emptyMap();
    }

    Optional<Map<String, String>> optionalResponse = restService.executeRest(
        MARK_DELIVERY_MULTIPLE_V2,
        Collections.emptyMap(),
        Collections.emptyMap(),
        zoomAirMarkDeliveredRequestDTOS,
         token,
         null);

    // Absence raises ZoomRestException, so a returned map is never null.
    return optionalResponse
        .orElseThrow(() -> new ZoomRestException("Error in getting data from zoom-backend"));
  }


  @Override
  public Optional<Map<String, Long>> getDeliveryEligibleAirCns(Set<String> cnotes, String token)
      throws ZoomRestException {
    // Returns a present Optional holding an empty map, which callers can tell apart from an absent
    // backend response.
    if (CollectionUtils.isEmpty(cnotes)) {
      return Optional.of(Collections.emptyMap());
    }

    return restService
        .executeRest(DELIVERY_ELIGIBLE_AIR_CN_MAP, Collections.emptyMap(),
            Collections.emptyMap(), cnotes, token, null);
  }

  @Override
  public Optional<Boolean> enrichAirCnActionEvent(
      List<ZoomAirCnActionEventDTO> zoomAirCnActionEventDTOList, String token)
      throws ZoomRestException {
    // Like markDeliveryMultiple, a null or empty event list counts as success with
    // Optional.of(TRUE) and makes no call.
    if (CollectionUtils.isEmpty(zoomAirCnActionEventDTOList)) {
      return Optional.of(Boolean.TRUE);
    }

    return restService.executeRest(
        ENRICH_CN_ACTION_EVENT,
        Collections.emptyMap(),
        Collections.emptyMap(),
        zoomAirCnActionEventDTOList,
        token,
        null);
  }

  @Override
  public Map<String, String> enrichAirCnActionEventV2(
      List<ZoomAirCnActionEventDTO> zoomAirCnActionEventDTOList, String token)
      throws ZoomRestException {
    // A null or empty list gives an empty map with no call; absence of a response raises
    // ZoomRestException.
    if (CollectionUtils.isEmpty(zoomAirCnActionEventDTOList)) {
      return Collections.emptyMap();
    }

    Optional<Map<String, String>> optionalResponse = restService.executeRest(
        ENRICH_CN_ACTION_EVENT_V2,
        Collections.emptyMap(),
        Collections.emptyMap(),
        zoomAirCnActionEventDTOList,
        token,
        null);

    return optionalResponse
        .orElseThrow(() -> new ZoomRestException("Error in getting data from zoom-backend"));
  }

  /**
   * Sends the DTO as the body and returns the backend's copy in a raw Optional.
   */
  @Override
  public Optional<ZoomConsignmentDto> createConsignment(ZoomConsignmentDto consignmentDto,
      String token)
      throws ZoomRestException {
    return restService.executeRest(
        CREATE_CONSIGNMENT,
        Collections.emptyMap(),
        Collections.emptyMap(),
        consignmentDto,
        token,
        null);
  }

  /**
   * Same shape as createConsignment, using the UPDATE_CONSIGNMENT request.
   */
  @Override
  public Optional<ZoomConsignmentDto> updateConsignment(ZoomConsignmentDto consignmentDto,
      String token)
      throws ZoomRestException {
    return restService.executeRest(
        UPDATE_CONSIGNMENT,
        Collections.emptyMap(),
        Collections.emptyMap(),
        consignmentDto,
        token,
        null);
  }

  /**
   * Same shape as createConsignment, using the COMPLETE_CONSIGNMENT request.
   */
  @Override
  public Optional<ZoomConsignmentDto> completeConsignment(ZoomConsignmentDto consignmentDto,
      String token)
      throws ZoomRestException {
    return restService.executeRest(
        COMPLETE_CONSIGNMENT,
        Collections.emptyMap(),
        Collections.emptyMap(),
        consignmentDto,
        token,
        null);
  }

  /**
   * pickUpId is turned into text with String.valueOf, so null becomes "null"; the cnote list is
   * the body and has no empty check.
   */
  @Override
  public Optional<List<ZoomConsignmentDto>> linkConsignmentToPickup(Long pickUpId,
      List<String> cnotes, String token)
      throws ZoomRestException {
    return restService.executeRest(
        LINK_CONSIGNMENT_TO_PICKUP,
        Collections.emptyMap(),
        Collections.singletonMap("pickUpId", String.valueOf(pickUpId)),
        cnotes,
        token,
        null);
  }

  @Override
  public Optional<ZoomConsignmentDto> unlinkConsignmentFromPickup(Long pickUpId, String cnote,
      String token)
      throws ZoomRestException {
    // A null cnote fails here with NullPointerException, while a null pickUpId has already become
    // "null" through String.valueOf.
    Map<String, String> paramMap = new ConcurrentHashMap<>();
    paramMap.put("pickUpId", String.valueOf(pickUpId));
    paramMap.put("cnote", cnote);

    return restService.executeRest(
        UNLINK_CONSIGNMENTS_FROM_PICKUP,
        Collections.emptyMap(),
        paramMap,
        null,
        token,
        null);
  }

  @Override
  public Optional<Map<String, String>> getCnoteToClientCodeMap(List<String> cnotes, String token)
      throws ZoomRestException {
    // Null or empty cnotes give a present Optional of an empty map, whereas
    // getCnoteToOrganizationCodeMap returns Optional.empty for the same input.
    if (CollectionUtils.isEmpty(cnotes)) {
      return Optional.of(Collections.emptyMap());
    }

    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    paramMap.addAll("cnotes", cnotes);

    return restService.executeRest(GET_CNOTE_TO_CLIENT_CODE_MAP, Collections.emptyMap(),
        paramMap, null, token, null);
  }

  @Override
  public Optional<Map<String, String>> getCnoteToOrganizationCodeMap(List<String> cnotes,
      String token) throws ZoomRestException {
    // Null or empty cnotes give Optional.empty here, so callers cannot tell this from a missing
    // backend response.
    if (CollectionUtils.isEmpty(cnotes)) {
      return Optional.empty();
    }

    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    paramMap.addAll("cnotes", cnotes);

    return restService.executeRest(GET_CNOTE_TO_ORGANIZATION_CODE_MAP, Collections.emptyMap(),
        paramMap, null, token, null);
  }

  /**
   * consignmentId goes in the third map through String.valueOf, so null is sent as "null".
   */
  @Override
  public Optional<ZoomConsignmentCodDodDto> getActiveCodDod(Long consignmentId, String token)
      throws ZoomRestException{
    return restService.executeRest(
        GET_CONSIGNMENT_ACTIVE_COD_DOD,
        Collections.emptyMap(),
        Collections.singletonMap("consignmentId", String.valueOf(consignmentId)),
        null,
        token,
        null);
  }

  @Override
  public Optional<BarcodePrintDto> getBarcodePrintDetailsByCnoteList(String printerVersion,
      List<String> cnotes, String token) throws ZoomRestException {
    // Null or empty cnotes give Optional.empty with no call.
    if (CollectionUtils.isEmpty(cnotes)) {
      return Optional.empty();
    }

    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap<>();
    // The printerVersion key is added only when it has a value, so the backend sees no key at all
    // rather than an empty one; the cnotes are sent as the body.
    if(!StringUtils.isEmpty(printerVersion)) {
      paramMap.add("printerVersion", printerVersion);
    }

    return restService.executeRest(
        GET_BARCODE_PRINT_BY_CNOTE_LIST,
        Collections.emptyMap(),
        paramMap,
        cnotes,
        token,
        null);
  }

  @Override
  public Pair<Boolean, Boolean> checkIfHolidayOnPickupAndDeliveryTime(Long deliveryDateTime, Long pickUpDateTime, String fromPinCode, String toPinCode, String token){
    // A HashMap accepts null pin codes, and String.valueOf turns Long values into text, so
    // 1700000000000L becomes "1700000000000" and null becomes "null".
    Map<String, String> params = new HashMap<>();
    params.put("deliveryDateTime", String.valueOf(deliveryDateTime));
    params.put("pickUpDateTime", String.valueOf(pickUpDateTime));
    params.put("fromPinCode", fromPinCode);
    params.put("toPinCode", toPinCode);
    Optional<Pair<Boolean, Boolean>> optionalResponse;
    try {
      optionalResponse = restService.executeRest(GET_HOLIDAY_DELIVERY_PICKUP_FLAGS,
              Collections.emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // The deserialized response is converted through PairUtils with the injected ObjectMapper into
    // a Pair of two Booleans; an empty Optional raises a ZoomException.
    return optionalResponse.map(PairUtils.convertToPair(objectMapper, Boolean.class, Boolean.class))
            .orElseThrow(() ->
                    new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public Optional<List<String>> getIncompleteCnotesByCnoteIn(List<String> cnoteList, String token)
      throws ZoomRestException {
    // Null or empty input gives Optional.empty with no call; otherwise the list is the body.
    if (CollectionUtils.isEmpty(cnoteList)) {
      return Optional.empty();
    }

    return restService.executeRest(
        GET_INCOMPLETE_CNOTES_BY_CNOTE_LIST,
        Collections.emptyMap(),
        Collections.emptyMap(),
        cnoteList,
        token,
        null);
  }

  /**
   * Null or empty cnotes count as valid and return TRUE without a call.
   */
  @Override
  public Boolean validateVolumeDetailsForCnPrint(List<String> cnotes, String token) {
    if (CollectionUtils.isEmpty(cnotes)) {
      return Boolean.TRUE;
    }

    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          VALIDATE_CN_VOLUME,
          Collections.emptyMap(),
          Collections.emptyMap(),
          cnotes,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty Optional is read as failed validation and returns FALSE, not an exception.
    return optionalResponse.orElse(Boolean.FALSE);
  }

  /**
   * The request is sent as given with no null check, and an empty Optional raises a ZoomException,
   * so the result is never null.
   */
  @Override
  public GateOutValidationResponseDTO validateGateOutCnotes(GateOutValidationRequestDTO requestDTO,
      String token) {
    Optional<GateOutValidationResponseDTO> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          GATE_OUT_VALIDATE,
          Collections.emptyMap(),
          Collections.emptyMap(),
          requestDTO,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(() -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public Boolean processGateOutCpd(GateOutProcessRequestDTO requestDTO, String token) {
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(
          GATE_OUT_PROCESS,
          Collections.emptyMap(),
          Collections.emptyMap(),
          requestDTO,
          token,
          null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // A missing response gives FALSE instead of an exception, unlike validateGateOutCnotes.
    return optionalResponse.orElse(Boolean.FALSE);
  }
}
