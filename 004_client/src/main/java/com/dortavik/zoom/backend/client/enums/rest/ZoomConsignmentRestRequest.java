/*
 * Describes each consignment, tracking, delivery, payment, pickup-linking and gate-out call as a
 * fixed request: a path, an HTTP method, the Jackson type that the response body is read into, and
 * a retry flag. Lombok writes the four-argument constructor in field order and a getter for each
 * field. Every constant's arguments must therefore stay in the order path, method, type, flag. A
 * client picks a call by naming a constant, and the enum holds no state beyond these final values.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.backend.client.constants.ZoomRestConstant;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
@AllArgsConstructor
public enum ZoomConsignmentRestRequest implements RetryRestRequest {
    /**
     * The retry flag follows each call, not its HTTP method. This POST lookup is true, as are
     * GATE_OUT_PROCESS and several other POSTs, while some GETs further down are false.
     */
    GET_CONSIGNMENT_WAREHOUSE_DTO_BY_BOX_BARCODE_IN(
            "/wms/consignment/getCnWarehouseDtoByBoxBarcodeIn",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_CN_WAREHOUSE,
            true
    ),
    /**
     * The path comes from ZoomRestConstant, so any other code that reads the same constant moves
     * together with this request when that value changes.
     */
    UPDATE_CONSIGNMENT_STATUS(
            ZoomRestConstant.UPDATE_CONSIGNMENT_STATUS,
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    ROLLBACK_CONSIGNMENT_STATUS_IN_LOADING(
            "/wms/consignment/rollbackCnStatusInLoading",
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    MARK_CNOTES_AS_AUDITED(
            "/wms/consignment/markCnsAudited",
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    GET_ALL_CNOTES_AT_LOCATION_FOR_STOCK_AUDIT(
            ZoomRestConstant.GET_ALL_CNOTES_AT_LOCATION_FOR_STOCK_AUDIT,
            HttpMethod.GET,
            ResponseJavaTypes.LIST_STRING,
            true
    ),
    GET_CNOTE_BARCODE_LIST_MAP_FOR_STOCK_AUDIT(
            "/wms/consignment/getCnoteBarcodeListMapForStockAudit",
            HttpMethod.POST,
            ZoomResponseJavaTypes.MAP_STRING_LIST_STRING,
            true
    ),
    GET_CNOTE_LIST_FOR_AUTO_STOCK_AUDIT(
            "/wms/consignment/getCnoteListForAutoStockAuditTask",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_STRING,
            true
    ),
    GET_CNOTE_TO_ENTITY_NAME_MAP_BY_CNOTES(
            "/wms/consignment/getCnoteToEntityNameMapByCnotes",
            HttpMethod.POST,
            ResponseJavaTypes.MAP_STRING_STRING,
            true
    ),
    GET_RTO_DATA(
            ZoomRestConstant.GET_RTO_DATA,
            HttpMethod.GET,
            ZoomResponseJavaTypes.CONSIGNMENT,
            true
    ),
    RTO_ACTION(
            ZoomRestConstant.RTO_ACTION,
            HttpMethod.POST,
            ResponseJavaTypes.STRING,
            false
    ),
    /**
     * GET is not always retryable here: this constant, the next one and the two cnote-to-code map
     * lookups all carry false.
     */
    GET_QC_CN_DETAILS(
            "/operations/consignments/qc/cnDetails",
            HttpMethod.GET,
            ZoomResponseJavaTypes.CN_BASIC_DETAILS,
            false
    ),
    GET_AUTO_QC_ELIGIBLE_CNS(
            "/operations/consignments/qc/auto-eligible-cn",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_STRING,
            false
    ),
    GET_CONSIGNMENT_BY_CNOTE(
            ZoomRestConstant.GET_CONSIGNMENT_BY_CNOTE,
            HttpMethod.GET,
            ZoomResponseJavaTypes.CN_DTO,
            true
    ),
    GET_CONSIGNMENT_ID_BY_CNOTE(
            ZoomRestConstant.GET_CONSIGNMENT_ID_BY_CNOTE,
            HttpMethod.GET,
            ResponseJavaTypes.LONG,
            true
    ),
    GET_LIST_OF_CONSIGNMENT_DETAILS(
            "/operations/consignments/getConsignmentListByCnoteList",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_CN_DTO,
            true
    ),
    GET_CN_DETAIL_LIST_BY_CNOTE_LIST_FOR_WMS_TASK(
            "/wms/consignment/getCnsDetailForTaskByCnotes",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_WMS_CN_DTO,
            true
    ),
    GET_HEADERS_FOR_PASSBOOK(
            "/operations/consignments/headers",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_PASSBOOK_HEADERS_DTO,
            true
    ),
    GENERATE_ONLINE_PAYMENT_LINK(
            "/payment/online/generate",
            HttpMethod.POST,
            ZoomResponseJavaTypes.PAYMENT_LINK_DTO,
            false
    ),
    GENERATE_EPOD_LINK(
            "/epod/outForDelivery",
            HttpMethod.POST,
            ResponseJavaTypes.STRING,
            false
    ),
    CONSIGNMENT_DETAILS(
            "/operations/consignments/details",
            HttpMethod.GET,
            ZoomResponseJavaTypes.CN_DETAILS,
            true
    ),
    CN_TRACK(
            ZoomRestConstant.TRACK_CN,
            HttpMethod.GET,
            ZoomResponseJavaTypes.CN_TRACKING_DTO,
            true
    ),
    /**
     * Bulk tracking is a retryable POST that returns a list of tracking objects, whereas CN_TRACK
     * above is a GET that returns a single tracking object.
     */
    BULK_CN_TRACK(
            "/tracking/v2/cnote/bulk",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_BULK_CN_TRACKING_DTO,
            true
    ),
    GET_BULK_LR_COMPANY_NAME(
            "/tracking/v2/company-name/lr/bulk",
            HttpMethod.POST,
            ZoomResponseJavaTypes.MAP_STRING_COMPANY_NAME,
            false
    ),
    GET_LR_DETAILS(
            ZoomRestConstant.GET_LR_DETAILS,
            HttpMethod.GET,
            ZoomResponseJavaTypes.LR_DETAILS_DTO,
            false
    ),
    GET_INVOICE_OR_POD_URL(
            "/chatbot/downloadFile",
            HttpMethod.GET,
            ResponseJavaTypes.STRING,
            true
    ),
    GENERATE_CNOTE_BARCODE_PRINT_URL(
            "/operations/consignments/cnote-barcode-print-url",
            HttpMethod.POST,
            ResponseJavaTypes.STRING,
            false
    ),
    /**
     * CREATE_CONSIGNMENT and UPDATE_CONSIGNMENT share the path "/operations/consignments" and
     * differ only by POST versus PUT. Any lookup keyed by path alone would merge them, so the
     * method has to travel with the path.
     */
    CREATE_CONSIGNMENT(
            "/operations/consignments",
            HttpMethod.POST,
            ZoomResponseJavaTypes.CN_DTO,
            false
    ),
    /**
     * MARK_DELIVERY_MULTIPLE and its V2 differ in both path and body type: this one reads a
     * boolean and V2 reads a string-to-string map. A caller that switches between them must also
     * change how it reads the result.
     */
    MARK_DELIVERY_MULTIPLE(
            "/operations/consignments/markDelivered/v2/multiple",
            HttpMethod.POST,
            ZoomResponseJavaTypes.BOOLEAN,
            false
    ),
    MARK_DELIVERY_MULTIPLE_V2(
            "/operations/consignments/markDelivered/v2/multiple/v2",
            HttpMethod.POST,
            ZoomResponseJavaTypes.MAP_STRING_STRING,
            false
    ),
    DELIVERY_ELIGIBLE_AIR_CN_MAP(
            "/operations/consignments/air/delivery/eligible",
            HttpMethod.POST,
            ZoomResponseJavaTypes.MAP_STRING_LONG,
            false
    ),
    /**
     * ENRICH_CN_ACTION_EVENT and its V2 follow the same split, a boolean result here against a
     * string-to-string map in V2.
     */
    ENRICH_CN_ACTION_EVENT(
            "/air/consignment-action",
            HttpMethod.POST,
            ZoomResponseJavaTypes.BOOLEAN,
            false
    ),
    ENRICH_CN_ACTION_EVENT_V2(
            "/air/consignment-action/v2",
            HttpMethod.POST,
            ZoomResponseJavaTypes.MAP_STRING_STRING,
            false
    ),
    UPDATE_CONSIGNMENT(
            "/operations/consignments",
            HttpMethod.PUT,
            ZoomResponseJavaTypes.CN_DTO,
            false
    ),
    COMPLETE_CONSIGNMENT(
            "/operations/consignments/complete",
            HttpMethod.PUT,
            ZoomResponseJavaTypes.CN_DTO,
            false
    ),
    LINK_CONSIGNMENT_TO_PICKUP(
            "/operations/consignments/link-to-pickup",
            HttpMethod.PUT,
            ZoomResponseJavaTypes.LIST_CN_DTO,
            false
    ),
    UNLINK_CONSIGNMENTS_FROM_PICKUP(
            "/operations/consignments/unlink-to-pickup",
            HttpMethod.PUT,
            ZoomResponseJavaTypes.CN_DTO,
            false
    ),
    GET_CNOTE_TO_CLIENT_CODE_MAP(
            "/operations/consignments/cnoteToClientCode",
            HttpMethod.GET,
            ResponseJavaTypes.MAP_STRING_STRING,
            false
    ),
    GET_CNOTE_TO_ORGANIZATION_CODE_MAP(
            "/operations/consignments/cnoteToOrganizationCode",
            HttpMethod.GET,
            ResponseJavaTypes.MAP_STRING_STRING,
            false
    ),
    GET_CONSIGNMENT_ACTIVE_COD_DOD(
            "/operations/codDod",
            HttpMethod.GET,
            ZoomResponseJavaTypes.CN_COD_DOD_DTO,
            false
    ),
    GET_BARCODE_PRINT_BY_CNOTE_LIST(
            "/utils/barcodes/print",
            HttpMethod.POST,
            ZoomResponseJavaTypes.BARCODE_PRINT_DTO,
            true),
    GET_HOLIDAY_DELIVERY_PICKUP_FLAGS(
            "/holiday/pickup-delivery/check-holiday",
            HttpMethod.GET,
            ZoomResponseJavaTypes.OBJECT,
            true
    ),
    GET_INCOMPLETE_CNOTES_BY_CNOTE_LIST(
            "/wms/consignment/getIncompleteCnotesByCnoteIn",
            HttpMethod.POST,
            ResponseJavaTypes.LIST_STRING,
            true
    ),
    VALIDATE_CN_VOLUME(
            "/client/consignment/cnote/validateVolumeDetailsForCnPrint",
            HttpMethod.POST,
            ZoomResponseJavaTypes.BOOLEAN,
            true
    ),
    GATE_OUT_VALIDATE(
            "/operations/consignments/gate-out/validate",
            HttpMethod.POST,
            ZoomResponseJavaTypes.GATE_OUT_VALIDATION_RESPONSE,
            true
    ),
    /**
     * Last constant. A new constant goes before the semicolon, with a comma added after this one.
     */
    GATE_OUT_PROCESS(
            "/operations/consignments/gate-out/process",
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            true
    )
    ;

    /**
     * Every literal path here begins with '/' and carries no host and no query string. The base
     * address and any query parameters must be added where the request is built.
     */
    @NonNull
    private final String endpoint;
    /**
     * Stored per constant because paths repeat: the same path under POST and under PUT names two
     * different calls.
     */
    @NonNull
    private final HttpMethod httpMethod;
    /**
     * A Jackson JavaType rather than a Class, so generic bodies such as a list of strings or a map
     * from string to list of strings keep their type arguments when they are deserialised.
     * Constants here draw on both ZoomResponseJavaTypes and ResponseJavaTypes, and each of those
     * holders has its own BOOLEAN, LIST_STRING and MAP_STRING_STRING.
     */
    @NonNull
    private final JavaType returnType;
    /**
     * A primitive, so it takes no null check and every constant must pass it explicitly. The enum
     * only stores the flag and exposes it through isRetryEndpoint(); what a retry does is decided
     * by whatever reads that getter.
     */
    private final boolean retryEndpoint;
}
