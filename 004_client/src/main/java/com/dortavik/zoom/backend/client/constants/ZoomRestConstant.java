/*
 * Gathers, as static string fields, relative request paths for zoom-backend and the names of the
 * body or URL parameters those requests use. Paths with a variable segment are built once, when
 * the class is initialized, by String.format from the matching parameter-name field. For example,
 * GET_BOX_FROM_BARCODE becomes "/wms/box/getBoxFromBarcode/{boxBarcode}", so the placeholder text
 * always equals BOX_BARCODE_PATH_PARAM. Each path starts with a slash and holds no scheme or host.
 * The class keeps no state beyond these values and cannot be instantiated.
 */
package com.dortavik.zoom.backend.client.constants;

/**
 * Utility class holding constants for calls to zoom-backend
 */
public final class ZoomRestConstant {

	/**
	 * A plain literal with no placeholder. Because it is a static final String set from a literal,
	 * it is a compile-time constant that Java copies into every class using it, so a change here
	 * only reaches callers once they are recompiled.
	 */
	public static final String SESSION_USER_LOCATION_ENDPOINT = "/sessionUser/location";

    // Prevent instantiation
    private ZoomRestConstant() {
        // Throwing here, not just keeping the constructor private, means even a reflective call
        // that bypasses the access check ends in UnsupportedOperationException instead of
        // producing an instance.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
    
	/**
	 * A fixed message text with no format specifiers and no values spliced in, so every use yields
	 * exactly this sentence.
	 */
	public static final String ERROR_IN_GETTING_DATA_FROM_ZOOM_BACKEND = "Error in getting data from zoom-backend";
    //request param names(body/url)
	public static final String LOCATION_CODE_PARAM = "locationCode";
	/**
	 * Parameter names are exact, case-sensitive strings. "consignmentStatus" differs from any
	 * other spelling, and this same value becomes the placeholder in UPDATE_CONSIGNMENT_STATUS
	 * further down.
	 */
	public static final String CONSIGNMENT_STATUS_PARAM = "consignmentStatus";
	/**
	 * A bare name value with no slash, unlike the endpoint fields. It is not referenced by any
	 * template in this class.
	 */
	public static final String BARCODE_PARAM = "barcode";
    
	//endpoints
	public static final String GET_LOCATION_SIBLINGS = String.format("/wms/getLocationSiblings/{%s}", LOCATION_CODE_PARAM);
	/**
	 * Java rejects a simple-name reference to a static field declared later in the text inside an
	 * initializer, so LOCATION_CODE_PARAM must stay above every template that formats it. Here %s
	 * becomes "{locationCode}", giving "/wms/getAllClustersExceptParent/{locationCode}".
	 */
	public static final String GET_CLUSTERS_EXCEPT_PARENT = String.format("/wms/getAllClustersExceptParent/{%s}",
			LOCATION_CODE_PARAM);
	/**
	 * Expands to "/wms/getAllLocationsOutsideCluster/{locationCode}". It shares its placeholder
	 * with the sibling and cluster templates, so changing LOCATION_CODE_PARAM renames the variable
	 * in all of them at once.
	 */
	public static final String GET_LOCATIONS_OUTSIDE_CLUSTER = String.format("/wms/getAllLocationsOutsideCluster/{%s}",
			LOCATION_CODE_PARAM);
	/**
	 * Literal paths such as this carry no variable segment. Any values for them must travel as
	 * query or body parameters, not in the path.
	 */
	public static final String GET_ALL_ACTIVE_DORTAVIK_LOCATIONS = "/wms/getAllActiveDortavikLocations";
	public static final String GET_CNOTE_BARCODE_LIST_MAP_FOR_STOCK_AUDIT = "/wms/consignment/getCnoteBarcodeListMapForStockAudit";
	public static final String GET_CNOTE_LIST_FOR_AUTO_STOCK_AUDIT = "/wms/consignment/getCnoteListForAutoStockAuditTask";
	public static final String GET_INCOMPLETE_CNOTES_BY_CNOTE_LIST = "/wms/consignment/getIncompleteCnotesByCnoteIn";
	/**
	 * Formats to "/wms/getPinCodesDeliveringFromLocation/{locationCode}", the same single
	 * placeholder as the other location templates.
	 */
	public static final String GET_PIN_CODES_DELIVERING_FROM_LOCATION = String.format("/wms/getPinCodesDeliveringFromLocation/{%s}",
			LOCATION_CODE_PARAM);
	/**
	 * Expands to "/wms/consignment/getAllCnotesAtLocationForStockAudit/{locationCode}". Unlike the
	 * lines above, the argument sits on the same line, but the result follows the same rule.
	 */
	public static final String GET_ALL_CNOTES_AT_LOCATION_FOR_STOCK_AUDIT = String.format("/wms/consignment/getAllCnotesAtLocationForStockAudit/{%s}", LOCATION_CODE_PARAM);
	public static final String GET_TASK_CN_DATA = "/wms/getTaskCnData";
	public static final String GET_ALREADY_LOADED_WEIGHT_AND_VOLUME = "/wms/getAlreadyLoadedWeightAndVolume";
	public static final String GET_IS_DEPS_PRESENT_FOR_A_TRIP = "/wms/trip/getIsDepsPresentForTrip";
	public static final String GET_DEPS_DETAILS_FOR_TASK = "/wms/getDepsDetailsForTask";
	public static final String FETCH_BARCODE_VOID_STICKERS = "/wms/void-sticker/fetch-barcode-void-stickers";
	public static final String SYNC_VOID_STICKERS = "/wms/void-sticker/sync";
	public static final String FETCH_DETAILS_FROM_VOID_STICKER = "/wms/void-sticker/details";
	/**
	 * MARK_DEPS, DEPS_IMAGE_UPLOAD and DEPS_MARK_INACTIVE begin with "/deps". The other deps paths
	 * here begin with "/wms/deps", so these are separate path prefixes.
	 */
	public static final String MARK_DEPS = "/deps";
	public static final String DEPS_IMAGE_UPLOAD = "/deps/upload";
    public static final String MATCH_AND_RESOLVE_UNCONNECTED_DEPS = "/wms/deps/match-and-resolve-unconnected";
    public static final String GET_UNRESOLVED_UC_DEPS_BY_BARCODE_SET = "/wms/deps/get-unresolved-uc-by-barcode-set";
    public static final String MARK_UC_BOXES_UNLOADED = "/wms/deps/mark-uc-boxes-unloaded";
    public static final String MARK_UC_BOXES_SHORTAGE = "/wms/deps/mark-uc-boxes-shortage";
    public static final String MARK_DEPS_LOADED_IN_MANIFEST = "/wms/deps/mark-deps-loaded-in-manifest";
    public static final String UNLINK_UC_DEPS_FROM_TASK = "/wms/deps/unlink-uc-deps-from-task";
	/**
	 * Ends in the single lowercase segment "markinactive", unlike the hyphenated segments of the
	 * "/wms/deps" paths above.
	 */
	public static final String DEPS_MARK_INACTIVE = "/deps/markinactive";

    // request param names(body/url)
    public static final String DEPS_ID_PARAM = "depsId";
    /**
     * "depsIdList" is a different key from DEPS_ID_PARAM's "depsId". Sending one where the other
     * is read leaves the expected key absent.
     */
    public static final String DEPS_ID_LIST_PARAM = "depsIdList";
    /**
     * The field name starts with DEPS, but the value is the generic "documentType" with no prefix.
     */
    public static final String DEPS_DOCUMENT_TYPE_PARAM = "documentType";


	// request param names(body/url)
	public static final String TASK_TYPE_PARAM = "taskType";
	/**
	 * TRIP_ID_PARAM is also the placeholder source for GET_TRIP_DETAILS much further down. It is
	 * declared far above that use, which satisfies the declaration-order rule for initializers.
	 */
	public static final String TASK_ID_PARAM = "taskId";
	public static final String NEW_TASK_PARAM = "newTask";
	public static final String TRIP_TYPE_PARAM = "tripType";
	public static final String TRIP_ID_PARAM = "tripId";
	public static final String ENTITY_ID_PARAM = "entityId";
	/**
	 * "tripIds" and TRIP_ID_PARAM's "tripId" differ only by the trailing s, so they are distinct
	 * keys.
	 */
	public static final String TRIP_IDS_PARAM = "tripIds";
	public static final String IS_BOX_LOCATION_NEEDED_PARAM = "isBoxLocationNeeded";
	public static final String LOADING_RELATED_TASK_PARAM = "loadingRelatedTask";
	public static final String VEHICLE_NO_PARAM = "vehicleNo";
	public static final String ASSIGNED_BY_EMAIL_PARAM = "assignedByEmail";

	// endpoints
	public static final String GET_CONSIGNMENT_WAREHOUSE_DTO_BY_BOX_BARCODE_IN = "/wms/consignment/getCnWarehouseDtoByBoxBarcodeIn";
	public static final String GET_INCOMING_SMALL_BOXES_AND_LARGE_BOXES_IN_TRIP_AT_LOCATION =
            "/wms/consignment/getIncomingSmallBoxesAndLargeBoxesInTripAtLocation";
	public static final String UPDATE_BOX_STATUS = "/wms/consignment/boxes/updateStatus";
	/**
	 * Puts the status into the path itself: "/wms/consignment/updateStatus/{consignmentStatus}".
	 * The status is therefore a path segment, not a query or body value.
	 */
	public static final String UPDATE_CONSIGNMENT_STATUS = String.format("/wms/consignment/updateStatus/{%s}", CONSIGNMENT_STATUS_PARAM);
	public static final String ROLLBACK_CONSIGNMENT_STATUS_IN_LOADING = "/wms/consignment/rollbackCnStatusInLoading";
	public static final String GATE_OUT_VALIDATE_URL = "/operations/consignments/gate-out/validate";
	public static final String GATE_OUT_PROCESS_URL = "/operations/consignments/gate-out/process";
	public static final String GET_QC_CN_DETAILS = "/operations/consignments/qc/cnDetails";
	public static final String GET_AUTO_QC_ELIGIBLE_CNS = "/operations/consignments/qc/auto-eligible-cn";
	public static final String MARK_TRIP_AS_COMPLETE = "/wms/trip/markComplete";
	public static final String VEHICLE_TYPE_PATH_PARAM = "vehicleType";
	/**
	 * Expands to "/wms/trip/getMaxWeightAndVolumeForVehicleType/{vehicleType}".
	 */
	public static final String GET_MAX_WEIGHT_AND_VOLUME_FOR_VEHICLE_TYPE = String.format("/wms/trip/getMaxWeightAndVolumeForVehicleType/{%s}", VEHICLE_TYPE_PATH_PARAM);

	/**
	 * Must precede GET_BOX_FROM_BARCODE for the same declaration-order reason as the other name
	 * fields used in String.format.
	 */
	public static final String BOX_BARCODE_PATH_PARAM = "boxBarcode";

	public static final String GET_BOX_FROM_BARCODE = String.format("/wms/box/getBoxFromBarcode/{%s}", BOX_BARCODE_PATH_PARAM);
	/**
	 * Literal with no placeholder, unlike GET_BOX_FROM_BARCODE. Any barcodes for it cannot be
	 * carried in a path variable.
	 */
	public static final String GET_BARCODE_TO_BOX_MAP = "/wms/box/getBarcodeToBoxMap";

	// request param names(body/url)
	public static final String CNOTE_PARAM = "cnote";
	public static final String IS_WHATSAPP_CALL = "isWhatsappCall";
	public static final String IS_PREBOOKED_CN_PARAM = "isPreBookedCn";
	/**
	 * The only parameter name in this class with a hyphen. It flows into GET_LR_DETAILS as
	 * "/tracking/v2/lr-details/{lr-number}", so the supplied variable name must contain the hyphen
	 * exactly.
	 */
	public static final String LR_NUMBER_PARAM = "lr-number";
	public static final String RTO_ACTION_PARAM = "rtoAction";
	public static final String SEARCH_PARAM = "searchParam";
	public static final String NEW_CHARGES = "newCharges";

	// endpoints
	public static final String GET_BOXES_FROM_CNOTE = String.format("/wms/box/getBoxesFromCnote/{%s}", CNOTE_PARAM);
	/**
	 * CNOTE_PARAM feeds several templates. This one yields "/wms/rto/{cnote}".
	 */
	public static final String GET_RTO_DATA = String.format("/wms/rto/{%s}", CNOTE_PARAM);
	public static final String GET_CONSIGNMENT_BY_CNOTE = String.format("/operations/consignments/cnote/{%s}", CNOTE_PARAM);
	/**
	 * The placeholder sits mid-path, giving "/operations/consignments/cnote/{cnote}/get-id". The
	 * trailing "/get-id" segment is what separates it from GET_CONSIGNMENT_BY_CNOTE.
	 */
	public static final String GET_CONSIGNMENT_ID_BY_CNOTE = String.format("/operations/consignments/cnote/{%s}/get-id", CNOTE_PARAM);
	public static final String GET_CN_DETAIL_LIST_BY_CNOTE_LIST_FOR_WMS_TASK = "/wms/consignment/getCnsDetailForTaskByCnotes";
	/**
	 * Two %s markers are filled in argument order, giving
	 * "/operations/consignments/rto/{cnote}/{rtoAction}". Swapping the arguments would swap the
	 * two path segments.
	 */
	public static final String RTO_ACTION = String.format("/operations/consignments/rto/{%s}/{%s}", CNOTE_PARAM, RTO_ACTION_PARAM);


	public static final String GET_BOXES_FROM_BARCODES = "/wms/box/getBoxesFromBarcodes";
	public static final String GET_BOXES_FROM_CNOTE_LIST = "/wms/box/getBoxesFromCnoteList";

	public static final String MANIFEST_ID_PARAM = "manifestId";
	/**
	 * Expands to "/wms/box/getBoxesFromManifestId/{manifestId}". MANIFEST_ID_PARAM is declared
	 * just above it for the forward-reference rule.
	 */
	public static final String GET_BOXES_FROM_MANIFEST_ID = String.format(
			"/wms/box/getBoxesFromManifestId/{%s}", MANIFEST_ID_PARAM);

	public static final String GET_BLOCKED_CNOTE_TO_REASONS_MAP = "/wms/consignment/getBlockedCnoteToReasonsMap";
	public static final String GET_MANIFESTS_WITHOUT_CNS_FOR_TASK = "/wms/trip/getManifestsWithoutCnsForTask";

	public static final String GET_MANIFESTS_WITHOUT_CNS_FOR_TASK_BY_ID_IN = "/wms/trip/getManifestsWithoutCnsForTaskByIdIn";
	public static final String GET_SCHEDULE_ARRIVAL_TIME_FOR_TRIPS = "/wms/trip/getScheduleArrivalTimeForTrips";
	public static final String CLOSE_MANIFESTS = "/wms/trip/closeManifests";
	/**
	 * A name value placed among paths. It has no leading slash and appears in no template here.
	 */
	public static final String IS_LOADING_TASK_PARAM = "isLoadingTask";
	public static final String UPDATE_CURRENT_LOADING_MANIFEST = "/wms/trip/updateCurrentLoadingManifest";
	public static final String IS_TRIP_START_LOCATION = "/wms/trip/isTripStartLocation";
	/**
	 * Also a bare parameter name among endpoint literals.
	 */
	public static final String ENTITY_TYPE_PARAM = "entityType";
	public static final String GET_BOX_BY_TASK_TYPE_AND_TRIP_AND_LOCATION = "/wms/consignment/getBoxesByTaskTypeAndTripAndLocation";
	public static final String GET_ACTIVE_PA_LIST_AT_CURRENT_OU = "/master/user/pa-list";
	public static final String GET_CNOTE_TO_ENTITY_NAME_MAP_BY_CNOTES = "/wms/consignment/getCnoteToEntityNameMapByCnotes";
	public static final String GET_IS_TASK_VALID_FOR_TRIP = "/wms/trip/task/validate";
	public static final String MARK_CNOTES_AS_AUDITED = "/wms/consignment/markCnsAudited";
	public static final String GET_ALL_LOCATIONS = "/master/location";
	public static final String GET_MAPPED_BF_LOCATION_FROM_PINCODE = "/master/pincode/getBfLocationsFromPincode";
	public static final String GET_RP_TAGGED_PINCODES = "/master/pincode/rp-tagged";
	public static final String GET_ADDRESS_FROM_LOCATION_CODE = "/master/location/get-address-from-location-code";

	// request param names(body/url)
	public static final String REFERENCE_PARAM = "reference";
	/**
	 * The value "zoomUserId" is distinct from USER_ID_PARAM's "userId". Each goes into its own
	 * template below.
	 */
	public static final String ZOOM_USER_ID_PARAM= "zoomUserId";
	public static final String USER_ID_PARAM = "userId";
	/**
	 * USER_EMAIL and EMAIL_PARAM both hold "email", so either produces the same parameter name.
	 */
	public static final String USER_EMAIL = "email";
	public static final String ZOOM_USER_EMAIL_PARAM="zoomUserEmail";

	// endpoints
	public static final String GET_ZOOM_USER_BY_ZOOM_USER_ID = String.format(
			"/master/user/zoomUserByZoomUserId/{%s}", ZOOM_USER_ID_PARAM);
	/**
	 * Expands to "/master/user/zoomUserByUserId/{userId}". The same placeholder is reused later in
	 * IS_USER_CLIENT_USER.
	 */
	public static final String GET_ZOOM_USER_BY_USER_ID = String.format(
			"/master/user/zoomUserByUserId/{%s}", USER_ID_PARAM);
	/**
	 * The by-email lookups are literal paths, so the email cannot ride in the path. EMAIL_PARAM
	 * and USER_EMAIL supply a key named "email".
	 */
	public static final String GET_ZOOM_USER_BY_EMAIL_ID = "/master/user/zoomUserByEmail";
	public static final String GET_USER_BY_EMAIL_ID = "/master/user/userByEmail";
	public static final String GET_BF_USER_BY_EMAIL_ID = "/master/user/bfUserOrgCodeByEmail";
	public static final String IS_LOCATION_TAGGED_BF = "/master/user/isLocationTaggedBf";
	public static final String GET_LOCATION_CODE_OF_BF_USER = "/master/user/bfUser/locationCode";
	public static final String GET_ZOOM_USER_WITH_EFFECTIVE_OU_MAPPINGS = "/master/user/zoomUser/ouMappings";


	// PAYMENT

	//endpoints
	public static final String GENERATE_ONLINE_PAYMENT_LINK = "/payment/online/generate";
	public static final String GENERATE_EPOD_LINK = "/epod/outForDelivery";

	public static final String GET_HEADERS_FOR_PASSBOOK = "/operations/consignments/headers";

	public static final String GET_CN_DETAILS = "/operations/consignments/details";
	/**
	 * TRACK_CN yields "/tracking/v2/cnote/{cnote}" for one cnote. BULK_TRACK_CN next to it is a
	 * literal with no variable.
	 */
	public static final String TRACK_CN = String.format("/tracking/v2/cnote/{%s}", CNOTE_PARAM);
	public static final String BULK_TRACK_CN = "/tracking/v2/cnote/bulk";
	public static final String GET_BULK_LR_COMPANY_NAME = "/tracking/v2/company-name/lr/bulk";
	public static final String GET_LR_DETAILS = String.format("/tracking/v2/lr-details/{%s}", LR_NUMBER_PARAM);
	public static final String GET_WHATSAPP_USER = "/whatsappbot/user";
	public static final String GET_TAT_AND_PRICING_WHATSAPP = "/whatsappbot/tat-and-pricing";
	public static final String GET_TAT_AND_PRICING_CHATBOT = "/chatbot/tat-and-pricing";

    // QUOTE

    //request param names(body/url)
    public static final String FROM_PIN_PARAM = "fromPin";
    public static final String TO_PIN_PARAM = "toPin";
    /**
     * Fills the two markers in order, giving
     * "/serviceable/pincode/external/from/{fromPin}/to/{toPin}".
     */
    public static final String GET_SERVICEABILITY = String.format("/serviceable/pincode/external/from/{%s}/to/{%s}",
            FROM_PIN_PARAM, TO_PIN_PARAM);
	public static final String PIN_CODE_PARAM = "pinCode";
    public static final String TYPE_PARAM = "type";
    /**
     * Expands to "/serviceable/pincode/external/{pinCode}/{type}". It differs from
     * GET_SERVICEABILITY by having no "from"/"to" segments.
     */
    public static final String CHECK_PINCODE = String.format("/serviceable/pincode/external/{%s}/{%s}", PIN_CODE_PARAM, TYPE_PARAM);

	public static final String REJECT_UTR_BANK_TRANSFER = "/payment/bank-transfer/utr/reject";
	/**
	 * A bare name value, "utrNo", placed after an endpoint rather than in a parameter group.
	 */
	public static final String UTR_NUMBER = "utrNo";

	public static final String PARAMS_SET_PARAM = "params";
	public static final String MOBILE_NUMBER_PARAM = "mobileNumber";

	// request param names
	public static final String CLIENT_CODE_PARAM = "clientCode";
	public static final String SERVICE_TYPE_PARAM = "serviceType";
	public static final String SERVICE_CATEGORY_PARAM = "serviceCategory";
	public static final String CLIENT_ROLES_PARAM = "clientRoles";
	public static final String CLIENT_ROLE_PARAM = "clientRole";
	/**
	 * Goes by value: the string is "organizationCode" with a z. The same holds for
	 * ORGANISATION_TYPE_PARAM's "organizationType".
	 */
	public static final String ORGANISATION_CODE_PARAM = "organizationCode";
	public static final String ORGANISATION_TYPE_PARAM = "organizationType";
	/**
	 * "fromPincode" differs from FROM_PIN_PARAM's "fromPin" and FROM_PIN_CODE_PARAM's
	 * "fromPinCode". Choosing the wrong field yields a different key, because the comparison is
	 * case-sensitive.
	 */
	public static final String FROM_PINCODE_PARAM = "fromPincode";
	public static final String TO_PINCODE_PARAM = "toPincode";
	public static final String WEIGHT_PARAM = "weight";
	public static final String COD_DOD_PARAM = "codDod";
	public static final String TO_PAY_PARAM = "toPay";
	public static final String RETAIL_TYPE_PARAM = "retailType";

	//endpoints
	public static final String CREATE_UPDATE_PICKUP = "/operations/pickup";
	/**
	 * The cancel path ends with an uppercase "V2" segment.
	 */
	public static final String CANCEL_PICKUP = "/operations/pickup/cancel/V2";

	//request param names(body/url)
	public static final String ID_PARAM = "id";

	//endpoints
	public static final String GET_PICKUP_BY_ID = String.format("/operations/pickup/{%s}", ID_PARAM);
	public static final String GET_PICKUPS_BY_IDS = "/operations/pickup/getOpenPickupsByIds";
	public static final String UPDATE_PICKUP_ID_FOR_CN_WITH_DELETED_PICKUP = "/operations/pickup/update-to-parent-pickup";
	public static final String GET_ALL_PICKUPS_BY_IDS = "/operations/pickup/get-by-pickup-ids";
	public static final String GET_COMPLETED_PICKUP_IDS = "/operations/pickup/get-completed-pickup-ids";

	//request param names(body/url)
	public static final String PICKUP_STATUS_LIST_PARAM = "pickupStatusList";
	/**
	 * List-valued names such as this and PICKUP_STATUS_LIST_PARAM are single keys. How several
	 * values are encoded under them is not fixed here.
	 */
	public static final String CLIENT_ADDRESS_ID_LIST_PARAM = "clientAddressIdList";
	/**
	 * With PAGE_SIZE_PARAM, this names the paging keys. No default page number or size is defined
	 * in this class.
	 */
	public static final String PAGE_NUMBER_PARAM = "pageNumber";
	public static final String PAGE_SIZE_PARAM = "pageSize";

	//endpoints
	public static final String GET_ACTIVE_PICKUPS = "/operations/lite/pickup/getLatestPickups";

	//endpoints
	public static final String CREATE_UPDATE_CONSIGNMENT = "/operations/consignments";
	public static final String COMPLETE_CONSIGNMENT = "/operations/consignments/complete";
	public static final String GET_INVOICE_OR_POD_URL = "/chatbot/downloadFile";
	public static final String GENERATE_CNOTE_BARCODE_PRINT_URL = "/operations/consignments/cnote-barcode-print-url";
	/**
	 * "filetypes" (all lowercase, plural) and FILE_TYPE_PARAM's "fileType" are separate keys.
	 */
	public static final String FILE_TYPES_PARAM = "filetypes";
	public static final String FILE_TYPE_PARAM = "fileType";

	// endpoints
	public static final String LINK_CONSIGNMENT_TO_PICKUP = "/operations/consignments/link-to-pickup";
	public static final String UNLINK_CONSIGNMENTS_FROM_PICKUP = "/operations/consignments/unlink-to-pickup";
	public static final String PICK_UP_ID_PARAM = "pickUpId";

	// endpoints
	public static final String GET_CNOTE_TO_CLIENT_CODE_MAP = "/operations/consignments/cnoteToClientCode";
	public static final String GET_CNOTE_TO_ORGANIZATION_CODE_MAP = "/operations/consignments/cnoteToOrganizationCode";

	/**
	 * The plural "cnotes" is distinct from CNOTE_PARAM's "cnote".
	 */
	public static final String CNOTES_PARAM = "cnotes";

	public static final String GET_CONSIGNMENT_ACTIVE_COD_DOD = "/operations/codDod";
	public static final String CONSIGNMENT_ID_PARAM = "consignmentId";

	//endpoints
	public static final String GET_SYSTEM_GENERATED_BARCODES = "/utils/barcodes/system-generated";
	public static final String PRE_ISSUE_CNOTES = "/utils/cnote/pre-issue";
	public static final String GET_RANDOM_UNIQUE_CNOTE = "/utils/cnote";
	public static final String GET_SEQUENTIAL_CNOTE_BY_CLIENT_CODE = "/utils/cnote/sequential";

	/**
	 * "fromPinCode" with a capital C, the third from-pin spelling in this class.
	 */
	public static final String FROM_PIN_CODE_PARAM = "fromPinCode";
	public static final String TO_PIN_CODE_PARAM = "toPinCode";
	public static final String NUMBER_OF_BOXES_PARAM = "numberOfBoxes";
	public static final String PRINTER_VERSION_PARAM = "printerVersion";
	public static final String CLIENT_SHIPMENT_CODE_PARAM = "clientShipmentCode";

	//endpoints
	public static final String GET_CLIENT_ADDRESS_BY_ID = String.format("/master/client_address/{%s}", ID_PARAM);
	public static final String SAVE_ADDRESS_IF_NOT_EXIST = "/master/client_address/saveAddressIfNotExist";
	public static final String GET_CLIENT_ADDRESSES_BY_CLIENT_CODE_AND_CLIENT_ADDRESS_CODES =
			"/master/client_address/getByClientCodeAndClientAddressCodes";
	public static final String GET_CLIENT_ADDRESSES_BY_CLIENT_CODES_AND_CLIENT_ADDRESS_CODES =
			"/master/client_address/getByClientCodesAndClientAddressCodes";
	public static final String GET_CLIENT_VAS_DETAILS_BY_CLIENT_ID = "/master/vasDetails/byClientId";

	public static final String GET_CLIENT_BY_CLIENT_CODE = "/master/client/getClientByCode";
	/**
	 * Holds the same "clientCode" as CLIENT_CODE_PARAM. It is declared right before the template
	 * that formats it.
	 */
	public static final String CLIENT_CODE = "clientCode";
	/**
	 * Expands to "/master/client/{clientCode}/v3".
	 */
	public static final String GET_CLIENT_WITH_SPOC_EMAILS = String.format(
			"/master/client/{%s}/v3", CLIENT_CODE);
	public static final String GET_CLIENT_BY_ORGANISATION_CODE = "/master/client/organizationId/clientCodes";
	/**
	 * "clientId" is an identifier key, separate from the "clientCode" keys above.
	 */
	public static final String CLIENT_ID_PARAM= "clientId";
	public static final String VAS_TYPE_PARAM = "vasType";

	//endpoints
	public static final String GET_BILLING_DETAILS = "/operations/retail/billing";
	public static final String GET_MICRO_MARKET_LIMIT = "/operations/retail/getRetailPricingDetails";
	public static final String GET_BP_ID_FOR_PINCODE = "/operations/retail/getBpIdForPincode";

	//request param names(body/url)
	public static final String CONTACT_NO_PARAM = "contactNo";
	public static final String PINCODE_PARAM = "pincode";
	public static final String RP_CODE_PARAM="rpCode";
	/**
	 * Expands to "/master/user/stockaccumulator/retail-partner/{rpCode}/cluster".
	 */
	public static final String GET_RP_CLUSTER = String.format("/master/user/stockaccumulator/retail-partner/{%s}/cluster", RP_CODE_PARAM);
	/**
	 * Uses PINCODE_PARAM's all-lowercase "pincode", so the result is
	 * "/master/pincode/{pincode}/cluster", not "{pinCode}".
	 */
	public static final String GET_PINCODE_CLUSTER = String.format("/master/pincode/{%s}/cluster", PINCODE_PARAM);

	// request param names(body/url)
	public static final String NAME_PARAM = "name";
	/**
	 * Expands to "/master/zoomproperties/{name}".
	 */
	public static final String GET_ZOOM_PROPERTY_BY_NAME = String.format("/master/zoomproperties/{%s}", NAME_PARAM);

	//endpoints
	public static final String PLAN_CNS_BY_CNOTE_IN_AND_GET_BOXES = "/wms/trip/planCnsByCnoteInAndGetPlannedBoxes";

	public static final String GET_USER_ID_BY_EMAIL = "/master/user/idByEmail";
	public static final String EMAIL_PARAM = "email";

	//endpoints
	public static final String GET_BARCODE_PRINT_BY_CNOTE_LIST = "/utils/barcodes/print";

	//endpoints
	public static final String GET_HOLIDAY_DELIVERY_PICKUP_FLAGS = "/holiday/pickup-delivery/check-holiday";

	//request param names(body/url)
	public static final String DELIVERY_DATE_TIME_PARAM = "deliveryDateTime";
	public static final String PICKUP_DATE_TIME_PARAM = "pickUpDateTime";

	//endpoints
	public static final String GET_ACTIVE_CLIENT_CODES = "/master/client/codes";
	/**
	 * Reuses USER_ID_PARAM, giving "/master/client_user/isClientUser/{userId}".
	 */
	public static final String IS_USER_CLIENT_USER = String.format("/master/client_user/isClientUser/{%s}", USER_ID_PARAM);
	public static final String GET_CLIENT_USER_CODES = "/master/client_user/user-codes";
	public static final String GET_CLIENT_USER_CODE = "/master/client_user/email/user-code";
	public static final String GET_LOCATION_CODES_MAPPED_TO_SESSION_USER = "/master/administrativeentity/location-codes";
	public static final String HANDLE_OTHER_ADJUSTMENT_CHARGES = "/operations/retail/collections/adjustment-charges";
	public static final String HANDLE_MANUAL_PLANT_CHARGES = "/operations/retail/collections/manual-plant-charges";
	/**
	 * A parameter name ("isStaleCN") with no leading slash, though it sits among paths.
	 */
	public static final String IS_STALE_CN = "isStaleCN";


	//endpoints
	public static final String VALIDATE_START_TASK = "/wms/trip/task/start/validate";
	/**
	 * Expands to "/operations/trip/{tripId}" via TRIP_ID_PARAM.
	 */
	public static final String GET_TRIP_DETAILS = String.format("/operations/trip/{%s}", TRIP_ID_PARAM);
	public static final String CLOSE_OFFLOADING = "/wms/trip/close-offloading";
	public static final String CHANGE_AD_DATE = "/blink-it/change-ad-date";
	public static final String GET_CONSIGNMENT_DETAILS_FOR_QC_SAMPLE = "/external/qc/consignments";
	public static final String VALIDATE_CN_VOLUME = "/client/consignment/cnote/validateVolumeDetailsForCnPrint";
	public static final String GET_LIST_OF_CONSIGNMENT_DETAILS = "/operations/consignments/getConsignmentListByCnoteList";
	public static final String CREATE_DUMMY_PRS = "/operations/pickupRunSheet/create-dummy-prs";

	// request param names(body/url)
	public static final String CLIENT_BOX_CODE = "boxCode";

	//endpoints
	public static final String GET_CLIENT_BOX_DIMENSION_BY_BOX_CODE = String.format(
			"/client-box-dimension/boxCode/{%s}", CLIENT_BOX_CODE);
	/**
	 * String.format with no arguments returns the pattern unchanged because it holds no % sign.
	 * Being a method call, though, this field is not a compile-time constant, so unlike the
	 * literal fields it cannot appear where Java needs a constant expression, such as an
	 * annotation value or a switch label.
	 */
	public static final String GET_CLIENT_BOX_DIMENSIONS = String.format("/client-box-dimension/boxCodes");
	/**
	 * Same as the line above: the value is "/master/client/box-dimensions", but it is computed at
	 * class initialization rather than inlined.
	 */
	public static final String GET_CMS_BOX_DIMENSIONS = String.format("/master/client/box-dimensions");

	// request param names(body/url)
	public static final String CLIENT_BOX_CODE_PARAM = "boxCodes";
	/**
	 * Both multiple-delivery paths start with
	 * "/operations/consignments/markDelivered/v2/multiple". The next one only appends another
	 * "/v2", so the two values must stay distinct.
	 */
	public static final String MARK_DELIVERY_MULTIPLE = "/operations/consignments/markDelivered/v2/multiple";
	public static final String MARK_DELIVERY_MULTIPLE_V2 = "/operations/consignments/markDelivered/v2/multiple/v2";
	public static final String ENRICH_CN_ACTION_EVENT = "/air/consignment-action";
	/**
	 * Adds a trailing "/v2" to ENRICH_CN_ACTION_EVENT. It is the only "/air" path in this class.
	 */
	public static final String ENRICH_CN_ACTION_EVENT_V2 = "/air/consignment-action/v2";
	public static final String DELIVERY_ELIGIBLE_AIR_CN_MAP = "/operations/consignments/air/delivery/eligible";
	/**
	 * The key is "bookingTimestamp", not the field name's wording.
	 */
	public static final String BOOKING_TIME_PARAM = "bookingTimestamp";
	/**
	 * The value "isRTOCn" mixes capitals and is matched exactly as written.
	 */
	public static final String IS_RTO_CN = "isRTOCn";

	// endpoints
	public static final String GET_OR_ADD_LOCATIONS = "/master/location/pincode";

	// endpoints
	public static final String GET_BLINKIT_CN_DETAILS = "/blink-it/bulk-track";

	//request param names(body/url)
	public static final String VOID_STICKER_PARAM = "voidSticker";

	//endpoints
	public static final String REPLACE_VOID_STICKER = "/wms/void-sticker/replace";
}
