/*
 * Holds the Jackson JavaType descriptors for JSON payloads, each built once when the class is
 * initialised. Each constant pairs a raw class, or a container such as List, Set, Map or HashMap,
 * with its element, key or value classes. A reader given one of these descriptors binds nested
 * items into the named DTOs, not into the generic maps and lists Jackson builds when that type
 * information is erased. Every descriptor is built by the single TYPE_FACTORY field, so that field
 * must be initialised first. The class holds no other state and cannot be instantiated.
 */
package com.dortavik.zoom.backend.client.constants;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.backend.client.dto.request.CheckSimilarAddressDto;
import com.dortavik.zoom.backend.client.dto.request.ClientVasDetailDto;
import com.dortavik.zoom.backend.client.dto.request.PickupDto;
import com.dortavik.zoom.backend.client.dto.response.AddressDto;
import com.dortavik.zoom.backend.client.dto.response.AdministrativeEntityBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.BarcodePrintDto;
import com.dortavik.zoom.backend.client.dto.response.BulkCheckSimilarAddressResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.CNBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ClientAddressDto;
import com.dortavik.zoom.backend.client.dto.response.ClientBoxDimensionDto;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentQcDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentValidationResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentWarehouseDto;
import com.dortavik.zoom.backend.client.dto.response.DepsDetailsResponseDto;
import com.dortavik.zoom.backend.client.dto.response.GateOutValidationResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.GeneratePaymentLinkResponseDto;
import com.dortavik.zoom.backend.client.dto.response.LocationBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.LocationDto;
import com.dortavik.zoom.backend.client.dto.response.OndcCancelOrderResponseDto;
import com.dortavik.zoom.backend.client.dto.response.PaymentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.PickupRetailLiteDto;
import com.dortavik.zoom.backend.client.dto.response.TatAndPricingDto;
import com.dortavik.zoom.backend.client.dto.response.TicketingApiDTO;
import com.dortavik.zoom.backend.client.dto.response.TripLiteDto;
import com.dortavik.zoom.backend.client.dto.response.UserBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.UserDto;
import com.dortavik.zoom.backend.client.dto.response.WhatsappUserDto;
import com.dortavik.zoom.backend.client.dto.response.WmsCnDetailForTask;
import com.dortavik.zoom.backend.client.dto.response.ZoomBoxDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentCodDodDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomConsignmentDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomDEPSRecordDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomManifestDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomPropertyDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomTripDTO;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomVoidStickerDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomVoidStickerSyncResultDto;
import com.dortavik.zoom.backend.client.dto.response.blinkit.BlinkItAdDateChangeResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.blinkit.BlinkItCnTrackingDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.client.ClientDto;
import com.dortavik.zoom.backend.client.dto.response.cn.BulkConsignmentTrackingDTO;
import com.dortavik.zoom.backend.client.dto.response.cn.ConsignmentDetailDto;
import com.dortavik.zoom.backend.client.dto.response.cn.ConsignmentTrackingDto;
import com.dortavik.zoom.backend.client.dto.response.cn.LrDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.cn.RetailPricingResponseDto;
import com.dortavik.zoom.backend.client.dto.response.location.ServiceablePincodeDto;
import com.dortavik.zoom.backend.client.dto.response.location.ServiceableRouteDto;
import com.dortavik.zoom.backend.client.dto.response.location.TicketingLocationDto;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentCompanyName;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final with a private constructor, so the descriptors are reached only through static access, for
 * example ZoomResponseJavaTypes.LIST_STRING.
 */
public final class ZoomResponseJavaTypes {

  private ZoomResponseJavaTypes() {
    // Throwing rather than leaving the body empty also stops instantiation through reflection that
    // makes the constructor accessible.
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }

  /**
   * Must stay above every descriptor: static fields initialise in source order, and the others
   * read this field by simple name, which javac rejects as an illegal forward reference if the
   * declaration moves below them.
   */
  public static final TypeFactory TYPE_FACTORY = TypeFactory.defaultInstance();

