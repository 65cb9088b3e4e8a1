/*
 * Consignment calls, in groups: warehouse and stock-audit reads and status writes keyed by cnotes,
 * barcodes or locations; RTO and QC reads; details, tracking and LR lookups; and payment, ePOD,
 * invoice and print links. Further groups cover air delivery marking and event enrichment,
 * creating, updating and completing consignments and linking them to pickups, and gate-out
 * validation. Every method but one trackCn overload takes a token. The methods up to
 * getAutoQcEligibleCns and a few later ones declare no ZoomRestException and return plain values;
 * the rest declare it, many wrapping results in Optional.
 */
package com.dortavik.zoom.backend.client;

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
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentCompanyName;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentStatus;
import com.dortavik.zoom.backend.client.enums.ZoomFileType;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.util.Pair;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomConsignmentServiceImpl}.
 */
public interface ZoomConsignmentService {

  /**
   * Barcodes go in as a Set, so duplicates are merged before the call.
   */
  List<ConsignmentWarehouseDto> getCnWarehouseDtoByBoxBarcodes(Set<String> barcodes, String token);

  /**
   * One status applies to every cnote in the map, whichever location key it sits under.
   */
  void updateCnStatusWithBoxCheck(Map<String, Set<String>> locationToCnotesMap,
      ZoomConsignmentStatus consignmentStatus, String token);

  void rollbackLoadingTaskCnStatusForDamage(Set<String> cnotes, ZoomConsignmentStatus statusToSet,
      String token);

  List<String> getAllCnotesAtLocationForStockAudit(String locationCode, String token);

  Map<String, List<String>> getCnoteBarcodeListMapForStockAudit(TaskEntityType entityType,
      List<String> entityIds, String token);

  List<String> getCnoteListForAutoStockAudit(List<String> discardedCnotes, String token);

  void markCnsAudited(Set<String> cnotesToMarkAudited, String token);

  Map<String, String> getCnoteToEntityNameMapByCnotes(Collection<String> cnotes,
      TaskEntityType entityType, String token);

  ZoomConsignmentDetailsDto getRTOData(String cnote, String token);

  String createRTOCn(String cnote, String token);

  CNBasicDetailsDto getCNBasicDetailsForQc(String searchParam, String token);

  List<String> getAutoQcEligibleCns(String locationCode, String token);

  Optional<ZoomConsignmentDto> getConsignmentDetails(String cnote, String token)
      throws ZoomRestException;

  /**
   * isPreBookedCn is a boxed Boolean, so the type allows a null flag.
   */
  Optional<Long> getConsignmentIdFromCnote(String cnote, Boolean isPreBookedCn, String token)
      throws ZoomRestException;

  /**
   * Declares ZoomRestException yet returns a plain list rather than an Optional.
   */
  List<ZoomConsignmentDto> getListOfConsignmentDetails(List<String> cnotes, String token)
      throws ZoomRestException;

  List<WmsCnDetailForTask> getCnDetailListForWMSTask(List<String> cnotes, String token);

  Optional<List<PassbookConsignmentHeadersDTO>> getHeadersForPassbook(String reference,
      String token) throws ZoomRestException;

  Optional<GeneratePaymentLinkResponseDto> generateOnlinePaymentLink(
      GeneratePaymentLinkRequestDto requestDTO,
      String token) throws ZoomRestException;

  Optional<String> generateEpodLink(ElectronicProofOfDeliveryDto dto, String token)
      throws ZoomRestException;

  Optional<ConsignmentDetailDto> getConsignmentDto(String cnote, Set<String> paramKeysToFetch,
      String token) throws ZoomRestException;

  /**
   * The only method here without a token parameter; the next overload takes the same cnote and
   * WhatsApp flag plus a token.
   */
  Optional<ConsignmentTrackingDto> trackCn(String cnote, boolean isWhatsappCall)
      throws ZoomRestException;

  Optional<ConsignmentTrackingDto> trackCn(String cnote, String token, boolean isWhatsappCall)
      throws ZoomRestException;

  List<BulkConsignmentTrackingDTO> bulkTrackCn(BulkConsignmentTrackingRequestDTO requestDTO,
      String token) throws ZoomRestException;

  /**
   * Takes many LR numbers and maps each String to a company-name enum, while getLrDetails reads a
   * single LR.
   */
  Map<String, ZoomConsignmentCompanyName> getBulkLrCompanyName(List<String> lrNumbers, String token)
      throws ZoomRestException;

