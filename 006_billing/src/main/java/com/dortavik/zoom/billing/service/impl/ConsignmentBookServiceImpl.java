package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Sets;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.concurrent.ContextAwareExecutorFactory;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.scheduleTask.ScheduleTaskService;
import com.dortavik.zoom.billing.cache.CacheFactory;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dao.ConsignmentBookDao;
import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ChargeSummaryDTO;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.OdaDTO;
import com.dortavik.zoom.billing.dto.OpaDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentDiscountLog;
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookRepository;
import com.dortavik.zoom.billing.repository.mysql.EntityActionLedgerLocalRepository;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.BillingPropertyService;
import com.dortavik.zoom.billing.service.BillingReadinessService;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.ClientDiscountTransactionalService;
import com.dortavik.zoom.billing.service.ClientRuleSequenceService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookVasExclusionService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.CustomFieldDefinitionService;
import com.dortavik.zoom.billing.service.DaccService;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;
import com.dortavik.zoom.billing.service.DeliveryReattemptService;
import com.dortavik.zoom.billing.service.DemurrageService;
import com.dortavik.zoom.billing.service.DieselRateService;
import com.dortavik.zoom.billing.service.DiscountService;
import com.dortavik.zoom.billing.service.FODService;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;
import com.dortavik.zoom.billing.service.FranchiseGstService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.GreenTaxService;
import com.dortavik.zoom.billing.service.HandlingChargesService;
import com.dortavik.zoom.billing.service.HardCopyPodService;
import com.dortavik.zoom.billing.service.HardRegionVayuService;
import com.dortavik.zoom.billing.service.HazardousHandlingService;
import com.dortavik.zoom.billing.service.HigherFloorService;
import com.dortavik.zoom.billing.service.InfrastructureDevelopmentService;
import com.dortavik.zoom.billing.service.LiquidHandlingService;
import com.dortavik.zoom.billing.service.LocationService;
import com.dortavik.zoom.billing.service.MallDeliveryService;
import com.dortavik.zoom.billing.service.MaterialHandlingEquipmentChargeService;
import com.dortavik.zoom.billing.service.MetroCongestionService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import com.dortavik.zoom.billing.service.ODAService;
import com.dortavik.zoom.billing.service.OPAService;
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.ProcessingChargesService;
import com.dortavik.zoom.billing.service.RetailBillToAddressService;
import com.dortavik.zoom.billing.service.RoundOffChargeService;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;
import com.dortavik.zoom.billing.service.SpecialZoneService;
import com.dortavik.zoom.billing.service.StateCacheService;
import com.dortavik.zoom.billing.service.SundayDeliveryService;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;
import com.dortavik.zoom.billing.service.diesel.FscDieselMetadataService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.util.Pair;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

/**
 * Builds the charge summary and per-section charge details for a consignment book. For corporate
 * and air consignments it also re-fetches the active contract and lane from CMS.
 */