  /**
   * A descriptor for a plain class resolves to the same type as passing the Class itself; keeping
   * it here gives callers one named constant per payload shape.
   */
  public static final JavaType STRING = TYPE_FACTORY.constructType(String.class);
  /**
   * Binding to Object gives Jackson's untyped result: JSON objects become maps, arrays become
   * lists, and scalars become String, Number or Boolean values.
   */
  public static final JavaType OBJECT = TYPE_FACTORY.constructType(Object.class);
  public static final JavaType BOX =
      TYPE_FACTORY.constructType(ZoomBoxDetailsDto.class);
  public static final JavaType DEPS_DETAILS =
      TYPE_FACTORY.constructType(DepsDetailsResponseDto.class);
  /**
   * CONSIGNMENT, CN_DTO and CN_DETAILS point at three different classes
   * (ZoomConsignmentDetailsDto, ZoomConsignmentDto and ConsignmentDetailDto), so choose by the
   * target class rather than by the constant name.
   */
  public static final JavaType CONSIGNMENT =
      TYPE_FACTORY.constructType(ZoomConsignmentDetailsDto.class);
  public static final JavaType CN_BASIC_DETAILS =
      TYPE_FACTORY.constructType(CNBasicDetailsDto.class);
  public static final JavaType CN_DTO =
      TYPE_FACTORY.constructType(ZoomConsignmentDto.class);
  /**
   * LOCATION reads a single LocationBasicDetailsDto; the fuller LocationDto appears only in
   * LIST_LOCATION, while LIST_LOCATION_BASIC holds the basic form.
   */
  public static final JavaType LOCATION =
      TYPE_FACTORY.constructType(LocationBasicDetailsDto.class);
  /**
   * ZOOM_USER, USER and LIST_USER use three distinct classes: ZoomUserDto, UserDto and, for lists,
   * UserBasicDetailsDto.
   */
  public static final JavaType ZOOM_USER =
      TYPE_FACTORY.constructType(ZoomUserDto.class);
  public static final JavaType USER =
      TYPE_FACTORY.constructType(UserDto.class);
  public static final JavaType PAYMENT_LINK_DTO =
      TYPE_FACTORY.constructType(GeneratePaymentLinkResponseDto.class);
  public static final JavaType WHATSAPP_USER = TYPE_FACTORY.constructType(WhatsappUserDto.class);
  public static final JavaType TAT_AND_PRICING = TYPE_FACTORY.constructType(TatAndPricingDto.class);
  public static final JavaType SERVICEABLE_ROUTE =
      TYPE_FACTORY.constructType(ServiceableRouteDto.class);
  public static final JavaType SERVICEABLE_PIN_CODE =
      TYPE_FACTORY.constructType(ServiceablePincodeDto.class);
  public static final JavaType CN_DETAILS =
      TYPE_FACTORY.constructType(ConsignmentDetailDto.class);

  public static final JavaType CN_TRACKING_DTO =
      TYPE_FACTORY.constructType(ConsignmentTrackingDto.class);

  /**
   * PickupDto comes from the request DTO package, yet here it is a type to read into;
   * LIST_PICKUP_DTO reuses it for arrays.
   */
  public static final JavaType PICKUP_DTO =
      TYPE_FACTORY.constructType(PickupDto.class);

  public static final JavaType CN_COD_DOD_DTO =
      TYPE_FACTORY.constructType(ZoomConsignmentCodDodDto.class);

  public static final JavaType VOID_STICKER_DETAILS =
      TYPE_FACTORY.constructType(ZoomVoidStickerDetailsDto.class);
  public static final JavaType VOID_STICKER_SYNC_RESULT =
      TYPE_FACTORY.constructType(ZoomVoidStickerSyncResultDto.class);

  public static final JavaType BARCODE_PRINT_DTO =
      TYPE_FACTORY.constructType(BarcodePrintDto.class);