  LrDetailsDto getLrDetails(String lrNumber, String token) throws ZoomRestException;

  Optional<String> initiateRto(String cnote, String token) throws ZoomRestException;

  Optional<String> getInvoiceOrPODUrl(String cnote, ZoomFileType fileType, String token)
      throws ZoomRestException;

  /**
   * isStaleCN is a primitive boolean, and fileType selects the kind of output, as in
   * getInvoiceOrPODUrl.
   */
  Optional<String> generateCnoteOrBarcodePrintUrl(String cnote, boolean isStaleCN,
      ZoomFileType fileType, String token) throws ZoomRestException;

  /**
   * markDeliveryMultiple and its V2 form take the same request list; V2 returns a String-to-String
   * map instead of an Optional Boolean.
   */
  Optional<Boolean> markDeliveryMultiple(
      List<ZoomAirMarkDeliveredRequestDTO> zoomAirMarkDeliveredRequestDTOS,
      String token) throws ZoomRestException;

  Map<String, String> markDeliveryMultipleV2(
      List<ZoomAirMarkDeliveredRequestDTO> zoomAirMarkDeliveredRequestDTOS,
      String token) throws ZoomRestException;

  Optional<Map<String, Long>> getDeliveryEligibleAirCns(Set<String> cnotes, String token)
      throws ZoomRestException;

  /**
   * As with delivery marking, the V2 form takes the same event list and returns a String-to-String
   * map instead of an Optional Boolean.
   */
  Optional<Boolean> enrichAirCnActionEvent(
      List<ZoomAirCnActionEventDTO> zoomAirCnActionEventDTOList,
      String token) throws ZoomRestException;

  Map<String, String> enrichAirCnActionEventV2(
      List<ZoomAirCnActionEventDTO> zoomAirCnActionEventDTOList,
      String token) throws ZoomRestException;

  /**
   * Create, update and complete all take a ZoomConsignmentDto and return one wrapped in an
   * Optional.
   */
  Optional<ZoomConsignmentDto> createConsignment(ZoomConsignmentDto consignmentDto, String token)
      throws ZoomRestException;

  Optional<ZoomConsignmentDto> updateConsignment(ZoomConsignmentDto consignmentDto, String token)
      throws ZoomRestException;

  Optional<ZoomConsignmentDto> completeConsignment(ZoomConsignmentDto consignmentDto, String token)
      throws ZoomRestException;

  /**
   * Linking takes a list of cnotes and returns an Optional list, while unlinking takes one cnote
   * and returns an Optional single DTO.
   */
  Optional<List<ZoomConsignmentDto>> linkConsignmentToPickup(Long pickUpId, List<String> cnotes,
      String token) throws ZoomRestException;

  Optional<ZoomConsignmentDto> unlinkConsignmentFromPickup(Long pickUpId, String cnote,
      String token) throws ZoomRestException;

  Optional<Map<String, String>> getCnoteToClientCodeMap(List<String> cnotes, String token)
      throws ZoomRestException;

  Optional<Map<String, String>> getCnoteToOrganizationCodeMap(List<String> cnotes, String token)
      throws ZoomRestException;

  Optional<ZoomConsignmentCodDodDto> getActiveCodDod(Long consignmentId, String token)
      throws ZoomRestException;

  Optional<BarcodePrintDto> getBarcodePrintDetailsByCnoteList(String printerVersion,
      List<String> cnotes, String token) throws ZoomRestException;

  /**
   * Delivery time comes before pickup time in the parameters, the reverse of the name, and both
   * are Longs. The answer is a Pair of two Booleans, and no ZoomRestException is declared.
   */
  Pair<Boolean, Boolean> checkIfHolidayOnPickupAndDeliveryTime(Long deliveryDateTime,
      Long pickUpDateTime, String fromPinCode, String toPinCode, String token);

  Optional<List<String>> getIncompleteCnotesByCnoteIn(List<String> cnoteList, String token)
      throws ZoomRestException;

  /**
   * Returns a boxed Boolean directly, not an Optional.
   */
  Boolean validateVolumeDetailsForCnPrint(List<String> cnotes, String token);

  /**
   * Validation takes its own request DTO and returns a response DTO, while processGateOutCpd takes
   * a different request DTO and returns only a Boolean; neither declares ZoomRestException.
   */
  GateOutValidationResponseDTO validateGateOutCnotes(GateOutValidationRequestDTO requestDTO,
      String token);

  Boolean processGateOutCpd(GateOutProcessRequestDTO requestDTO, String token);
}