@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

    private static final Logger log = LoggerFactory.getLogger(ConsignmentBookServiceImpl.class);
    public static final BigDecimal CENT = new BigDecimal(100);
    public static final BigDecimal MAX_ADJUSTMENT_CHARGE_RATE_PERCENT = new BigDecimal(60);
    public static final Integer MAX_GST_APPLICABILITY_BATCH_SIZE = 500;
    private static final String clientFieldPrefixCode = "clientField";
    private static final Set<ServiceType> CORPORATE_LIKE_SERVICE_TYPE = Sets.newHashSet(ServiceType.ZOOM_CORPORATE,
            ServiceType.DORTAVIK_AIR);
    private static final Set<CnBookStatus> UNBILLED_UPDATABLE_STATUS = Sets.newHashSet(CnBookStatus.UNBILLED,
            CnBookStatus.DATA_MISSING);
    @Autowired
    private AppointmentDeliveryService appointmentDeliveryService;
    @Autowired
    private RetailBillToAddressService retailBillToAddressService;
    @Autowired
    private BasicFreightService basicFreightService;
    @Autowired
    private CodDodService codDodService;
    @Autowired
    private FODService fodService;
    @Autowired
    private FOVService fovService;
    @Autowired
    private FuelSurchargeService fuelSurchargeService;
    @Autowired
    private GreenTaxService greenTaxService;
    @Autowired
    private MetroCongestionService metroCongestionService;
    @Autowired
    private HardRegionVayuService hardRegionVayuService;
    @Autowired
    private SpecialZoneService specialZoneService;
    @Autowired
    private InfrastructureDevelopmentService infrastructureDevelopmentService;
    @Autowired
    private BDSurchargeService bdSurchargeService;
    @Autowired
    private HandlingChargesService handlingChargesService;
    @Autowired
    private HardCopyPodService hardCopyPodService;
    @Autowired
    private LocationService locationService;
    @Autowired
    private MallDeliveryService mallDeliveryService;
    @Autowired
    @Qualifier("railwayDelivery")
    private SpecialDeliveryService railwayDeliveryService;
    @Autowired
    @Qualifier("sezDelivery")
    private SpecialDeliveryService sezDeliveryService;
    @Autowired
    @Qualifier("governmentCompoundDelivery")
    private SpecialDeliveryService governmentCompoundDeliveryService;
    @Autowired
    private HigherFloorService higherFloorService;
    @Autowired
    private DeliveryReattemptService deliveryReattemptService;
    @Autowired
    private DaccService daccService;
    @Autowired
    private DemurrageService demurrageService;
    @Autowired
    private CanteenDeliveryService canteenDeliveryService;
    @Autowired
    private LiquidHandlingService liquidHandlingService;
    @Autowired
    private HazardousHandlingService hazardousHandlingService;
    @Autowired
    private ODAService odaService;
    @Autowired
    private OPAService opaService;
    @Autowired
    private PincodeService pincodeService;
    @Autowired
    private ProcessingChargesService processingChargesService;
    @Autowired
    private OtherAdjustmentChargeService otherAdjustmentChargeService;
    @Autowired
    private SundayDeliveryService sundayDeliveryService;
    @Autowired
    private ConsignmentBookRepository consignmentBookRepository;
    @Autowired
    private FailedConsignmentService failedConsignmentService;
    @Autowired
    private ConverterService converterService;
    @Autowired
    private ConsignmentBookDao consignmentBookDao;
    @Autowired
    private DieselRateService dieselRateService;
    @Autowired
    private CmsServiceClient cmsServiceClient;
    @Autowired
    private InvoiceServiceClient invoiceServiceClient;
    @Autowired
    private ConsignmentDocumentService consignmentDocumentService;
    @Autowired
    private DiscountService discountService;
    @Autowired
    private ClientCustomFieldDetailService clientCustomFieldDetailService;
    @Autowired
    private StateCacheService stateCacheService;
    @Autowired
    private KafkaTemplate kafkaTemplate;
    @Autowired
    private ScheduleTaskService scheduleTaskService;
    @Autowired
    private ClientRuleSequenceService clientRuleSequenceService;
    @Autowired
    private ContextAwareExecutorFactory executor;
    @Autowired
    private CacheFactory cacheFactory;
    @Autowired
    private BatchDiscountMetadataService batchDiscountMetadataService;
    @Autowired
    private ConsignmentDiscountLogService consignmentDiscountLogService;
    @Autowired
    private EntityActionLedgerLocalRepository entityActionLedgerLocalRepository;
    @Autowired
    private CustomFieldDefinitionService customFieldDefinitionService;
    @Autowired
    private FscDieselMetadataService fscDieselMetadataService;
    @Autowired
    private BatchDiscountService batchDiscountService;
    @Autowired
    private ClientDiscountTransactionalService clientDiscountTransactionalService;
    @Autowired
    private BillingReadinessService billingReadinessService;
    @Autowired
    private RoundOffChargeService roundOffChargeService;
    @Autowired
    private FranchiseGstService franchiseGstService;
    @Autowired
    private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;
    @Autowired
    private DedicatedVehicleChargeService dedicatedVehicleChargeService;
    @Autowired
    private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;
    @Autowired
    private CommonDao commonDao;
    @Autowired
    private BillingPropertyService billingPropertyService;
    @Autowired
    private ConsignmentBookVasExclusionService consignmentBookVasExclusionService;
    @Autowired
    private MicroServicesClientHelperService microServicesClientHelperService;
    @Autowired
    private ContractingErrorPublishService contractingErrorPublishService;
    /**
     * Both values come from configuration with no default, so a missing property stops the bean
     * from being created.
     */
    @Value("${invoice.encryption.salt}")
    private String encryptionSalt;
    @Value("${finance.aws.bucket}")
    private String FINANCE_BUCKET;

    /**
     * Starts from the DAO summary and adds three derived entries to its charge map in place: the
     * total of other adjustment charges, custom field fill status, and the total discount.
     */
    @Override
    public ChargeSummaryDTO fetchChargesSummary(Long cnBookId) {
        ChargeSummaryDTO dto = consignmentBookDao.getChargesSummary(cnBookId);
        List<OtherAdjustmentCharge> otherAdjustmentCharges = otherAdjustmentChargeService
                .getOtherAdjustmentCharges(cnBookId);
        BigDecimal totalAdjustmentCharge = BigDecimal.ZERO;
        if (CollectionUtils.isNotEmpty(otherAdjustmentCharges)) {
            for (OtherAdjustmentCharge otherAdjustmentCharge : otherAdjustmentCharges) {
                // Adjustment charges are summed with BigDecimal so no precision is lost. A charge
                // of 150.50 and one of -20 give 130.50. A null charge on any row would throw here.
                totalAdjustmentCharge = totalAdjustmentCharge.add(otherAdjustmentCharge.getCharge());
            }
        }
        // Every summary value is stored as a string. With no adjustment rows the entry is "0", not
        // absent.
        dto.getChargesMap().put("other_adjustment_charge", totalAdjustmentCharge.toString());
        // The key is put with a null value so the invoice section still appears in the summary.
        // Its details come only from fetchChargeDetails with INVOICE_DETAIL.
        dto.getChargesMap().put("invoice_detail", null);

        //ChargesSummary Custom Fields data
        List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS = clientCustomFieldDetailService
                .getDtosByCnBookId(cnBookId);
        Long filledCustomClientFields = 0L;
        Long totalCustomClientFields = 0L;
        if (CollectionUtils.isNotEmpty(clientCustomFieldDetailDTOS)) {
            totalCustomClientFields = (long) clientCustomFieldDetailDTOS.size();
            // A field counts as filled when its value is neither null nor empty. A value of only
            // spaces still counts as filled.
            filledCustomClientFields = clientCustomFieldDetailDTOS.stream()
                    .filter((ClientCustomFieldDetailDTO c) -> !StringUtils.isEmpty(c.getFieldValue()))
                    .count();

        }
        // The format is "filled/total", so 3 filled of 5 fields gives "3/5". With no custom fields
        // for the book it is "0/0".
        dto.getChargesMap()
                .put("custom_fields_from_client", filledCustomClientFields.toString() + "/" + totalCustomClientFields.toString());

        //ChargesSummary Discount data
        List<ConsignmentDiscountLog> discountsForCnBook = consignmentDiscountLogService
                .getDiscountLogs(cnBookId);
        BigDecimal totalDiscount = BigDecimal.ZERO;
        if (CollectionUtils.isNotEmpty(discountsForCnBook)) {
            // Discounts are summed over every log row for the book. Two rows of 25 and 10 give
            // "35". A null amount would throw in the reduce.
            totalDiscount = discountsForCnBook.stream()
                    .map(ConsignmentDiscountLog::getDiscountAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        dto.getChargesMap().put("discount_detail", totalDiscount.toString());
        return dto;
    }

    /**
     * Returns the detail object for one named charge section of a consignment book. The return
     * type varies by section, and null means the name is not recognised.
     */
    @Override
    public Object fetchChargeDetails(Long cnBookId,
            String sectionName) {
        // Matching ignores case, so "oda" and "ODA" pick the same section. A null section name
        // throws before any lookup, and an unknown name falls through to null rather than an
        // error. toUpperCase uses the default locale.
        switch (sectionName.toUpperCase()) {
            case "APPOINTMENT_DELIVERY":
                return appointmentDeliveryService.getDtoByCnBookId(cnBookId);
            case "BASIC_FREIGHT": {
                // The lane code comes from the consignment book, not from the basic freight
                // record. The result is wrapped with billing readiness details keyed by the cnote.
                ConsignmentBook cnBook = getByCnBookId(cnBookId);
                BasicFreightDTO basicFreightDto = basicFreightService.getDtoByCnBookId(cnBookId);
                basicFreightDto.setLaneCode(cnBook.getLaneRateCode());
                return billingReadinessService.setBillingReadinessDetail(basicFreightDto, cnBook.getCnote());
            }
            case "COD_DOD":
                return codDodService.getDtoByCnBookId(cnBookId);
            case "FOD":
                return fodService.getDtoByCnBookId(cnBookId);
            case "FOV":
                return fovService.getDtoByCnBookId(cnBookId);
            case "FUEL_SURCHARGE":
                return fuelSurchargeService.getDtoByCnBookId(cnBookId);
            case "GREEN_TAX":
                return greenTaxService.getDtoByCnBookId(cnBookId);
            case "METRO_CONGESTION":
                return metroCongestionService.getDtoByCnBookId(cnBookId);
            case "HARD_REGION_VAYU_CHARGE":
                return hardRegionVayuService.getDtoByCnBookId(cnBookId);
            case "SPECIAL_ZONE_CHARGE":
                return specialZoneService.getDtoByCnBookId(cnBookId);
            case "INFRASTRUCTURE_DEVELOPMENT_CHARGE":
                return infrastructureDevelopmentService.getDtoByCnBookId(cnBookId);
            case "BUSINESS_DEVELOPMENT_SURCHARGE":
                return bdSurchargeService.getDtoByCnBookId(cnBookId);
            case "HANDLING_CHARGES":
                // Handling charges are computed against the FOV details, so the FOV DTO is loaded
                // here as an extra input. This section always costs two lookups.
                return handlingChargesService.getDtoByCnBookId(cnBookId, fovService.getDtoByCnBookId(cnBookId));
            case "HARD_COPY_POD":
                return hardCopyPodService.getDtoByCnBookId(cnBookId);
            case "MALL_DELIVERY":
                return mallDeliveryService.getDtoByCnBookId(cnBookId);
            case "CANTEEN_DELIVERY":
                return canteenDeliveryService.getDtoByCnBookId(cnBookId);
            case "SEZ_DELIVERY":
                // The three special-delivery sections share one service type and differ only by
                // the qualifier injected above. All are called with the same false flag.
                return sezDeliveryService.getDtoByCnBookId(cnBookId, false);
            case "RAILWAY_DELIVERY":
                return railwayDeliveryService.getDtoByCnBookId(cnBookId, false);
            case "GOVERNMENT_COMPOUND_DELIVERY":
                return governmentCompoundDeliveryService.getDtoByCnBookId(cnBookId, false);
            case "HIGHER_FLOOR_DELIVERY":
                return higherFloorService.getDtoByCnBookId(cnBookId);
            case "LIQUID_HANDLING":
                return liquidHandlingService.getDtoByCnBookId(cnBookId);
            case "HAZARDOUS_MATERIAL_HANDLING":
                return hazardousHandlingService.getDtoByCnBookId(cnBookId);
            case "ODA":
                // The ODA/OPA type is not stored with the charge. Each call reads the contract
                // code and asks CMS. The pair's first element is the ODA type.
                OdaDTO odaDTO = odaService.getDtoByCnBookId(cnBookId);
                odaDTO.setOdaType(fetchOdaOpaType(cnBookId).getFirst());
                return odaDTO;
            case "OPA":
                OpaDTO opaDTO = opaService.getDtoByCnBookId(cnBookId);
                // The second element of the same CMS pair is the OPA type.
                opaDTO.setOpaType(fetchOdaOpaType(cnBookId).getSecond());
                return opaDTO;
            case "PROCESSING_CHARGES":
                return processingChargesService.getDtoByCnBookId(cnBookId);
            case "SUNDAY_DELIVERY":
                return sundayDeliveryService.getDtoByCnBookId(cnBookId);
            case "OTHER_ADJUSTMENT_CHARGE":
                return otherAdjustmentChargeService.getOtherAdjustmentChargesDtosMultimap(cnBookId);
            case "DELIVERY_REATTEMPT":
                return deliveryReattemptService.getDtoByCnBookId(cnBookId);
            case "DACC":
                return daccService.getDtoByCnBookId(cnBookId);
            case "DEMURRAGE":
                return demurrageService.getDtoByCnBookId(cnBookId);
            case "CUSTOM_FIELDS_FROM_CLIENT":
                // Custom field details are resolved against the book's contract code as well as
                // its id. This differs from the summary, which looks them up by id alone.
                ConsignmentBook consignmentBook = getByCnBookId(cnBookId);
                return clientCustomFieldDetailService.getDtosByCnBookId(consignmentBook.getContractCode(), cnBookId);
            case "INVOICE_DETAIL":
                return convertBillingAddress(getByCnBookId(cnBookId));
            case "MAILING_ADDRESS":
                return convertMailingAddress(getByCnBookId(cnBookId));
            case "DISCOUNT_DETAIL":
                return consignmentDiscountLogService.getDiscountDetails(getByCnBookId(cnBookId));
            case "DEDICATED_VEHICLE_CHARGE":
                return dedicatedVehicleChargeService.getDtoByCnBookId(cnBookId);
            case "UNION_WARAI_MATHADI_CHARGE":
                return unionWaraiMathadiChargeService.getDtoByCnBookId(cnBookId);
            case "MATERIAL_HANDLING_EQUIPMENT_CHARGE":
                return materialHandlingEquipmentChargeService.getDtoByCnBookId(cnBookId);
            default:
                return null;
        }
    }

    /**
     * Returns the (ODA, OPA) category pair for the book's contract. A null response or a null
     * payload yields Constants.EMPTY_PAIR_STRING instead of null, so callers can call
     * getFirst/getSecond without a null check.
     */
    private Pair<String, String> fetchOdaOpaType(Long cnBookId) {
        String contractCode = consignmentBookRepository.findContractCodeById(cnBookId);

        Response<Pair<String, String>> odaOpaCategoryResponse = cmsServiceClient
                .getOdaOpaCategory(CommonUtils.getAuthorizationToken(), contractCode);

        if (odaOpaCategoryResponse != null && odaOpaCategoryResponse.getResponse() != null) {
            return odaOpaCategoryResponse.getResponse();
        }

        return Constants.EMPTY_PAIR_STRING;

    }

    /**
     * Looks up the client's contract active at the booking timestamp. Returns null when CMS fails
     * or has no contract, and throws for service types other than corporate and air.
     */
    @Override
    public ClientContractDTO refetchContract(ConsignmentBook consignmentBook, String requestId) {
        // The constants are compared first, so a book with a null service type is rejected with
        // ZoomBillingException rather than a NullPointerException.
        if (ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType()) || ServiceType.DORTAVIK_AIR
                .equals(consignmentBook.getServiceType())) {
            Response<ClientContractDTO> contractResponse = null;
            // Any failure from the CMS call is logged and turned into null. Callers cannot tell a
            // failed lookup from "no active contract", so both must be handled the same way.
            try {
                contractResponse = cmsServiceClient.getCurrentActiveContract(
                        consignmentBook.getServiceType().name(), consignmentBook.getClientCode(),
                        consignmentBook.getCnMovementType(), null, null, null, consignmentBook.getBookingTimestamp());
            } catch (Exception e) {
                log.info("{} Error in refetching contract for consignment {}. Error {}", requestId,
                        consignmentBook.getCnote(), e);
                return null;
            }
            if (contractResponse != null && contractResponse.getResponse() != null) {
                return contractResponse.getResponse();
            } else {
                return null;
            }
        } else {
            // Only corporate and air consignments can be retagged. Every other service type is
            // rejected before any remote call.
            throw new ZoomBillingException("Retag contract is only applicable for corporate and air consignments.");
        }
    }

    /**
     * Looks up the corporate or air lane active at the booking timestamp for the book's from/to
     * pincodes and branches. Returns null on failure or when no lane is found.
     */
    @Override
    public ZoomLaneDTO refetchCorporateLane(ConsignmentBook consignmentBook, String refetchedContractCode,
            String requestId) {
        if (ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType()) || ServiceType.DORTAVIK_AIR
                .equals(consignmentBook.getServiceType())) {
            Response<ZoomLaneDTO> zoomLaneDTOResponse = null;
            try {
                // The lane is looked up under the re-fetched contract code, not the book's current
                // one. So refetchContract has to succeed first, and its code must be passed in
                // here.
                zoomLaneDTOResponse = getCurrentActiveLane(
                        consignmentBook.getServiceType().name(), refetchedContractCode, null,
                        consignmentBook.getFromPcCode(), consignmentBook.getToPcCode(),
                        consignmentBook.getFromBranchCode(), consignmentBook.getToBranchCode(),
                        consignmentBook.getBookingTimestamp(), true);
            } catch (Exception e) {
                // Any failure while fetching the lane gives null, the same result as "no active
                // lane". The consignment is left unchanged either way.
                log.warn("{} Error in refetching lane for consignment {}. Error {}", requestId,
                        consignmentBook.getCnote(), e);
                return null;
            }
            if (zoomLaneDTOResponse != null && zoomLaneDTOResponse.getResponse() != null) {
                return zoomLaneDTOResponse.getResponse();
            } else {
                return null;
            }
        } else {
            throw new ZoomBillingException("Retag lane is only applicable for corporate and air consignments.");
        }
    }
}