  public static final JavaType ZOOM_PROPERTY_DTO =
      TYPE_FACTORY.constructType(ZoomPropertyDto.class);

  public static final JavaType CLIENT_ADDRESS_DTO =
      TYPE_FACTORY.constructType(ClientAddressDto.class);

  /**
   * Like PICKUP_DTO, this target class sits in the request package;
   * BULK_CHECK_SIMILAR_ADDRESS_RESPONSE_DTO is the separate response type for the bulk form.
   */
  public static final JavaType CHECK_SIMILAR_ADDRESS_DTO =
      TYPE_FACTORY.constructType(CheckSimilarAddressDto.class);

  public static final JavaType CLIENT_DTO = TYPE_FACTORY.constructType(ClientDto.class);

  public static final JavaType PAYMENT_DETAILS_DTO =
      TYPE_FACTORY.constructType(PaymentDetailsDto.class);

  public static final JavaType RETAIL_PRICING_RESPONSE_DTO =
      TYPE_FACTORY.constructType(RetailPricingResponseDto.class);

  public static final JavaType LR_DETAILS_DTO =
      TYPE_FACTORY.constructType(LrDetailsDto.class);

  public static final JavaType GATE_OUT_VALIDATION_RESPONSE =
      TYPE_FACTORY.constructType(GateOutValidationResponseDTO.class);

  /**
   * Keys stay as String field names and each value binds to ZoomBoxDetailsDto; HashMap.class fixes
   * the concrete map class, whereas the Map.class constants below leave that choice to Jackson.
   */
  public static final JavaType BARCODE_BOX_MAP = TYPE_FACTORY
      .constructMapType(HashMap.class, String.class, ZoomBoxDetailsDto.class);

  /**
   * Without the element class, Jackson would fill the List with generic map entries; with it, an
   * array of two objects becomes two ZoomBoxDetailsDto instances.
   */
  public static final JavaType LIST_BOX = TYPE_FACTORY
      .constructCollectionType(List.class, ZoomBoxDetailsDto.class);

  public static final JavaType LIST_USER = TYPE_FACTORY
      .constructCollectionType(List.class, UserBasicDetailsDto.class);

  public static final JavaType LIST_LOCATION_BASIC = TYPE_FACTORY
      .constructCollectionType(List.class, LocationBasicDetailsDto.class);

  public static final JavaType LIST_LOCATION = TYPE_FACTORY
      .constructCollectionType(List.class, LocationDto.class);

  public static final JavaType LIST_AE = TYPE_FACTORY
      .constructCollectionType(List.class, AdministrativeEntityBasicDetailsDto.class);

  public static final JavaType LIST_CN_WAREHOUSE = TYPE_FACTORY
      .constructCollectionType(List.class, ConsignmentWarehouseDto.class);

  public static final JavaType LIST_DEPS_RECORD = TYPE_FACTORY
      .constructCollectionType(List.class, ZoomDEPSRecordDto.class);

  public static final JavaType LIST_MANIFEST = TYPE_FACTORY
      .constructCollectionType(List.class, ZoomManifestDto.class);

  public static final JavaType LIST_PASSBOOK_HEADERS_DTO = TYPE_FACTORY
      .constructCollectionType(List.class, PassbookConsignmentHeadersDTO.class);

  public static final JavaType LIST_PICKUP_DTO = TYPE_FACTORY
      .constructCollectionType(List.class, PickupDto.class);

  public static final JavaType LIST_PICKUP_RETAIL_LITE = TYPE_FACTORY
      .constructCollectionType(List.class, PickupRetailLiteDto.class);

  /**
   * Same element class as CN_DTO, so an endpoint that returns one consignment or an array of them
   * reads into matching objects.
   */
  public static final JavaType LIST_CN_DTO =
      TYPE_FACTORY.constructCollectionType(List.class, ZoomConsignmentDto.class);

  public static final JavaType LIST_WMS_CN_DTO =
      TYPE_FACTORY.constructCollectionType(List.class, WmsCnDetailForTask.class);

  public static final JavaType LIST_CLIENT_VAS_DETAIL_DTO =
      TYPE_FACTORY.constructCollectionType(List.class, ClientVasDetailDto.class);
  public static final JavaType LIST_BULK_CN_TRACKING_DTO = TYPE_FACTORY
      .constructCollectionType(List.class, BulkConsignmentTrackingDTO.class);

  public static final JavaType LIST_CLIENT_ADDRESS_DTO =
      TYPE_FACTORY.constructCollectionType(List.class, ClientAddressDto.class);

  /**
   * The value type is itself a typed List, so {"C1":[{...}]} yields key "C1" mapped to a
   * one-element List of ClientAddressDto rather than a list of raw maps.
   */
  public static final JavaType MAP_OF_CLIENT_CODE_TO_CLIENT_ADDRESS_LIST =
      TYPE_FACTORY.constructMapType(
          Map.class,
          TYPE_FACTORY.constructType(String.class),
          TYPE_FACTORY.constructCollectionType(List.class,
              ClientAddressDto.class));

  /**
   * Values are Sets, so duplicates inside each JSON array collapse: {"k":["a","a","b"]} gives key
   * "k" mapped to a set of two strings.
   */
  public static final JavaType MAP_STRING_SET_STRING =
      TYPE_FACTORY.constructMapType(
          Map.class,
          TYPE_FACTORY.constructType(String.class),
          TYPE_FACTORY.constructCollectionType(Set.class,
              String.class));

  /**
   * Long is boxed, so {"a":5,"b":null} binds a to 5L and keeps b as a null value rather than
   * failing.
   */
  public static final JavaType MAP_STRING_LONG =
      TYPE_FACTORY.constructMapType(
          Map.class,
          TYPE_FACTORY.constructType(String.class),
          TYPE_FACTORY.constructType(Long.class));

  public static final JavaType MAP_STRING_STRING =
      TYPE_FACTORY.constructMapType(
          Map.class,
          TYPE_FACTORY.constructType(String.class),
          TYPE_FACTORY.constructType(String.class));

  public static final JavaType MAP_STRING_LIST_STRING =
      TYPE_FACTORY.constructMapType(
          Map.class,
          TYPE_FACTORY.constructType(String.class),
          TYPE_FACTORY.constructCollectionType(List.class,
              String.class));

  /**
   * Both levels are pinned to HashMap, so {"x":{"y":"z"}} yields an outer HashMap whose value
   * under "x" is an inner HashMap holding "y" to "z".
   */
  public static final JavaType MAP_STRING_MAP_STRING_STRING =
      TYPE_FACTORY.constructMapType(HashMap.class,
          TYPE_FACTORY.constructType(String.class),
          TYPE_FACTORY.constructMapType(HashMap.class, String.class, String.class));

  /**
   * Values bind to the ZoomConsignmentCompanyName enum, so each JSON value must match how that
   * enum is deserialised.
   */
  public static final JavaType MAP_STRING_COMPANY_NAME =
      TYPE_FACTORY.constructMapType(HashMap.class, String.class, ZoomConsignmentCompanyName.class);

  public static final JavaType LIST_STRING =
      TYPE_FACTORY.constructCollectionType(List.class, String.class);
  public static final JavaType LIST_LONG =
      TYPE_FACTORY.constructCollectionType(List.class, Long.class);

  /**
   * Boxed Boolean, so a JSON null body or value stays null instead of being coerced to false.
   */
  public static final JavaType BOOLEAN =
      TYPE_FACTORY.constructType(Boolean.class);

  /**
   * A Set target drops repeated entries, so ["a","a"] reads as a single-element set.
   */
  public static final JavaType SET_STRING =
      TYPE_FACTORY.constructCollectionType(Set.class, String.class);

  /**
   * Despite the LIST prefix, this describes a HashMap keyed by Long with TripLiteDto values; a
   * JSON field name such as "42" becomes the Long key 42L.
   */
  public static final JavaType LIST_TRIP_LITE_DTO = TYPE_FACTORY
      .constructMapType(HashMap.class, Long.class, TripLiteDto.class);
  /**
   * Single-trip form; the TripLiteDto map above uses a lighter class for its values.
   */
  public static final JavaType TRIP =
      TYPE_FACTORY.constructType(ZoomTripDTO.class);
  /**
   * Despite the REQUEST suffix, this is a List of ConsignmentQcDetailsDto, and it is read the same
   * way as the other list constants.
   */
  public static final JavaType QC_SAMPLE_ASSESSMENT_REQUEST =
      TYPE_FACTORY.constructCollectionType(List.class, ConsignmentQcDetailsDto.class);

  /**
   * Array payload in which each element binds to BlinkItAdDateChangeResponseDTO.
   */
  public static final JavaType LIST_BLINKIT_AD_DATE_CHANGE_RESPONSE = TYPE_FACTORY.constructCollectionType(List.class, BlinkItAdDateChangeResponseDTO.class);

  public static final JavaType CLIENT_BOX_DIMENSION_DTO =
      TYPE_FACTORY.constructType(ClientBoxDimensionDto.class);
  /**
   * Same element class as CLIENT_BOX_DIMENSION_DTO, for endpoints that return several dimensions
   * at once.
   */
  public static final JavaType CLIENT_BOX_DIMENSIONS_LIST =
      TYPE_FACTORY.constructCollectionType(List.class, ClientBoxDimensionDto.class);

  public static final JavaType ADDRESS =
      TYPE_FACTORY.constructType(AddressDto.class);

  /**
   * Same key and value classes as MAP_STRING_LONG, but pinned to HashMap instead of leaving the
   * map class to Jackson.
   */
  public static final JavaType CNOTE_TO_UPDATED_PICKUP_ID_MAP = TYPE_FACTORY
      .constructMapType(HashMap.class, String.class, Long.class);

  /**
   * Array form of the BlinkIt tracking payload; each element binds to BlinkItCnTrackingDetailsDto.
   */
  public static final JavaType LIST_BLINKIT_CN_DETAILS = TYPE_FACTORY
      .constructCollectionType(List.class, BlinkItCnTrackingDetailsDto.class);

  /**
   * The ONDC calls read the same payloads as the retail and address calls; RETAIL_PRICING_DETAILS
   * and RETAIL_BILLING equal RETAIL_PRICING_RESPONSE_DTO and PAYMENT_DETAILS_DTO.
   */
  public static final JavaType VALIDATE_REQUEST =
      TYPE_FACTORY.constructType(ConsignmentValidationResponseDTO.class);
  public static final JavaType RETAIL_PRICING_DETAILS =
      TYPE_FACTORY.constructType(RetailPricingResponseDto.class);
  public static final JavaType RETAIL_BILLING =
      TYPE_FACTORY.constructType(PaymentDetailsDto.class);
  /**
   * A single response object for the bulk check, not a List; any per-address results live inside
   * BulkCheckSimilarAddressResponseDTO.
   */
  public static final JavaType BULK_CHECK_SIMILAR_ADDRESS_RESPONSE_DTO =
      TYPE_FACTORY.constructType(BulkCheckSimilarAddressResponseDTO.class);
  /**
   * Single-object payload bound to OndcCancelOrderResponseDto.
   */
  public static final JavaType ONDC_CANCEL_ORDER_RESPONSE_DTO =
      TYPE_FACTORY.constructType(OndcCancelOrderResponseDto.class);

  /**
   * TICKETING_API_DTO and TICKETING_LOCATION_DTO each read one object; no list form of either is
   * defined here.
   */
  public static final JavaType TICKETING_API_DTO =
      TYPE_FACTORY.constructType(TicketingApiDTO.class);
  public static final JavaType TICKETING_LOCATION_DTO =
      TYPE_FACTORY.constructType(TicketingLocationDto.class);
}
