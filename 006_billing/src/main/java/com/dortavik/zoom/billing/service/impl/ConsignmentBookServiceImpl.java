/*
 * Recalculates and stores the freight and value-added charges of consignment books, and serves the
 * read, filter, status and address operations built on them. Ingestion enters through
 * fetchContractAndProcess or one of the preProcessAndSave overloads. These resolve a contract and
 * a lane from CMS and all end in the ContractDetailsDTO overload, which upserts the book, computes
 * basic freight, runs addVasCharges and calls checkAndUpdateDataMissing before the last save. Read
 * paths build ConsignmentBookDTOs in one of two ways: by batch queries joined back on cnBookId, or
 * from a ConsignmentBookGraph. Billing and mailing addresses come from invoicing rule results in
 * getApplicableStateByConsignmentBook. Address or status changes rerun checkAndUpdateDataMissing,
 * and address hash changes also rerun checkAndUpdateDependentCharges, which adjusts the stored
 * total by charge deltas.
 */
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
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mongo.FscDieselMetadata;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ClientCustomFieldDetail;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.utils.ZoomBillingUtils;
import java.math.MathContext;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.Dacc;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.entity.mysql.Demurrage;
import com.dortavik.zoom.billing.entity.mysql.FOD;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.GovernmentCompoundDelivery;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;
import com.dortavik.zoom.billing.entity.mysql.HardCopyPod;
import com.dortavik.zoom.billing.entity.mysql.HardRegionVayuCharge;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;
import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;
import com.dortavik.zoom.billing.entity.mysql.ODA;
import com.dortavik.zoom.billing.entity.mysql.OPA;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;
import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;
import com.dortavik.zoom.billing.entity.mysql.SpecialZoneCharge;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;
import org.apache.commons.lang.BooleanUtils;
import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ContractAttributeKey;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.entity.mysql.RetailBillToAddress;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.utils.EqualityUtils;
import java.util.Collection;
import java.util.stream.Collectors;
import com.google.common.collect.Maps;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;
import com.dortavik.zoom.billing.dto.UnbilledConsignmentDTO;
import com.dortavik.zoom.billing.enums.DateRangeBasis;
import com.dortavik.zoom.billing.enums.InvoicePODRequirement;
import java.util.ArrayList;
import java.util.function.Function;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.dortavik.zoom.billing.dto.AppointmentDeliveryDTO;
import com.dortavik.zoom.billing.dto.BusinessDevelopmentSurchargeDTO;
import com.dortavik.zoom.billing.dto.CanteenDeliveryDTO;
import com.dortavik.zoom.billing.dto.CodDodDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountDetailsDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDocumentDTO;
import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.dto.DedicatedVehicleChargeDTO;
import com.dortavik.zoom.billing.dto.DeliveryReattemptDTO;
import com.dortavik.zoom.billing.dto.DemurrageDTO;
import com.dortavik.zoom.billing.dto.FodDTO;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.FuelSurchargeDTO;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.GreenTaxDTO;
import com.dortavik.zoom.billing.dto.HandlingChargesDTO;
import com.dortavik.zoom.billing.dto.HardCopyPodDTO;
import com.dortavik.zoom.billing.dto.HazardousHandlingDTO;
import com.dortavik.zoom.billing.dto.HigherFloorDTO;
import com.dortavik.zoom.billing.dto.InfrastructureDevelopmentChargeDTO;
import com.dortavik.zoom.billing.dto.LiquidHandlingDTO;
import com.dortavik.zoom.billing.dto.MallDeliveryDTO;
import com.dortavik.zoom.billing.dto.MaterialHandlingEquipmentChargeDTO;
import com.dortavik.zoom.billing.dto.MetroCongestionDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.PinCodeVasDTO;
import com.dortavik.zoom.billing.dto.ProcessingChargesDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.dto.SundayDeliveryDTO;
import com.dortavik.zoom.billing.dto.UnionWaraiMathadiChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;
import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.zoom.billing.dto.BillingAddressDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.DiscountDTO;
import com.dortavik.zoom.billing.dto.base.ConsignmentAttributeDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookGraph;
import com.dortavik.zoom.billing.enums.DocumentType;
import org.apache.commons.collections.MapUtils;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import java.math.RoundingMode;
import com.dortavik.finance.entity.mongo.ScheduleTask;
import com.dortavik.finance.enums.TaskStatus;
import com.dortavik.finance.enums.TaskType;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.zoom.billing.dto.CNBookStatusUpdateDTO;
import com.dortavik.zoom.billing.dto.CnBookUpdateRequestDTO;
import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.dto.zoomtech.CalculatedConsignmentDetailsDTO;
import java.util.Arrays;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.constants.EntityType;
import com.dortavik.zoom.billing.dto.ConsignmentDaccResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentPodResponseDTO;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.springframework.util.MultiValueMap;
import com.dortavik.zoom.billing.dto.AddressHashHelperDto;
import com.dortavik.zoom.billing.dto.FileDTO;
import com.dortavik.zoom.billing.dto.GstRuleApplicabilityDto;
import com.dortavik.zoom.billing.dto.RuleApplicabilityWrapper;
import com.dortavik.zoom.billing.dto.RuleInputDto;
import com.dortavik.zoom.billing.entity.mongo.ClientRuleSequence;
import com.dortavik.zoom.billing.pojo.RuleApplicabilityHelper;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import org.apache.kafka.clients.producer.ProducerRecord;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsRequestDTO;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsResponseDTO;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookingTimestampRangeDTO;
import com.dortavik.zoom.billing.dto.ConsignmentChargedWeightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightResponseDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import java.util.Objects;

/**
 * This is the class for creating the consignment book
 * <p>
 * Builds the charge summary and per-section charge details for a consignment book. For corporate
 * and air consignments it also re-fetches the active contract and lane from CMS.
 * <p>
 * This Spring service recalculates and stores each charge for a consignment book. Its
 * collaborators are field-injected, mostly one service per charge type.
 * <p>
 * Builds billing DTOs for consignment books. Each charge type is loaded in one batch for all ids
 * and joined back in memory by cnBookId, rather than queried per consignment.
 * <p>
 * Builds billing views of consignment books and moves books between the UNBILLED, DATA_MISSING and
 * EXCLUDED billing states. Each value-added charge is turned into its DTO by its own service.
 * <p>
 * Spring service that turns the charge differences between two versions of a consignment book into
 * change-log entries. Its only state is the injected round-off service.
 */
@Service
@SuppressWarnings({"NullAway", "SpringJavaInjectionPointsAutowiringInspection"})
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

    private static final Logger log = LoggerFactory.getLogger(ConsignmentBookServiceImpl.class);
    public static final BigDecimal CENT = new BigDecimal(100);
    public static final BigDecimal MAX_ADJUSTMENT_CHARGE_RATE_PERCENT = new BigDecimal(60);
    // Upper bound on rule inputs sent per call to the invoicing service in getRuleResult. With
    // 1,200 books the inputs go out as three calls of 500, 500 and 200.
    public static final Integer MAX_GST_APPLICABILITY_BATCH_SIZE = 500;
    private static final String clientFieldPrefixCode = "clientField";
    // Service types whose books checkAndUpdateDataMissing re-evaluates. A book of any other
    // service type keeps its status there, whatever data it lacks.
    private static final Set<ServiceType> CORPORATE_LIKE_SERVICE_TYPE = Sets.newHashSet(ServiceType.ZOOM_CORPORATE,
            ServiceType.DORTAVIK_AIR);
    // Only books in one of these two statuses have their status rewritten by
    // checkAndUpdateDataMissing. EXCLUDED, BILLED and every other status pass through it
    // unchanged.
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
    /**
     * Several beans implement SpecialDeliveryService, and these qualifier names pick the one for
     * each delivery type. The casts in the delivery blocks depend on these pairings.
     * <p>
     * The three special-delivery fields share one interface and are told apart only by bean name.
     * Each qualifier must match a registered bean, or the context fails to start. Swapping two
     * qualifiers would surface later as a ClassCastException in the casts inside convert.
     * <p>
     * railway, sez and governmentCompoundDelivery beans share the SpecialDeliveryService type, so
     * the qualifier picks the bean. The converted results are cast to a specific DTO below, so
     * pairing a qualifier with the wrong field fails with a ClassCastException there.
     */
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
    // Raw Kafka template; in this class it is only used by replayConsignmentEvents to resend event
    // lines.
    @Autowired
    private KafkaTemplate kafkaTemplate;
    @Autowired
    private ScheduleTaskService scheduleTaskService;
    @Autowired
    private ClientRuleSequenceService clientRuleSequenceService;
    // Supplies the named executor that runs AsyncRecalculator partitions in recalculateOnetime.
    @Autowired
    private ContextAwareExecutorFactory executor;
    @Autowired
    private CacheFactory cacheFactory;
    @Autowired
    private BatchDiscountMetadataService batchDiscountMetadataService;
    @Autowired
    private ConsignmentDiscountLogService consignmentDiscountLogService;
    // Ledger of recorded entity state transitions. It is read to decide whether a book is stale,
    // by comparing moves into and out of STALE.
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
    // Salt for EncryptionUtils hex encoding and decoding of client and mailing address hashes.
    // updateClientAddressHash and _doComputeAddress encode with it, and convertBillingAddress and
    // convertMailingAddress decode with it, so all of them must use the same value.
    @Value("${invoice.encryption.salt}")
    private String encryptionSalt;
    // Bucket name searched for inside POD document URLs; getPodDetailsForConsignments keeps the
    // text after it and its following separator as the POD key.
    @Value("${finance.aws.bucket}")
    private String FINANCE_BUCKET;

    // Starts from the DAO's charge summary map and adds three entries computed here, each as a
    // string: the sum of other adjustment charges, a filled/total count of client custom fields
    // and the sum of discount log amounts. invoice_detail is put with a null value, so the key is
    // present but carries no figure.
    @Override
    public ChargeSummaryDTO fetchChargesSummary(Long cnBookId) {
        ChargeSummaryDTO dto = consignmentBookDao.getChargesSummary(cnBookId);
        List<OtherAdjustmentCharge> otherAdjustmentCharges = otherAdjustmentChargeService
                .getOtherAdjustmentCharges(cnBookId);
        BigDecimal totalAdjustmentCharge = BigDecimal.ZERO;
        if (CollectionUtils.isNotEmpty(otherAdjustmentCharges)) {
            for (OtherAdjustmentCharge otherAdjustmentCharge : otherAdjustmentCharges) {
                // Adjustments may be negative, so two rows of 50 and -20 give an entry of 30; with
                // no rows the entry is 0.
                totalAdjustmentCharge = totalAdjustmentCharge.add(otherAdjustmentCharge.getCharge());
            }
        }
        dto.getChargesMap().put("other_adjustment_charge", totalAdjustmentCharge.toString());
        dto.getChargesMap().put("invoice_detail", null);

        //ChargesSummary Custom Fields data
        List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS = clientCustomFieldDetailService
                .getDtosByCnBookId(cnBookId);
        // Both counters stay 0 when the book has no custom fields, which yields the entry 0/0.
        Long filledCustomClientFields = 0L;
        Long totalCustomClientFields = 0L;
        if (CollectionUtils.isNotEmpty(clientCustomFieldDetailDTOS)) {
            totalCustomClientFields = (long) clientCustomFieldDetailDTOS.size();
            // A field counts as filled when its value is non-empty. Five fields of which three
            // have values give 3/5.
            filledCustomClientFields = clientCustomFieldDetailDTOS.stream()
                    .filter((ClientCustomFieldDetailDTO c) -> !StringUtils.isEmpty(c.getFieldValue()))
                    .count();

        }
        dto.getChargesMap()
                .put("custom_fields_from_client", filledCustomClientFields.toString() + "/" + totalCustomClientFields.toString());

        //ChargesSummary Discount data
        List<ConsignmentDiscountLog> discountsForCnBook = consignmentDiscountLogService
                .getDiscountLogs(cnBookId);
        BigDecimal totalDiscount = BigDecimal.ZERO;
        if (CollectionUtils.isNotEmpty(discountsForCnBook)) {
            // Discounts are summed over every log row for the book. Two rows of 25 and 10 give
            // "35". A null amount is skipped.
            totalDiscount = discountsForCnBook.stream()
                    .map(ConsignmentDiscountLog::getDiscountAmount).filter(Objects::nonNull)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        dto.getChargesMap().put("discount_detail", totalDiscount.toString());
        return dto;
    }

    @Override
    public Object fetchChargeDetails(Long cnBookId,
            String sectionName) {
        // Section names match regardless of case because the input is upper-cased first. A name
        // not listed falls to default and returns null, and a null name throws
        // NullPointerException.
        switch (sectionName.toUpperCase()) {
            case "APPOINTMENT_DELIVERY":
                return appointmentDeliveryService.getDtoByCnBookId(cnBookId);
            case "BASIC_FREIGHT": {
                // Basic freight is enriched with the book's lane rate code and the billing
                // readiness detail for its cnote. This section therefore needs the book itself and
                // throws ZoomBillingException when the id is unknown.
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
                // Handling charges take the book's FOV DTO as their second input, so the FOV row
                // is fetched again here.
                return handlingChargesService.getDtoByCnBookId(cnBookId, fovService.getDtoByCnBookId(cnBookId));
            case "HARD_COPY_POD":
                return hardCopyPodService.getDtoByCnBookId(cnBookId);
            case "MALL_DELIVERY":
                return mallDeliveryService.getDtoByCnBookId(cnBookId);
            case "CANTEEN_DELIVERY":
                return canteenDeliveryService.getDtoByCnBookId(cnBookId);
            case "SEZ_DELIVERY":
                // The three special-delivery sections pass false as the second argument, unlike
                // the single-argument lookups used by the other charges.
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
                // The ODA DTO takes its type from the first element of the CMS category pair, and
                // OPA below takes the second. Both fall back to the constant empty pair when CMS
                // returns nothing.
                OdaDTO odaDTO = odaService.getDtoByCnBookId(cnBookId);
                odaDTO.setOdaType(fetchOdaOpaType(cnBookId).getFirst());
                return odaDTO;
            case "OPA":
                OpaDTO opaDTO = opaService.getDtoByCnBookId(cnBookId);
                opaDTO.setOpaType(fetchOdaOpaType(cnBookId).getSecond());
                return opaDTO;
            case "PROCESSING_CHARGES":
                return processingChargesService.getDtoByCnBookId(cnBookId);
            case "SUNDAY_DELIVERY":
                return sundayDeliveryService.getDtoByCnBookId(cnBookId);
            case "OTHER_ADJUSTMENT_CHARGE":
                // Returns the book's adjustment charges grouped in a multimap rather than as a
                // single DTO, since a book can carry several.
                return otherAdjustmentChargeService.getOtherAdjustmentChargesDtosMultimap(cnBookId);
            case "DELIVERY_REATTEMPT":
                return deliveryReattemptService.getDtoByCnBookId(cnBookId);
            case "DACC":
                return daccService.getDtoByCnBookId(cnBookId);
            case "DEMURRAGE":
                return demurrageService.getDtoByCnBookId(cnBookId);
            case "CUSTOM_FIELDS_FROM_CLIENT":
                // Custom fields are resolved against the book's contract code, so the book is
                // loaded first and an unknown id throws.
                ConsignmentBook consignmentBook = getByCnBookId(cnBookId);
                return clientCustomFieldDetailService.getDtosByCnBookId(consignmentBook.getContractCode(), cnBookId);
            case "INVOICE_DETAIL":
                // The address and discount sections all load the book. The two address sections
                // also call the invoicing rule service and the CMS address lookup.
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

    // Looks up the book's contract code and asks CMS for its ODA and OPA category pair. A null
    // response or null payload returns Constants.EMPTY_PAIR_STRING instead of null, so callers can
    // call getFirst or getSecond without a check.
    private Pair<String, String> fetchOdaOpaType(Long cnBookId) {
        String contractCode = consignmentBookRepository.findContractCodeById(cnBookId);

        Response<Pair<String, String>> odaOpaCategoryResponse = cmsServiceClient
                .getOdaOpaCategory(CommonUtils.getAuthorizationToken(), contractCode);

        if (odaOpaCategoryResponse != null && odaOpaCategoryResponse.getResponse() != null) {
            return odaOpaCategoryResponse.getResponse();
        }

        return Constants.EMPTY_PAIR_STRING;

    }

    // Asks CMS for the contract active at the book's booking time, keyed by service type, client
    // code and movement type. Only ZOOM_CORPORATE and DORTAVIK_AIR books are accepted, and any
    // other type throws. A failed call is logged and yields null, as does an empty response, so
    // callers must treat null as no contract found.
    @Override
    public ClientContractDTO refetchContract(ConsignmentBook consignmentBook, String requestId) {
        if (ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType()) || ServiceType.DORTAVIK_AIR
                .equals(consignmentBook.getServiceType())) {
            Response<ClientContractDTO> contractResponse = null;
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
            throw new ZoomBillingException("Retag contract is only applicable for corporate and air consignments.");
        }
    }

    // Finds the active lane for the refetched contract code between the book's PC and branch codes
    // at booking time. The CFT is passed as null and lane errors are propagated, so CMS failures
    // reach the catch below and become a null result. Non-corporate, non-air books throw.
    @Override
    public ZoomLaneDTO refetchCorporateLane(ConsignmentBook consignmentBook, String refetchedContractCode,
            String requestId) {
        if (ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType()) || ServiceType.DORTAVIK_AIR
                .equals(consignmentBook.getServiceType())) {
            Response<ZoomLaneDTO> zoomLaneDTOResponse = null;
            try {
                zoomLaneDTOResponse = getCurrentActiveLane(
                        consignmentBook.getServiceType().name(), refetchedContractCode, null,
                        consignmentBook.getFromPcCode(), consignmentBook.getToPcCode(),
                        consignmentBook.getFromBranchCode(), consignmentBook.getToBranchCode(),
                        consignmentBook.getBookingTimestamp(), true);
            } catch (Exception e) {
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

	// Rebuilds a ConsignmentDTO from the stored book, first as a book DTO with its charges and
	// then as a consignment DTO. It then reprocesses it with the supplied contract and lane, so
	// every charge is recalculated and the book is saved under the new tags.
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook retagContractAndLane(ConsignmentBook consignmentBook,
			ClientContractDTO clientContractDTO, ZoomLaneDTO zoomLaneDTO) {
		ConsignmentDTO consignmentDTO = converterService
				.cnBookDTOToCnDTO(convert(consignmentBook, null));
		return preProcessAndSave(consignmentDTO, new ContractDetailsDTO(clientContractDTO),
				zoomLaneDTO);
	}

	// Tags a contract and lane to an incoming consignment and processes it, or records it as
	// failed. The contract is the one active at booking time. No contract gives a
	// CONTRACT_NOT_FOUND failed consignment, and no lane gives LANE_NOT_FOUND; both return null.
	// When throwFscMetadataNotFoundException is set, a contract with fuel linkage but no FSC
	// diesel metadata throws. A non-null return is the saved book.
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook fetchContractAndProcess(ConsignmentDTO consignmentDTO,
			boolean throwFscMetadataNotFoundException, boolean saveContractingError) {
		// Checked before any remote call because the client code is a key of the contract lookup.
		if (consignmentDTO.getCmsClientCode() == null)
			throw new ZoomBillingException(
					"Cms Client Code  cannot be null : " + consignmentDTO);

		// Fetch Current Active Contract
		Response<ClientContractDTO> contractResponse = null;
		try {
			// ServiceType.valueOf throws IllegalArgumentException for an unknown service type
			// string. The generic handler below catches it, and the consignment ends in the
			// no-contract path.
			contractResponse = microServicesClientHelperService.getCurrentActiveContract(
					ServiceType.valueOf(consignmentDTO.getServiceType()).name(),
					consignmentDTO.getCmsClientCode(), consignmentDTO.getCnMovementType(), null,
					null, null, consignmentDTO.getBookingTimestamp());
		} catch (final ContractingException exception) {
			// A contracting error is published only when the caller asks for it. Either way the
			// response stays null and the consignment is saved as a failed consignment below.
			if (saveContractingError) {
				contractingErrorPublishService.publish(consignmentDTO,
						FailedConsignmentCause.CONTRACT_NOT_FOUND);
			}
		} catch (final Exception e) {
			log.warn("Error in fetching contract for cnote {}. Error - {}",
					consignmentDTO.getCnote(), e);
		}

		// Tag lane and save the consignment if a contract was found
		if (contractResponse != null && contractResponse.getResponse() != null) {

			// Safe to parse again here: reaching this branch means the same valueOf already
			// succeeded inside the try.
			final ServiceType serviceType = ServiceType.valueOf(consignmentDTO.getServiceType());

			final ClientContractDTO currentContract = contractResponse.getResponse();
			final ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(currentContract);

			// Fetch the FSC metadata and if not found, throw an exception
			if (throwFscMetadataNotFoundException) {
				// Only a contract whose fuel linkage charge basis is something other than
				// NOT_APPLICABLE needs metadata. A NOT_APPLICABLE contract passes even when none
				// is stored.
				final FscDieselMetadata fscDieselMetadata = fscDieselMetadataService
						.getByContractCode(contractDetailsDTO.getCode());
				if (!ChargeBasis.NOT_APPLICABLE
						.equals(contractDetailsDTO.getFuelLinkageChargeBasis())
						&& fscDieselMetadata == null) {
					throw new ZoomBillingException(
							"FSC Diesel Metadata not found for contract code :"
									+ contractDetailsDTO.getCode() + " for cnote : "
									+ consignmentDTO.getCnote());
				}
			}

			// Lane lookup errors are not propagated on this path, so a CMS failure and a lane that
			// does not exist both arrive as null.
			ZoomLaneDTO zoomLane = getLaneForConsignment(consignmentDTO, contractDetailsDTO,
					serviceType);
			// If lane is not found create a Failed Consignment

			if (zoomLane == null) {
				log.info("Unable to find lane for {}", consignmentDTO);

				// For ZOOM_FRANCHISE the published error carries the CFT used to pick the lane.
				// For every other service type that value is null.
				final Integer cftUsedToFetchFranchiseLane = getCftUsedToFetchLaneForFranchise(
						consignmentDTO.getServiceType(), consignmentDTO.getVolume(),
						consignmentDTO.getActualWeight(), contractDetailsDTO.getLightCft(),
						contractDetailsDTO.getDenseCft());
				contractingErrorPublishService.publish(consignmentDTO,
						FailedConsignmentCause.LANE_NOT_FOUND, contractDetailsDTO.getCode(),
						cftUsedToFetchFranchiseLane);
				// The failed record is saved with status CREATED; preProcessAndSave later marks it
				// complete when the same cnote is processed successfully.
				failedConsignmentService.saveAsFailedConsignment(consignmentDTO,
						FailedConsignmentCause.LANE_NOT_FOUND, FailedConsignmentStatus.CREATED);
				return null;
			} else {
				// Consignment liability is copied from the contract only for corporate and air
				// bookings, before the charges that may read it are computed.
				if (ServiceType.ZOOM_CORPORATE.equals(serviceType)
						|| ServiceType.DORTAVIK_AIR.equals(serviceType)) {
					consignmentDTO
							.setConsignmentLiability(contractDetailsDTO.getConsignmentLiability());
				}
				// Pre-process consignment
				return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLane);
			}
		} else {
			log.info("Creating failed consignment with cnote {} as no contract could be tagged",
					consignmentDTO.getCnote());
			failedConsignmentService.saveAsFailedConsignment(consignmentDTO,
					FailedConsignmentCause.CONTRACT_NOT_FOUND, FailedConsignmentStatus.CREATED);
		}
		return null;
	}

	// Derives the CFT reported for a franchise lane failure. Density is weight over volume,
	// rounded up to two decimals by mode 0 (ROUND_UP) and then truncated to int. If it reaches the
	// contract's dense CFT the dense value is reported, otherwise the light one. Weight 120 over
	// volume 10 gives 12, so against dense 10 and light 6 the result is 10. Non-franchise types
	// return null, and a zero volume makes divide throw ArithmeticException.
	private Integer getCftUsedToFetchLaneForFranchise(final String serviceType,
			final BigDecimal volume, final BigDecimal actualWeight, final BigDecimal lightCft,
			final BigDecimal denseCft) {

		if (ServiceType.ZOOM_FRANCHISE.name().equals(serviceType)) {
			final Integer cft = actualWeight.divide(volume, MathContext.DECIMAL64).setScale(2, 0)
					.intValue();
			if (cft >= denseCft.intValue()) {
				return denseCft.setScale(2, 0).intValue();
			}
			return lightCft.setScale(2, 0).intValue();
		}
		return null;
	}

	// Covers the tail of fetchContractAndProcess for a caller that already holds the contract and
	// lane. A null lane saves a LANE_NOT_FOUND failed consignment and returns null. Otherwise
	// liability is copied for corporate and air books and the consignment goes through the main
	// processing overload.
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook preProcessAndSaveCorporateConsignmentBook(ConsignmentDTO consignmentDTO,
			ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLane,
			boolean throwFscMetadataNotFoundException) {

		if (zoomLane == null) {
			log.info("Unable to find lane for {}", consignmentDTO);
			// If lane is not found create a Failed Consignment
			failedConsignmentService.saveAsFailedConsignment(consignmentDTO,
					FailedConsignmentCause.LANE_NOT_FOUND, FailedConsignmentStatus.CREATED);
			return null;
		}

		final ServiceType serviceType = ServiceType.valueOf(consignmentDTO.getServiceType());
		if (ServiceType.ZOOM_CORPORATE.equals(serviceType)
				|| ServiceType.DORTAVIK_AIR.equals(serviceType)) {
			consignmentDTO.setConsignmentLiability(contractDetailsDTO.getConsignmentLiability());
		}
		// Pre-process consignment
		return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLane);
	}

	// Wraps the CMS contract in a ContractDetailsDTO and delegates to the main processing
	// overload, so both overloads share one code path.
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO,
			ClientContractDTO clientContractDTO, ZoomLaneDTO zoomLaneDTO) {
		final ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
		return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLaneDTO);
	}

	// Main processing path where every ingestion and recalculation route ends. It enriches the
	// consignment, upserts the book by cnote, recomputes basic freight and each value-added
	// charge, and creates custom field entries on first processing. It then moves a negative total
	// into an adjustment, refreshes the DATA_MISSING status and saves. Any exception rolls back
	// the whole transaction, including charge rows already saved along the way.
	@Override
	@Transactional(propagation = Propagation.REQUIRED,
			rollbackFor = Exception.class)
	public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO,
			ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO) {

		ZoomBillingUtils.sanitizeConsignmentOdaOpaChargeBucket(consignmentDTO);
		// State ISO codes, city types and city names are written onto the DTO first. Both the
		// new-book converter and the update branch copy them from the DTO onto the book, and the
		// charge calculations read them from the DTO.
		consignmentDTO
				.setFromStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getFromPincode()));
		consignmentDTO.setToStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getToPincode()));

		consignmentDTO
				.setPickupCityType(pincodeService.greenTaxApplicability(consignmentDTO.getFromPincode()));
		consignmentDTO
				.setDeliveryCityType(pincodeService.greenTaxApplicability(consignmentDTO.getToPincode()));

		consignmentDTO.setOriginCity(locationService.getCityName(consignmentDTO.getFromBranchCode()));
		consignmentDTO
				.setDestinationCity(locationService.getCityName(consignmentDTO.getToBranchCode()));

		// The lookup excludes DORMANT books, so a cnote whose only active book is DORMANT is
		// treated as new and gets a fresh book.
		ConsignmentBook consignmentBook = getByCnote(consignmentDTO.getCnote(), false);
		log.info("Got CN Book from DB");
		// Exemptions are filled only when the book is created, so only charges created during that
		// first run can be marked excluded. On later runs, existing charge rows keep the exclusion
		// flag they already have.
		Set<String> vasExemptions = new HashSet<>();
		// create the cnbook if it is missing, else update it
		if (consignmentBook == null) {
			// The converter receives the contract code, lane code and client name; the two
			// trailing arguments are null on this path.
			consignmentBook = converterService.cnDtoToCreateCnBook(consignmentDTO,
					contractDetailsDTO.getCode(), zoomLaneDTO.getCode(),
					contractDetailsDTO.getClientDTO().getName(), null, null);
			log.info("Converted Cn DTO to CN Book since existing book nont found");
			vasExemptions.addAll(consignmentBookVasExclusionService.getExcludedVas(consignmentBook));
			// The new book is saved at once because every charge row below is keyed by its
			// generated id.
			consignmentBook = save(consignmentBook);
			log.info("Saved book");
		} else {
			// An existing book is refreshed field by field from the DTO and the contract. Delivery
			// and completion timestamps are only overwritten by non-null incoming values, so a
			// later event without them keeps the stored ones.
			consignmentBook.setConsignorName(consignmentDTO.getConsignorName());
			consignmentBook.setConsignorAddress(consignmentDTO.getConsignorAddress());
			consignmentBook.setConsigneeName(consignmentDTO.getConsigneeName());
			consignmentBook.setConsigneeAddress(consignmentDTO.getConsigneeAddress());
			consignmentBook.setClientCode(contractDetailsDTO.getClientDTO().getCode());
			consignmentBook.setClientName(contractDetailsDTO.getClientDTO().getName());
			consignmentBook.setToPincode(consignmentDTO.getToPincode());
			consignmentBook.setContractCode(contractDetailsDTO.getCode());
			consignmentBook.setLaneRateCode(zoomLaneDTO.getCode());
			consignmentBook.setFromStateIsoCode(consignmentDTO.getFromStateIsoCode());
			consignmentBook.setToStateIsoCode(consignmentDTO.getToStateIsoCode());
			consignmentBook.setOriginCity(consignmentDTO.getOriginCity());
			consignmentBook.setDestinationCity(consignmentDTO.getDestinationCity());
			consignmentBook.setFromBranchCode(consignmentDTO.getFromBranchCode());
			consignmentBook.setToBranchCode(consignmentDTO.getToBranchCode());
			consignmentBook.setFromPcCode(consignmentDTO.getFromPcCode());
			consignmentBook.setToPcCode(consignmentDTO.getToPcCode());
			Optional.ofNullable(consignmentDTO.getDeliveryTimestamp())
					.ifPresent(consignmentBook::setDeliveryTimestamp);
			consignmentBook.setConsignmentStatus(consignmentDTO.getConsignmentStatus());
			consignmentBook.setCnoteType(consignmentDTO.getCnoteType());
			consignmentBook.setServiceType(consignmentDTO.getServiceType());

			if (consignmentDTO.getCompletionTimestamp() != null) {
				consignmentBook.setCompletionTimestamp(consignmentDTO.getCompletionTimestamp());
			}
			log.info("Set CN Basic Fields");
		}

		// The retail bill-to address is attached before charges are computed. Its row is saved
		// only when it differs from the consignment's address.
		setRetailBillToAddress(consignmentDTO, consignmentBook);
		log.info("Set Bill to Address");

		// Calculate basic freight
		BigDecimal totalCharge = BigDecimal.ZERO;

		// Basic freight is loaded or created and recalculated in place. Its total seeds the
		// running total, and its DTO is the base that most value-added charges are computed from.
		BasicFreight basicFreight = basicFreightService.getByCnBookId(consignmentBook.getId());
		log.info("Fetched Basic Freight");
		if (basicFreight == null) {
			basicFreight = new BasicFreight();
			basicFreight.setCnBookId(consignmentBook.getId());
		}
		// The origin location is looked up twice, by branch code and by PC code, and both go into
		// the freight calculation.
		basicFreight.calculate(consignmentDTO, contractDetailsDTO, zoomLaneDTO,
				getLocation(consignmentDTO.getFromBranchCode()),
				getLocation(consignmentDTO.getFromPcCode()));
		log.info("basicFreight for cn {} - {}", consignmentBook.getId(), basicFreight.toString());
		basicFreightService.save(basicFreight);
		totalCharge = totalCharge.add(basicFreight.getTotal());

		// Calculate Vas charges

		BasicFreightDTO basicFreightDTO = basicFreightService.convert(basicFreight);
		Map<String, BigDecimal> chargeMap = new HashMap<>();
		// chargeMap collects each charge total by name, with null totals as zero. Infrastructure
		// development and fuel surcharge read it later in addVasCharges, so every charge they
		// depend on must be entered before they run.
		chargeMap.put("BASIC_FREIGHT", getNonNullValue(basicFreight.getTotal()));
		totalCharge = addVasCharges(consignmentDTO, contractDetailsDTO, basicFreightDTO,
				consignmentBook, totalCharge, chargeMap, vasExemptions);

		// Get all Custom Field Details related to a CnBook
		List<ClientCustomFieldDetail> clientCustomFieldDetails = clientCustomFieldDetailService
				.getByCnBookId(consignmentBook.getId());
		// Custom fields are created only for a book that has none yet. The contract's client field
		// definitions are first upserted for the client and contract, then detail entries are
		// created for this book from those fields. Later runs leave existing entries and their
		// values untouched.
		if (CollectionUtils.isEmpty(clientCustomFieldDetails)) {
			// upsert custom field definitions
			customFieldDefinitionService.upsert(
					contractDetailsDTO.getClientCode(),
					contractDetailsDTO.getCode(),
					contractDetailsDTO.getClientFields(), false);
			// create custom field detail entries for the cnbook
			clientCustomFieldDetailService.createNewEntries(consignmentBook.getId(),
					contractDetailsDTO.getClientFields());
		}

		// In case of negative total, nullify the totalCharges but add an Other
		// Adjustment for the balance.
		if (BigDecimal.ZERO.compareTo(totalCharge) > 0) {
			// A negative total is moved into an other adjustment of the opposite sign, and the
			// stored total becomes zero. A total of -30 adds an adjustment of +30 and saves 0.
			totalCharge = totalCharge.add(addOtherAdjustmentToBalance(consignmentBook, totalCharge));
			totalCharge = BigDecimal.ZERO;
		}
		consignmentBook.setTotalCharges(totalCharge);

		// Status is refreshed before the final save, so a move to DATA_MISSING or UNBILLED is
		// persisted in the same write.
		checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));

		consignmentBook = save(consignmentBook);

		// Any failed consignment record for this cnote is marked complete once the book is saved,
		// so the cnote stops appearing as failed.
		failedConsignmentService.markComplete(consignmentBook.getCnote());

		// Return the saved book
		return consignmentBook;
	}

	// Adds an other adjustment of the negated amount to the book and returns the charge that was
	// stored, so -30 in gives +30 back.
	private BigDecimal addOtherAdjustmentToBalance(ConsignmentBook consignmentBook,
			BigDecimal amount) {
		OtherAdjustmentCharge adjustmentCharge = otherAdjustmentChargeService.add(consignmentBook,
				amount.negate());
		return adjustmentCharge.getCharge();
	}

  // Calculates and saves each value-added service charge of the consignment book, records it in
  // chargeMap and returns totalCharge with all of them and any other adjustments added.
  private BigDecimal addVasCharges(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO,
      ConsignmentBook consignmentBook,
      BigDecimal totalCharge,
      Map<String, BigDecimal> chargeMap,
      Set<String> vasExemptions) {

    // Appointment Delivery
    AppointmentDelivery appointmentDelivery =
        appointmentDeliveryService.getByCnBookId(consignmentBook.getId());
    // Every charge follows the same steps: load the book's row, or create one, link it and apply
    // the exemption set. Then recalculate it from the consignment, contract and basic freight,
    // save it, add its total to the running sum and record it in chargeMap. Because the running
    // sum uses BigDecimal.add, each calculate must leave a non-null total.
    if (appointmentDelivery == null) {
      appointmentDelivery = new AppointmentDelivery();
      setBasicVasDetail(appointmentDelivery, consignmentBook, vasExemptions);
    }
    appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "appointmentDelivery for cn {} - {}",
        consignmentBook.getId(),
        appointmentDelivery.toString());
    appointmentDeliveryService.save(appointmentDelivery);
    totalCharge = totalCharge.add(appointmentDelivery.getTotal());
    chargeMap.put(
        "APPOINTMENT_DELIVERY", getNonNullValue(appointmentDelivery.getTotal()));

    // COD DOD
    CodDod codDod = codDodService.getByCnBookId(consignmentBook.getId());
    if (codDod == null) {
      codDod = new CodDod();
      setBasicVasDetail(codDod, consignmentBook, vasExemptions);
    }
    codDod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("codDod for cn {} - {}", consignmentBook.getId(), codDod.toString());
    codDodService.save(codDod);
    totalCharge = totalCharge.add(codDod.getTotal());
    chargeMap.put("COD_DOD", getNonNullValue(codDod.getTotal()));

    // FOD
    FOD fod = fodService.getByCnBookId(consignmentBook.getId());
    if (fod == null) {
      fod = new FOD();
      setBasicVasDetail(fod, consignmentBook, vasExemptions);
    }
    fod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("fod for cn {} - {}", consignmentBook.getId(), fod.toString());
    fodService.save(fod);
    totalCharge = totalCharge.add(fod.getTotal());
    chargeMap.put("FOD", getNonNullValue(fod.getTotal()));

    // FOV
    FOV fov = fovService.getByCnBookId(consignmentBook.getId());
    if (fov == null) {
      fov = new FOV();
      setBasicVasDetail(fov, consignmentBook, vasExemptions);
    }
    // FOV is calculated from the consignment and contract only, without basic freight; hard copy
    // POD and processing charges below work the same way.
    fov.calculate(consignmentDTO, contractDetailsDTO);
    log.info("fov for cn {} - {}", consignmentBook.getId(), fov.toString());
    fovService.save(fov);
    totalCharge = totalCharge.add(fov.getTotal());
    chargeMap.put("FOV", getNonNullValue(fov.getTotal()));

    // GreenTax
    GreenTax greenTax = greenTaxService.getByCnBookId(consignmentBook.getId());
    if (greenTax == null) {
      greenTax = new GreenTax();
      setBasicVasDetail(greenTax, consignmentBook, vasExemptions);
    }
    greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("greenTax for cn {} - {}", consignmentBook.getId(), greenTax.toString());
    greenTaxService.save(greenTax);
    totalCharge = totalCharge.add(greenTax.getTotal());
    chargeMap.put("GREEN_TAX", getNonNullValue(greenTax.getTotal()));

    // Metro Congestion
    MetroCongestion metroCongestion =
        metroCongestionService.getByCnBookId(consignmentBook.getId());
    if (metroCongestion == null) {
      metroCongestion = new MetroCongestion();
      setBasicVasDetail(metroCongestion, consignmentBook, vasExemptions);
    }
    // Metro congestion applicability is decided from the destination pincode alone. Hard region
    // and special zone below also take the book's service type.
    Boolean isMetroApplicable =
        pincodeService.metroCongestionApplicability(consignmentBook.getToPincode());
    metroCongestion.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, isMetroApplicable);
    log.info("metroCongestion for cn {} - {}", consignmentBook.getId(), metroCongestion.toString());
    metroCongestionService.save(metroCongestion);
    totalCharge = totalCharge.add(metroCongestion.getTotal());
    chargeMap.put("METRO_CONGESTION", getNonNullValue(metroCongestion.getTotal()));

    // Hard Region Vayu
    HardRegionVayuCharge hardRegionVayuCharge =
        hardRegionVayuService.getByCnBookId(consignmentBook.getId());
    if (hardRegionVayuCharge == null) {
      hardRegionVayuCharge = new HardRegionVayuCharge();
      setBasicVasDetail(hardRegionVayuCharge, consignmentBook, vasExemptions);
    }
    Boolean isHardRegionApplicable =
        pincodeService.hardRegionApplicability(
            consignmentBook.getToPincode(), consignmentBook.getServiceType());
    hardRegionVayuCharge.calculate(
        consignmentDTO, contractDetailsDTO, basicFreightDTO, isHardRegionApplicable);
    log.info(
        "Hard Region charge for cn {} - {}",
        consignmentBook.getId(),
        hardRegionVayuCharge.toString());
    hardRegionVayuService.save(hardRegionVayuCharge);
    totalCharge = totalCharge.add(hardRegionVayuCharge.getTotal());
    chargeMap.put(
        "HARD_REGION_VAYU", getNonNullValue(hardRegionVayuCharge.getTotal()));

    // Special Zone
    SpecialZoneCharge specialZoneCharge = specialZoneService.getByCnBookId(consignmentBook.getId());
    if (specialZoneCharge == null) {
      specialZoneCharge = new SpecialZoneCharge();
      setBasicVasDetail(specialZoneCharge, consignmentBook, vasExemptions);
    }
    Boolean isSpecialZoneApplicable =
        pincodeService.specialZoneApplicability(
            consignmentBook.getToPincode(), consignmentBook.getServiceType());
    specialZoneCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, isSpecialZoneApplicable);
    log.info(
        "Special Zone charge for cn {} - {}",
        consignmentBook.getId(),
        specialZoneCharge.toString());
    specialZoneService.save(specialZoneCharge);
    totalCharge = totalCharge.add(specialZoneCharge.getTotal());
    chargeMap.put("SPECIAL_ZONE", getNonNullValue(specialZoneCharge.getTotal()));

    // BD surcharge
    BusinessDevelopmentSurcharge businessDevelopmentSurcharge =
        bdSurchargeService.getByCnBookId(consignmentBook.getId());
    if (businessDevelopmentSurcharge == null) {
      businessDevelopmentSurcharge = new BusinessDevelopmentSurcharge();
      setBasicVasDetail(businessDevelopmentSurcharge, consignmentBook, vasExemptions);
    }

    // BD surcharge applies when the surcharge service accepts the book. It also applies for a
    // retail cnote type whose consignment explicitly flags it as applicable, so a null flag counts
    // as not applicable.
    Boolean isBdSurchargeApplicable =
        bdSurchargeService.isApplicable(consignmentBook)
            || (Constants.RETAIL_CNOTE_TYPE.contains(consignmentBook.getCnoteType())
                && BooleanUtils.isTrue(consignmentDTO.getBdSurchargeApplicable()));

    // BD surcharge is calculated from the contract and basic freight only; the consignment DTO is
    // not an input.
    businessDevelopmentSurcharge.calculate(
        contractDetailsDTO, basicFreightDTO, isBdSurchargeApplicable);
    log.info(
        "BD surcharge for cn {} - {}",
        consignmentBook.getId(),
        businessDevelopmentSurcharge.toString());
    bdSurchargeService.save(businessDevelopmentSurcharge);
    totalCharge = totalCharge.add(businessDevelopmentSurcharge.getTotal());
    chargeMap.put("BD", getNonNullValue(businessDevelopmentSurcharge.getTotal()));

    // Handling Charge
    HandlingCharges handlingCharges =
        handlingChargesService.getByCnBookId(consignmentBook.getId());
    if (handlingCharges == null) {
      handlingCharges = new HandlingCharges();
      setBasicVasDetail(handlingCharges, consignmentBook, vasExemptions);
    }
    handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("handlingCharges for cn {} - {}", consignmentBook.getId(), handlingCharges.toString());
    handlingChargesService.save(handlingCharges);
    totalCharge = totalCharge.add(handlingCharges.getTotal());
    chargeMap.put("HANDLING_CHARGE", getNonNullValue(handlingCharges.getTotal()));

    // Hard Copy POD
    HardCopyPod hardCopyPod = hardCopyPodService.getByCnBookId(consignmentBook.getId());
    if (hardCopyPod == null) {
      hardCopyPod = new HardCopyPod();
      setBasicVasDetail(hardCopyPod, consignmentBook, vasExemptions);
    }
    hardCopyPod.calculate(consignmentDTO, contractDetailsDTO);
    log.info("hardCopyPod for cn {} - {}", consignmentBook.getId(), hardCopyPod.toString());
    hardCopyPodService.save(hardCopyPod);
    totalCharge = totalCharge.add(hardCopyPod.getTotal());
    chargeMap.put("HARD_COPY_CHARGE", getNonNullValue(hardCopyPod.getTotal()));

    // Mall Delivery
    MallDelivery mallDelivery = mallDeliveryService.getByCnBookId(consignmentBook.getId());
    if (mallDelivery == null) {
      mallDelivery = new MallDelivery();
      setBasicVasDetail(mallDelivery, consignmentBook, vasExemptions);
    }
    mallDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("mallDelivery for cn {} - {}", consignmentBook.getId(), mallDelivery.toString());
    mallDeliveryService.save(mallDelivery);
    totalCharge = totalCharge.add(mallDelivery.getTotal());
    chargeMap.put("MALL_DELIVERY", getNonNullValue(mallDelivery.getTotal()));

    // SEZ Delivery
    SEZDelivery sezDelivery =
        (SEZDelivery) sezDeliveryService.getByCnBookId(consignmentBook.getId());
    if (sezDelivery == null) {
      sezDelivery = new SEZDelivery();
      setBasicVasDetail(sezDelivery, consignmentBook, vasExemptions);
    }
    sezDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("sezDelivery for cn {} - {}", consignmentBook.getId(), sezDelivery.toString());
    sezDeliveryService.save(sezDelivery);
    totalCharge = totalCharge.add(sezDelivery.getTotal());
    chargeMap.put("SEZ_DELIVERY", getNonNullValue(sezDelivery.getTotal()));

    // Railway Delivery
    RailwayDelivery railwayDelivery =
        (RailwayDelivery) railwayDeliveryService.getByCnBookId(consignmentBook.getId());
    if (railwayDelivery == null) {
      railwayDelivery = new RailwayDelivery();
      setBasicVasDetail(railwayDelivery, consignmentBook, vasExemptions);
    }
    railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "railwayDelivery for cn {} - {}", consignmentBook.getId(), railwayDelivery.toString());
    railwayDeliveryService.save(railwayDelivery);
    totalCharge = totalCharge.add(railwayDelivery.getTotal());
    chargeMap.put("RAILWAY_DELIVERY", getNonNullValue(railwayDelivery.getTotal()));

    // Government Compound Delivery
    GovernmentCompoundDelivery governmentCompoundDelivery =
        (GovernmentCompoundDelivery)
            governmentCompoundDeliveryService.getByCnBookId(consignmentBook.getId());
    if (governmentCompoundDelivery == null) {
      governmentCompoundDelivery = new GovernmentCompoundDelivery();
      setBasicVasDetail(governmentCompoundDelivery, consignmentBook, vasExemptions);
    }
    governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "governmentCompoundDelivery for cn {} - {}",
        consignmentBook.getId(),
        governmentCompoundDelivery.toString());
    governmentCompoundDeliveryService.save(governmentCompoundDelivery);
    totalCharge = totalCharge.add(governmentCompoundDelivery.getTotal());
    chargeMap.put(
        "GOVERNMENT_COMPOUND_DELIVERY", getNonNullValue(governmentCompoundDelivery.getTotal()));

    // Higher Floor
    HigherFloor higherFloor = higherFloorService.getByCnBookId(consignmentBook.getId());
    if (higherFloor == null) {
      higherFloor = new HigherFloor();
      setBasicVasDetail(higherFloor, consignmentBook, vasExemptions);
    }
    higherFloor.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("higherFloorCharges for cn {} - {}", consignmentBook.getId(), higherFloor.toString());
    higherFloorService.save(higherFloor);
    totalCharge = totalCharge.add(higherFloor.getTotal());
    chargeMap.put("HIGHER_FLOOR", getNonNullValue(higherFloor.getTotal()));

    // Delivery Reattempt
    DeliveryReattempt deliveryReattempt =
        deliveryReattemptService.getByCnBookId(consignmentBook.getId());
    if (deliveryReattempt == null) {
      deliveryReattempt = new DeliveryReattempt();
      setBasicVasDetail(deliveryReattempt, consignmentBook, vasExemptions);
    }
    deliveryReattempt.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("deliveryReattempt for cn {} - {}", consignmentBook.getId(), deliveryReattempt.toString());
    deliveryReattemptService.save(deliveryReattempt);
    totalCharge = totalCharge.add(deliveryReattempt.getTotal());
    chargeMap.put("DELIVERY_REATTEMPT", getNonNullValue(deliveryReattempt.getTotal()));

    // Dacc
    Dacc dacc = daccService.getByCnBookId(consignmentBook.getId());
    if (dacc == null) {
      dacc = new Dacc();
      setBasicVasDetail(dacc, consignmentBook, vasExemptions);
    }
    dacc.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("dacc for cn {} - {}", consignmentBook.getId(), dacc.toString());
    daccService.save(dacc);
    totalCharge = totalCharge.add(dacc.getTotal());
    chargeMap.put("DACC", getNonNullValue(dacc.getTotal()));

    // Demurrage
    Demurrage demurrage = demurrageService.getByCnBookId(consignmentBook.getId());
    if (demurrage == null) {
      demurrage = new Demurrage();
      setBasicVasDetail(demurrage, consignmentBook, vasExemptions);
    }
    // The demurrage start date is a billing property stored as text and parsed with Long.valueOf.
    // When the property is absent null is passed, and a non-numeric value throws
    // NumberFormatException.
    BillingPropertyDTO demurrageBillingStartDateProperty =
        billingPropertyService.getByName("DEMURRAGE_BILLING_START_DATE").orElse(null);
    Long demurrageBillingStartDate =
        demurrageBillingStartDateProperty == null
            ? null
            : Long.valueOf(demurrageBillingStartDateProperty.getValue());
    demurrage.calculate(
        consignmentDTO, contractDetailsDTO, basicFreightDTO, demurrageBillingStartDate);
    log.info("demurrage for cn {} - {}", consignmentBook.getId(), demurrage.toString());
    demurrageService.save(demurrage);
    totalCharge = totalCharge.add(demurrage.getTotal());
    chargeMap.put("DEMURRAGE_CHARGE", getNonNullValue(demurrage.getTotal()));

    // Canteen Delivery
    CanteenDelivery canteenDelivery =
        canteenDeliveryService.getByCnBookId(consignmentBook.getId());
    if (canteenDelivery == null) {
      canteenDelivery = new CanteenDelivery();
      setBasicVasDetail(canteenDelivery, consignmentBook, vasExemptions);
    }
    canteenDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("canteenDelivery for cn {} - {}", consignmentBook.getId(), canteenDelivery.toString());
    canteenDeliveryService.save(canteenDelivery);
    totalCharge = totalCharge.add(canteenDelivery.getTotal());
    chargeMap.put("CANTEEN_DELIVERY", getNonNullValue(canteenDelivery.getTotal()));

    // Liquid Handling
    LiquidHandling liquidHandling = liquidHandlingService.getByCnBookId(consignmentBook.getId());
    if (liquidHandling == null) {
      liquidHandling = new LiquidHandling();
      setBasicVasDetail(liquidHandling, consignmentBook, vasExemptions);
    }
    liquidHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("liquidHandling for cn {} - {}", consignmentBook.getId(), liquidHandling.toString());
    liquidHandlingService.save(liquidHandling);
    totalCharge = totalCharge.add(liquidHandling.getTotal());
    chargeMap.put("LIQUID_HANDLING", getNonNullValue(liquidHandling.getTotal()));

    // Hazardous Handling
    HazardousHandling hazardousHandling =
        hazardousHandlingService.getByCnBookId(consignmentBook.getId());
    if (hazardousHandling == null) {
      hazardousHandling = new HazardousHandling();
      setBasicVasDetail(hazardousHandling, consignmentBook, vasExemptions);
    }
    hazardousHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "hazardousHandling for cn {} - {}", consignmentBook.getId(), hazardousHandling.toString());
    hazardousHandlingService.save(hazardousHandling);
    totalCharge = totalCharge.add(hazardousHandling.getTotal());
    chargeMap.put(
        "HAZARDOUS_HANDLING", getNonNullValue(hazardousHandling.getTotal()));

    // ODA
    ODA oda = odaService.getByCnBookId(consignmentBook.getId());
    if (oda == null) {
      oda = new ODA();
      setBasicVasDetail(oda, consignmentBook, vasExemptions);
    }
    oda.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("oda for cn {} - {}", consignmentBook.getId(), oda.toString());
    odaService.save(oda);
    totalCharge = totalCharge.add(oda.getTotal());
    chargeMap.put("ODA", getNonNullValue(oda.getTotal()));

    // OPA
    OPA opa = opaService.getByCnBookId(consignmentBook.getId());
    if (opa == null) {
      opa = new OPA();
      setBasicVasDetail(opa, consignmentBook, vasExemptions);
    }
    opa.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info("opa for cn {} - {}", consignmentBook.getId(), opa.toString());
    opaService.save(opa);
    totalCharge = totalCharge.add(opa.getTotal());
    chargeMap.put("OPA", getNonNullValue(opa.getTotal()));

    // Processing Charges
    ProcessingCharges processingCharges =
        processingChargesService.getByCnBookId(consignmentBook.getId());
    if (processingCharges == null) {
      processingCharges = new ProcessingCharges();
      setBasicVasDetail(processingCharges, consignmentBook, vasExemptions);
    }
    processingCharges.calculate(consignmentDTO, contractDetailsDTO);
    log.info(
        "processingCharges for cn {} - {}", consignmentBook.getId(), processingCharges.toString());
    processingChargesService.save(processingCharges);
    totalCharge = totalCharge.add(processingCharges.getTotal());
    chargeMap.put(
        "PROCESSING_CHARGE", getNonNullValue(processingCharges.getTotal()));

    // Sunday Delivery
    SundayDelivery sundayDelivery = sundayDeliveryService.getByCnBookId(consignmentBook.getId());
    if (sundayDelivery == null) {
      sundayDelivery = new SundayDelivery();
      setBasicVasDetail(sundayDelivery, consignmentBook, vasExemptions);
    }
    sundayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "sundayDelivery for cn {} - {}", consignmentBook.getId(), sundayDelivery.toString());
    sundayDeliveryService.save(sundayDelivery);
    totalCharge = totalCharge.add(sundayDelivery.getTotal());
    chargeMap.put("SUNDAY_DELIVERY", getNonNullValue(sundayDelivery.getTotal()));

    // UWM charge
    UnionWaraiMathadiCharge unionWaraiMathadiCharge =
        unionWaraiMathadiChargeService.getByCnBookId(consignmentBook.getId());
    if (unionWaraiMathadiCharge == null) {
      unionWaraiMathadiCharge = new UnionWaraiMathadiCharge();
      setBasicVasDetail(unionWaraiMathadiCharge, consignmentBook, vasExemptions);
    }
    unionWaraiMathadiCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "UWM Charge for cn {} - {}", consignmentBook.getId(), unionWaraiMathadiCharge.toString());
    // For the last three charges the entity returned by save replaces the local one before its
    // total is read.
    unionWaraiMathadiCharge = unionWaraiMathadiChargeService.save(unionWaraiMathadiCharge);
    totalCharge = totalCharge.add(unionWaraiMathadiCharge.getTotal());
    chargeMap.put(
        "UWM_CHARGE", getNonNullValue(unionWaraiMathadiCharge.getTotal()));

    // Dedicated Vehicle Charge
    DedicatedVehicleCharge dedicatedVehicleCharge =
        dedicatedVehicleChargeService.getByCnBookId(consignmentBook.getId());
    if (dedicatedVehicleCharge == null) {
      dedicatedVehicleCharge = new DedicatedVehicleCharge();
      setBasicVasDetail(dedicatedVehicleCharge, consignmentBook, vasExemptions);
    }
    dedicatedVehicleCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "Dedicated Vehicle Charge for cn {} - {}", consignmentBook.getId(), dedicatedVehicleCharge.toString());
    dedicatedVehicleCharge = dedicatedVehicleChargeService.save(dedicatedVehicleCharge);
    totalCharge = totalCharge.add(dedicatedVehicleCharge.getTotal());
    chargeMap.put(
        "DEDICATED_VEHICLE", getNonNullValue(dedicatedVehicleCharge.getTotal()));

    // MHE Charge
    MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge =
        materialHandlingEquipmentChargeService.getByCnBookId(consignmentBook.getId());
    if (materialHandlingEquipmentCharge == null) {
      materialHandlingEquipmentCharge = new MaterialHandlingEquipmentCharge();
      setBasicVasDetail(materialHandlingEquipmentCharge, consignmentBook, vasExemptions);
    }
    materialHandlingEquipmentCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "MHE Charge for cn {} - {}",
        consignmentBook.getId(),
        materialHandlingEquipmentCharge.toString());
    materialHandlingEquipmentCharge =
        materialHandlingEquipmentChargeService.save(materialHandlingEquipmentCharge);
    totalCharge = totalCharge.add(materialHandlingEquipmentCharge.getTotal());
    chargeMap.put(
        "MHE_CHARGE", getNonNullValue(materialHandlingEquipmentCharge.getTotal()));

    // TOTAL_FREIGHT is set to the running total so far, which excludes infrastructure development.
    // That charge is computed from the map, and TOTAL_FREIGHT is then rewritten to include it.
    chargeMap.put("TOTAL_FREIGHT", totalCharge);

    // Infrastructure Development Charge
    InfrastructureDevelopmentCharge infrastructureDevelopmentCharge =
        infrastructureDevelopmentService.getByCnBookId(consignmentBook.getId());
    if (infrastructureDevelopmentCharge == null) {
      infrastructureDevelopmentCharge = new InfrastructureDevelopmentCharge();
      setBasicVasDetail(infrastructureDevelopmentCharge, consignmentBook, vasExemptions);
    }
    // Infrastructure development applicability is decided from the contract alone, and its amount
    // from the charge map rather than from the consignment.
    Boolean isInfrastructureDevelopmentApplicable =
        infrastructureDevelopmentService.infrastructureDevelopmentApplicability(contractDetailsDTO);
    infrastructureDevelopmentCharge.calculate(
        contractDetailsDTO, isInfrastructureDevelopmentApplicable, chargeMap);
    log.info(
        "Infrastructure development charge for cn {} - {}",
        consignmentBook.getId(),
        infrastructureDevelopmentCharge.toString());
    infrastructureDevelopmentService.save(infrastructureDevelopmentCharge);
    totalCharge = totalCharge.add(infrastructureDevelopmentCharge.getTotal());
    chargeMap.put(
        "INFRASTRUCTURE_DEVELOPMENT",
        getNonNullValue(infrastructureDevelopmentCharge.getTotal()));

    // Fuel surcharge sees a TOTAL_FREIGHT that includes infrastructure development but not fuel
    // surcharge itself. Its own total is added to the running sum but never written back into
    // chargeMap.
    chargeMap.put("TOTAL_FREIGHT", totalCharge);

    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(consignmentBook.getId());
    if (fuelSurcharge == null) {
      fuelSurcharge = new FuelSurcharge();
      setBasicVasDetail(fuelSurcharge, consignmentBook, vasExemptions);
    }
    // Diesel rates for the consignment and contract feed the fuel surcharge together with basic
    // freight and the charge map.
    FscDieselRatesDTO fscDieselRatesDTO =
        dieselRateService.getDieselRatesDto(consignmentDTO, contractDetailsDTO);
    fuelSurcharge.calculate(contractDetailsDTO, basicFreightDTO, fscDieselRatesDTO, true, chargeMap);
    log.info(
        "fuelSurcharge for cn {} - {}", consignmentBook.getId(), fuelSurcharge.toString());
    fuelSurchargeService.save(fuelSurcharge);
    totalCharge = totalCharge.add(fuelSurcharge.getTotal());

    // Existing other adjustments, including one added earlier for a negative total, are summed
    // into the returned total. They are kept out of chargeMap, so they never influence
    // infrastructure development or fuel surcharge.
    List<OtherAdjustmentCharge> otherAdjustmentCharges =
        otherAdjustmentChargeService.getOtherAdjustmentCharges(consignmentBook.getId());
    BigDecimal otherAdjustment = BigDecimal.ZERO;
    if (CollectionUtils.isNotEmpty(otherAdjustmentCharges)) {
      otherAdjustment =
          otherAdjustmentCharges
              .stream()
              .map(OtherAdjustmentCharge::getCharge)
              .reduce(BigDecimal.ZERO, BigDecimal::add);
      totalCharge = totalCharge.add(otherAdjustment);
    }

    return totalCharge;
  }

  /** Links the charge to the book and marks it excluded when its class name is exempted. */
  private void setBasicVasDetail(
      ValueAddedServiceCharge valueAddedServiceCharge,
      ConsignmentBook consignmentBook,
      Set<String> vasExemptions) {
    // Exemptions are matched on the entity's simple class name, so an exemption entry only takes
    // effect when it reads exactly like FOV or OPA.
    valueAddedServiceCharge.setCnBookId(consignmentBook.getId());
    valueAddedServiceCharge.setIsExcluded(
        vasExemptions.contains(valueAddedServiceCharge.getClass().getSimpleName()));
  }

  // Fetches the contract by code from CMS and picks the lane for the consignment's service type,
  // with lane errors swallowed. It then processes the consignment through the main overload.
  @Override
  public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO, String contractCode) {
    ClientContractDTO clientContractDTO =
        cmsServiceClient.getContractByCode(contractCode).getResponse();
    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
    ZoomLaneDTO zoomLane =
        getLaneForConsignment(
            consignmentDTO, contractDetailsDTO, ServiceType.valueOf(consignmentDTO.getServiceType()));
    return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLane);
  }

  // Recalculates with a known contract code and lane code, both resolved through the helper
  // service. When saveContractingError is set, a ContractingException with a missing-lane or
  // missing-contract app code is published as LANE_NOT_FOUND or CONTRACT_NOT_FOUND. Every
  // ContractingException is then rethrown as a ZoomBillingException with the same code and
  // message, so nothing is saved.
  @Override
  @Transactional
  public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO,
        String contractCode,String laneRateCode,boolean saveContractingError){
    ClientContractDTO clientContractDTO;
    ZoomLaneDTO zoomLaneDTO;
    try {
      clientContractDTO =
        microServicesClientHelperService.getContractByCode(contractCode).getResponse();
      zoomLaneDTO =
        microServicesClientHelperService.getLaneByCode(laneRateCode).getResponse();
    } catch (ContractingException exception) {
      if (saveContractingError) {
        if (com.dortavik.cms.constants.Constants.LANE_NOT_FOUND_ERROR_CODE.equals(
            exception.getAppErrorCode())) {
          contractingErrorPublishService.publish(
                  consignmentDTO, FailedConsignmentCause.LANE_NOT_FOUND, contractCode, null);
        } else if (com.dortavik.cms.constants.Constants.CONTRACT_NOT_FOUND_ERROR_CODE.equals(
            exception.getAppErrorCode())) {
          contractingErrorPublishService.publish(
              consignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
        }
      }
      throw new ZoomBillingException(
          exception.getAppErrorCode(), exception.getAppErrorMessage());
    }
    return preProcessAndSave(consignmentDTO, clientContractDTO, zoomLaneDTO);
  }

  // Processes against a given lane, taking the contract from the lane's client contract code. For
  // RTO service contracts the consignment's movement type, which defaults to FORWARD, must equal
  // the contract's CN_MOVEMENT_TYPE attribute. That attribute also defaults to FORWARD when
  // absent, so a REVERSE consignment on a contract without it throws.
  @Override
  public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO, ZoomLaneDTO zoomLaneDTO) {
    log.info(
        "Processing and saving- cnote: {}, lane code: {}",
        consignmentDTO.getCnote(),
        zoomLaneDTO.getCode());
    ClientContractDTO clientContractDTO =
        cmsServiceClient.getContractByCode(zoomLaneDTO.getClientContractCode()).getResponse();
    log.info("Received Contract: {}", clientContractDTO.getCode());
    if (Constants.RTO_SERVICES.contains(clientContractDTO.getServiceType())) {
      if (consignmentDTO.getCnMovementType() == null) {
        // The default is written onto the DTO itself, so the processed book is stored as FORWARD
        // as well.
        consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
      }

      String contractCnMovement =
          clientContractDTO
              .getAttributes()
              .stream()
              .filter(
                  clientContractAttributeDTO ->
                      ContractAttributeKey.CN_MOVEMENT_TYPE
                          .name()
                          .equals(clientContractAttributeDTO.getName()))
              .map(ClientContractAttributeDTO::getValue)
              .findAny()
              .orElse(CNMovementType.FORWARD.name());
      if (!consignmentDTO.getCnMovementType().name().equals(contractCnMovement)) {
        throw new ZoomBillingException("Consignment and lane movement types don't match");
      }
    }
    return preProcessAndSave(consignmentDTO, clientContractDTO, zoomLaneDTO);
  }

  @Override
  public ConsignmentBook save(ConsignmentBook cnBook) {
    return consignmentBookRepository.save(cnBook);
  }

  // Writes a book from a prepared ConsignmentBookDTO instead of from contract processing. Every
  // field is copied and the book saved. Basic freight is computed by the retail box path when
  // retailBoxFreightDTO is given, otherwise by lane. Value-added charges are computed with no
  // exemptions and the bill-to address is attached. The status strings go through valueOf, so an
  // unknown value throws IllegalArgumentException; a null cnote type is allowed.
  @Override
  public ConsignmentBook save(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ConsignmentBookDTO consignmentBookDTO,
      ConsignmentBook savedCnBook,
      RetailBoxFreightDTO retailBoxFreightDTO,
      ZoomLaneDTO zoomLaneDTO) {
    ConsignmentBook consignmentBook = savedCnBook;

    if (savedCnBook == null) {
      consignmentBook = new ConsignmentBook();
    }

    consignmentBook.setBfClientName(consignmentBookDTO.getBfClientName());
    consignmentBook.setRetailType(consignmentBookDTO.getRetailType());
    consignmentBook.setBookingTimestamp(consignmentBookDTO.getBookingTimestamp());
    consignmentBook.setClientCode(consignmentBookDTO.getClientCode());
    consignmentBook.setClientName(consignmentBookDTO.getClientName());
    consignmentBook.setCnBookStatus(CnBookStatus.valueOf(consignmentBookDTO.getCnBookStatus()));
    consignmentBook.setCnote(consignmentBookDTO.getCnote());
    consignmentBook.setReferenceCnote(consignmentBookDTO.getReferenceCnote());
    consignmentBook.setCnoteType(
        consignmentBookDTO.getCnoteType() != null
            ? CnoteType.valueOf(consignmentBookDTO.getCnoteType())
            : null);
    consignmentBook.setCnMovementType(consignmentBookDTO.getCnMovementType());
    consignmentBook.setCrossedSourceCluster(consignmentBookDTO.getCrossedSourceCluster());
    consignmentBook.setConsigneeAddress(consignmentBookDTO.getConsigneeAddress());
    consignmentBook.setConsigneeName(consignmentBookDTO.getConsigneeName());
    consignmentBook.setGstin(consignmentBookDTO.getGstin());
    consignmentBook.setConsignmentStatus(
        ConsignmentStatus.valueOf(consignmentBookDTO.getConsignmentStatus()));
    consignmentBook.setConsignorAddress(consignmentBookDTO.getConsignorAddress());
    consignmentBook.setConsignorName(consignmentBookDTO.getConsignorName());
    consignmentBook.setContractCode(consignmentBookDTO.getContractCode());
    consignmentBook.setCreationTimestamp(consignmentBookDTO.getCreationTimestamp());
    // Delivery timestamp is only overwritten by a non-null value, while completion timestamp below
    // is copied even when null.
    Optional.ofNullable(consignmentBookDTO.getDeliveryTimestamp())
        .ifPresent(consignmentBook::setDeliveryTimestamp);
    consignmentBook.setClientPromisedDeliveryTimestamp(
        consignmentBookDTO.getClientPromisedDeliveryTimestamp());
    consignmentBook.setCompletionTimestamp(consignmentBookDTO.getCompletionTimestamp());
    consignmentBook.setFromBranchCode(consignmentBookDTO.getFromBranchCode());
    consignmentBook.setFromPcCode(consignmentBookDTO.getFromPcCode());
    consignmentBook.setFromStateIsoCode(consignmentBookDTO.getFromStateIsoCode());
    consignmentBook.setFromPincode(consignmentBookDTO.getFromPincode());
    consignmentBook.setToPincode(consignmentBookDTO.getToPincode());
    consignmentBook.setLaneRateCode(consignmentBookDTO.getLaneRateCode());
    consignmentBook.setServiceType(consignmentBookDTO.getServiceType().name());
    consignmentBook.setToBranchCode(consignmentBookDTO.getToBranchCode());
    consignmentBook.setToPcCode(consignmentBookDTO.getToPcCode());
    consignmentBook.setToStateIsoCode(consignmentBookDTO.getToStateIsoCode());
    consignmentBook.setTotalCharges(consignmentBookDTO.getTotalCharges());
    consignmentBook.setClientAddressHash(consignmentBookDTO.getClientAddressHash());
    consignmentBook.setInvoiceGroup(consignmentBookDTO.getInvoiceGroup());
    consignmentBook.setUpdatedTimestamp(consignmentBookDTO.getUpdatedTimestamp());
    consignmentBook.setOriginCity(consignmentBookDTO.getOriginCity());
    consignmentBook.setDestinationCity(consignmentBookDTO.getDestinationCity());
    // Saved before charges so that a new book gets the id the charge rows are keyed by.
    consignmentBook = consignmentBookRepository.save(consignmentBook);

    BigDecimal totalCharge = BigDecimal.ZERO;

    BasicFreight basicFreight = basicFreightService.getByCnBookId(consignmentBook.getId());
    if (basicFreight == null) {
      basicFreight = new BasicFreight();
      basicFreight.setCnBookId(consignmentBook.getId());
    }
    // A retail box freight DTO switches basic freight to its box-based calculation, which takes no
    // lane.
    if (retailBoxFreightDTO != null) {
      basicFreight.calculate(
          consignmentDTO,
          contractDetailsDTO,
          getLocation(consignmentDTO.getFromBranchCode()),
          getLocation(consignmentDTO.getFromPcCode()),
          retailBoxFreightDTO);
    } else {
      basicFreight.calculate(
          consignmentDTO,
          contractDetailsDTO,
          zoomLaneDTO,
          getLocation(consignmentDTO.getFromBranchCode()),
          getLocation(consignmentDTO.getFromPcCode()));
    }
    log.info("basicFreight for cn {} - {}", consignmentBook.getId(), basicFreight.toString());
    basicFreightService.save(basicFreight);
    totalCharge = totalCharge.add(basicFreight.getTotal());
    BasicFreightDTO basicFreightDTO = basicFreightService.convert(basicFreight);

    Map<String, BigDecimal> chargeMap = new HashMap<>();
    chargeMap.put("BASIC_FREIGHT", getNonNullValue(basicFreight.getTotal()));

    addVasCharges(
        consignmentDTO,
        contractDetailsDTO,
        basicFreightDTO,
        consignmentBook,
        totalCharge,
        chargeMap,
        Collections.emptySet());

    setRetailBillToAddress(consignmentDTO, consignmentBook);

    return consignmentBook;
  }

  // Loads or creates the book's bill-to address row. It is repopulated and saved only when its DTO
  // form differs from the consignment's, and in either case it is attached to the book.
  private void setRetailBillToAddress(ConsignmentDTO consignmentDTO, ConsignmentBook consignmentBook) {
    RetailBillToAddress retailBillToAddress =
        retailBillToAddressService.getByCnBookId(consignmentBook.getId());
    if (retailBillToAddress == null) {
      retailBillToAddress = new RetailBillToAddress();
      retailBillToAddress.setCnBookId(consignmentBook.getId());
    }
    if (EqualityUtils.isNotSame(
        retailBillToAddressService.convert(retailBillToAddress),
        consignmentDTO.getRetailBillToAddressDTO())) {
      retailBillToAddress.populate(consignmentDTO);
      retailBillToAddressService.save(retailBillToAddress);
    }
    consignmentBook.setRetailBillToAddress(retailBillToAddress);
  }

  // Active-only lookup; returns null rather than throwing when the id is unknown or inactive.
  @Override
  public ConsignmentBook getById(Long cnBookId) {
    return getById(cnBookId, true);
  }

  @Override
  public ConsignmentBook getById(Long cnBookId, boolean isActiveRequired) {
    // With isActiveRequired false an inactive book is returned as well.
    return isActiveRequired
        ? consignmentBookRepository.findByIdAndIsActiveIsTrue(cnBookId)
        : consignmentBookRepository.findById(cnBookId).orElse(null);
  }

  @Override
  public ConsignmentBook getByCnote(String cnote) {
    return consignmentBookRepository.findByCnoteAndIsActiveIsTrue(cnote);
  }

  @Override
  public List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes) {
    return consignmentBookRepository.findByCnoteInAndIsActiveIsTrue(cnotes);
  }

  // includeDormant true returns any active book for the cnote. False also excludes DORMANT books,
  // which is how the processing paths call it.
  @Override
  public ConsignmentBook getByCnote(String cnote, boolean includeDormant) {
    return includeDormant
        ? consignmentBookRepository.findByCnoteAndIsActiveIsTrue(cnote)
        : consignmentBookRepository.findByCnoteAndCnBookStatusNotAndIsActiveIsTrue(
            cnote, CnBookStatus.DORMANT);
  }

  // Batch form of the cnote lookup with the same DORMANT rule.
  @Override
  public List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes, boolean includeDormant) {
    return includeDormant
        ? consignmentBookRepository.findByCnoteInAndIsActiveIsTrue(cnotes)
        : consignmentBookRepository.findByCnoteInAndCnBookStatusNotAndIsActiveIsTrue(
            cnotes, CnBookStatus.DORMANT);
  }

  // Unlike getById, this ignores the active flag and throws ZoomBillingException when no row
  // exists.
  @Override
  public ConsignmentBook getByCnBookId(Long id) {
    return consignmentBookRepository
        .findById(id)
        .orElseThrow(
            () ->
                new ZoomBillingException("No Consignment book found for the given id : " + id));
  }

  // Full DTO with charges read from the consignment graph; an unknown id throws.
  @Override
  @Transactional
  public ConsignmentBookDTO getDTOByCnBookId(Long id) {
    return convert(getByCnBookId(id), null);
  }

  // Builds lightweight DTOs keyed by cnote for active non-DORMANT books, holding only base fields
  // and basic freight. Basic freight rows are loaded in one query and joined by cnBookId. A book
  // without a row gets a null DTO, and two rows for one book make Collectors.toMap throw
  // IllegalStateException.
  @Override
  public Map<String, ConsignmentBookDTO> cnBookDtoWithBasicFreightDto(Set<String> cnotes) {
    List<ConsignmentBook> consignmentBooks = getAllByCnotes(cnotes, false);
    if (CollectionUtils.isEmpty(consignmentBooks)) {
      return new HashMap<>();
    }
    List<Long> cnBookIds =
        consignmentBooks.stream().map(BaseEntity::getId).collect(Collectors.toList());
    List<BasicFreight> basicFreights = basicFreightService.getByCnBookIdIn(cnBookIds);
    Map<Long, BasicFreightDTO> cnBookIdToBasicFreightDTOMap =
        basicFreights
            .stream()
            .collect(
                Collectors.toMap(
                    ConsignmentAttribute::getCnBookId, b -> basicFreightService.convert(b)));

    Map<String, ConsignmentBookDTO> cnoteToCnBookDTO = new HashMap<>();
    for (ConsignmentBook cnBook : consignmentBooks) {
      ConsignmentBookDTO consignmentBookDTO = new ConsignmentBookDTO();
      setConsignmentBaseFields(consignmentBookDTO, cnBook);
      consignmentBookDTO.setBasicFreightDTO(cnBookIdToBasicFreightDTOMap.get(cnBook.getId()));
      cnoteToCnBookDTO.put(cnBook.getCnote(), consignmentBookDTO);
    }
    return cnoteToCnBookDTO;
  }

  @Override
  public List<ConsignmentBook> getByClientCodeServiceTypeAndBookingTimestampBetween(
      String clientCode, ServiceType serviceType, Long from, Long to) {
    return consignmentBookRepository
        .findByClientCodeAndServiceTypeAndBookingTimestampBetweenAndIsActiveIsTrue(
            clientCode, serviceType, from, to);
  }

  // Percolate is true, so every charge DTO is loaded for the books in the range.
  @Override
  public List<ConsignmentBookDTO> getDTOByClientCodeServiceTypeAndBookingTimestampBetween(
      String clientCode, ServiceType serviceType, Long from, Long to) {
    List<ConsignmentBook> consignmentBooks =
        getByClientCodeServiceTypeAndBookingTimestampBetween(clientCode, serviceType, from, to);
    return convert(consignmentBooks, true);
  }

  // Excludes DORMANT books and returns null when none is found, since convert passes a null book
  // through.
  @Override
  public ConsignmentBookDTO getDTOByCnote(String cnote){
    return convert(getByCnote(cnote, false), null);
  }

  // Converts each active book separately, so each costs its own graph query; DORMANT books are
  // included here.
  @Override
  @Transactional
  public List<ConsignmentBookDTO> getDTOByCnotes(Set<String> cnotes) {
    List<ConsignmentBook> cnBooks = getAllByCnotes(cnotes);
    List<ConsignmentBookDTO> cnBookDTOs = Lists.newArrayList();
    cnBooks.forEach(cnbook -> cnBookDTOs.add(convert(cnbook, null)));
    return cnBookDTOs;
  }

  // Counts matching books first and fetches the page only when the count is positive, converting
  // without charges. A page number below 1 becomes 1. The request's status list is changed in
  // place when it holds BILLED, so the caller sees BILLING_IN_PROGRESS added.
  @Override
  @Transactional
  public PaginatedResponse<ConsignmentFilterResponseDTO> getPaginatedCNBooksByFilters(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Integer pageNumber, Integer pageSize) {
    pageNumber = pageNumber < 1 ? 1 : pageNumber;
    // A page size below 1 or above Constants.MAX_PAGE_SIZE falls back to
    // Constants.DEFAULT_PAGE_SIZE, so a request for 0 gets the default.
    pageSize = (pageSize < 1 || pageSize > Constants.MAX_PAGE_SIZE) ? Constants.DEFAULT_PAGE_SIZE : pageSize;
    // a BILLED filter also covers consignments whose billing is still in progress
    if (!CollectionUtils.isEmpty(consignmentFilterRequestDTO.getStatuses())
        && consignmentFilterRequestDTO.getStatuses().contains(CnBookStatus.BILLED))
      consignmentFilterRequestDTO.getStatuses().add(CnBookStatus.BILLING_IN_PROGRESS);
    // The service type comes from the caller's business context. A context name with no matching
    // ServiceType throws IllegalArgumentException.
    ServiceType serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
    List<ConsignmentFilterResponseDTO> responseDTOS = Lists.newArrayList();
    Long count =
        consignmentBookDao.getConsignmentBookCount(
            consignmentFilterRequestDTO.getClientCodes(),
            consignmentFilterRequestDTO.getStatuses(),
            serviceType,
            consignmentFilterRequestDTO.getConsignmentNumbers(),
            consignmentFilterRequestDTO.getCreatedFrom(),
            consignmentFilterRequestDTO.getCreatedTo(),
            consignmentFilterRequestDTO.getOriginCities(),
            consignmentFilterRequestDTO.getDestinationCities(),
            consignmentFilterRequestDTO.getPodAvailable(),
            consignmentFilterRequestDTO.getInvoicePODRequirement(),
            consignmentFilterRequestDTO.getIncludeToPayConsignments(),
            consignmentFilterRequestDTO.getCnMovementType(),
            consignmentFilterRequestDTO.getRetailTypes());
    if (count > 0) {
      List<ConsignmentBook> cnBooks =
          consignmentBookDao.getPaginatedConsignmentBooksByFilters(
              consignmentFilterRequestDTO.getClientCodes(),
              consignmentFilterRequestDTO.getStatuses(),
              serviceType,
              consignmentFilterRequestDTO.getConsignmentNumbers(),
              consignmentFilterRequestDTO.getCreatedFrom(),
              consignmentFilterRequestDTO.getCreatedTo(),
              consignmentFilterRequestDTO.getOriginCities(),
              consignmentFilterRequestDTO.getDestinationCities(),
              consignmentFilterRequestDTO.getPodAvailable(),
              consignmentFilterRequestDTO.getInvoicePODRequirement(),
              consignmentFilterRequestDTO.getIncludeToPayConsignments(),
              consignmentFilterRequestDTO.getCnMovementType(),
              consignmentFilterRequestDTO.getRetailTypes(),
              pageNumber,
              pageSize);
      // Rows are converted without charges, since the response only uses base fields and the
      // total.
      List<ConsignmentBookDTO> dtos = this.convert(cnBooks, false);
      if (dtos.isEmpty()) {
        return new PaginatedResponse<>(new ArrayList<>(), count, pageNumber, pageSize);
      }
      // the client name is resolved once from the first consignment and falls back to its code
      String clientName = dtos.iterator().next().getClientCode();
      // If CMS returns no client, the client code itself is used as the name.
      Response<ClientDTO> clientByCodeResponse =
          cmsServiceClient.getClientByCode(
              UserContext.current().getBusinessContext().name(), clientName);
      if (clientByCodeResponse != null && clientByCodeResponse.getResponse() != null) {
        clientName = clientByCodeResponse.getResponse().getLegalEntityName();
      }
      String finalClientName = clientName;
      dtos.forEach(
          dto ->
              responseDTOS.add(
                  ConsignmentFilterResponseDTO.builder()
                      .billingAmount(dto.getTotalCharges())
                      .bookingTimestamp(dto.getBookingTimestamp())
                      .clientCode(dto.getClientCode())
                      .clientName(finalClientName)
                      .consigneeName(dto.getConsigneeName())
                      .consignmentNumber(dto.getCnote())
                      .referenceCnote(dto.getReferenceCnote())
                      .cnMovementType(dto.getCnMovementType())
                      .retailType(dto.getRetailType())
                      .crossedSourceCluster(dto.getCrossedSourceCluster())
                      .consignorName(dto.getConsignorName())
                      .deliveryTimestamp(dto.getDeliveryTimestamp())
                      .destination(dto.getDestinationCity())
                      .origin(dto.getOriginCity())
                      .status(dto.getCnBookStatus())
                      .cnBookId(dto.getId().toString())
                      .build()));
      return new PaginatedResponse<>(responseDTOS, count, pageNumber, pageSize);
    } else {
      return new PaginatedResponse<>(new ArrayList<>(), count, pageNumber, pageSize);
    }
  }

  // Unbilled variant of the filtered listing. It counts and fetches with addressAvailable forced
  // to TRUE. When onlyDelivered is true it restricts to the delivered consignment statuses;
  // otherwise an empty status set is passed. A page size below 1 becomes 20, with no upper cap.
  // Results are converted without charges and then turned into unbilled DTOs.
  @Override
  @Transactional
  public PaginatedResponse<UnbilledConsignmentDTO> getPaginatedUnbilledConsignmentsByFilters(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      Boolean onlyDelivered,
      Integer pageNumber,
      Integer pageSize) {
    pageNumber = pageNumber < 1 ? 1 : pageNumber;
    pageSize = pageSize < 1 ? 20 : pageSize;
    ServiceType serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
    Set<ConsignmentStatus> consignmentStatuses =
        BooleanUtils.isTrue(onlyDelivered)
            ? Constants.DELIVERED_CONSIGNMENT_STATUS_SET
            : Collections.emptySet();
    Long count =
        consignmentBookDao.getConsignmentBookCount(
            consignmentFilterRequestDTO.getClientCodes(),
            consignmentFilterRequestDTO.getStatuses(),
            serviceType,
            consignmentFilterRequestDTO.getConsignmentNumbers(),
            consignmentFilterRequestDTO.getCnBookIds(),
            consignmentFilterRequestDTO.getCreatedFrom(),
            consignmentFilterRequestDTO.getCreatedTo(),
            consignmentFilterRequestDTO.getOriginCities(),
            consignmentFilterRequestDTO.getDestinationCities(),
            consignmentFilterRequestDTO.getPodAvailable(),
            consignmentFilterRequestDTO.getInvoicePODRequirement(),
            Boolean.TRUE,
            consignmentFilterRequestDTO.getIncludeToPayConsignments(),
            consignmentFilterRequestDTO.getCnMovementType(),
            consignmentFilterRequestDTO.getRetailTypes(),
            consignmentStatuses,
            consignmentFilterRequestDTO.getDateRangeBasis());
    if (count > 0) {
      List<ConsignmentBookDTO> dtos =
          getByFilters(
              consignmentFilterRequestDTO.getClientCodes(),
              consignmentFilterRequestDTO.getStatuses(),
              serviceType,
              consignmentFilterRequestDTO.getConsignmentNumbers(),
              consignmentFilterRequestDTO.getCnBookIds(),
              consignmentFilterRequestDTO.getCreatedFrom(),
              consignmentFilterRequestDTO.getCreatedTo(),
              consignmentFilterRequestDTO.getOriginCities(),
              consignmentFilterRequestDTO.getDestinationCities(),
              consignmentFilterRequestDTO.getPodAvailable(),
              consignmentFilterRequestDTO.getInvoicePODRequirement(),
              pageNumber,
              pageSize,
              Boolean.TRUE,
              consignmentFilterRequestDTO.getIncludeToPayConsignments(),
              consignmentFilterRequestDTO.getDateRangeBasis(),
              consignmentFilterRequestDTO.getCnMovementType(),
              consignmentFilterRequestDTO.getRetailTypes(),
              consignmentStatuses,
              false);
      return new PaginatedResponse<>(converterService.convertToUnbilled(dtos), count, pageNumber, pageSize);
    }
    return new PaginatedResponse<>(new ArrayList<>(), count, pageNumber, pageSize);
  }

  // Pass-through to the DAO query followed by convert. addChildren is the percolate flag, so true
  // loads every charge DTO for the page.
  @Override
  @Transactional
  public List<ConsignmentBookDTO> getByFilters(
      List<String> clientCodes,
      List<CnBookStatus> statuses,
      ServiceType serviceType,
      List<String> consignmentNumbers,
      List<Long> cnBookIds,
      Long createdFrom,
      Long createdTo,
      List<String> fromBranchCodes,
      List<String> toBranchCodes,
      Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement,
      Integer pageNumber,
      Integer pageSize,
      Boolean addressAvailable,
      Boolean includeToPay,
      DateRangeBasis dateRangeBasis,
      CNMovementType cnMovementType,
      List<String> retailTypes,
      Set<ConsignmentStatus> consignmentStatuses,
      boolean addChildren) {

    List<ConsignmentBook> cnBooks =
        consignmentBookDao.getConsignmentBooksByFilters(
            clientCodes,
            statuses,
            serviceType,
            consignmentNumbers,
            cnBookIds,
            createdFrom,
            createdTo,
            fromBranchCodes,
            toBranchCodes,
            podAvailable,
            invoicePODRequirement,
            pageNumber,
            pageSize,
            addressAvailable,
            includeToPay,
            cnMovementType,
            retailTypes, consignmentStatuses, dateRangeBasis);
    return convert(cnBooks, addChildren);
  }

  // Summarises count and revenue per status for the caller's service type. Every status from
  // getStatusesForServiceType gets an entry, zero-filled when the DAO returned none.
  // BILLING_IN_PROGRESS is then added into BILLED and removed. A TOTAL entry holds the sums over
  // all DAO rows.
  @Override
  @Transactional
  public Map<String, ConsignmentBookSummaryDTO> getSummary(
      ConsignmentFilterRequestDTO filterRequestDTO) {
    ServiceType serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
    Map<String, ConsignmentBookSummaryDTO> statusToSummaryMapForServiceType = Maps.newHashMap();
    List<ConsignmentBookSummaryDTO> summaryByFilters =
        consignmentBookDao.getSummaryByFilters(
            filterRequestDTO.getClientCodes(),
            serviceType,
            filterRequestDTO.getConsignmentNumbers(),
            filterRequestDTO.getCreatedFrom(),
            filterRequestDTO.getCreatedTo(),
            filterRequestDTO.getOriginCities(),
            filterRequestDTO.getDestinationCities(),
            filterRequestDTO.getPodAvailable(),
            filterRequestDTO.getInvoicePODRequirement(),
            filterRequestDTO.getIncludeToPayConsignments(),
            filterRequestDTO.getCnMovementType());
    // With no rows every entry is zero, including TOTAL.
    if (CollectionUtils.isEmpty(summaryByFilters)) {
      for (CnBookStatus status : getStatusesForServiceType(serviceType)) {
        statusToSummaryMapForServiceType.put(
            status.getStr(),
            ConsignmentBookSummaryDTO.builder()
                .status(status.getStr())
                .revenue(BigDecimal.ZERO)
                .count(0L)
                .build());
      }
      statusToSummaryMapForServiceType
          .get(CnBookStatus.BILLED.name())
          .add(statusToSummaryMapForServiceType.get(CnBookStatus.BILLING_IN_PROGRESS.name()));
      statusToSummaryMapForServiceType.remove(CnBookStatus.BILLING_IN_PROGRESS.name());
      statusToSummaryMapForServiceType.put(
          "TOTAL",
          ConsignmentBookSummaryDTO.builder().status("TOTAL").revenue(BigDecimal.ZERO).count(0L).build());
      return statusToSummaryMapForServiceType;
    }
    // Two DAO rows with the same status would make toMap throw IllegalStateException.
    Map<String, ConsignmentBookSummaryDTO> summaryMap =
        summaryByFilters.stream()
            .collect(
                Collectors.toMap(ConsignmentBookSummaryDTO::getStatus, Function.identity()));
    // Totals are summed over the raw DAO rows, so a status missing from the service-type list
    // still counts toward TOTAL.
    BigDecimal revenue =
        summaryByFilters.stream()
            .map(ConsignmentBookSummaryDTO::getRevenue)
            .reduce(BigDecimal.ZERO, BigDecimal::add);
    Long totalCount =
        summaryByFilters.stream().map(ConsignmentBookSummaryDTO::getCount).reduce(0L, (a, b) -> a + b);

    for (CnBookStatus status : getStatusesForServiceType(serviceType)) {
      if (summaryMap.containsKey(status.getStr())) {
        statusToSummaryMapForServiceType.put(status.getStr(), summaryMap.get(status.getStr()));
      } else {
        statusToSummaryMapForServiceType.put(
            status.getStr(),
            ConsignmentBookSummaryDTO.builder()
                .status(status.getStr())
                .revenue(BigDecimal.ZERO)
                .count(0L)
                .build());
      }
    }
    // billing-in-progress figures are reported as part of BILLED
    statusToSummaryMapForServiceType
        .get(CnBookStatus.BILLED.name())
        .add(statusToSummaryMapForServiceType.get(CnBookStatus.BILLING_IN_PROGRESS.name()));
    statusToSummaryMapForServiceType.remove(CnBookStatus.BILLING_IN_PROGRESS.name());
    statusToSummaryMapForServiceType.put(
        "TOTAL",
        ConsignmentBookSummaryDTO.builder().status("TOTAL").revenue(revenue).count(totalCount).build());
    return statusToSummaryMapForServiceType;
  }

  // Converts books to DTOs with one query per charge type. With percolate, each charge type is
  // fetched once for all ids and indexed by cnBookId, and every book then picks its entries from
  // the maps. Without percolate, only base fields, POD documents and a default OPA DTO are filled.
  // The other charges are null or empty lists.
  @Override
  public List<ConsignmentBookDTO> convert(List<ConsignmentBook> consignmentBooks, boolean percolate) {

    List<Long> cnBookIds =
        consignmentBooks.stream().map(cnBook -> cnBook.getId()).collect(Collectors.toList());

    Map<Long, BasicFreightDTO> cnBookIdToBasicFreightDTOMap = Maps.newHashMap();
    Map<Long, AppointmentDeliveryDTO> cnBookIdToAppointmentDeliveryDTOMap = Maps.newHashMap();
    Map<Long, CodDodDTO> cnBookIdToCodDodDTOMap = Maps.newHashMap();
    Map<Long, FodDTO> cnBookIdToFodDTOMap = Maps.newHashMap();
    Map<Long, FovDTO> cnBookIdToFovDTOMap = Maps.newHashMap();
    Map<Long, FuelSurchargeDTO> cnBookIdToFuelSurchargeDTOMap = Maps.newHashMap();
    Map<Long, GreenTaxDTO> cnBookIdToGreenTaxDTOMap = Maps.newHashMap();
    Map<Long, MetroCongestionDTO> cnBookIdToMetroCongestionDTOMap = Maps.newHashMap();
    Map<Long, PinCodeVasDTO> cnBookIdToHardRegionVayuDTOMap = Maps.newHashMap();
    Map<Long, PinCodeVasDTO> cnBookIdToSpecialZoneDTOMap = Maps.newHashMap();
    Map<Long, InfrastructureDevelopmentChargeDTO> cnBookIdToInfrastructureDevelopmentDTOMap =
        Maps.newHashMap();
    Map<Long, RailwayDeliveryDTO> cnBookIdToRailwayDeliveryDTOMap = Maps.newHashMap();
    Map<Long, SEZDeliveryDTO> cnBookIdToSEZDeliveryDTOMap = Maps.newHashMap();
    Map<Long, GovernmentCompoundDeliveryDTO> cnBookIdToGovernmentCompoundDeliveryDTOMap =
        Maps.newHashMap();
    Map<Long, HigherFloorDTO> cnBookIdToHigherFloorChargesDTO = Maps.newHashMap();
    Map<Long, HandlingChargesDTO> cnBookIdToHandlingChargesDTOMap = Maps.newHashMap();
    Map<Long, HardCopyPodDTO> cnBookIdToHardCopyPodDTOMap = Maps.newHashMap();
    Map<Long, MallDeliveryDTO> cnBookIdToMallDeliveryDTOMap = Maps.newHashMap();
    Map<Long, CanteenDeliveryDTO> cnBookIdToCanteenDeliveryDTOMap = Maps.newHashMap();
    Map<Long, LiquidHandlingDTO> cnBookIdToLiquidHandlingDTOMap = Maps.newHashMap();
    Map<Long, HazardousHandlingDTO> cnBookIdToHazardousHandlingDTOMap = Maps.newHashMap();
    Map<Long, OdaDTO> cnBookIdToOdaDTOMap = Maps.newHashMap();
    Map<Long, OpaDTO> cnBookIdToOpaDTOMap = Maps.newHashMap();
    Map<Long, ProcessingChargesDTO> cnBookIdToProcessingChargesDTOMap = Maps.newHashMap();
    Map<Long, SundayDeliveryDTO> cnBookIdToSundayDeliveryDTOMap = Maps.newHashMap();
    Multimap<Long, OtherAdjustmentChargeDTO> cnBookIdToOtherAdjustmentChargeDTOMap =
        ArrayListMultimap.create();
    Multimap<Long, ClientCustomFieldDetailDTO> cnBookIdToClientCustomFieldDetailDTOMap =
        ArrayListMultimap.create();
    // POD documents are fetched on every call, whether or not percolate is set.
    Multimap<Long, ConsignmentDocumentDTO> cnBookIdToConsignmentDocumentDTOMap =
        consignmentDocumentService.getConsignmentDocumentDtosMultimap(cnBookIds);

    Map<Long, List<ConsignmentDiscountDetailsDTO>> cnBookIdToDiscountDetailsMap =
            Maps.newHashMap();

    Map<Long, RetailBillToAddressDTO> cnBookIdToRetailBillToAddressMap = Maps.newHashMap();

    Map<Long, UnionWaraiMathadiChargeDTO> uwmChargeDTOMap = Maps.newHashMap();

    Map<Long, DedicatedVehicleChargeDTO> dedicatedVehicleDTOMap = Maps.newHashMap();

    Map<Long, MaterialHandlingEquipmentChargeDTO> mheChargeDTOMap = Maps.newHashMap();

    Map<Long, BusinessDevelopmentSurchargeDTO> businessDevelopmentSurchargeDTOMap =
        Maps.newHashMap();

    Map<Long, DeliveryReattemptDTO> deliveryReattemptDTOMap = Maps.newHashMap();

    Map<Long, DaccDTO> daccDTOMap = Maps.newHashMap();

    Map<Long, DemurrageDTO> demurrageDTOMap = Maps.newHashMap();

    // Charge details are loaded only when percolate is set; otherwise the maps stay empty.
    if (percolate) {
      // Each toMap call expects at most one row per book for that charge, and a second row throws
      // IllegalStateException. Some charge types skip the collect when their list is empty; their
      // map stays empty either way.
      List<BasicFreight> basicFreights = basicFreightService.getByCnBookIdIn(cnBookIds);
      cnBookIdToBasicFreightDTOMap =
          basicFreights
              .stream()
              .collect(
                  Collectors.toMap(
                      BasicFreight::getCnBookId,
                      b -> basicFreightService.convert(b)));

      List<AppointmentDelivery> appointmentDeliveries =
          appointmentDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToAppointmentDeliveryDTOMap =
          appointmentDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      AppointmentDelivery::getCnBookId,
                      b -> appointmentDeliveryService.convert(b)));

      List<CodDod> codDods = codDodService.getByCnotesIn(cnBookIds);
      cnBookIdToCodDodDTOMap =
          codDods
              .stream()
              .collect(
                  Collectors.toMap(
                      CodDod::getCnBookId,
                      b -> codDodService.convert(b)));

      List<FOD> fods = fodService.getByCnotesIn(cnBookIds);
      cnBookIdToFodDTOMap =
          fods.stream()
              .collect(
                  Collectors.toMap(
                      FOD::getCnBookId,
                      b -> fodService.convert(b)));

      List<FOV> fovs = fovService.getByCnotesIn(cnBookIds);
      cnBookIdToFovDTOMap =
          fovs.stream()
              .collect(
                  Collectors.toMap(
                      FOV::getCnBookId,
                      b -> fovService.convert(b)));

      List<FuelSurcharge> fuelSurcharges = fuelSurchargeService.getByCnBookIdIn(cnBookIds);
      cnBookIdToFuelSurchargeDTOMap =
          fuelSurcharges
              .stream()
              .collect(
                  Collectors.toMap(
                      FuelSurcharge::getCnBookId,
                      b -> fuelSurchargeService.convert(b)));

      List<GreenTax> greenTaxes = greenTaxService.getByCnotesIn(cnBookIds);
      cnBookIdToGreenTaxDTOMap =
          greenTaxes
              .stream()
              .collect(
                  Collectors.toMap(
                      GreenTax::getCnBookId,
                      b -> greenTaxService.convert(b)));

      List<MetroCongestion> metroCongestions = metroCongestionService.getByCnotesIn(cnBookIds);
      cnBookIdToMetroCongestionDTOMap =
          metroCongestions
              .stream()
              .collect(
                  Collectors.toMap(
                      MetroCongestion::getCnBookId,
                      b -> metroCongestionService.convert(b)));

      List<HardRegionVayuCharge> hardRegionVayuCharges =
          hardRegionVayuService.getByCnBookIdIn(cnBookIds);
      if (CollectionUtils.isNotEmpty(hardRegionVayuCharges)) {
        cnBookIdToHardRegionVayuDTOMap =
            hardRegionVayuCharges
                .stream()
                .collect(
                    Collectors.toMap(
                        HardRegionVayuCharge::getCnBookId,
                        b -> hardRegionVayuService.convert(b)));
      }

      List<SpecialZoneCharge> specialZoneCharges = specialZoneService.getByCnotesIn(cnBookIds);
      if (CollectionUtils.isNotEmpty(specialZoneCharges)) {
        cnBookIdToSpecialZoneDTOMap =
            specialZoneCharges
                .stream()
                .collect(
                    Collectors.toMap(
                        SpecialZoneCharge::getCnBookId,
                        b -> specialZoneService.convert(b)));
      }

      List<InfrastructureDevelopmentCharge> infrastructureDevelopmentCharges =
          infrastructureDevelopmentService.getByCnBookIdIn(cnBookIds);
      if (CollectionUtils.isNotEmpty(infrastructureDevelopmentCharges)) {
        cnBookIdToInfrastructureDevelopmentDTOMap =
            infrastructureDevelopmentCharges
                .stream()
                .collect(
                    Collectors.toMap(
                        InfrastructureDevelopmentCharge::getCnBookId,
                        b -> infrastructureDevelopmentService.convert(b)));
      }

      List<HandlingCharges> handlingCharges = handlingChargesService.getByCnotesIn(cnBookIds);
      cnBookIdToHandlingChargesDTOMap =
          handlingCharges
              .stream()
              .collect(
                  Collectors.toMap(
                      HandlingCharges::getCnBookId,
                      b -> handlingChargesService.convert(b)));

      List<HardCopyPod> hardCopyPods = hardCopyPodService.getByCnotesIn(cnBookIds);
      cnBookIdToHardCopyPodDTOMap =
          hardCopyPods
              .stream()
              .collect(
                  Collectors.toMap(
                      HardCopyPod::getCnBookId,
                      b -> hardCopyPodService.convert(b)));

      List<MallDelivery> mallDeliveries = mallDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToMallDeliveryDTOMap =
          mallDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      MallDelivery::getCnBookId,
                      b -> mallDeliveryService.convert(b)));

      // The special-delivery services return the shared base type, and each converted DTO is cast
      // to its concrete class here.
      List<SpecialDeliveryCharge> railwayDeliveries =
          railwayDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToRailwayDeliveryDTOMap =
          railwayDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      SpecialDeliveryCharge::getCnBookId,
                      b -> (RailwayDeliveryDTO) railwayDeliveryService.convert(b)));

      List<SpecialDeliveryCharge> sezDeliveries = sezDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToSEZDeliveryDTOMap =
          sezDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      SpecialDeliveryCharge::getCnBookId,
                      b -> (SEZDeliveryDTO) sezDeliveryService.convert(b)));

      List<SpecialDeliveryCharge> governmentCompoundDeliveries =
          governmentCompoundDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToGovernmentCompoundDeliveryDTOMap =
          governmentCompoundDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      SpecialDeliveryCharge::getCnBookId,
                      b -> (GovernmentCompoundDeliveryDTO) governmentCompoundDeliveryService.convert(b)));

      List<HigherFloor> higherFloorCharges = higherFloorService.getByCnotesIn(cnBookIds);
      cnBookIdToHigherFloorChargesDTO =
          higherFloorCharges
              .stream()
              .collect(
                  Collectors.toMap(
                      HigherFloor::getCnBookId,
                      b -> higherFloorService.convert(b)));

      List<CanteenDelivery> canteenDeliveries = canteenDeliveryService.getByCnotesIn(cnBookIds);
      if (CollectionUtils.isNotEmpty(canteenDeliveries)) {
        cnBookIdToCanteenDeliveryDTOMap =
            canteenDeliveries
                .stream()
                .collect(
                    Collectors.toMap(
                        CanteenDelivery::getCnBookId,
                        b -> canteenDeliveryService.convert(b)));
      }

      List<LiquidHandling> liquidHandlings = liquidHandlingService.getByCnotesIn(cnBookIds);
      if (CollectionUtils.isNotEmpty(liquidHandlings)) {
        cnBookIdToLiquidHandlingDTOMap =
            liquidHandlings
                .stream()
                .collect(
                    Collectors.toMap(
                        LiquidHandling::getCnBookId,
                        b -> liquidHandlingService.convert(b)));
      }

      List<HazardousHandling> hazardousHandlings =
          hazardousHandlingService.getByCnotesIn(cnBookIds);
      if (CollectionUtils.isNotEmpty(hazardousHandlings)) {
        cnBookIdToHazardousHandlingDTOMap =
            hazardousHandlings
                .stream()
                .collect(
                    Collectors.toMap(
                        HazardousHandling::getCnBookId,
                        b -> hazardousHandlingService.convert(b)));
      }

      List<ODA> odas = odaService.getByCnotesIn(cnBookIds);
      cnBookIdToOdaDTOMap =
          odas
              .stream()
              .collect(
                  Collectors.toMap(
                      ODA::getCnBookId,
                      b -> odaService.convert(b)));

      List<OPA> opas = opaService.getByCnotesIn(cnBookIds);
      if (CollectionUtils.isNotEmpty(opas)) {
        cnBookIdToOpaDTOMap =
            opas
                .stream()
                .collect(
                    Collectors.toMap(
                        OPA::getCnBookId,
                        b -> opaService.convert(b)));
      }

      List<ProcessingCharges> processingCharges =
          processingChargesService.getByCnotesIn(cnBookIds);
      cnBookIdToProcessingChargesDTOMap =
          processingCharges
              .stream()
              .collect(
                  Collectors.toMap(
                      ProcessingCharges::getCnBookId,
                      b -> processingChargesService.convert(b)));

      List<SundayDelivery> sundayDeliveries = sundayDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToSundayDeliveryDTOMap =
          sundayDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      SundayDelivery::getCnBookId,
                      b -> sundayDeliveryService.convert(b)));

      // Adjustments, custom fields and documents are multimaps because a book can have several of
      // each. get on a missing key yields an empty collection, which is copied into a fresh list
      // below.
      cnBookIdToOtherAdjustmentChargeDTOMap =
          otherAdjustmentChargeService.getOtherAdjustmentChargesDtosMultimap(cnBookIds);

      cnBookIdToClientCustomFieldDetailDTOMap =
          clientCustomFieldDetailService.getClientCustomFieldDtosMultimap(cnBookIds);

      // Discount details are computed from the books themselves rather than from their ids.
      cnBookIdToDiscountDetailsMap =
          consignmentDiscountLogService.getDiscountDetails(consignmentBooks);

      List<RetailBillToAddressDTO> retailBillToAddresses =
          retailBillToAddressService.getDtoByCnBookIdIn(cnBookIds);
      // The bill-to DTOs are already converted, so each is indexed under its own cnBookId.
      cnBookIdToRetailBillToAddressMap =
          retailBillToAddresses
              .stream()
              .collect(
                  Collectors.toMap(RetailBillToAddressDTO::getCnBookId, cnBookId -> cnBookId));

      List<UnionWaraiMathadiChargeDTO> unionWaraiMathadiChargeDTOS =
          unionWaraiMathadiChargeService.getDtoByCnBookIdIn(cnBookIds);
      uwmChargeDTOMap = getCnBookIdToConsignmentAttributeMap(unionWaraiMathadiChargeDTOS);

      List<DedicatedVehicleChargeDTO> dedicatedVehicleChargeDTOS =
          dedicatedVehicleChargeService.getDtoByCnBookIdIn(cnBookIds);
      dedicatedVehicleDTOMap = getCnBookIdToConsignmentAttributeMap(dedicatedVehicleChargeDTOS);

      List<MaterialHandlingEquipmentChargeDTO> materialHandlingEquipmentChargeDTOS =
          materialHandlingEquipmentChargeService.getDtoByCnBookIdIn(cnBookIds);
      mheChargeDTOMap = getCnBookIdToConsignmentAttributeMap(materialHandlingEquipmentChargeDTOS);

      List<BusinessDevelopmentSurcharge> businessDevelopmentSurCharges =
          bdSurchargeService.getByCnBookIdIn(cnBookIds);
      businessDevelopmentSurchargeDTOMap =
          businessDevelopmentSurCharges
              .stream()
              .collect(
                  Collectors.toMap(
                      BusinessDevelopmentSurcharge::getCnBookId,
                      b -> bdSurchargeService.convert(b)));

      List<DeliveryReattempt> deliveryReattempts =
          deliveryReattemptService.getByCnotesIn(cnBookIds);
      deliveryReattemptDTOMap =
          deliveryReattempts
              .stream()
              .collect(
                  Collectors.toMap(
                      DeliveryReattempt::getCnBookId,
                      b -> deliveryReattemptService.convert(b)));

      List<Demurrage> demurrages = demurrageService.getByCnBookIdIn(cnBookIds).get();
      demurrageDTOMap =
              demurrages
                      .stream()
                      .collect(
                              Collectors.toMap(
                                      Demurrage::getCnBookId,
                                      b -> demurrageService.convert(b)));

      List<Dacc> daccs = daccService.getByCnBookIdIn(cnBookIds).get();
      daccDTOMap =
              daccs
                      .stream()
                      .collect(
                              Collectors.toMap(
                                      Dacc::getCnBookId,
                                      b -> daccService.convert(b)));
    }

    List<ConsignmentBookDTO> consignmentBookDTOS = new ArrayList<>();
    // Books are emitted in input order, each with its base fields and whatever entries exist under
    // its id.
    for (ConsignmentBook cnBook : consignmentBooks) {
      ConsignmentBookDTO consignmentBookDTO = new ConsignmentBookDTO();
      setConsignmentBaseFields(consignmentBookDTO, cnBook);
      consignmentBookDTO.setBasicFreightDTO(cnBookIdToBasicFreightDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setAppointmentDeliveryDTO(
          cnBookIdToAppointmentDeliveryDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setCodDodDTO(cnBookIdToCodDodDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setFodDTO(cnBookIdToFodDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setFovDTO(cnBookIdToFovDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setFuelSurchargeDTO(cnBookIdToFuelSurchargeDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setGreenTaxDTO(cnBookIdToGreenTaxDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setMetroCongestionDTO(
          cnBookIdToMetroCongestionDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setHardRegionVayuChargeDTO(
          cnBookIdToHardRegionVayuDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setSpecialZoneChargeDTO(cnBookIdToSpecialZoneDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setInfrastructureDevelopmentChargeDTO(
          cnBookIdToInfrastructureDevelopmentDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setHandlingChargesDTO(
          cnBookIdToHandlingChargesDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setHardCopyPodDTO(cnBookIdToHardCopyPodDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setMallDeliveryDTO(cnBookIdToMallDeliveryDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setGovernmentCompoundDeliveryDTO(
          cnBookIdToGovernmentCompoundDeliveryDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setSezDeliveryDTO(cnBookIdToSEZDeliveryDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setHigherFloorDTO(cnBookIdToHigherFloorChargesDTO.get(cnBook.getId()));
      consignmentBookDTO.setRailwayDeliveryDTO(
          cnBookIdToRailwayDeliveryDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setCanteenDeliveryDTO(
          cnBookIdToCanteenDeliveryDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setHazardousHandlingDTO(
          cnBookIdToHazardousHandlingDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setLiquidHandlingDTO(cnBookIdToLiquidHandlingDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setOdaDTO(cnBookIdToOdaDTOMap.get(cnBook.getId()));
      // OPA is the only charge that falls back to a fresh empty DTO instead of null.
      consignmentBookDTO.setOpaDTO(cnBookIdToOpaDTOMap.getOrDefault(cnBook.getId(), new OpaDTO()));
      consignmentBookDTO.setProcessingChargesDTO(
          cnBookIdToProcessingChargesDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setSundayDeliveryDTO(cnBookIdToSundayDeliveryDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setOtherAdjustmentChargeDTO(
          new ArrayList<>(cnBookIdToOtherAdjustmentChargeDTOMap.get(cnBook.getId())));
      consignmentBookDTO.setPodDocuments(
          new ArrayList<>(cnBookIdToConsignmentDocumentDTOMap.get(cnBook.getId())));
      consignmentBookDTO.setClientCustomFieldDetailDTOS(
          new ArrayList<>(cnBookIdToClientCustomFieldDetailDTOMap.get(cnBook.getId())));
      consignmentBookDTO.setUpdatedTimestamp(cnBook.getUpdatedTimestamp());
      consignmentBookDTO.setOriginCity(cnBook.getOriginCity());
      consignmentBookDTO.setDestinationCity(cnBook.getDestinationCity());
      consignmentBookDTO.setRetailBillToAddressDTO(
          cnBookIdToRetailBillToAddressMap.get(cnBook.getId()));
      consignmentBookDTO.setClientAddressHash(cnBook.getClientAddressHash());
      consignmentBookDTO.setClientMailingAddressHash(cnBook.getClientMailingAddressHash());
      consignmentBookDTO.setInvoiceGroup(cnBook.getInvoiceGroup());
      consignmentBookDTO.setMailingInvoiceGroup(cnBook.getMailingInvoiceGroup());
      consignmentBookDTO.setConsignmentDiscountDetails(
              cnBookIdToDiscountDetailsMap.get(cnBook.getId()));
      consignmentBookDTO.setUnionWaraiMathadiChargeDTO(uwmChargeDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setDedicatedVehicleChargeDTO(dedicatedVehicleDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setMaterialHandlingEquipmentChargeDTO(
          mheChargeDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setBusinessDevelopmentSurchargeDTO(
          businessDevelopmentSurchargeDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setDeliveryReattemptDTO(deliveryReattemptDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setDemurrageDTO(demurrageDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setDaccDTO(daccDTOMap.get(cnBook.getId()));
      consignmentBookDTOS.add(consignmentBookDTO);
    }

    return consignmentBookDTOS;
  }

  // Copies the plain columns of the book onto a base DTO shared by several converters. Book status
  // is copied by its string form and consignment status by name, so a book missing either throws
  // NullPointerException. A null cnote type becomes null.
  private void setConsignmentBaseFields(
      ConsignmentBookBaseDTO consignmentBookDTO, ConsignmentBook cnBook) {
    consignmentBookDTO.setId(cnBook.getId());
    consignmentBookDTO.setGstin(cnBook.getGstin());
    consignmentBookDTO.setBfClientName(cnBook.getBfClientName());
    consignmentBookDTO.setRetailType(cnBook.getRetailType());
    consignmentBookDTO.setBookingTimestamp(cnBook.getBookingTimestamp());
    consignmentBookDTO.setClientCode(cnBook.getClientCode());
    consignmentBookDTO.setClientName(cnBook.getClientName());
    consignmentBookDTO.setCnBookStatus(cnBook.getCnBookStatus().getStr());
    consignmentBookDTO.setCnote(cnBook.getCnote());
    consignmentBookDTO.setReferenceCnote(cnBook.getReferenceCnote());
    consignmentBookDTO.setCnMovementType(cnBook.getCnMovementType());
    consignmentBookDTO.setCrossedSourceCluster(cnBook.getCrossedSourceCluster());
    consignmentBookDTO.setRtoBillingFlag(cnBook.getRtoBillingFlag());
    consignmentBookDTO.setCnoteType(
        cnBook.getCnoteType() != null ? cnBook.getCnoteType().name() : null);
    consignmentBookDTO.setConsigneeAddress(cnBook.getConsigneeAddress());
    consignmentBookDTO.setConsigneeName(cnBook.getConsigneeName());
    consignmentBookDTO.setConsignmentStatus(cnBook.getConsignmentStatus().name());
    consignmentBookDTO.setConsignorAddress(cnBook.getConsignorAddress());
    consignmentBookDTO.setConsignorName(cnBook.getConsignorName());
    consignmentBookDTO.setContractCode(cnBook.getContractCode());
    consignmentBookDTO.setCreationTimestamp(cnBook.getCreationTimestamp());
    consignmentBookDTO.setDeliveryTimestamp(cnBook.getDeliveryTimestamp());
    consignmentBookDTO.setClientPromisedDeliveryTimestamp(
        cnBook.getClientPromisedDeliveryTimestamp());
    consignmentBookDTO.setCompletionTimestamp(cnBook.getCompletionTimestamp());
    consignmentBookDTO.setFromBranchCode(cnBook.getFromBranchCode());
    consignmentBookDTO.setFromPcCode(cnBook.getFromPcCode());
    consignmentBookDTO.setFromStateIsoCode(cnBook.getFromStateIsoCode());
    consignmentBookDTO.setFromPincode(cnBook.getFromPincode());
    consignmentBookDTO.setToPincode(cnBook.getToPincode());
    consignmentBookDTO.setLaneRateCode(cnBook.getLaneRateCode());
    consignmentBookDTO.setServiceType(cnBook.getServiceType());
    consignmentBookDTO.setToBranchCode(cnBook.getToBranchCode());
    consignmentBookDTO.setToPcCode(cnBook.getToPcCode());
    consignmentBookDTO.setToStateIsoCode(cnBook.getToStateIsoCode());
    consignmentBookDTO.setTotalCharges(cnBook.getTotalCharges());
    consignmentBookDTO.setBookCreatedTimestamp(cnBook.getCreatedTimestamp());
    consignmentBookDTO.setUpdatedTimestamp(cnBook.getUpdatedTimestamp());
    consignmentBookDTO.setOriginCity(cnBook.getOriginCity());
    consignmentBookDTO.setDestinationCity(cnBook.getDestinationCity());
    consignmentBookDTO.setClientAddressHash(cnBook.getClientAddressHash());
    consignmentBookDTO.setClientMailingAddressHash(cnBook.getClientMailingAddressHash());
    consignmentBookDTO.setInvoiceGroup(cnBook.getInvoiceGroup());
    consignmentBookDTO.setMailingInvoiceGroup(cnBook.getMailingInvoiceGroup());
    consignmentBookDTO.setStaleCategory(cnBook.getStaleCategory());
    consignmentBookDTO.setPickupTimestamp(cnBook.getPickupTimestamp());
  }


  // Indexes converted charge DTOs by cnBookId; like the other maps it expects one DTO per book.
  private <T extends ConsignmentAttributeDTO> Map<Long, T> getCnBookIdToConsignmentAttributeMap(
      List<T> chargesList) {
    return chargesList
        .stream()
        .collect(
            Collectors.toMap(ConsignmentAttributeDTO::getCnBookId, Function.identity()));
  }

  @Override
  public void save(List<ConsignmentBook> cnBooks) {
    consignmentBookRepository.saveAll(cnBooks);
  }

  // Toggles books between billable and excluded. The first book's status picks the direction:
  // UNBILLED or DATA_MISSING moves all to EXCLUDED, EXCLUDED moves all to UNBILLED, and any other
  // status is rejected. Every book must be ZOOM_CORPORATE or DORTAVIK_AIR and in an allowed source
  // status, or the call throws before saving. Afterwards DATA_MISSING is re-evaluated, the books
  // are saved and their batch discount metadata marked dirty.
  @Override
  public Boolean excludeUnexclude(List<Long> cnBookIds) {
    if (CollectionUtils.isEmpty(cnBookIds)) {
      throw new ZoomBillingException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), ResponseStatus.BAD_REQUEST.getErrorMessage());
    }
    List<ConsignmentBook> cnBooks =
        consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
    CnBookStatus toStatus;
    List<CnBookStatus> fromStatuses = new ArrayList<>();

    if (CollectionUtils.isEmpty(cnBooks)) {
      throw new ZoomBillingException("No such CNBooks exist.");
    }

    switch (cnBooks.get(0).getCnBookStatus()) {
      case UNBILLED:
      case DATA_MISSING:
        toStatus = CnBookStatus.EXCLUDED;
        fromStatuses.add(CnBookStatus.UNBILLED);
        fromStatuses.add(CnBookStatus.DATA_MISSING);
        break;
      case EXCLUDED:
        toStatus = CnBookStatus.UNBILLED;
        fromStatuses.add(CnBookStatus.EXCLUDED);
        break;
      default:
        throw new ZoomBillingException(
            ResponseStatus.BAD_REQUEST.getErrorCode(), ResponseStatus.BAD_REQUEST.getErrorMessage());
    }

    for (ConsignmentBook book : cnBooks) {
      if (ServiceType.ZOOM_CORPORATE.equals(book.getServiceType())
          || ServiceType.DORTAVIK_AIR.equals(book.getServiceType())) {
        if (!fromStatuses.contains(book.getCnBookStatus())) {
          throw new ZoomBillingException(
              ResponseStatus.BAD_REQUEST.getErrorCode(),
              ResponseStatus.BAD_REQUEST.getErrorMessage());
        }
        book.setCnBookStatus(toStatus);
      } else {
        throw new ZoomBillingException(
            ResponseStatus.BAD_REQUEST.getErrorCode(),
            "Only Zoom Corporate Consignments can be excluded from billing.");
      }
    }

    // A book moved back to UNBILLED can go straight to DATA_MISSING here if its data is still
    // incomplete.
    checkAndUpdateDataMissing(cnBooks);
    save(cnBooks);
    batchDiscountMetadataService.markDirty(cnBooks);
    return true;
  }

  // Builds a full DTO for one book, reusing existingDTO when one is given. A saved book reads its
  // consignment graph (page 1, size 1) and takes every charge DTO from it. An unsaved book with a
  // null id has no graph, so only base fields and the discount are set. A null book returns null.
  @Override
  @Transactional
  public ConsignmentBookDTO convert(ConsignmentBook cnBook, ConsignmentBookDTO existingDTO) {
    if (cnBook == null) {
      return null;
    }
    ConsignmentBookGraph bookGraph;
    Long cnBookId = cnBook.getId();
    if (cnBookId != null) {
      bookGraph =
          commonDao
              .getReadOnlyConsignmentGraph(
                  Collections.singletonList(cnBook.getId()), 1, 1, Boolean.FALSE)
              .get(0);
    } else {
      bookGraph = null;
    }

    // The discount is looked up even for a null id. When none is found an empty DiscountDTO is
    // set, so callers can read it without a null check.
    DiscountDTO discountDTO = discountService.getDtoByCnBookId(cnBookId);

    if (existingDTO == null) {
      existingDTO = new ConsignmentBookDTO();
    }

    setConsignmentFields(cnBook, existingDTO);
    setVas(bookGraph, existingDTO, cnBook);
    existingDTO.setDiscountDTO(discountDTO != null ? discountDTO : new DiscountDTO());
    return existingDTO;
  }

  // Batch form for graphs that are already loaded. Each book is paired with the graph under the
  // same key, and a book without one keeps only its base fields. Output order follows the map's
  // iteration order.
  @Override
  public List<ConsignmentBookDTO> convert(
      Map<Long, ConsignmentBook> idVsConsignmentBook,
      Map<Long, ConsignmentBookGraph> idVsConsignmentBookGraph) {
    if (MapUtils.isEmpty(idVsConsignmentBook)) {
      return new ArrayList<>(0);
    }
    List<ConsignmentBookDTO> consignmentBookDTOS = new ArrayList<>();
    for (Map.Entry<Long, ConsignmentBook> longConsignmentBookEntry :
        idVsConsignmentBook.entrySet()) {
      ConsignmentBookDTO existingDTO = new ConsignmentBookDTO();
      ConsignmentBook cnBook = longConsignmentBookEntry.getValue();
      setConsignmentFields(cnBook, existingDTO);
      ConsignmentBookGraph consignmentBookGraph =
          idVsConsignmentBookGraph.get(longConsignmentBookEntry.getKey());
      setVas(consignmentBookGraph, existingDTO, cnBook);
      consignmentBookDTOS.add(existingDTO);
    }
    return consignmentBookDTOS;
  }

  // Each full DTO starts with an empty BillingAddressDTO rather than null.
  private void setConsignmentFields(ConsignmentBook cnBook, ConsignmentBookDTO existingDTO) {
    setConsignmentBaseFields(existingDTO, cnBook);
    existingDTO.setBillingAddressDTO(new BillingAddressDTO());
  }

  // Fills every charge DTO from the loaded graph. The bill-to address, POD documents and discount
  // details are not read from the graph and cost extra lookups per book. A null graph leaves the
  // DTO's charge fields as they were.
  private void setVas(
      ConsignmentBookGraph consignmentBookGraph,
      ConsignmentBookDTO consignmentBookDTO,
      ConsignmentBook cnBook) {
    if (consignmentBookGraph == null) {
      return;
    }
    log.debug("set vas using ConsignmentBookGraph: {}", consignmentBookGraph.getId());
    consignmentBookDTO.setAppointmentDeliveryDTO(
        appointmentDeliveryService.convert(consignmentBookGraph.getAppointmentDelivery()));
    consignmentBookDTO.setRetailBillToAddressDTO(
        retailBillToAddressService.getDtoByCnBookId(consignmentBookGraph.getId()));
    consignmentBookDTO.setBasicFreightDTO(
        basicFreightService.convert(consignmentBookGraph.getBasicFreight()));
    consignmentBookDTO.setCodDodDTO(codDodService.convert(consignmentBookGraph.getCodDod()));
    consignmentBookDTO.setFodDTO(fodService.convert(consignmentBookGraph.getFOD()));
    consignmentBookDTO.setFovDTO(fovService.convert(consignmentBookGraph.getFOV()));
    consignmentBookDTO.setFuelSurchargeDTO(
        fuelSurchargeService.convert(consignmentBookGraph.getFuelSurcharge()));
    consignmentBookDTO.setGreenTaxDTO(greenTaxService.convert(consignmentBookGraph.getGreenTax()));
    consignmentBookDTO.setMetroCongestionDTO(
        metroCongestionService.convert(consignmentBookGraph.getMetroCongestion()));
    consignmentBookDTO.setHardRegionVayuChargeDTO(
        hardRegionVayuService.convert(consignmentBookGraph.getHardRegionVayuCharge()));
    consignmentBookDTO.setSpecialZoneChargeDTO(
        specialZoneService.convert(consignmentBookGraph.getSpecialZoneCharge()));
    consignmentBookDTO.setInfrastructureDevelopmentChargeDTO(
        infrastructureDevelopmentService.convert(
            consignmentBookGraph.getInfrastructureDevelopmentCharge()));
    consignmentBookDTO.setBusinessDevelopmentSurchargeDTO(
        bdSurchargeService.convert(consignmentBookGraph.getBdSurcharge()));
    consignmentBookDTO.setHandlingChargesDTO(
        handlingChargesService.convert(consignmentBookGraph.getHandlingCharges()));
    consignmentBookDTO.setHardCopyPodDTO(
        hardCopyPodService.convert(consignmentBookGraph.getHardCopyPod()));
    consignmentBookDTO.setMallDeliveryDTO(
        mallDeliveryService.convert(consignmentBookGraph.getMallDelivery()));
    consignmentBookDTO.setSezDeliveryDTO(
        (SEZDeliveryDTO) sezDeliveryService.convert(consignmentBookGraph.getSezDelivery()));
    consignmentBookDTO.setRailwayDeliveryDTO(
        (RailwayDeliveryDTO)
            railwayDeliveryService.convert(consignmentBookGraph.getRailwayDelivery()));
    consignmentBookDTO.setGovernmentCompoundDeliveryDTO(
        (GovernmentCompoundDeliveryDTO)
            governmentCompoundDeliveryService.convert(consignmentBookGraph.getGcDelivery()));
    consignmentBookDTO.setHigherFloorDTO(
        higherFloorService.convert(consignmentBookGraph.getHigherFloor()));
    consignmentBookDTO.setCanteenDeliveryDTO(
        canteenDeliveryService.convert(consignmentBookGraph.getCanteenDelivery()));
    consignmentBookDTO.setHazardousHandlingDTO(
        hazardousHandlingService.convert(consignmentBookGraph.getHazardousHandling()));
    consignmentBookDTO.setLiquidHandlingDTO(
        liquidHandlingService.convert(consignmentBookGraph.getLiquidHandling()));
    consignmentBookDTO.setDeliveryReattemptDTO(
        deliveryReattemptService.convert(consignmentBookGraph.getDeliveryReattempt()));
    consignmentBookDTO.setOdaDTO(odaService.convert(consignmentBookGraph.getOda()));
    consignmentBookDTO.setProcessingChargesDTO(
        processingChargesService.convert(consignmentBookGraph.getProcessingCharges()));
    consignmentBookDTO.setSundayDeliveryDTO(
        sundayDeliveryService.convert(consignmentBookGraph.getSundayDelivery()));
    consignmentBookDTO.setOtherAdjustmentChargeDTO(
        otherAdjustmentChargeService.convert(consignmentBookGraph.getOtherAdjustmentCharges()));
    consignmentBookDTO.setClientCustomFieldDetailDTOS(
        clientCustomFieldDetailService.convert(consignmentBookGraph.getClientCustomFieldDetails()));
    consignmentBookDTO.setPodDocuments(
        consignmentDocumentService.getDocuments(cnBook.getId(), DocumentType.POD));
    consignmentBookDTO.setConsignmentDiscountDetails(
        consignmentDiscountLogService.getDiscountDetails(cnBook));
    consignmentBookDTO.setDaccDTO(daccService.convert(consignmentBookGraph.getDacc()));
    consignmentBookDTO.setDemurrageDTO(
        demurrageService.convert(consignmentBookGraph.getDemurrage()));
    consignmentBookDTO.setOpaDTO(opaService.convert(consignmentBookGraph.getOpa()));
    consignmentBookDTO.setUnionWaraiMathadiChargeDTO(
        unionWaraiMathadiChargeService.convert(
            consignmentBookGraph.getUnionWaraiMathadiCharge()));
    consignmentBookDTO.setDedicatedVehicleChargeDTO(
        dedicatedVehicleChargeService.convert(consignmentBookGraph.getDedicatedVehicleCharge()));
    consignmentBookDTO.setMaterialHandlingEquipmentChargeDTO(
        materialHandlingEquipmentChargeService.convert(
            consignmentBookGraph.getMaterialHandlingEquipmentCharge()));
  }

  @Override
  public List<ConsignmentBook> getByClientCodeServiceTypeAndBookStatus(
      String clientCode, ServiceType serviceType, CnBookStatus cnBookStatus) {
    return consignmentBookRepository.findByClientCodeAndServiceTypeAndCnBookStatusAndIsActiveIsTrue(
        clientCode, serviceType, cnBookStatus);
  }

  /**
   * Collects the billing component changes between an old and a new consignment book,
   * one change log per differing charge.
   */
  @Override
  public List<BillingComponentChangeLog> getBillingComponentChanges(ConsignmentBookDTO oldConsignment, ConsignmentBookDTO newConsignment) {
    // Totals are brought to scale 4 with HALF_UP before comparison, so 12.34561 and 12.3456 count
    // as equal while 12.3456 and 12.3457 produce a log. The logged old and new values are the
    // unscaled totals.
    List<BillingComponentChangeLog> billingComponentChangeLogs = Lists.newArrayList();

    // Appointment delivery, basic freight, COD/DOD, FOD and FOV are compared without null guards,
    // so both DTOs and their totals must be present.
    if(EqualityUtils.isNotSame(oldConsignment.getAppointmentDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getAppointmentDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.APPOINTMENT_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getAppointmentDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getAppointmentDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getBasicFreightDTO().getTotal().setScale(4, RoundingMode.HALF_UP),
		newConsignment.getBasicFreightDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.BASIC_FREIGHT.getFieldName());
      changeLog.setOldValue(oldConsignment.getBasicFreightDTO().getTotal());
      changeLog.setNewValue(newConsignment.getBasicFreightDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getCodDodDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getCodDodDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.COD_DOD.getFieldName());
      changeLog.setOldValue(oldConsignment.getCodDodDTO().getTotal());
      changeLog.setNewValue(newConsignment.getCodDodDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }
    if(EqualityUtils.isNotSame(oldConsignment.getFodDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getFodDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.FOD.getFieldName());
      changeLog.setOldValue(oldConsignment.getFodDTO().getTotal());
      changeLog.setNewValue(newConsignment.getFodDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }
    if(EqualityUtils.isNotSame(oldConsignment.getFovDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getFovDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.FOV.getFieldName());
      changeLog.setOldValue(oldConsignment.getFovDTO().getTotal());
      changeLog.setNewValue(newConsignment.getFovDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getGreenTaxDTO().getTotal(), newConsignment.getGreenTaxDTO().getTotal().setScale(4,
	RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.GREEN_TAX.getFieldName());
      changeLog.setOldValue(oldConsignment.getGreenTaxDTO().getTotal());
      changeLog.setNewValue(newConsignment.getGreenTaxDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }
    // From here several charges treat a missing DTO as zero, so adding or dropping the charge logs
    // a change from or to 0.
    if(EqualityUtils.isNotSame((oldConsignment.getMetroCongestionDTO() != null ? oldConsignment.getMetroCongestionDTO()
        .getTotal() : BigDecimal.ZERO), (newConsignment.getMetroCongestionDTO() != null ? newConsignment
        .getMetroCongestionDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.METRO_CONGESTION.getFieldName());
      changeLog.setOldValue(oldConsignment.getMetroCongestionDTO() != null ? oldConsignment.getMetroCongestionDTO().getTotal()
          : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getMetroCongestionDTO() != null ? newConsignment.getMetroCongestionDTO().getTotal()
          : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getHardRegionVayuChargeDTO() != null ? oldConsignment.getHardRegionVayuChargeDTO().getTotal() : BigDecimal.ZERO),
            (newConsignment.getHardRegionVayuChargeDTO() != null ? newConsignment.getHardRegionVayuChargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HARD_REGION_VAYU_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getHardRegionVayuChargeDTO() != null ? oldConsignment.getHardRegionVayuChargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getHardRegionVayuChargeDTO() != null ? newConsignment.getHardRegionVayuChargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getInfrastructureDevelopmentChargeDTO() != null ? oldConsignment.getInfrastructureDevelopmentChargeDTO().getTotal() : BigDecimal.ZERO)
    ,(newConsignment.getInfrastructureDevelopmentChargeDTO() != null ? newConsignment.getInfrastructureDevelopmentChargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.INFRASTRUCTURE_DEVELOPMENT_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getInfrastructureDevelopmentChargeDTO() != null ? oldConsignment.getInfrastructureDevelopmentChargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getInfrastructureDevelopmentChargeDTO() != null ? newConsignment.getInfrastructureDevelopmentChargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getSpecialZoneChargeDTO() != null ? oldConsignment.getSpecialZoneChargeDTO()
            .getTotal() : BigDecimal.ZERO), (newConsignment.getSpecialZoneChargeDTO() != null ? newConsignment
            .getSpecialZoneChargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.SPECIAL_ZONE_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getSpecialZoneChargeDTO() != null ? oldConsignment.getSpecialZoneChargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getSpecialZoneChargeDTO() != null ? newConsignment.getSpecialZoneChargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getLiquidHandlingDTO() != null ? oldConsignment.getLiquidHandlingDTO().getTotal() : BigDecimal.ZERO)
       , (newConsignment.getLiquidHandlingDTO() != null ? newConsignment.getLiquidHandlingDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.LIQUID_HANDLING.getFieldName());
      changeLog.setOldValue(oldConsignment.getLiquidHandlingDTO() != null ? oldConsignment.getLiquidHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getLiquidHandlingDTO() != null ? newConsignment.getLiquidHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getHazardousHandlingDTO() != null ? oldConsignment.getHazardousHandlingDTO().getTotal() : BigDecimal.ZERO)
        , (newConsignment.getHazardousHandlingDTO() != null ? newConsignment.getHazardousHandlingDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HAZARDOUS_HANDLING.getFieldName());
      changeLog.setOldValue(oldConsignment.getHazardousHandlingDTO() != null ? oldConsignment.getHazardousHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getHazardousHandlingDTO() != null ? newConsignment.getHazardousHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getBusinessDevelopmentSurchargeDTO() != null ? oldConsignment.getBusinessDevelopmentSurchargeDTO().getTotal() : BigDecimal.ZERO)
          , (newConsignment.getBusinessDevelopmentSurchargeDTO() != null ? newConsignment.getBusinessDevelopmentSurchargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))){
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.BD_SURCHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getBusinessDevelopmentSurchargeDTO() != null ? oldConsignment.getBusinessDevelopmentSurchargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getBusinessDevelopmentSurchargeDTO() != null ? newConsignment.getBusinessDevelopmentSurchargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    	// Fuel surcharge, hard copy POD, handling charges and mall delivery need both DTOs and
    	// totals present.
    	if (EqualityUtils.isNotSame(
			oldConsignment.getFuelSurchargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP),
			newConsignment.getFuelSurchargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
		BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
		changeLog.setFieldName(ConsignmentChargeAtrribute.FUEL_SURCHARGE.getFieldName());
		changeLog.setOldValue(oldConsignment.getFuelSurchargeDTO().getTotal());
		changeLog.setNewValue(newConsignment.getFuelSurchargeDTO().getTotal());
		billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getHardCopyPodDTO().getTotal().setScale(4, RoundingMode.HALF_UP)
        , newConsignment.getHardCopyPodDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HARD_COPY_POD.getFieldName());
      changeLog.setOldValue(oldConsignment.getHardCopyPodDTO().getTotal());
      changeLog.setNewValue(newConsignment.getHardCopyPodDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getHandlingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP)
        , newConsignment.getHandlingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HANDLING_CHARGES.getFieldName());
      changeLog.setOldValue(oldConsignment.getHandlingChargesDTO().getTotal());
      changeLog.setNewValue(newConsignment.getHandlingChargesDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getMallDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP)
        , newConsignment.getMallDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.MALL_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getMallDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getMallDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getCanteenDeliveryDTO() != null ? oldConsignment.getCanteenDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO)
          ,(newConsignment.getCanteenDeliveryDTO() != null ? newConsignment.getCanteenDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP) :  BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.CANTEEN_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getCanteenDeliveryDTO() != null ? oldConsignment.getCanteenDeliveryDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getCanteenDeliveryDTO() != null ? newConsignment.getCanteenDeliveryDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    // These compare through a fresh empty DTO when one side is absent and also turn a null total
    // into zero before scaling.
    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getSezDeliveryDTO())
	.orElseGet(SEZDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getSezDeliveryDTO())
	    .orElseGet(SEZDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.SEZ_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getSezDeliveryDTO() != null ? oldConsignment.getSezDeliveryDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getSezDeliveryDTO() != null ? newConsignment.getSezDeliveryDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getGovernmentCompoundDeliveryDTO())
	.orElseGet(GovernmentCompoundDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getGovernmentCompoundDeliveryDTO())
	    .orElseGet(GovernmentCompoundDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.GOVERNMENT_COMPOUND_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getGovernmentCompoundDeliveryDTO() != null ? oldConsignment.getGovernmentCompoundDeliveryDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getGovernmentCompoundDeliveryDTO() != null ? newConsignment.getGovernmentCompoundDeliveryDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getRailwayDeliveryDTO())
	.orElseGet(RailwayDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getRailwayDeliveryDTO())
	    .orElseGet(RailwayDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.RAILWAY_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getRailwayDeliveryDTO() != null ? oldConsignment.getRailwayDeliveryDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getRailwayDeliveryDTO() != null ? newConsignment.getRailwayDeliveryDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getHigherFloorDTO())
	.orElseGet(HigherFloorDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getHigherFloorDTO())
	    .orElseGet(HigherFloorDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HIGHER_FLOOR_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getHigherFloorDTO() != null ? oldConsignment.getHigherFloorDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getHigherFloorDTO() != null ? newConsignment.getHigherFloorDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getDeliveryReattemptDTO())
	.orElseGet(DeliveryReattemptDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getDeliveryReattemptDTO())
	    .orElseGet(DeliveryReattemptDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DELIVERY_REATTEMPT.getFieldName());
      changeLog.setOldValue(oldConsignment.getDeliveryReattemptDTO() != null ? oldConsignment.getDeliveryReattemptDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getDeliveryReattemptDTO() != null ? newConsignment.getDeliveryReattemptDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getDaccDTO())
	.orElseGet(DaccDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getDaccDTO())
	    .orElseGet(DaccDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DACC.getFieldName());
      changeLog.setOldValue(oldConsignment.getDaccDTO() != null ? oldConsignment.getDaccDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getDaccDTO() != null ? newConsignment.getDaccDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getDemurrageDTO())
	.orElseGet(DemurrageDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getDemurrageDTO())
	    .orElseGet(DemurrageDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DEMURAGE_RATE.getFieldName());
      changeLog.setOldValue(oldConsignment.getDemurrageDTO() != null ? oldConsignment.getDemurrageDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getDemurrageDTO() != null ? newConsignment.getDemurrageDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    // ODA, Sunday delivery and processing charges need both DTOs and totals present; OPA compares
    // through an empty DTO when absent.
    if(EqualityUtils.isNotSame(oldConsignment.getOdaDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getOdaDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.ODA.getFieldName());
      changeLog.setOldValue(oldConsignment.getOdaDTO().getTotal());
      changeLog.setNewValue(newConsignment.getOdaDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(Optional.ofNullable(oldConsignment.getOpaDTO())
        .orElse(new OpaDTO()).getTotal().setScale(4, RoundingMode.HALF_UP), Optional.ofNullable(newConsignment.getOpaDTO())
        .orElse(new OpaDTO()).getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.OPA.getFieldName());
      changeLog.setOldValue(oldConsignment.getOpaDTO() != null ? oldConsignment.getOpaDTO().getTotal() : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getOpaDTO() != null ? newConsignment.getOpaDTO().getTotal() : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getSundayDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getSundayDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.SUNDAY_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getSundayDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getSundayDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getProcessingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP),
	newConsignment.getProcessingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.PROCESSING_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getProcessingChargesDTO().getTotal());
      changeLog.setNewValue(newConsignment.getProcessingChargesDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

     if (EqualityUtils.isNotSame((oldConsignment.getDiscountDTO() != null ? oldConsignment.getDiscountDTO().getTotal() : BigDecimal.ZERO),
            (newConsignment.getDiscountDTO() != null ? newConsignment.getDiscountDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
          BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
          changeLog.setFieldName(ConsignmentChargeAtrribute.DISCOUNT.getFieldName());
          changeLog.setOldValue(oldConsignment.getDiscountDTO().getTotal());
          changeLog.setNewValue(newConsignment.getDiscountDTO().getTotal());
          billingComponentChangeLogs.add(changeLog);
       }


      // Other adjustments are compared as one sum per side, so rows of 10 and -10 compare equal to
      // no rows at all.
      BigDecimal oldAdjustmentCharges = BigDecimal.ZERO;
      BigDecimal newAdjustmentCharges = BigDecimal.ZERO;

      if(CollectionUtils.isNotEmpty(oldConsignment.getOtherAdjustmentChargeDTO())) {
        oldAdjustmentCharges = oldConsignment.getOtherAdjustmentChargeDTO().stream()
            .map(OtherAdjustmentChargeDTO::getCharge).reduce(BigDecimal.ZERO, BigDecimal::add);
      }
      if(CollectionUtils.isNotEmpty(newConsignment.getOtherAdjustmentChargeDTO())) {
        newAdjustmentCharges = newConsignment.getOtherAdjustmentChargeDTO().stream()
            .map(OtherAdjustmentChargeDTO::getCharge).reduce(BigDecimal.ZERO, BigDecimal::add);
      }

      if(EqualityUtils.isNotSame(oldAdjustmentCharges.setScale(4, RoundingMode.HALF_UP),
          newAdjustmentCharges.setScale(4, RoundingMode.HALF_UP))) {
        BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
        changeLog.setFieldName(ConsignmentChargeAtrribute.OTHER_ADJUSTMENT_CHARGES.getFieldName());
        changeLog.setOldValue(oldAdjustmentCharges);
        changeLog.setNewValue(newAdjustmentCharges);
        billingComponentChangeLogs.add(changeLog);
    }

    // These three use getChargeTotalOrZero on both sides, so a missing DTO counts as zero.
    if (isTotalDifferent(oldConsignment.getDedicatedVehicleChargeDTO(), newConsignment.getDedicatedVehicleChargeDTO())) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DEDICATED_VEHICLE_CHARGE.getFieldName());
      changeLog.setOldValue(CommonUtils.getChargeTotalOrZero(oldConsignment.getDedicatedVehicleChargeDTO()));
      changeLog.setNewValue(CommonUtils.getChargeTotalOrZero(newConsignment.getDedicatedVehicleChargeDTO()));
      billingComponentChangeLogs.add(changeLog);
    }

    if (isTotalDifferent(oldConsignment.getUnionWaraiMathadiChargeDTO(), newConsignment.getUnionWaraiMathadiChargeDTO())) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.UNION_WARAI_MATHADI_CHARGE.getFieldName());
      changeLog.setOldValue(CommonUtils.getChargeTotalOrZero(oldConsignment.getUnionWaraiMathadiChargeDTO()));
      changeLog.setNewValue(CommonUtils.getChargeTotalOrZero(newConsignment.getUnionWaraiMathadiChargeDTO()));
      billingComponentChangeLogs.add(changeLog);
    }

    if (isTotalDifferent(oldConsignment.getMaterialHandlingEquipmentChargeDTO(), newConsignment.getMaterialHandlingEquipmentChargeDTO())) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.MATERIAL_HANDLING_EQUIPMENT_CHARGE.getFieldName());
      changeLog.setOldValue(CommonUtils.getChargeTotalOrZero(oldConsignment.getMaterialHandlingEquipmentChargeDTO()));
      changeLog.setNewValue(CommonUtils.getChargeTotalOrZero(newConsignment.getMaterialHandlingEquipmentChargeDTO()));
      billingComponentChangeLogs.add(changeLog);
    }

    // Round-off is only checked when either DTO is retail. It is read from storage by each DTO's
    // id rather than from the DTOs. A book without a row is compared and logged as null.
    if (ServiceType.ZOOM_RETAIL.equals(oldConsignment.getServiceType()) || ServiceType.ZOOM_RETAIL.equals(newConsignment.getServiceType())) {
      RoundOffCharge oldRoundOffCharge = roundOffChargeService.getByCnBookId(oldConsignment.getId());
      RoundOffCharge newRoundOffCharge = roundOffChargeService.getByCnBookId(newConsignment.getId());

      BigDecimal oldCharge = (oldRoundOffCharge != null ? oldRoundOffCharge.getTotal().setScale(4, RoundingMode.HALF_UP) : null);
      BigDecimal newCharge = (newRoundOffCharge != null ? newRoundOffCharge.getTotal().setScale(4, RoundingMode.HALF_UP) : null);
      if (EqualityUtils.isNotSame(oldCharge, newCharge)) {
        BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
        changeLog.setFieldName(ConsignmentChargeAtrribute.ROUND_OFF_CHARGES.getFieldName());
        changeLog.setOldValue(oldCharge);
        changeLog.setNewValue(newCharge);
        billingComponentChangeLogs.add(changeLog);
      }
    }

    return billingComponentChangeLogs;
  }

  // Compares totals with missing DTOs counted as zero; no rescaling is applied here.
  private boolean isTotalDifferent(
      AbstractConsignmentChargeDTO oldChargeDto, AbstractConsignmentChargeDTO newChargeDto) {
    return EqualityUtils.isNotSame(
        CommonUtils.getChargeTotalOrZero(oldChargeDto),
        CommonUtils.getChargeTotalOrZero(newChargeDto));
  }

  // Adds one adjustment charge to a book and returns the change log for the adjustment total. The
  // book total plus the new charge must stay non-negative, otherwise it throws before anything is
  // saved. With a total of 500 and a new charge of -100 the total becomes 400, and existing
  // adjustments of 20 are logged as changing to -80. A zero charge is still saved but returns an
  // empty list.
  @Override
  @Transactional
  public List<BillingComponentChangeLog> processAdjustmentCharges(
      Long cnBookId, OtherAdjustmentChargeDTO additionalOtherAdjustmentChargeDTO) {
    OtherAdjustmentCharge additionalOtherAdjustmentCharge =
        otherAdjustmentChargeService.convert(additionalOtherAdjustmentChargeDTO);
    ConsignmentBook cBook = getByCnBookId(cnBookId);
    BigDecimal exisTotalAdjustmentCharge = BigDecimal.ZERO;
    List<OtherAdjustmentCharge> existingCharges =
        otherAdjustmentChargeService.getOtherAdjustmentCharges(cnBookId);

    if (CollectionUtils.isNotEmpty(existingCharges)) {
      for (final OtherAdjustmentCharge c : existingCharges) {
        exisTotalAdjustmentCharge = exisTotalAdjustmentCharge.add(c.getCharge());
      }
    }
    BigDecimal newTotalAdjustmentCharge =
        exisTotalAdjustmentCharge.add(additionalOtherAdjustmentCharge.getCharge());
    BigDecimal newTotalCharge = cBook.getTotalCharges().add(additionalOtherAdjustmentCharge.getCharge());
    if (newTotalCharge.compareTo(BigDecimal.ZERO) < 0) {
      throw new ZoomBillingException("Total charges after adjustments cannot be negative.");
    }
    otherAdjustmentChargeService.save(additionalOtherAdjustmentCharge);
    cBook.setTotalCharges(newTotalCharge);
    save(cBook);

    if (exisTotalAdjustmentCharge.compareTo(newTotalAdjustmentCharge) == 0) {
      return new ArrayList<>(0);
    }
    List<BillingComponentChangeLog> billingComponentChangeLogs = new ArrayList<>();
    BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
    changeLog.setFieldName(ConsignmentChargeAtrribute.OTHER_ADJUSTMENT_CHARGES.getFieldName());
    changeLog.setOldValue(exisTotalAdjustmentCharge);
    changeLog.setNewValue(newTotalAdjustmentCharge);
    // The reason and comment of the new charge ride along in the log's additional map.
    changeLog
        .getAdditional()
        .put("OTHER_ADJUSTMENT_REASON", additionalOtherAdjustmentCharge.getReason());
    changeLog
        .getAdditional()
        .put("OTHER_ADJUSTMENT_COMMENT", additionalOtherAdjustmentCharge.getComment());
    billingComponentChangeLogs.add(changeLog);
    return billingComponentChangeLogs;
  }

  // Throws when no book matches the filters, so report generation never starts on an empty result.
  // The status filter is passed as null.
  @Override
  @Transactional
  public void validateReportGeneration(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO, ServiceType serviceType) {
    Long count =
        consignmentBookDao.getConsignmentBookCount(
            consignmentFilterRequestDTO.getClientCodes(),
            null,
            serviceType,
            consignmentFilterRequestDTO.getConsignmentNumbers(),
            consignmentFilterRequestDTO.getCnBookIds(),
            consignmentFilterRequestDTO.getCreatedFrom(),
            consignmentFilterRequestDTO.getCreatedTo(),
            consignmentFilterRequestDTO.getOriginCities(),
            consignmentFilterRequestDTO.getDestinationCities(),
            consignmentFilterRequestDTO.getPodAvailable(),
            consignmentFilterRequestDTO.getInvoicePODRequirement());
    if (count == 0) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "No Records Found");
    }
  }

  // Applies a client-side edit to one active book of the given service type: a new client address
  // hash, a new mailing address hash and a lane change, each only when supplied. A lane change
  // reprocesses the whole book against the new lane and marks its batch discount metadata dirty.
  @Override
  @Transactional
  public void updateCnBook(
      Long cnBookId, CnBookUpdateRequestDTO cnBookUpdateRequestDTO, ServiceType serviceType) {
    ConsignmentBook consignmentBook = getById(cnBookId);
    if (consignmentBook == null) {
      throw new ZoomBillingException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), "No such CnBook exists");
    }
    log.info("Consignment Book: {}", consignmentBook);
    log.info("Update Request: {}", cnBookUpdateRequestDTO);
    // The book must belong to the caller's service type; a mismatch is rejected as an invalid
    // business context.
    if (!serviceType.equals(consignmentBook.getServiceType())) {
      throw new ZoomBillingException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), "Invalid Business Context");
    }
    if (!StringUtils.isEmpty(cnBookUpdateRequestDTO.getClientAddressHash())) {
      log.info(
          "Received Client Hash: {} for cnbookID: {}",
          cnBookUpdateRequestDTO.getClientAddressHash(),
          cnBookId);
      // The billing hash is copied to the mailing hash only when the request carries no mailing
      // hash, and updateClientAddressHash also requires mailing addresses to be disabled for the
      // client.
      updateClientAddressHash(
          consignmentBook,
          cnBookUpdateRequestDTO.getClientAddressHash(),
          StringUtils.isEmpty(cnBookUpdateRequestDTO.getMailingAddressHash()));
      log.info("Saved Cn Book");
    }
    if (!StringUtils.isEmpty(cnBookUpdateRequestDTO.getMailingAddressHash())) {
      log.info(
          "Received mailing Address Hash: {} cnbookID: {}",
          cnBookUpdateRequestDTO.getMailingAddressHash(),
          cnBookId);
      updateClientMailingAddressHash(consignmentBook, cnBookUpdateRequestDTO.getMailingAddressHash());
      log.info("Saved Cn Book");
    }
    // The lane is reprocessed only when it differs from the stored code, so resending the same
    // lane does nothing.
    if (!StringUtils.isEmpty(cnBookUpdateRequestDTO.getLaneCode())
        && !consignmentBook.getLaneRateCode().equals(cnBookUpdateRequestDTO.getLaneCode())) {
      log.info(
          "Updating lane: {} for cnBookId: {}", cnBookUpdateRequestDTO.getLaneCode(), cnBookId);
      ZoomLaneDTO zoomLaneDTO =
          cmsServiceClient.getLaneByCode(cnBookUpdateRequestDTO.getLaneCode()).getResponse();
      log.info("Received Lane: {}", zoomLaneDTO);
      preProcessAndSave(converterService.cnBookDTOToCnDTO(convert(consignmentBook, null)), zoomLaneDTO);
      batchDiscountMetadataService.markDirty(consignmentBook);
    }
  }

  // Encodes the plain hash with the salt and stores it. If copying is requested and the invoicing
  // service reports mailing addresses disabled for the client and service, the mailing hash gets
  // the same value. The status and the address-dependent charges are then rechecked before saving.
  private void updateClientAddressHash(
      ConsignmentBook consignmentBook, String addressHash, boolean addressToCopy) {
    String encodedAddressHash = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
    log.info("Encoded Hash: {} for cnBookId: {}", encodedAddressHash, consignmentBook.getId());
    consignmentBook.setClientAddressHash(encodedAddressHash);
    if (addressToCopy
        && !invoiceServiceClient
            .isMailingAddressEnabled(
                consignmentBook.getClientCode(), consignmentBook.getServiceType().name())
            .getResponse()) {
      consignmentBook.setClientMailingAddressHash(encodedAddressHash);
    }
    checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
    checkAndUpdateDependentCharges(consignmentBook);
    save(consignmentBook);
    log.info("Consignment Book post save: {}", consignmentBook);
  }

  // Mailing-only update: the DATA_MISSING status is rechecked but dependent charges are not.
  private void updateClientMailingAddressHash(
      ConsignmentBook consignmentBook, String addressHash) {
    String encodedAddressHash = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
    log.info("Encoded Hash: {} for cnBookId: {}", encodedAddressHash, consignmentBook.getId());
    consignmentBook.setClientMailingAddressHash(encodedAddressHash);
    checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
    save(consignmentBook);
    log.info("Consignment Book post save: {}", consignmentBook);
  }

  // Changes the status of the given ids through the DAO and returns its result. An empty id list
  // returns TRUE without doing anything. Ids arrive as strings, so a non-numeric id throws
  // NumberFormatException.
  @Override
  @Transactional
  public Boolean updateCnBookStatus(CNBookStatusUpdateDTO cnBookStatusUpdateDTO) {
    if (CollectionUtils.isEmpty(cnBookStatusUpdateDTO.getCnBookIds())) {
      return Boolean.TRUE;
    }
    List<Long> cnBookIds =
        cnBookStatusUpdateDTO
            .getCnBookIds()
            .stream()
            .map(Long::parseLong)
            .collect(Collectors.toList());
    // Only a move to UNBILLED resets addresses, and only for active ZOOM_CORPORATE and DORTAVIK_AIR
    // books. The status change below still applies to every id given.
    if (CnBookStatus.UNBILLED.equals(cnBookStatusUpdateDTO.getCnBookStatus())) {
      // The address reset only looks at active corporate and air books among the ids; the DAO
      // status change at the end still covers every id.
      List<ConsignmentBook> consignmentBooks =
          consignmentBookRepository.findByIdInAndServiceTypeInAndIsActiveIsTrue(
              cnBookIds, Arrays.asList(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR));
      Map<ServiceType, List<ConsignmentBook>> serviceTypeVsConsignmentBooksMap =
          consignmentBooks
              .stream()
              .collect(
                  Collectors.groupingBy(
                      ConsignmentBook::getServiceType,
                      HashMap::new,
                      Collectors.toCollection(ArrayList::new)));
      for (Map.Entry<ServiceType, List<ConsignmentBook>> entry :
          serviceTypeVsConsignmentBooksMap.entrySet()) {
        Set<String> clientCodes =
            entry
                .getValue()
                .stream()
                .map(ConsignmentBook::getClientCode)
                .collect(Collectors.toSet());
        // Each distinct client is reset once per service type and then gets a scheduled address
        // update task.
        clientCodes.forEach(clientCode -> resetClientAddress(clientCode, entry.getKey().name()));
        clientCodes.forEach(clientCode -> createAddressTask(clientCode, entry.getKey()));
      }
    }
    return consignmentBookDao.changeStatus(cnBookIds, cnBookStatusUpdateDTO.getCnBookStatus());
  }

  private void createAddressTask(String clientCode) {
    // Without a service type, the task is scheduled under COMMON_FOR_ALL.
    createAddressTask(clientCode, ServiceType.COMMON_FOR_ALL);
  }

  // Schedules an address update task for clientAddressAdditionHandler. The payload is the client
  // code and service name joined by a comma, such as C1,ZOOM_CORPORATE.
  private void createAddressTask(String clientCode, ServiceType serviceType) {
    ScheduleTask task = new ScheduleTask();
    task.setTaskType(TaskType.CMS_CLIENT_ADDRESS_UPDATE);
    task.setTaskStatus(TaskStatus.SCHEDULED);
    task.setPayload(clientCode.concat(",").concat(serviceType.name()));
    task.setHandlerClass("clientAddressAdditionHandler");
    scheduleTaskService.create(task);
    log.info("Created Task with payload: {}", task.getPayload());
  }

  // Loads graph DTOs for the ids and converts them to unbilled DTOs; no matching books gives an
  // empty list.
  @Override
  @Transactional
  public List<UnbilledConsignmentDTO> getUnbilledConsignmentsByIds(
      List<Long> cnBookIds, Boolean includeDeleted) {
    List<ConsignmentBookDTO> consignmentBookList = getGraphDTOByIds(cnBookIds, includeDeleted);
    if (CollectionUtils.isEmpty(consignmentBookList)) {
      log.info("No cnbooks exist with ids: {}", cnBookIds);
      return Lists.newArrayList();
    }
    return converterService.convertToUnbilled(consignmentBookList);
  }

  // Loads books and their consignment graphs in a separate read-only transaction. includeDeleted
  // true also returns inactive books. The graph is read page by page: with 250 books and a page
  // size of 100, pages 1 to 3 return rows and the empty page 4 ends the loop.
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
  public List<ConsignmentBookDTO> getGraphDTOByIds(List<Long> cnBookIds, Boolean includeDeleted) {

    log.info(
        "Get consignment dto using graph for cnBookIds: {}, includeDeleted: {}",
        cnBookIds,
        includeDeleted);

    List<ConsignmentBook> cnBooks;

    if (BooleanUtils.isTrue(includeDeleted)) {
      cnBooks = consignmentBookRepository.findByIdIn(cnBookIds);
    } else {
      cnBooks = consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
    }

    if (CollectionUtils.isEmpty(cnBooks)) {
      return new ArrayList<>(0);
    }

    List<ConsignmentBookGraph> consignmentBookGraphs = new ArrayList<>();

    // Read the graph page by page until an empty page comes back
    int pageNo = 1;
    while (true) {
      List<ConsignmentBookGraph> consignmentBookGraphPage =
          commonDao.getReadOnlyConsignmentGraph(
              cnBookIds, pageNo, Constants.CONSIGNMENT_GRAPH_PAGE_SIZE, Boolean.TRUE);
      if (CollectionUtils.isNotEmpty(consignmentBookGraphPage)) {
        consignmentBookGraphs.addAll(consignmentBookGraphPage);
        pageNo++;
      } else {
        break;
      }
    }

    // Books and graphs are joined by id, and the result follows the map's order, not the order of
    // cnBookIds.
    Map<Long, ConsignmentBook> idVsConsignmentBook =
        cnBooks.stream().collect(Collectors.toMap(BaseEntity::getId, cn -> cn));
    Map<Long, ConsignmentBookGraph> idVsConsignmentBookGraph =
        consignmentBookGraphs
            .stream()
            .collect(Collectors.toMap(ConsignmentBookGraph::getId, cg -> cg));

    return convert(idVsConsignmentBook, idVsConsignmentBookGraph);
  }

  // Like getGraphDTOByIds, but converts book by book with one graph query each, inside the
  // caller's transaction.
  @Override
  public List<ConsignmentBookDTO> getDTOByIds(List<Long> cnBookIds, Boolean includeDeleted) {
    List<ConsignmentBook> cnBooks = Lists.newArrayList();
    if (BooleanUtils.isTrue(includeDeleted)) {
      cnBooks = consignmentBookRepository.findByIdIn(cnBookIds);
    } else {
      cnBooks = consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
    }
    if (CollectionUtils.isEmpty(cnBooks)) {
      return Lists.newArrayList();
    }
    List<ConsignmentBookDTO> cnBookDTOs = Lists.newArrayList();
    cnBooks.forEach(cnbook -> cnBookDTOs.add(convert(cnbook, null)));
    return cnBookDTOs;
  }

  // Reports lane rate, weights, volume, boxes, charged weight and freight from the book's basic
  // freight, plus the book total. DORMANT-only cnotes are not found and throw.
  @Override
  public CalculatedConsignmentDetailsDTO getCalculatedConsignmentDetailsByCnote(String cnote) {
    ConsignmentBookDTO consignmentBookDTO = getDTOByCnote(cnote);
    if (consignmentBookDTO == null) {
      throw new ZoomBillingException("No active Cn Book found for the given cnote: " + cnote);
    }
    return new CalculatedConsignmentDetailsDTO(
        consignmentBookDTO.getCnote(),
        consignmentBookDTO.getBasicFreightDTO().getFinalLaneRate(),
        consignmentBookDTO.getBasicFreightDTO().getActualWeight(),
        consignmentBookDTO.getBasicFreightDTO().getVolume(),
        consignmentBookDTO.getBasicFreightDTO().getBoxes(),
        consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight(),
        consignmentBookDTO.getBasicFreightDTO().getTotal(),
        consignmentBookDTO.getTotalCharges());
  }

  @Override
  public List<ConsignmentBook> getByContractCodeAndCnBookStatusIn(
      String contractCode, final List<CnBookStatus> cnBookStatuses) {
    return consignmentBookRepository.findByContractCodeAndCnBookStatusInAndIsActiveIsTrue(
        contractCode, cnBookStatuses);
  }

  @Override
  public ZoomLaneDTO getLaneForConsignment(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ServiceType serviceType) {
    return getLaneForConsignment(consignmentDTO, contractDetailsDTO, serviceType, false);
  }

  // Chooses the CFT that selects the lane, then asks for the active lane at booking time.
  // Corporate, air and e-commerce use 7. Franchise uses density, weight over volume rounded up to
  // two decimals and truncated, so 100 kg over 8 gives 12. Retail uses the contract's CFT or 10.
  // Other service types throw. With propagateLaneError false, a lookup failure returns null.
  @Override
  public ZoomLaneDTO getLaneForConsignment(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ServiceType serviceType,
      boolean propagateLaneError) {
    Response<ZoomLaneDTO> laneResponse = null;
    Integer cft;
    switch (serviceType) {
      case ZOOM_CORPORATE:
      case DORTAVIK_AIR:
      case ZOOM_ECOMMERCE:
        cft = 7;
        break;
      case ZOOM_FRANCHISE:
        cft =
            consignmentDTO
                .getActualWeight()
                .divide(consignmentDTO.getVolume(), MathContext.DECIMAL64)
                .setScale(2, RoundingMode.UP)
                .intValue();
        break;
      case ZOOM_RETAIL:
        cft =
            contractDetailsDTO.getCft() != null ? contractDetailsDTO.getCft().intValue() : 10;
        break;
      default:
        throw new ZoomBillingException("No rate exists for service type: " + serviceType);
    }
    laneResponse =
        getCurrentActiveLane(
            consignmentDTO.getServiceType(),
            contractDetailsDTO.getCode(),
            cft,
            consignmentDTO.getFromPcCode(),
            consignmentDTO.getToPcCode(),
            consignmentDTO.getFromBranchCode(),
            consignmentDTO.getToBranchCode(),
            consignmentDTO.getBookingTimestamp(),
            propagateLaneError);
    return laneResponse != null ? laneResponse.getResponse() : null;
  }

  // Retail lane lookup, with CFT defaulting to the contract's or 10. Spot-discount consignments
  // use the retail lane with fallback to the standard one; others use the normal lookup with
  // errors propagated. A ContractingException is published as LANE_NOT_FOUND with the CFT when
  // requested and rethrown as ZoomBillingException; other exceptions pass through.
  @Override
  public ZoomLaneDTO getLaneForRetailConsignment(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      Integer cft,
      boolean saveContractingError) {
    if (cft == null) {
      cft =
          contractDetailsDTO.getCft() != null ? contractDetailsDTO.getCft().intValue() : 10;
    }

    Response<ZoomLaneDTO> laneResponse = null;
    try {
      if (CommonUtils.RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE.test(consignmentDTO)) {
        laneResponse =
            getLaneForRetailConsignmentFallBackToStandard(
                contractDetailsDTO.getCode(),
                cft,
                consignmentDTO.getFromPcCode(),
                consignmentDTO.getToPcCode(),
                consignmentDTO.getFromBranchCode(),
                consignmentDTO.getToBranchCode(),
                consignmentDTO.getBookingTimestamp());
      } else {
        laneResponse =
            getCurrentActiveLane(
                consignmentDTO.getServiceType(),
                contractDetailsDTO.getCode(),
                cft,
                consignmentDTO.getFromPcCode(),
                consignmentDTO.getToPcCode(),
                consignmentDTO.getFromBranchCode(),
                consignmentDTO.getToBranchCode(),
                consignmentDTO.getBookingTimestamp(),
                true);
      }
    } catch (ContractingException exception) {
      if (saveContractingError) {
        contractingErrorPublishService.publish(
            consignmentDTO, FailedConsignmentCause.LANE_NOT_FOUND, contractDetailsDTO.getCode(), cft);
      }
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }
    return laneResponse != null ? laneResponse.getResponse() : null;
  }

  // Gets the retail lane, or the standard lane when no retail lane exists, through the helper
  // service. It then stamps the requested CFT onto the lane unless the lane code starts with
  // R-ZRS, so with cft 10 a standard lane comes back with cft 10.0.
  @Override
  public Response<ZoomLaneDTO> getLaneForRetailConsignmentFallBackToStandard(
      String contractCode,
      Integer cft,
      String fromPcCode,
      String toPcCode,
      String fromBranchCode,
      String toBranchCode,
      Long timestamp) {
      Response<ZoomLaneDTO> laneResponse = microServicesClientHelperService.getCurrentActiveLaneForRetailAndFallbackToStandard(contractCode,
              cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode, timestamp);

      // Lanes whose code starts with R-ZRS keep the CFT they came with
      if(laneResponse!= null
              && laneResponse.getResponse()!=null
              && !laneResponse.getResponse().getCode().startsWith("R-ZRS")) {
        laneResponse.getResponse().setCft(cft.doubleValue());
      }

      return laneResponse;

  }

  // Logs the query and fetches the active lane through the helper service. Failures are logged and
  // give null unless propagateLaneError is set; in that case ContractingException and any other
  // exception are rethrown unchanged.
  @Override
  public Response<ZoomLaneDTO> getCurrentActiveLane(
      String serviceType,
      String contractCode,
      Integer cft,
      String fromPcCode,
      String toPcCode,
      String fromBranchCode,
      String toBranchCode,
      Long timestamp,
      boolean propagateLaneError) {

    Response<ZoomLaneDTO> laneResponse = null;

    log.info("Fetching lane rate with params : service type : {}, "
        + "contractCode : {}, cft : {}, fromPcCode : {}, toPcCode : {}, "
        + "fromBranchCode : {}, toBranchCode : {}, timestamp : {}",
        serviceType, contractCode, cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode,
        timestamp);
    
    try {
      laneResponse = microServicesClientHelperService.getCurrentActiveLane(serviceType, contractCode,
              cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode, timestamp);
    } catch (ContractingException exception) {
      log.warn("Error in fetching active lane. Error - ", exception);
      if (propagateLaneError) throw exception;
    } catch (Exception e) {
      log.warn("Error in fetching active lane. Error - {}", e);
      if (propagateLaneError) throw e;
    }
    return laneResponse;
  }

  // Active UNBILLED books of one client and service, converted without charges and then into
  // unbilled DTOs.
  @Override
  public List<UnbilledConsignmentDTO> getUnbilledConsignments(
      String clientCode,
      ServiceType serviceType) {
    List<ConsignmentBook> consignmentBooks = consignmentBookRepository
        .findByClientCodeAndServiceTypeAndCnBookStatusAndIsActiveIsTrue(clientCode,
            serviceType,
            CnBookStatus.UNBILLED);
    List<ConsignmentBookDTO> consignmentBookDTOs = convert(consignmentBooks, false);
    return converterService.convertToUnbilled(consignmentBookDTOs);
  }

  // Re-derives the status of UNBILLED or DATA_MISSING NORMAL books of corporate or air service:
  // DATA_MISSING when isDataMissing finds a gap, otherwise UNBILLED. Custom fields, missing diesel
  // rates and DACC details are fetched once for all ids. Books change in memory only, so callers
  // must save them.
  @Override
  @Transactional
  public void checkAndUpdateDataMissing(List<ConsignmentBook> consignmentBooks) {
    List<Long> cnBookIds = consignmentBooks.stream().map(BaseEntity::getId).distinct()
        .collect(Collectors.toList());
    Multimap<Long, ClientCustomFieldDetailDTO> customFieldMultiMap =
        clientCustomFieldDetailService.getClientCustomFieldDtosMultimap(cnBookIds);
    // Only fuel surcharges that recorded missing fuel prices enter the map, so a book without such
    // a row has no rate gap.
    Map<Long, List<DieselRateDTO>> missingDieselRatesMap =
        fuelSurchargeService.getByCnBookIdIn(cnBookIds).stream().filter(fsc -> fsc.getMissingFuelPrices()!=null).collect(
            Collectors.toMap(ConsignmentAttribute::getCnBookId, FuelSurcharge::getMissingFuelPrices));
    // An absent DACC result is treated as an empty list, and no DACC entry means no DACC gap.
    Map<Long, DaccDTO> idVsDacc = daccService.fetchCnBookIdAndDoc(cnBookIds).orElse(Collections.emptyList()).stream()
        .collect(Collectors.toMap(ConsignmentAttributeDTO::getCnBookId, Function.identity()));
    consignmentBooks.stream()
        .filter(
            (cnBook) -> UNBILLED_UPDATABLE_STATUS.contains(cnBook.getCnBookStatus()) && CORPORATE_LIKE_SERVICE_TYPE
                .contains(cnBook.getServiceType()) && CnoteType.NORMAL.equals(cnBook.getCnoteType())).forEach(cnBook -> {
                  Long cnBookId = cnBook.getId();
                  if (isDataMissing(cnBook, customFieldMultiMap.get(cnBookId),
                      missingDieselRatesMap.get(cnBookId), idVsDacc.get(cnBookId))) {
                    log.info("Changing Status to Data Missing");
                    cnBook.setCnBookStatus(CnBookStatus.DATA_MISSING);
                  } else {
                    log.info("Changing Status to Unbilled");
                    cnBook.setCnBookStatus(CnBookStatus.UNBILLED);
                  }
                }
            );
  }

  // Loads active books, re-derives their status and saves them all, including those the filter
  // left unchanged.
  @Override
  @Transactional
  public void checkUpdateAndSaveDataMissing(List<Long> cnBookIds) {
    List<ConsignmentBook> consignmentBooks = getByIds(cnBookIds);
    checkAndUpdateDataMissing(consignmentBooks);
    save(consignmentBooks);
  }

  // Updates custom field values for the books named in the DTOs, then re-derives and saves their
  // status. Newly filled fields can therefore move a book from DATA_MISSING to UNBILLED.
  @Override
  @Transactional
  public void updateClientCustomFields(List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOs) {
    List<ConsignmentBook> consignmentBooks = getByIds(clientCustomFieldDetailDTOs.stream()
        .map(ClientCustomFieldDetailDTO::getCnBookId).collect(Collectors.toSet()));
    clientCustomFieldDetailService.updateExistingEntries(consignmentBooks, clientCustomFieldDetailDTOs);
    checkUpdateAndSaveDataMissing(clientCustomFieldDetailDTOs.stream().map(ClientCustomFieldDetailDTO::getCnBookId)
        .collect(Collectors.toList()));
  }

  // Checks run in order and stop at the first hit: address hashes, custom fields, past diesel
  // rates, total charge floor, then the DACC document.
  private boolean isDataMissing(
      ConsignmentBook consignmentBook,
      Collection<ClientCustomFieldDetailDTO> clientCustomFieldDetails,
      List<DieselRateDTO> missingDieselRates,
      DaccDTO daccDTO) {
    return isAddressMissing(consignmentBook)
        || isCustomFieldDataMissing(clientCustomFieldDetails)
        || isPastDieselRateMissing(missingDieselRates)
        || isTotalChargeInvalid(consignmentBook)
        || isDaccDocumentMissing(daccDTO);
  }

  // Both the billing and the mailing hash must be present.
  private boolean isAddressMissing(ConsignmentBook consignmentBook) {
    return StringUtils.isEmpty(consignmentBook.getClientAddressHash())
        || StringUtils.isEmpty(consignmentBook.getClientMailingAddressHash());
  }

  // A book with no custom fields never counts as missing data here, while one empty value among
  // several is enough.
  private boolean isCustomFieldDataMissing(Collection<ClientCustomFieldDetailDTO> customFieldDetails) {
    return CollectionUtils.isNotEmpty(customFieldDetails) &&
        customFieldDetails.stream().map(ClientCustomFieldDetailDTO::getFieldValue)
            .anyMatch(StringUtils::isEmpty);
  }

  // Only rates dated now or earlier count, so a missing rate for a future date does not make the
  // book DATA_MISSING yet.
  private boolean isPastDieselRateMissing(List<DieselRateDTO> dieselRateDTOS) {

    if(CollectionUtils.isEmpty(dieselRateDTOS)) {
      return false;
    }

    Long currentTime = DateTime.now().getMillis();
    for(DieselRateDTO dieselRateDTO : dieselRateDTOS) {
      if(currentTime.compareTo(dieselRateDTO.getDate())>=0) {
        return true;
      }
    }

    return false;
  }

  private boolean isTotalChargeInvalid(ConsignmentBook consignmentBook) {
    return !isTotalChargeValid(consignmentBook.getTotalCharges());
  }

  // DACC counts as missing only when its basis is not NOT_APPLICABLE, it applies and the document
  // is explicitly flagged unavailable. A null flag is not treated as missing.
  private boolean isDaccDocumentMissing(DaccDTO daccDTO) {
    if (daccDTO == null || ChargeBasis.NOT_APPLICABLE == daccDTO.getChargeBasis())
      return false;
    return Boolean.TRUE.equals(daccDTO.getDaccApplicable()) && Boolean.FALSE.equals(daccDTO.getDaccDocAvailable());
  }

  // Builds POD entries from stored documents and adds the cnote of each active book. The key is
  // the part of the URL after the bucket name and its following separator, so a URL with the
  // bucket followed by /pod/a.pdf yields pod/a.pdf. Documents of inactive books get a null cnote.
  // Ids arrive as strings and are parsed.
  @Override
  public List<ConsignmentPodResponseDTO> getPodDetailsForConsignments(List<String> cnbookIds) {
    List<Long> ids = cnbookIds.stream().map(Long::parseLong).collect(Collectors.toList());
    List<ConsignmentDocumentDTO> documents = consignmentDocumentService
        .getDocuments(ids, DocumentType.POD);
    Map<Long, String> cnBookIdVsCnote = getByIds(ids).stream()
        .collect(Collectors.toMap(BaseEntity::getId, ConsignmentBook::getCnote));

    List<ConsignmentPodResponseDTO> consignmentPodResponseDTOS = Lists.newArrayList();
    documents.forEach(document -> {
      String s3Url = document.getDocumentUrl();
      consignmentPodResponseDTOS.add(ConsignmentPodResponseDTO.builder()
          .cnBookId(document.getCnBookId().toString())
          .cnote(cnBookIdVsCnote.get(document.getCnBookId()))
          .podUrl(document.getDocumentUrl())
          .podKey(s3Url.substring(s3Url.indexOf(FINANCE_BUCKET) + FINANCE_BUCKET.length() + 1))
          .build());
    });

    return consignmentPodResponseDTOS;
  }

  // Each DACC key is rebuilt as consignmentbook/<id>/ plus the URL's last segment, so document
  // a.pdf of book 7 gets consignmentbook/7/a.pdf. An empty id list returns without a lookup.
  @Override
  public List<ConsignmentDaccResponseDTO> getDaccDetailsForConsignments(List<Long> cnbookIds) {
    if(CollectionUtils.isEmpty(cnbookIds)) {
      return Collections.emptyList();
    }

    List<ConsignmentDocumentDTO> documents = consignmentDocumentService
        .getDocuments(cnbookIds, DocumentType.DACC);

    List<ConsignmentDaccResponseDTO> consignmentDaccResponseDTOS = Lists.newArrayList();

    documents.forEach(document -> {
      String s3Url = document.getDocumentUrl();
      String uploadPath =
          String.format("%s/%s/", "consignmentbook",
              document.getCnBookId());
      consignmentDaccResponseDTOS.add(ConsignmentDaccResponseDTO.builder()
              .cnBookId(document.getCnBookId().toString())
              .daccUrl(document.getDocumentUrl())
              .daccKey((uploadPath + s3Url.substring(s3Url.lastIndexOf("/") + 1)))
              .build());
    });

    return consignmentDaccResponseDTOS;
  }

  // Forces a status onto the given books. For UNBILLED, books with ledger history that
  // isConsignmentStale confirms go to STALE instead, and the rest to UNBILLED, each call passing
  // DORMANT as an extra status argument. Client addresses are then reset for corporate and air,
  // address tasks are scheduled for those and franchise, and discount logs are handled for the
  // unbilling. Other targets apply to all ids directly. Any exception in the try is logged and
  // yields false.
  @Override
  @Transactional
  public Boolean changeCnBookStatusByForce(CNBookStatusUpdateDTO cnBookStatusUpdateDTO) {
    List<Long> ids = cnBookStatusUpdateDTO.getCnBookIds()
        .stream()
        .map(Long::parseLong)
        .collect(Collectors.toList());

    List<Long> staleIds = new ArrayList<>();
    List<Long> unbilledIds = new ArrayList<>();
    ids.forEach(id -> {
      // The ledger lookup comes first, so isConsignmentStale only runs for books with recorded
      // actions.
      if (CollectionUtils.isNotEmpty(entityActionLedgerLocalRepository.findByEntityCodeAndEntityType(id.toString(), EntityType.CONSIGNMENT_BOOK.name())) && isConsignmentStale(id))
        staleIds.add(id);
      else
        unbilledIds.add(id);
    });

    try {
      if (CnBookStatus.UNBILLED.equals(cnBookStatusUpdateDTO.getCnBookStatus())) {

        // Set status as UNBILLED for those CN Books which are to be unbilled
        if (unbilledIds.size() > 0)
          consignmentBookRepository.changeCnBookStatusByForce(
          cnBookStatusUpdateDTO.getCnBookStatus().name(), unbilledIds,
          Collections.singletonList(CnBookStatus.DORMANT.name()));

        // Set status as STALE for those CN Books which are to be unbilled, and are stale
        if (staleIds.size() > 0)
          consignmentBookRepository.changeCnBookStatusByForce(
              CnBookStatus.STALE.name(), staleIds,
              Collections.singletonList(CnBookStatus.DORMANT.name()));


        List<ConsignmentBook> consignmentBooks = consignmentBookRepository
            .findByIdInAndServiceTypeInAndIsActiveIsTrue(ids,
                Arrays.asList(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR, ServiceType.ZOOM_FRANCHISE));

        Map<ServiceType, List<ConsignmentBook>> serviceTypeVsConsignmentBooksMap =
            consignmentBooks
                .stream()
                .collect(Collectors
                    .groupingBy(ConsignmentBook::getServiceType, HashMap::new,
                        Collectors.toCollection(ArrayList::new)));

        for (Map.Entry<ServiceType, List<ConsignmentBook>> entry : serviceTypeVsConsignmentBooksMap
            .entrySet()) {
          Set<String> clientCodes = entry.getValue().stream().map(ConsignmentBook::getClientCode)
              .collect(Collectors.toSet());

          // Franchise clients keep their stored addresses but still get an address task.
          if(!ServiceType.ZOOM_FRANCHISE.equals(entry.getKey()))
            clientCodes.forEach(clientCode -> {
              resetClientAddress(clientCode, entry.getKey().name());
          });

          clientCodes.forEach(clientCode -> {
            createAddressTask(clientCode,entry.getKey());
          });

        }
        consignmentDiscountLogService.handleLogsForUnbillingEvent(ids);

      } else {
        consignmentBookRepository.changeCnBookStatusByForce(
            cnBookStatusUpdateDTO.getCnBookStatus().name(), ids);
      }
      return true;
    } catch (Exception e) {
      log.error("Exception in changing status, error : {}", ExceptionUtils.getFullStackTrace(e));
      return false;
    }
  }

  // Delegates to the DAO and reports a failure as false instead of throwing.
  @Override
  @Transactional
  public Boolean markBillingInProgress(ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {
    try {
      consignmentBookDao.markBillingInProgress(consignmentFilterRequestDTO);
      return true;
    } catch (Exception e) {
      log.error("Exception in marking billing as progress, error : {}",
          ExceptionUtils.getFullStackTrace(e));
      return false;
    }
  }

  @Override
  public List<ConsignmentBook> getByIds(Collection<Long> cnBookIds) {
    return consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
  }

  @Override
  public List<ConsignmentBook> getByIdsIncludeDeleted(Collection<Long> cnBookIds) {
    return consignmentBookRepository.findByIdIn(cnBookIds);
  }

  @Override
  public Set<String> getCnotesByIds(Set<Long> cnBookIds) {
    return consignmentBookRepository.findCnotesById(cnBookIds);
  }


  // Every service type gets the same six statuses. getSummary depends on BILLED and
  // BILLING_IN_PROGRESS both being in the list.
  private List<CnBookStatus> getStatusesForServiceType(ServiceType serviceType) {
    switch (serviceType) {
      default:
        return Lists
            .newArrayList(CnBookStatus.UNBILLED, CnBookStatus.BILLED, CnBookStatus.BILLING_IN_PROGRESS,
                CnBookStatus.DATA_MISSING, CnBookStatus.EXCLUDED, CnBookStatus.STALE);
    }

  }

  // Takes distributed locks in the consignment and failed-consignment namespaces keyed by the
  // argument, plus fixed keys, for the length of the call, which delegates to the appointment
  // delivery service.
  @Override
  @Locks({@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"),
          @Lock(ns = LockNamespace.FAILED_CONSIGNMENT_BOOK, key = "#{#args[0]}"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-1"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-2"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-3"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-3")})
  public void testLock(String consignmentBookCode) {
    appointmentDeliveryService.testLock(consignmentBookCode);
  }

  // Lists books whose address can still be edited, for a client and an encoded address.
  // Non-franchise types include DATA_MISSING, REJECTED and EXCLUDED, and UNBILLED is added when
  // requested; for franchise only UNBILLED can be included. An empty service type means every
  // type, or every type except franchise unless includeFranchiseInCommon is set.
  @Override
  public List<ConsignmentBook> getEditableCnBooksWithClientAndAddressHashAndServiceType(
      String clientCode, String encodedAddress, String serviceType, boolean includeUnbilled,
      boolean includeFranchiseInCommon, Long cnBookWithIdGreaterThanEqual, Integer pageSize) {
    List<CnBookStatus> statuses = new ArrayList<>();
    if(!ServiceType.ZOOM_FRANCHISE.name().equals(serviceType)) {
      statuses.add(CnBookStatus.DATA_MISSING);
      statuses.add(CnBookStatus.REJECTED);
      statuses.add(CnBookStatus.EXCLUDED);
    }

    if (includeUnbilled) {
      statuses.add(CnBookStatus.UNBILLED);
    }
    List<ServiceType> serviceTypes = Lists.newArrayList();
    if (!StringUtils.isEmpty(serviceType)) {
      serviceTypes.add(ServiceType.valueOf(serviceType));
    } else if (includeFranchiseInCommon) {
      serviceTypes.addAll(Arrays.asList(ServiceType.values()));
    } else {
      serviceTypes.addAll(Arrays.stream(ServiceType.values()).filter(service ->
          !ServiceType.ZOOM_FRANCHISE.equals(service)).collect(Collectors.toList()));
    }
    return consignmentBookDao.getCnBooksWithStatusInAndClientCodeAndClientAddressHash(
        statuses,
        clientCode,
        encodedAddress,
        serviceTypes,
        cnBookWithIdGreaterThanEqual,
        pageSize);
  }

  // Returns the first state key in the map's iteration order, or null when the map is empty. With
  // a single book there is at most one key.
  @Override
  public String getBillingState(MultiValueMap<String, Long> cnBookByState) {
    if (cnBookByState.isEmpty()) {
      return null;
    }
    return (String) cnBookByState
        .keySet().toArray()[0];
  }

  // Builds the billing address view for one book. The billing state comes from the invoicing rule
  // result without updating the book, and the address is decoded from the stored hash and fetched
  // from CMS. A failure of the rule call is logged and leaves the state null.
  private BillingAddressDTO convertBillingAddress(ConsignmentBook consignmentBook) {
    if (consignmentBook == null) {
      return null;
    }

    BillingAddressDTO addressDto = new BillingAddressDTO();

    try {
      RuleApplicabilityHelper ruleHelper = getApplicableStateByConsignmentBook(
          Collections.singletonList(consignmentBook), consignmentBook.getClientCode(),
          consignmentBook.getServiceType(), false);
      MultiValueMap<String, Long> cnBookByState = ruleHelper.getBillingStateToCnBookIds();
      addressDto.setBillingState(getBillingState(cnBookByState));
    } catch (Exception e) {
      log.info("No response from invoicing system for client: {}, service: {}",
          consignmentBook.getClientCode(), consignmentBook.getServiceType());
    }

    if (!StringUtils.isEmpty(consignmentBook.getClientAddressHash())) {
      String decryptedHash = EncryptionUtils
          .hexDecodeAsString(consignmentBook.getClientAddressHash(), encryptionSalt);
      addressDto.setAddressHash(decryptedHash);
      Response<ClientDTO.ClientAddressDTO> addressResponse =
          cmsServiceClient.getAddressFromHash(decryptedHash);
      if (addressResponse != null && addressResponse.getResponse() != null) {
        addressDto.setAddress(addressResponse.getResponse());
      }
    }
    return addressDto;
  }

  // Mailing counterpart of convertBillingAddress; when CMS returns the mailing address, its state
  // replaces the rule-derived billing state.
  private BillingAddressDTO convertMailingAddress(ConsignmentBook consignmentBook) {

    if (consignmentBook == null) {
      return null;
    }

    BillingAddressDTO addressDto = new BillingAddressDTO();

    try {
      RuleApplicabilityHelper ruleHelper = getApplicableStateByConsignmentBook(
          Collections.singletonList(consignmentBook), consignmentBook.getClientCode(),
          consignmentBook.getServiceType(), false);
      MultiValueMap<String, Long> cnBookByState = ruleHelper.getBillingStateToCnBookIds();
      addressDto.setBillingState(getBillingState(cnBookByState));

    } catch (Exception e) {
      log.info("No response from invoicing system for client: {}, service: {}",
          consignmentBook.getClientCode(), consignmentBook.getServiceType());
    }

    if (!StringUtils.isEmpty(consignmentBook.getClientMailingAddressHash())) {
      String decryptedHash = EncryptionUtils
          .hexDecodeAsString(consignmentBook.getClientMailingAddressHash(), encryptionSalt);

      addressDto.setAddressHash(decryptedHash);
      Response<ClientDTO.ClientAddressDTO> addressResponse =
          cmsServiceClient.getAddressFromHash(decryptedHash);
      if (addressResponse != null && addressResponse.getResponse() != null) {
        addressDto.setAddress(addressResponse.getResponse());
        addressDto.setBillingState(addressDto.getAddress().getState());
      }
    }
    return addressDto;
  }

  // Turns books into invoicing rule inputs with consignor and consignee details, state display
  // names, the Address Tag custom field and the FOV customer invoice number. Every filled custom
  // field goes in under the key clientField plus its name, such as clientFieldPO. Each lookup is
  // done once for all books.
  @Override
  public List<RuleInputDto> convertForRuleEvaluation(List<ConsignmentBook> consignmentBooks) {

    List<RuleInputDto> inputDtos = Lists.newArrayList();

    Map<Long, String> addressTagMap = clientCustomFieldDetailService
        .getCustomFieldValuesWithName(consignmentBooks.stream()
            .map(BaseEntity::getId).collect(Collectors.toList()), "Address Tag");

    Multimap<Long, ClientCustomFieldDetailDTO> clientCustomFieldMap =
        clientCustomFieldDetailService.getClientCustomFieldDtosMultimap(consignmentBooks.stream()
            .map(BaseEntity::getId).collect(Collectors.toList()));

    // Only FOV rows with a non-empty customer invoice number enter the map.
    Map<Long, String> customerInvoiceNumberMap = fovService.getByCnotesIn(consignmentBooks.stream()
        .map(BaseEntity::getId).collect(Collectors.toList())).stream()
        .filter(fov -> !StringUtils.isEmpty(fov.getCustomerInvoiceNumber()))
        .collect(Collectors.toMap(ConsignmentAttribute::getCnBookId, FOV::getCustomerInvoiceNumber));

    consignmentBooks.forEach(consignmentBook -> {
      RuleInputDto inputDto = new RuleInputDto();
      inputDto.setId(consignmentBook.getId().toString());
      inputDto.setConsignorName(consignmentBook.getConsignorName());
      inputDto.setConsignorAddress(consignmentBook.getConsignorAddress());
      inputDto.setConsignorCity(consignmentBook.getOriginCity());
      inputDto.setConsignorOu(consignmentBook.getFromPcCode());
      inputDto.setConsignorPincode(consignmentBook.getFromPincode());
      // Both state ISO codes must be known to the state cache, since the display name is read from
      // the cached entry.
      inputDto.setConsignorState(
          stateCacheService.getStateDetailsByStateIsoCode(consignmentBook.getFromStateIsoCode())
              .getDisplayName());
      inputDto.setConsigneeName(consignmentBook.getConsigneeName());
      inputDto.setConsigneeAddress(consignmentBook.getConsigneeAddress());
      inputDto.setConsigneeCity(consignmentBook.getDestinationCity());
      inputDto.setConsigneeOu(consignmentBook.getToPcCode());
      inputDto.setConsigneePincode(consignmentBook.getToPincode());
      inputDto.setConsigneeState(
          stateCacheService.getStateDetailsByStateIsoCode(consignmentBook.getToStateIsoCode())
              .getDisplayName());

      if (addressTagMap.containsKey(consignmentBook.getId())) {
        inputDto.setAddressTag(addressTagMap.get(consignmentBook.getId()));
      }

      if (customerInvoiceNumberMap.containsKey(consignmentBook.getId())) {
        inputDto.setCustomerInvoiceNumber(customerInvoiceNumberMap.get(consignmentBook.getId()));
      }

      inputDto.setCustomClientFieldMap(Maps.newHashMap());
      if (clientCustomFieldMap.containsKey(consignmentBook.getId())) {

        inputDto.setCustomClientFieldMap(clientCustomFieldMap.get(consignmentBook.getId())
            .stream()
            .filter(field -> !StringUtils.isEmpty(field.getFieldValue()))
            .collect(Collectors.toMap(
                field -> buildKey("clientField", field.getFieldName()),
                ClientCustomFieldDetailDTO::getFieldValue)));
      }

      inputDtos.add(inputDto);
    });

    return inputDtos;
  }

  private String buildKey(String prefix, String name) {

    return prefix.concat(name);
  }

  // Evaluates the client's invoicing rules for the books and fills a helper with book ids grouped
  // by billing state, plus the ids whose billing or mailing address still needs fetching. With
  // updateCnBook the books also get address hashes and invoice groups, and their address-dependent
  // charges are rechecked. The books are not saved here.
  @Override
  public RuleApplicabilityHelper getApplicableStateByConsignmentBook(
      List<ConsignmentBook> consignmentBooks, String clientCode, ServiceType serviceType,
      boolean updateCnBook) {
    log.info("Getting applicable State By Consignment Boook for Client {}.", clientCode);

    RuleApplicabilityHelper ruleHelper = new RuleApplicabilityHelper();

    List<RuleInputDto> inputDtos = convertForRuleEvaluation(consignmentBooks);

    // Keyed by id string because rule results identify books by the string id set in
    // convertForRuleEvaluation.
    Map<String, ConsignmentBook> consignmentBookMap = consignmentBooks.stream()
        .collect(Collectors.toMap(tb -> tb.getId().toString(), Function.identity()));

    List<RuleApplicabilityWrapper> ruleApplicabilityDtos = getRuleResult(inputDtos, clientCode, serviceType);

    ClientRuleSequence clientRuleSequence = clientRuleSequenceService.getSequence(clientCode, serviceType);

    List<Long> cnBookIds =
        consignmentBooks.stream().map(ConsignmentBook::getId).collect(Collectors.toList());

    Map<Long, BusinessDevelopmentSurcharge> businessDevelopmentSurchargeMap =
        getBDSurchargeFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(BusinessDevelopmentSurcharge::getCnBookId, Function.identity()));

    Map<Long, InfrastructureDevelopmentCharge> infrastructureDevelopmentChargeMap =
        getInfrastructureDevelopmentChargeFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(InfrastructureDevelopmentCharge::getCnBookId, Function.identity()));

    Map<Long, FuelSurcharge> fuelSurchargeMap =
        getFuelSurchargeFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(FuelSurcharge::getCnBookId, Function.identity()));

    Map<Long, BasicFreightDTO> basicFreightDTOMap =
        getBasicFreightDTOFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(BasicFreightDTO::getCnBookId, Function.identity()));

    log.info("Rule Applicability returned from invoicing: {}.", ruleApplicabilityDtos);

    ruleApplicabilityDtos.forEach(dto -> {
      ConsignmentBook consignmentBook = consignmentBookMap.get(dto.getId());

      log.info("Processing for rule result {} and cn {}", dto, consignmentBook);

      setBillingAddressForConsignment(dto, consignmentBook, ruleHelper, clientRuleSequence,
          updateCnBook,
          businessDevelopmentSurchargeMap.get(consignmentBook.getId()),
          infrastructureDevelopmentChargeMap.get(consignmentBook.getId()),
          fuelSurchargeMap.get(consignmentBook.getId()),
          basicFreightDTOMap.get(consignmentBook.getId()));

      setMailingAddressForConsignment(dto, consignmentBook, ruleHelper, clientRuleSequence,
          updateCnBook);

    });

    return ruleHelper;
  }

  // Calls the invoicing rule API in slices of MAX_GST_APPLICABILITY_BATCH_SIZE. With 1,200 inputs
  // the slices are 0-500, 500-1000 and 1000-1200, and an empty input makes no call.
  private List<RuleApplicabilityWrapper> getRuleResult(List<RuleInputDto> inputDtos, String clientCode, ServiceType serviceType) {

    List<RuleApplicabilityWrapper> ruleApplicabilityDtos = new ArrayList<>();

    Integer from = 0;
    Integer to = 0;

    // The invoicing service is queried in batches of at most MAX_GST_APPLICABILITY_BATCH_SIZE.
    while (to < inputDtos.size()) {
      to += MAX_GST_APPLICABILITY_BATCH_SIZE;
      List<RuleInputDto> subList = inputDtos.subList(from, to > inputDtos.size() ? inputDtos.size() : to);
      ruleApplicabilityDtos.addAll(invoiceServiceClient
          .getGstApplicabilityByRulesV2(serviceType, clientCode, subList).getResponse());

      from = to;
    }
    return ruleApplicabilityDtos;
  }


  // Only results with a GST applicability are used. The address hash and invoice group come from
  // _doComputeAddress; with updateCnBook the hash is stored first, so the dependent charge check
  // sees it. The book id is recorded under its billing state, and it is queued for address
  // fetching when the computation allows it and the book still has no hash.
  private void setBillingAddressForConsignment(RuleApplicabilityWrapper dto,
      ConsignmentBook consignmentBook, RuleApplicabilityHelper ruleHelper,
      ClientRuleSequence clientRuleSequence, boolean updateCnBook,
      BusinessDevelopmentSurcharge businessDevelopmentSurcharge,
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge,
      FuelSurcharge fuelSurcharge, BasicFreightDTO basicFreightDTO) {

    if (!StringUtils.isEmpty(dto.getBillingAddressResult().getGstApplicability())) {

      log.info("Processing billing address for cn {}", consignmentBook.getId());

      AddressHashHelperDto addressHashHelperDto =
          _doComputeAddress(dto.getBillingAddressResult(), clientRuleSequence);

      if (updateCnBook) {

        consignmentBook.setClientAddressHash(addressHashHelperDto.getAddressHash());
        checkAndUpdateDependentCharges(consignmentBook, businessDevelopmentSurcharge,
            infrastructureDevelopmentCharge, fuelSurcharge, basicFreightDTO);

        consignmentBook.setInvoiceGroup(addressHashHelperDto.getInvoiceGroup());
      }

      ruleHelper.getBillingStateToCnBookIds().add(
          CommonUtils.getState(dto.getBillingAddressResult().getGstApplicability(), dto
              .getBillingAddressResult().getState(), consignmentBook), consignmentBook.getId());

      if (addressHashHelperDto.isFetchAddressIfNotFound() && StringUtils
          .isEmpty(consignmentBook.getClientAddressHash())) {
        ruleHelper.getBillingAddressUpdateList().add(consignmentBook.getId());
      }

    }
  }

  // Mailing addresses are computed only when they are enabled and the result has a GST
  // applicability. Otherwise the mailing invoice group is set to 0, even without updateCnBook. The
  // helper's mailing flag ends up as the last processed result's value.
  private void setMailingAddressForConsignment(RuleApplicabilityWrapper dto,
      ConsignmentBook consignmentBook, RuleApplicabilityHelper ruleHelper,
      ClientRuleSequence clientRuleSequence, boolean updateCnBook) {

    AddressHashHelperDto addressHashHelperDto = new AddressHashHelperDto();
    if (dto.isMailingAddressEnabled() && dto.getMailingAddressResult() != null
        && !StringUtils
        .isEmpty(dto.getMailingAddressResult().getGstApplicability())) {

      addressHashHelperDto =
          _doComputeAddress(dto.getMailingAddressResult(), clientRuleSequence);

      if (updateCnBook) {
        consignmentBook.setClientMailingAddressHash(addressHashHelperDto.getAddressHash());
        consignmentBook.setMailingInvoiceGroup(addressHashHelperDto.getInvoiceGroup());
      }
    } else {
      consignmentBook.setMailingInvoiceGroup("0");
    }

    ruleHelper.setMailingAddressEnabled(dto.isMailingAddressEnabled());

    if (addressHashHelperDto.isFetchAddressIfNotFound() && StringUtils
        .isEmpty(consignmentBook.getClientMailingAddressHash())) {
      ruleHelper.getMailingAddressUpdateList().add(consignmentBook.getId());
    }
  }


  // Derives invoice group and address hash from one rule result. The defaults are group 0 with
  // address fetching allowed. A segregated invoice takes the rule's sequence number as its group,
  // for example 3. A grouped invoice needs an active rule and a group-by value, giving 3_NORTH for
  // sequence 3 and value NORTH; without them the group is null, fetching is disabled and no hash
  // is set. A FIXED applicability with an address hash gets it encoded with the salt.
  private AddressHashHelperDto _doComputeAddress(GstRuleApplicabilityDto applicabilityDto,
      ClientRuleSequence clientRuleSequence) {
    AddressHashHelperDto addressHashHelperDto = new AddressHashHelperDto();
    addressHashHelperDto.setInvoiceGroup("0");
    addressHashHelperDto.setFetchAddressIfNotFound(true);

    if (applicabilityDto.isSegregateInvoice() && clientRuleSequence != null &&
        !MapUtils.isEmpty(clientRuleSequence.getActiveRules()) &&
        !StringUtils.isEmpty(applicabilityDto.getRuleCode())
        && clientRuleSequence.getActiveRules()
        .containsKey(applicabilityDto.getRuleCode())) {

      addressHashHelperDto
          .setInvoiceGroup(
              clientRuleSequence.getActiveRules().get(applicabilityDto.getRuleCode()).toString());
    }

    if (applicabilityDto.isGroupInvoice()) {
      if (clientRuleSequence == null || MapUtils.isEmpty(clientRuleSequence.getActiveRules()) ||
          !clientRuleSequence.getActiveRules().containsKey(applicabilityDto.getRuleCode())
          || StringUtils.isEmpty(applicabilityDto.getInvoiceGroupByValue())) {

        addressHashHelperDto.setInvoiceGroup(null);
        addressHashHelperDto.setFetchAddressIfNotFound(false);
        return addressHashHelperDto;
      }

      addressHashHelperDto.setInvoiceGroup(buildInvoiceGroup(
          clientRuleSequence.getActiveRules().get(applicabilityDto.getRuleCode()),
          applicabilityDto.getInvoiceGroupByValue()));
    }

    if ("FIXED".equalsIgnoreCase(applicabilityDto.getGstApplicability()) && !StringUtils
        .isEmpty(applicabilityDto.getAddressHash())) {
      addressHashHelperDto.setAddressHash(
          EncryptionUtils.hexEncode(applicabilityDto.getAddressHash(), encryptionSalt));
    }

    return addressHashHelperDto;
  }

  private String buildInvoiceGroup(Integer ruleSequence, String value) {

    return String.format("%d_%s", ruleSequence, value);
  }



  // Replays events from a local file. Each line is sent to partition 1 of the ZOOM_CN_BOOK_EVENTS
  // topic with a null key. Reading stops at end of file or at the first empty line, and an I/O
  // error is logged and ends the replay.
  @Override
  public void replayConsignmentEvents() {

    int count = 1;
    try (BufferedReader br = new BufferedReader(new FileReader("/tmp/consignmentReplay.txt"))) {
      String line = br.readLine();

      while (line != null && !StringUtils.isEmpty(line)) {
        ProducerRecord<String, String> record =
            new ProducerRecord<>("ZOOM_CN_BOOK_EVENTS", 1, null, line);
        kafkaTemplate.send(record);
        line = br.readLine();
        log.info("[CONSIGNMENT-SYNC] : Sent {}", count);
        count++;
      }
    } catch (IOException e) {
      log.error("[CONSIGNMENT-SYNC-FATAL] : ERROR occoured while sending {}. Error - {}", count, e);
    }

    log.info("[CONSIGNMENT-SYNC] : Total Sent {}. Exiting...", count);
  }

  // Fetches the invoice file for the active non-DORMANT book of a cnote from the invoicing
  // service, keyed by service type and book id. A missing book or a missing invoice throws.
  @Override
  public FileDTO getInvoiceForConsignment(String cnote) {

    ConsignmentBook cnBook = getByCnote(cnote, false);

    if (cnBook == null) {
      throw new ZoomBillingException("No active consignment book found for cnote: " + cnote);
    }

    Response<FileDTO> invoiceForCnBook =
        invoiceServiceClient.getInvoiceForCnBook(cnBook.getServiceType().name(),
            String.valueOf(cnBook.getId()));

    if(invoiceForCnBook == null || invoiceForCnBook.getResponse() == null) {
      throw new ZoomBillingException("No Invoice found for cnote : " + cnote);
    }

    return invoiceForCnBook.getResponse();
  }

  /**
   * Recalculates one partition of cnotes on an executor thread and returns cnote vs failure reason.
   */
  public class AsyncRecalculator implements Callable<Map<String, String>> {


    /**
     * Overwritten by the constructor argument; the partition list is the caller's own sublist, not
     * a copy.
     */
    List<String> cnotes = new ArrayList<>(100);

    public AsyncRecalculator(List<String> cnotes) {
      this.cnotes = cnotes;
    }

    @Override
    public Map<String, String> call() throws Exception {
      return recalculateConsignments(cnotes);
    }
  }

  // Recalculates active non-DORMANT books by cnote and returns each cnote that was not
  // recalculated with its reason. Reasons are an unknown cnote, a status outside UNBILLED,
  // DATA_MISSING and EXCLUDED, a non-corporate non-air service type, or the exception message.
  // Successful cnotes are absent from the map. Each book is reprocessed with its stored contract
  // and lane codes, without publishing contracting errors.
  @Override
  public Map<String, String> recalculateConsignments(List<String> cnotes) {
    Set<String> cnoteSet = Sets.newHashSet(cnotes);
    List<ConsignmentBook> cnBooks = getAllByCnotes(cnoteSet, false);
    Map<String, String> errorLog = Maps.newHashMap();
    Set<String> recalculatedCns = cnBooks.stream().map(ConsignmentBook::getCnote)
        .collect(Collectors.toSet());
    cnoteSet.removeAll(recalculatedCns);
    if (CollectionUtils.isNotEmpty(cnoteSet)) {
      cnoteSet.forEach(cn -> errorLog.put(cn, "No active consignment book found."));
    }
    List<ConsignmentBookDTO> consignmentBookDTOS = Lists.newArrayList();
    cnBooks.forEach(cnBook -> consignmentBookDTOS.add(convert(cnBook, null)));
    for (ConsignmentBookDTO cnBookDTO : consignmentBookDTOS) {
      try {
        if (CnBookStatus.UNBILLED.name().equals(cnBookDTO.getCnBookStatus())
            || CnBookStatus.DATA_MISSING.name().equals(cnBookDTO.getCnBookStatus())
            || CnBookStatus.EXCLUDED.name().equals(cnBookDTO.getCnBookStatus())) {
          // Within those statuses, only ZOOM_CORPORATE and DORTAVIK_AIR consignments are
          // recalculated. Other service types are reported by name.
          if (!ServiceType.ZOOM_CORPORATE.equals(cnBookDTO.getServiceType()) && !ServiceType.DORTAVIK_AIR.equals(cnBookDTO.getServiceType())) {
            errorLog.put(cnBookDTO.getCnote(),
                "Cn service type is " + cnBookDTO.getServiceType().name());
            continue;
          }
          ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(cnBookDTO);
          preProcessAndSave(consignmentDTO, cnBookDTO.getContractCode(), cnBookDTO.getLaneRateCode(),
              false);
        } else {
          errorLog.put(cnBookDTO.getCnote(), "Cn status is " + cnBookDTO.getCnBookStatus());
        }
      } catch (Exception e) {
        errorLog.put(cnBookDTO.getCnote(), e.getMessage());
      }
    }
    return errorLog;
  }

  // Returns the stored charged weight of an active book. Otherwise it computes the weight from the
  // failed consignment against the contract active at its booking time, with no CFT override. It
  // throws when there is neither a book nor a failed consignment, or no active contract.
  @Override
  public BigDecimal getConsignmentChargedWeight(String cnote)
  {
    ConsignmentBookDTO consignmentBookDTO = getDTOByCnote(cnote);
    if (consignmentBookDTO != null)
    {
      log.info("For charged weight, found consignment book for {}", cnote);
      return consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight();
    }

    FailedConsignment failedConsignment;
    try
    {
      failedConsignment = failedConsignmentService.getFailedConsignment(cnote, true);
    }
    catch (Exception e)
    {
      throw new ZoomBillingException(
          "Cnote neither exists as an active Consignment Book nor as a Failed " +
              "Consignment Book!");
    }
    log.info("For charged weight, found failed consignment book for {}, cause {}", cnote,
        failedConsignment.getCause());

    Response<ClientContractDTO> contractResponse =
        cmsServiceClient.getCurrentActiveContract(failedConsignment.getServiceType(),
            failedConsignment.getCmsClientCode(), failedConsignment.getCnMovementType(), null,
            null, null, failedConsignment.getBookingTimestamp()
        );
    if (contractResponse != null && contractResponse.getResponse() != null)
    {
      ConsignmentDTO consignmentDTO = failedConsignmentService.convert(failedConsignment);
      ClientContractDTO currentContract = contractResponse.getResponse();
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(currentContract);

      BasicFreight basicFreight = new BasicFreight();
      return basicFreight.computeFinalChargedWeight(consignmentDTO, contractDetailsDTO,
          getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode()), null);
    }

    throw new ZoomBillingException(
        "No active contract exists for cnote " + cnote + " , client " +
            failedConsignment.getCmsClientCode() + " and booking timestamp " +
            failedConsignment.getBookingTimestamp());
  }

  // Compares charged weight before and after a quality check. The pre-QC value comes from
  // getConsignmentChargedWeight; the post-QC value is recomputed with the QC weight, volume and
  // boxes. A stored book uses its tagged contract and stored CFT, a failed consignment uses the
  // currently active contract and no CFT. BOX retail consignments sum per-box charged weight times
  // box count, so 3 boxes at 5 and 2 at 8 give 31.
  @Override
  public QCDetailsResponseDTO computeQualityCheckDetails(QCDetailsRequestDTO qcDetailsRequestDTO)
  {
    String cnote = qcDetailsRequestDTO.getCnote();

    BasicFreight basicFreight = new BasicFreight();
    final ConsignmentDTO consignmentDTO;
    final Response<ClientContractDTO> contractResponse;
    BigDecimal consignmentCft = null;

    BigDecimal preQcChargedWeight = getConsignmentChargedWeight(cnote);


    ConsignmentBookDTO consignmentBookDTO = getDTOByCnote(cnote);
    if (consignmentBookDTO != null)
    {
      log.info("For QC details, found consignment book for {}", cnote);
      consignmentDTO = converterService.cnBookDTOToCnDTO(consignmentBookDTO);
      contractResponse = cmsServiceClient.getContractByCode(consignmentBookDTO.getContractCode());
      consignmentCft =
          basicFreightService.getByCnBookId(consignmentBookDTO.getId()).getCft();
      log.info("For QC details, found cft {} for {}", consignmentCft, cnote);
    }
    else
    {
      FailedConsignment failedConsignment =
          failedConsignmentService.getFailedConsignment(cnote, true);
      log.info("For QC details, found failed consignment book for {}, cause {}", cnote,
          failedConsignment.getCause());
      consignmentDTO = failedConsignmentService.convert(failedConsignment);
      contractResponse =
          cmsServiceClient.getCurrentActiveContract(failedConsignment.getServiceType(),
              failedConsignment.getCmsClientCode(), failedConsignment.getCnMovementType(), null,
              null, null, failedConsignment.getBookingTimestamp()
          );
    }

    if (contractResponse != null && contractResponse.getResponse() != null)
    {
      ClientContractDTO currentContract = contractResponse.getResponse();
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(currentContract);

      log.info("Existing details for cnote {} - weight {}, volume {}, boxes {}", cnote,
          consignmentDTO.getActualWeight(), consignmentDTO.getVolume(), consignmentDTO.getBoxes());
      consignmentDTO.setActualWeight(qcDetailsRequestDTO.getWeight());
      consignmentDTO.setVolume(qcDetailsRequestDTO.getVolume());
      consignmentDTO.setBoxes(qcDetailsRequestDTO.getBoxes());
      log.info("Pre Qc charged weight for cnote {} - {} kg", cnote, preQcChargedWeight);

      BigDecimal postQcChargedWeight;
      if ("BOX".equals(consignmentDTO.getRetailType()))
      {
        // A BOX consignment without box details throws instead of falling back to the weight-based
        // calculation.
        CommonUtils.throwExceptionIfEmpty(qcDetailsRequestDTO.getBoxDetailsDTOList(),
            "Box Details empty while doing QC for box cn");

        postQcChargedWeight = qcDetailsRequestDTO.getBoxDetailsDTOList().stream()
            .map(boxDetailsDTO -> CommonUtils
                .calculateChargeWeightPerBoxForBoxType(contractDetailsDTO, boxDetailsDTO)
                .multiply(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue())))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
      }
      else
      {
        log.info("New details for cnote {} - weight {}, volume {}, boxes {}", cnote,
            consignmentDTO.getActualWeight(), consignmentDTO.getVolume(),
            consignmentDTO.getBoxes());
        postQcChargedWeight =
            basicFreight.computeFinalChargedWeight(consignmentDTO, contractDetailsDTO,
            getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode()), consignmentCft);
      }
      log.info("Post Qc charged weight for cnote {} - {} kg", cnote, postQcChargedWeight);

      return QCDetailsResponseDTO.builder().preQcChargedWeight(preQcChargedWeight)
          .postQcChargedWeight(postQcChargedWeight).cnote(cnote)
          .bookingTimestamp(consignmentDTO.getBookingTimestamp())
          .clientCode(consignmentDTO.getCmsClientCode()).build();
    }

    log.info("For QC details, unable to find contract for {}", cnote);
    throw new ZoomBillingException("Unable to find contract for " + cnote);
  }

  // Dry run over BILLED books of the given contracts. Each book's charges are recomputed in memory
  // with simulateCalculations and written as one CSV row to a local file, with failures written to
  // a separate error file. Contracts are cached for the whole run and lanes per contract, and a
  // contract that cannot be fetched is logged and skipped.
  @Override
  public void simulateBilledRecalculations(List<String> rectifiedContractCodes)
  {
    String requestId = UUID.randomUUID().toString();
    log.info("{} Starting recalculation of ZOOM_CORPORATE BILLED consignments...", requestId);
    Map<String, ContractDetailsDTO> codeToContract = new HashMap<>();
    String file = "/tmp/billedRecalculate.csv";
    String errorFileName = "/tmp/errorLog.csv";
    File logFile = new File(file);
    File errorFile = new File(errorFileName);
    try (BufferedWriter logFileWriter = new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(logFile), StandardCharsets.UTF_8));
        BufferedWriter errorFileWriter = new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(errorFile), StandardCharsets.UTF_8)))
    {
      logFileWriter.append(
          "cnote,Client Code,Client Name,Contract Code,Lane Rate Code,Cnote Type,Cn Book Status,"
              + "Total Charges,Basic Freight,COD DOD,Discount,FOD,FOV,Fuel Surcharge,Green Tax,"
              + "Handling Charges,Hard Copy POD,Mall Delivery,ODA,Processing Charges,Sunday "
              + "Delivery").append("\n");
      for (String rc : rectifiedContractCodes)
      {
        if (codeToContract.get(rc) == null)
        {
          ContractDetailsDTO contractDetailsDTO;
          try
          {
            contractDetailsDTO = new ContractDetailsDTO(
                cmsServiceClient.getContractByCode(rc).getResponse());
          }
          catch (Exception e)
          {
            log.error("{} Error in fetching contract {}. Error - {}", requestId, rc, e);
            errorFileWriter.append(rc).append(",").append("Contract not found. " + e).append("\n");
            continue;
          }
          codeToContract.put(rc, contractDetailsDTO);
        }
        log.info("{} Fetching consignments for contract {}", requestId, rc);
        List<ConsignmentBook> billedCnBooks =
            consignmentBookRepository.findBilledCnsToSimulateRecalculation(rc);
        Map<String, ZoomLaneDTO> codeToLane = new HashMap<>();
        Long start = System.currentTimeMillis();
        for (ConsignmentBook cnBook : billedCnBooks)
        {
          try
          {
            ConsignmentBookDTO consignmentBookDTO = convert(cnBook, null);
            ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(consignmentBookDTO);
            if (codeToLane.get(cnBook.getLaneRateCode()) == null)
            {
              codeToLane.put(cnBook.getLaneRateCode(),
                  cmsServiceClient.getLaneByCode(cnBook.getLaneRateCode()).getResponse());
            }
            consignmentBookDTO = simulateCalculations(consignmentDTO, codeToContract.get(
                    cnBook.getContractCode()),
                codeToLane.get(cnBook.getLaneRateCode()));
            logFileWriter.append(consignmentBookDTO.getCnote()).append(",");
            logFileWriter.append(consignmentBookDTO.getClientCode()).append(",");
            logFileWriter.append(consignmentBookDTO.getClientName()).append(",");
            logFileWriter.append(consignmentBookDTO.getContractCode()).append(",");
            logFileWriter.append(consignmentBookDTO.getLaneRateCode()).append(",");
            logFileWriter.append(consignmentBookDTO.getCnoteType()).append(",");
            logFileWriter.append(consignmentBookDTO.getCnBookStatus()).append(",");
            logFileWriter.append(consignmentBookDTO.getTotalCharges().toString()).append(",");
            logFileWriter.append(consignmentBookDTO.getBasicFreightDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getCodDodDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getDiscountDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getFodDTO().getTotal().toString()).append(",");
            logFileWriter.append(consignmentBookDTO.getFovDTO().getTotal().toString()).append(",");
            logFileWriter.append(consignmentBookDTO.getFuelSurchargeDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getGreenTaxDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getHandlingChargesDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getHardCopyPodDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getMallDeliveryDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getOdaDTO().getTotal().toString()).append(",");
            logFileWriter
                .append(consignmentBookDTO.getProcessingChargesDTO().getTotal().toString())
                .append(",");
            logFileWriter.append(consignmentBookDTO.getSundayDeliveryDTO().getTotal().toString());
            logFileWriter.append("\n");
          }
          catch (Exception e)
          {
            log.error("{} Exception occoured in processing cn {}. Error {}", requestId,
                cnBook.getCnote(), e);
            errorFileWriter.append(cnBook.getCnote()).append(",").append(e.getMessage()).append(
                "\n");
          }
        }
        log.info("{} Finished recalculation of {} consignments for contract {} in {} sec",
            requestId, billedCnBooks.size(), rc,
            (System.currentTimeMillis() - start) / 1000);
      }
    }
    catch (Exception e)
    {
      log.error("{} Exception occoured {}", requestId, e);
    }
  }

  // Recalculates corporate books in UNBILLED, DATA_MISSING or EXCLUDED for the given contracts,
  // 750 cnotes per page by offset. Each page is split into partitions of 50, so a full page gives
  // 15 tasks on the AsyncRecalculator executor. All results are awaited before the next page, and
  // each failure is written as cnote,reason to a CSV named after the request id.
  @Override
  public void recalculateOnetime(List<String> rectifiedContractCodes)
  {
    String requestId = UUID.randomUUID().toString();
    log.info("{} Starting recalculation of ZOOM_CORPORATE consignments...", requestId);
    int page = 0, size = 750;
    List<String> statuses = Arrays
        .asList(CnBookStatus.UNBILLED.name(), CnBookStatus.DATA_MISSING.name(),
            CnBookStatus.EXCLUDED.name());
    List<String> cnBooks;
    String file1 = "/tmp/" + requestId + ".csv";

    File logFile1 = new File(file1);
    try (BufferedWriter bf1 = new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(logFile1),
            StandardCharsets.UTF_8)))
    {
      while (true)
      {
        cnBooks = consignmentBookRepository
            .findRecalculatableCns(statuses, ServiceType.ZOOM_CORPORATE.name(),
                rectifiedContractCodes, size, page * size);
        if (CollectionUtils.isEmpty(cnBooks))
          break;
        page++;
        int partitionSize = 50;
        List<List<String>> partitions = new ArrayList<>();
        for (int i = 0; i < cnBooks.size(); i += partitionSize)
        {
          partitions.add(cnBooks.subList(i,
              Math.min(i + partitionSize, cnBooks.size())));
        }
        List<Future<Map<String, String>>> futures = Lists.newArrayList();
        Long startInLoop = System.currentTimeMillis();
        log.info("{} recalculating batch {} of {} consignments", requestId, page,
            cnBooks.size());
        int i = 1;
        for (List<String> p : partitions)
        {
          log.info("{} Submitting partition {}", requestId, i++);
          AsyncRecalculator recalculator = new AsyncRecalculator(p);
          futures.add(executor.getExecutor("AsyncRecalculator").submit(recalculator));
        }
        Map<String, String> result = new HashMap<>();
        futures.forEach(f -> {
          try {
            result.putAll(f.get());
          } catch (Exception e) {
            log.error("{} Error in fetching result from future. Error - {}", requestId, e);
          }
        });
        log.info("{} recalculated batch {} of {} consignments in {} sec", requestId, page,
            cnBooks.size(), (System.currentTimeMillis() - startInLoop) / 1000);
        result.forEach((cn,reason) -> {
          try {
            bf1
                .append(cn).append(",").append(reason)
                .append("\n");
          } catch (IOException e) {
            log.error(
                "{} failed to write error reason for cnote {}. Failure Reason: {}", requestId,
                cn, reason);
          }
        });
      }
    }
    catch (Exception e)
    {
      log.error("{} Error occoured in page {}", requestId, page);
    }
  }

  // Offset paging: page 2 with size 100 skips the first 200 rows.
  @Override
  public List<ConsignmentBook> getRetaggableConsignments(List<String> clientCodes, int page,
      int size)
  {
    return consignmentBookRepository
        .getRetaggableConsignments(clientCodes, size, page * size);
  }


    // Computes every charge for a consignment in memory and returns a DTO with the charges and the
    // total; none of the charge entities is saved here. Totals follow the same order as
    // addVasCharges. Value-added charges come first, then infrastructure development from their
    // map, then fuel surcharge from a map whose TOTAL_FREIGHT includes infrastructure.
    @Override
    public ConsignmentBookDTO simulateCalculations(ConsignmentDTO consignmentDTO,
                                                   ContractDetailsDTO contractDetailsDTO,
                                                   ZoomLaneDTO zoomLaneDTO) {
        //create only consignment book here, no need to create charge
        ConsignmentBook consignmentBook =
                converterService.cnDtoToCreateCnBook(consignmentDTO, contractDetailsDTO.getCode(), zoomLaneDTO.getCode(),
                        contractDetailsDTO.getClientDTO().getName(), null, null);
        // The book has no id yet, so convert returns base fields and a discount only, and every
        // charge below is set from fresh entities.
        ConsignmentBookDTO cnBookDTO = convert(consignmentBook, null);

        //create basic freight, most other charges are calculated from it
        BasicFreight basicFreight = new BasicFreight();
        basicFreight.calculate(consignmentDTO, contractDetailsDTO, zoomLaneDTO,
                getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode()));
        BasicFreightDTO basicFreightDTO = basicFreightService.convert(basicFreight);
        cnBookDTO.setBasicFreightDTO(basicFreightDTO);

        //create appointment delivery
        AppointmentDelivery appointmentDelivery = new AppointmentDelivery();
        appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setAppointmentDeliveryDTO(appointmentDeliveryService.convert(appointmentDelivery));

        //create codDod charge
        CodDod codDod = new CodDod();
        codDod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setCodDodDTO(codDodService.convert(codDod));

        //create FOD charge
        FOD fod = new FOD();
        fod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setFodDTO(fodService.convert(fod));

        //create FOV charge
        FOV fov = new FOV();
        fov.calculate(consignmentDTO, contractDetailsDTO);
        cnBookDTO.setFovDTO(fovService.convert(fov));

        //create green tax charge
        GreenTax greenTax = new GreenTax();
        greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setGreenTaxDTO(greenTaxService.convert(greenTax));

        //create metro congestion charge
        MetroCongestion metroCongestion = new MetroCongestion();
        Boolean isMetroApplicable = pincodeService.metroCongestionApplicability(consignmentDTO.getToPincode());
        metroCongestion.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, isMetroApplicable);
        cnBookDTO.setMetroCongestionDTO(metroCongestionService.convert(metroCongestion));

        //create hard region vayu charge
        HardRegionVayuCharge hardRegionVayuCharge = new HardRegionVayuCharge();
        Boolean hardRegionApplicability = pincodeService.hardRegionApplicability(consignmentDTO.getToPincode(),
                ServiceType.valueOf(consignmentDTO.getServiceType()));
        hardRegionVayuCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, hardRegionApplicability);
        cnBookDTO.setHardRegionVayuChargeDTO(hardRegionVayuService.convert(hardRegionVayuCharge));

        //create special zone charge
        SpecialZoneCharge specialZoneCharge = new SpecialZoneCharge();
        Boolean specialZoneApplicability = pincodeService.specialZoneApplicability(consignmentDTO.getToPincode(),
                ServiceType.valueOf(consignmentDTO.getServiceType()));
        specialZoneCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, specialZoneApplicability);
        cnBookDTO.setSpecialZoneChargeDTO(specialZoneService.convert(specialZoneCharge));

        //Business Development Surcharge
        BusinessDevelopmentSurcharge businessDevelopmentSurcharge = new BusinessDevelopmentSurcharge();
        // Uses the same BD applicability rule as addVasCharges, read from the unsaved book and the
        // consignment flag.
        Boolean isBDSurchargeApplicable = bdSurchargeService.isApplicable(consignmentBook) ||
                (Constants.RETAIL_CNOTE_TYPE.contains(consignmentBook.getCnoteType()) &&
                        BooleanUtils.isTrue(consignmentDTO.getBdSurchargeApplicable()));
        businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO, isBDSurchargeApplicable);
        cnBookDTO.setBusinessDevelopmentSurchargeDTO(bdSurchargeService.convert(businessDevelopmentSurcharge));

        //handling charges
        HandlingCharges handlingCharges = new HandlingCharges();
        handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setHandlingChargesDTO(handlingChargesService.convert(handlingCharges));

        //hard copy pod
        HardCopyPod hardCopyPod = new HardCopyPod();
        hardCopyPod.calculate(consignmentDTO, contractDetailsDTO);
        cnBookDTO.setHardCopyPodDTO(hardCopyPodService.convert(hardCopyPod));

        //Mall Delivery
        MallDelivery mallDelivery = new MallDelivery();
        mallDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setMallDeliveryDTO(mallDeliveryService.convert(mallDelivery));

        //Canteen Delivery
        CanteenDelivery canteenDelivery = new CanteenDelivery();
        canteenDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setCanteenDeliveryDTO(canteenDeliveryService.convert(canteenDelivery));

        //SEZ Delivery
        SEZDelivery sezDelivery = new SEZDelivery();
        sezDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setSezDeliveryDTO((SEZDeliveryDTO) sezDeliveryService.convert(sezDelivery));

        // Railway Delivery
        RailwayDelivery railwayDelivery = new RailwayDelivery();
        railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setRailwayDeliveryDTO((RailwayDeliveryDTO) railwayDeliveryService.convert(railwayDelivery));

        // Government Compound Delivery
        GovernmentCompoundDelivery governmentCompoundDelivery = new GovernmentCompoundDelivery();
        governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setGovernmentCompoundDeliveryDTO(
                (GovernmentCompoundDeliveryDTO) governmentCompoundDeliveryService.convert(governmentCompoundDelivery));

        // Higher Floor
        HigherFloor higherFloor = new HigherFloor();
        higherFloor.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setHigherFloorDTO(higherFloorService.convert(higherFloor));

        //LiquidHandling
        LiquidHandling liquidHandling = new LiquidHandling();
        liquidHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setLiquidHandlingDTO(liquidHandlingService.convert(liquidHandling));

        //Hazardous Handling
        HazardousHandling hazardousHandling = new HazardousHandling();
        hazardousHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setHazardousHandlingDTO(hazardousHandlingService.convert(hazardousHandling));

        //ODA
        ODA oda = new ODA();
        oda.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setOdaDTO(odaService.convert(oda));

        //OPA
        OPA opa = new OPA();
        opa.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setOpaDTO(opaService.convert(opa));

        //Processing Charges
        ProcessingCharges processingCharges = new ProcessingCharges();
        processingCharges.calculate(consignmentDTO, contractDetailsDTO);
        cnBookDTO.setProcessingChargesDTO(processingChargesService.convert(processingCharges));

        //Sunday Delivery
        SundayDelivery sundayDelivery = new SundayDelivery();
        sundayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setSundayDeliveryDTO(sundayDeliveryService.convert(sundayDelivery));

        //Union Warai Mathadi Charge
        UnionWaraiMathadiCharge unionWaraiMathadiCharge = new UnionWaraiMathadiCharge();
        unionWaraiMathadiCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setUnionWaraiMathadiChargeDTO(unionWaraiMathadiChargeService.convert(unionWaraiMathadiCharge));

        //Dedicated Vehicle Charge
        DedicatedVehicleCharge dedicatedVehicleCharge = new DedicatedVehicleCharge();
        dedicatedVehicleCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setDedicatedVehicleChargeDTO(dedicatedVehicleChargeService.convert(dedicatedVehicleCharge));

        //Material Handling Equipment Charge
        MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge = new MaterialHandlingEquipmentCharge();
        materialHandlingEquipmentCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setMaterialHandlingEquipmentChargeDTO(
                materialHandlingEquipmentChargeService.convert(materialHandlingEquipmentCharge));

        // The total before infrastructure development is computed from the DTO and reaches the
        // charge map as TOTAL_FREIGHT.
        cnBookDTO.setTotalCharges(CommonUtils.calculateTotalCharge.apply(cnBookDTO));
        Map<String, BigDecimal> chargeMap = createChargeMapForFsc(cnBookDTO);

        //Infrastructure Development Charge
        InfrastructureDevelopmentCharge infrastructureDevelopmentCharge = new InfrastructureDevelopmentCharge();
        Boolean infrastructureDevelopmentApplicability =
                infrastructureDevelopmentService.infrastructureDevelopmentApplicability(contractDetailsDTO);
        infrastructureDevelopmentCharge.calculate(
                contractDetailsDTO, infrastructureDevelopmentApplicability, chargeMap);
        cnBookDTO.setInfrastructureDevelopmentChargeDTO(
                infrastructureDevelopmentService.convert(infrastructureDevelopmentCharge));

        //Total Charges - after adding Infrastructure Development Charge
        cnBookDTO.setTotalCharges(CommonUtils.calculateTotalCharge.apply(cnBookDTO));
        chargeMap = createChargeMapForFsc(cnBookDTO);

        //Fuel Surcharge
        FuelSurcharge fuelSurcharge = new FuelSurcharge();
        FscDieselRatesDTO fscDieselRatesDTO = dieselRateService.getDieselRatesDto(consignmentDTO, contractDetailsDTO);
        fuelSurcharge.calculate(contractDetailsDTO, basicFreightDTO, fscDieselRatesDTO, true, chargeMap);
        cnBookDTO.setFuelSurchargeDTO(fuelSurchargeService.convert(fuelSurcharge));
        // Fuel surcharge is added on top of the recomputed total rather than through
        // calculateTotalCharge.
        cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().add(getNonNullValue(fuelSurcharge.getTotal())));

        return cnBookDTO;
    }

    // Builds the name-to-total map that infrastructure development and fuel surcharge read, from a
    // book DTO. Basic freight, appointment delivery, COD/DOD, FOD, FOV and green tax DTOs must be
    // present. Other charges count as zero when absent, and TOTAL_FREIGHT is the DTO's total
    // charges.
    @Override
    public Map<String, BigDecimal> createChargeMapForFsc(ConsignmentBookDTO cnBookDTO) {
        Map<String, BigDecimal> chargeMap = new HashMap<>();
        chargeMap.put("BASIC_FREIGHT", getNonNullValue(cnBookDTO.getBasicFreightDTO().getTotal()));
        chargeMap.put("APPOINTMENT_DELIVERY",
            getNonNullValue(cnBookDTO.getAppointmentDeliveryDTO().getTotal()));
        chargeMap.put("COD_DOD", getNonNullValue(cnBookDTO.getCodDodDTO().getTotal()));
        chargeMap.put("FOD", getNonNullValue(cnBookDTO.getFodDTO().getTotal()));
        chargeMap.put("FOV", getNonNullValue(cnBookDTO.getFovDTO().getTotal()));
        chargeMap.put("GREEN_TAX", getNonNullValue(cnBookDTO.getGreenTaxDTO().getTotal()));
        chargeMap.put("HANDLING_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getHandlingChargesDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("HARD_COPY_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getHardCopyPodDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("MALL_DELIVERY",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getMallDeliveryDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("ODA", getNonNullValue(Optional.ofNullable(cnBookDTO.getOdaDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("PROCESSING_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getProcessingChargesDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("SUNDAY_DELIVERY",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getSundayDeliveryDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("CANTEEN_DELIVERY",
            getNonNullValue(Optional.ofNullable(cnBookDTO.getCanteenDeliveryDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("DACC", getNonNullValue(Optional.ofNullable(cnBookDTO.getDaccDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("DEMURRAGE_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getDemurrageDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("METRO_CONGESTION",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getMetroCongestionDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)
                ));
        chargeMap.put("HARD_REGION_VAYU",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getHardRegionVayuChargeDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)
                ));
        chargeMap.put("SPECIAL_ZONE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getSpecialZoneChargeDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)
                ));
        chargeMap.put("INFRASTRUCTURE_DEVELOPMENT",
            getNonNullValue(cnBookDTO.getInfrastructureDevelopmentChargeDTO() != null
            ? cnBookDTO.getInfrastructureDevelopmentChargeDTO().getTotal()
            : BigDecimal.ZERO));
        chargeMap.put("TOTAL_FREIGHT", getNonNullValue(cnBookDTO.getTotalCharges()));
        chargeMap.put("SEZ_DELIVERY", getNonNullValue(Optional.ofNullable(cnBookDTO.getSezDeliveryDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)
        ));
        chargeMap.put("DELIVERY_REATTEMPT", getNonNullValue(Optional.ofNullable(cnBookDTO.getDeliveryReattemptDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)
        ));
        chargeMap.put("GOVERNMENT_COMPOUND_DELIVERY", getNonNullValue(Optional.ofNullable(cnBookDTO.getGovernmentCompoundDeliveryDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)));
        chargeMap.put("RAILWAY_DELIVERY", getNonNullValue(Optional.ofNullable(cnBookDTO.getRailwayDeliveryDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)));

        chargeMap.put("HIGHER_FLOOR", getNonNullValue(Optional.ofNullable(cnBookDTO.getHigherFloorDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("LIQUID_HANDLING", getNonNullValue(Optional.ofNullable(cnBookDTO.getLiquidHandlingDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("HAZARDOUS_HANDLING", getNonNullValue(Optional.ofNullable(cnBookDTO.getHazardousHandlingDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("UWM_CHARGE",
            CommonUtils.getChargeTotalOrZero(cnBookDTO.getUnionWaraiMathadiChargeDTO()));
        chargeMap.put("DEDICATED_VEHICLE",
                CommonUtils.getChargeTotalOrZero(cnBookDTO.getDedicatedVehicleChargeDTO()));
        chargeMap.put("MHE_CHARGE",
                CommonUtils.getChargeTotalOrZero(cnBookDTO.getMaterialHandlingEquipmentChargeDTO()));
        return chargeMap;
    }

    @Override
    public List<BusinessDevelopmentSurcharge> getBDSurchargeFromCnBookIdIn(List<Long> cnBookIds) {
        return bdSurchargeService.getByCnBookIdIn(cnBookIds);
    }

    @Override
    public List<InfrastructureDevelopmentCharge> getInfrastructureDevelopmentChargeFromCnBookIdIn(List<Long> cnBookIds) {
        return infrastructureDevelopmentService.getByCnBookIdIn(cnBookIds);
    }

    // Cnotes take precedence over ids. The cnote path converts book by book and may include
    // DORMANT books, while the id path uses graphs for active books only. Neither input gives an
    // empty list.
    @Override
    public List<ConsignmentDTO> getConsignmentDTOs(List<Long> cnBookIds, List<String> cnotes) {
        List<ConsignmentBookDTO> consignmentBookDTOs;
        if (CollectionUtils.isNotEmpty(cnotes)) {
            log.info("Request received to fetch ConsignmentDTOs for {}", cnotes);
            consignmentBookDTOs = getDTOByCnotes(Sets.newHashSet(cnotes));
        } else if (CollectionUtils.isNotEmpty(cnBookIds)) {
            log.info("Request received to fetch ConsignmentDTOs for {}", cnBookIds);
            consignmentBookDTOs = getGraphDTOByIds(cnBookIds, false);
        } else {
            return new ArrayList<>();
        }
        return consignmentBookDTOs.stream()
            .map(cnBookDto -> converterService.cnBookDTOToCnDTO(cnBookDto))
            .collect(Collectors.toList());
    }

    @Override
    public List<FuelSurcharge> getFuelSurchargeFromCnBookIdIn(List<Long> cnBookIds) {
        return fuelSurchargeService.getByCnBookIdIn(cnBookIds);
    }

    @Override
    public List<BasicFreightDTO> getBasicFreightDTOFromCnBookIdIn(List<Long> cnBookIds) {
        return basicFreightService.getDtoByCnBookIdIn(cnBookIds);
    }

    private BigDecimal getNonNullValue(BigDecimal value) {
        return value != null ? value : BigDecimal.ZERO;
    }

    // Asks the DAO to reset stored client addresses on the client's REJECTED, EXCLUDED, UNBILLED
    // and DATA_MISSING books of the service type. For corporate and air it then passes
    // DATA_MISSING as the target and UNBILLED as the source status for NORMAL cnotes, so books now
    // lacking an address stop counting as billable.
    @Override
    public void resetClientAddress(String clientCode, String serviceType) {
        List<CnBookStatus> statuses = new ArrayList<>();
        statuses.add(CnBookStatus.REJECTED);
        statuses.add(CnBookStatus.EXCLUDED);
        statuses.add(CnBookStatus.UNBILLED);
        statuses.add(CnBookStatus.DATA_MISSING);
        consignmentBookDao.resetClientAddress(clientCode, statuses, ServiceType.valueOf(serviceType));
        if (ServiceType.ZOOM_CORPORATE.name().equals(serviceType) || ServiceType.DORTAVIK_AIR.name().equals(serviceType)) {
            consignmentBookDao.updateStatusToWhereStatusIn(clientCode, ServiceType.valueOf(serviceType),
                    CnBookStatus.DATA_MISSING, Collections.singletonList(CnBookStatus.UNBILLED), CnoteType.NORMAL);
        }
    }

    // Looks the OU code up in the location map; an unknown code gives null.
    @Override
    public LocationDTO getLocation(String ouCode) {
        return locationService.fetchLocationMap().get(ouCode);
    }

    // DAO aggregate over the client's books of the service type within the execution window; the
    // two methods below follow the same pattern for charged weight and basic freight.
    @Override
    @Transactional
    public BigDecimal getBatchRevenue(
        String client,
        ServiceType serviceType,
        Long lastExecutionTimestamp,
        Long currentExecutionTimestamp) {
        return consignmentBookDao.calculateBatchRevenue(client, serviceType, lastExecutionTimestamp, currentExecutionTimestamp);
    }

    @Override
    @Transactional
    public BigDecimal getBatchChargedWeight(
        String client,
        ServiceType serviceType,
        Long lastExecutionTimestamp,
        Long currentExecutionTimestamp) {
        return consignmentBookDao.calculateBatchChargedWeight(client, serviceType, lastExecutionTimestamp, currentExecutionTimestamp);
    }

    @Override
    @Transactional
    public BigDecimal getBatchBasicFreight(
        String client,
        ServiceType serviceType,
        Long lastExecutionTimestamp,
        Long currentExecutionTimestamp) {
        return consignmentBookDao.calculateBatchBasicFreight(client, serviceType, lastExecutionTimestamp, currentExecutionTimestamp);
    }

    // Cnotes of NORMAL books in the seven listed statuses booked within the range.
    @Override
    public List<String> getNormalCnotesWithBookingTimeBetween(String clientCode, ServiceType serviceType, Long fromTime, Long toTime) {
        return consignmentBookRepository.findCnotesByClientCodeAndServiceTypeAndCnoteTypeAndCnBookStatusInAndBookingTimestampBetween(clientCode,
            serviceType.name(),
            CnoteType.NORMAL.name(),
            Lists.newArrayList(CnBookStatus.UNBILLED.name(),
                CnBookStatus.BILLED.name(),
                CnBookStatus.REJECTED.name(),
                CnBookStatus.BILLING_IN_PROGRESS.name(),
                CnBookStatus.DATA_MISSING.name(),
                CnBookStatus.EXCLUDED.name(),
                CnBookStatus.STALE.name()),
            fromTime, toTime);
    }

    @Override
    public List<ConsignmentBook> getNormalCnBooksWithBookingTimeBetween(String clientCode, ServiceType serviceType,
        Long fromTime, Long toTime, List<CnBookStatus> statuses) {
        return consignmentBookRepository.findByClientCodeAndServiceTypeAndCnoteTypeAndCnBookStatusInAndBookingTimestampBetweenAndIsActiveIsTrue(clientCode, serviceType,
            CnoteType.NORMAL, statuses, fromTime, toTime);
    }

    // Accepts 1 to 1000 cnotes. Cnotes without charged weight data are absent from the map, and an
    // empty result gives an empty map.
    @Override
    public Map<String, BigDecimal> getChargedWeightForConsignments(List<String> cnotes) {
        log.info("Received a request for getting charged weights for cnotes : {}", cnotes.toString());
        if (CollectionUtils.isEmpty(cnotes)) {
            log.error("Empty cnote list sent in getting charged weights request");
            throw new ZoomBillingException("Empty list of cnotes sent in request");
        }
        if (cnotes.size() > 1000) {
            log.error("Cnotes list size = {} is greater than max list size of 1000", cnotes.size());
            throw new ZoomBillingException("Cnote list size cannot be greater than 1000");
        }
        List<ConsignmentChargedWeightDTO> consignmentChargedWeightDTOs = consignmentBookRepository.getChargedWeightForConsignments(cnotes);
        Map<String, BigDecimal> cnoteVschargedWeightMap = new HashMap<>();
        if (CollectionUtils.isEmpty(consignmentChargedWeightDTOs)) {
            log.info("Charged weight information not found for cnotes = {}", cnotes.toString());
            return cnoteVschargedWeightMap;
        }
        consignmentChargedWeightDTOs.forEach(consignmentChargedWeightDTO -> cnoteVschargedWeightMap.put(consignmentChargedWeightDTO.getCnote(),
            consignmentChargedWeightDTO.getChargedWeight()));
        log.info("Returning response = {} for charged weights request for cnotes : {}", cnoteVschargedWeightMap.toString(), cnotes.toString());
        return cnoteVschargedWeightMap;
    }

    // An empty id list returns an empty range DTO without a query.
    @Override
    public ConsignmentBookingTimestampRangeDTO getBookingTimeRangeConsignments(List<Long> cnBookIds) {
        if (CollectionUtils.isNotEmpty(cnBookIds)) {
            return consignmentBookRepository.getBookingTimeRangeConsignments(cnBookIds);
         }
        return new ConsignmentBookingTimestampRangeDTO();
    }

    // Throws ZoomBillingException for an unknown id, since getByCnBookId is used.
    @Override
    public boolean isConsignmentStale(Long id) {
        ConsignmentBook consignmentBook = getByCnBookId(id);
        return isConsignmentStale(consignmentBook);
    }

    // Valid when the total is at least Constants.MIN_CHARGE; a null total throws
    // NullPointerException.
    @Override
    public boolean isTotalChargeValid(BigDecimal totalCharge) {
        return totalCharge.compareTo(Constants.MIN_CHARGE) >= 0;
    }

    // A book is stale when its status is STALE, or when the ledger records more transitions into
    // STALE than out of it. Two moves in and one out still count as stale. A null book is not
    // stale.
    @Override
    public boolean isConsignmentStale(ConsignmentBook consignmentBook) {
        if (consignmentBook == null) {
            return false;
        }
        if (consignmentBook.getCnBookStatus().equals(CnBookStatus.STALE)) {
            return true;
        }
        Long getToStaleCount = entityActionLedgerLocalRepository
            .countByEntityCodeAndEntityTypeAndToStateCodeAndFromStateCodeIn(consignmentBook.getId().toString(),
                EntityType.CONSIGNMENT_BOOK.name(), CnBookStatus.STALE.getStr(), Arrays.stream(CnBookStatus.values()).map(
                    CnBookStatus::getStr).collect(Collectors.toList()));
        Long getFromStaleCount = entityActionLedgerLocalRepository
            .countByEntityCodeAndEntityTypeAndFromStateCodeAndToStateCodeIn(consignmentBook.getId().toString(),
                EntityType.CONSIGNMENT_BOOK.name(), CnBookStatus.STALE.getStr(), Arrays.stream(CnBookStatus.values()).map(
                    CnBookStatus::getStr).collect(Collectors.toList()));
        return getToStaleCount > getFromStaleCount;
    }

    // The pattern must be non-blank and at least Constants.PATTERN_SEARCH_MIN_LENGTH long. It is
    // wrapped in % so it matches anywhere in the cnote.
    @Override
    public List<String> searchCnoteByPattern(List<Long> cnBookIds, String pattern) {
        if (StringUtils.isBlank(pattern) || pattern.length() < Constants.PATTERN_SEARCH_MIN_LENGTH) {
            throw new ZoomBillingException(400, "Minimum 3 characters required to search by pattern");
        }
        return consignmentBookRepository.getCnoteByPattern(cnBookIds, "%"+pattern+"%");
    }

    // Recomputes only the fuel surcharge and swaps it into the total: with total 1000, old FSC 50
    // and new FSC 60, the total becomes 1010. Diesel rates are looked up from the booking time
    // when none are passed. NORMAL corporate or air books with applicable discounts are then fully
    // reprocessed, and their discount logs recreated and pushed; their batch is marked dirty
    // either way.
    @Override
    @Transactional
    public ConsignmentBook recalculateFscLite(ConsignmentBook consignmentBook, FscDieselRatesDTO fscDieselRatesDTO) {
        log.info("inside Recalculate FSC Lite for cnote : {}",consignmentBook.getCnote());
        BasicFreightDTO basicFreight = basicFreightService.getDtoByCnBookId(consignmentBook.getId());
        FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(consignmentBook.getId());
        log.info("Fuel Surcharge before lite recalculation : {}",fuelSurcharge);
        BigDecimal oldFscTotal = fuelSurcharge.getTotal();
        if(fscDieselRatesDTO == null) {
            fscDieselRatesDTO = dieselRateService.getDieselRatesDto(consignmentBook.getBookingTimestamp(),
                fuelSurcharge);
        }
        fuelSurcharge.calculate(null, basicFreight, fscDieselRatesDTO, false, Maps.newHashMap());
        log.info("Fuel Surcharge after lite recalculation : {}",fuelSurcharge);
        fuelSurchargeService.save(fuelSurcharge);
        consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().subtract(oldFscTotal).add(fuelSurcharge.getTotal()));
        checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
        ConsignmentBook updatedCnBook = save(consignmentBook);

        // Discount reprocessing and batch marking apply only to NORMAL cnotes of ZOOM_CORPORATE or
        // DORTAVIK_AIR. Every other consignment is returned exactly as saved above.
        if ((ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())|| ServiceType.DORTAVIK_AIR.equals(consignmentBook.getServiceType())) && CnoteType.NORMAL.equals(consignmentBook.getCnoteType())) {
            if (clientDiscountTransactionalService.discountsApplicable(updatedCnBook)) {
                ConsignmentDTO originalConsignmentDto = converterService.cnBookDTOToCnDTO(convert(updatedCnBook, null));
                // reprocessing to regenerate fsc and other charges
                updatedCnBook = preProcessAndSave(originalConsignmentDto, updatedCnBook.getContractCode(),
                    updatedCnBook.getLaneRateCode(), false);
                // regenerate updatedCnBookDto as fsc has been changed
                ConsignmentBookDTO updatedCnBookDto = convert(updatedCnBook, null);
                log.info("Calculating discount for cnbook id {}, cnote {} in update event.", updatedCnBook.getId(),
                    consignmentBook.getCnote());
                List<ConsignmentDiscountLogDTO> discountLogsToPush =
                    consignmentDiscountLogService.createFlatDiscountLogs(updatedCnBookDto,
                    false);
                pushDiscountLogs(discountLogsToPush, updatedCnBookDto.getServiceType().name());
            }
            batchDiscountService.markBatchDirty(updatedCnBook);

        }
        return updatedCnBook;
    }

  // Booking days are converted to IST DateTimes before the DAO query; client codes and cnote lists
  // are passed empty.
  @Override
  @Transactional
  public List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(
      String contractCode,
      List<CnBookStatus> cnBookStatuses,
      Set<Long> cnBookingTimestampDays,
      Integer pageNumber,
      Integer pageSize) {
    return consignmentBookDao.getFscRecalculationPayloads(
        new ArrayList<>(),
        Arrays.asList(contractCode),
        cnBookStatuses,
        null,
        new ArrayList<>(),
        null,
        null,
        cnBookingTimestampDays
            .stream()
            .map(t -> new DateTime(t).withZone(Constants.IST_ZONE))
            .collect(Collectors.toList()),
        pageNumber,
        pageSize);
  }

  // Same DAO query driven by request filters and the caller's service type; the contract list and
  // day list are passed empty.
  @Override
  @Transactional
  public List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      Integer pageNumber,
      Integer pageSize) {
    return consignmentBookDao.getFscRecalculationPayloads(
        consignmentFilterRequestDTO.getClientCodes(),
        new ArrayList<>(),
        consignmentFilterRequestDTO.getStatuses(),
        ServiceType.valueOf(UserContext.current().getBusinessContext().name()),
        consignmentFilterRequestDTO.getConsignmentNumbers(),
        consignmentFilterRequestDTO.getCreatedFrom(),
        consignmentFilterRequestDTO.getCreatedTo(),
        Lists.newArrayList(),
        pageNumber,
        pageSize);
  }

  // Booking days are converted to IST DateTimes for the DAO update.
  @Override
  @Transactional
  public void setStatusDataMissingForRatesMissing(
      String contractCode, Set<Long> cnBookingTimestampDays) {
    consignmentBookDao.setStatusDataMissingForRatesMissing(
        contractCode, cnBookingTimestampDays.stream().map(t -> new DateTime(t).withZone(Constants.IST_ZONE)).collect(Collectors.toList()));
  }

  // Estimates charged weight for a booking that does not exist yet. Client, service and booking
  // time are required, retail is rejected, and movement defaults to FORWARD. The contract active
  // at the booking time and the lane are resolved with errors propagated. A bare consignment DTO
  // with weight, volume, boxes and route codes then goes through basic freight.
  @Override
  public ConsignmentExpectedChargedWeightResponseDTO expectedChargedWeight(
      ConsignmentExpectedChargedWeightRequestDTO chargedWeightRequestDTO) {

    if (Objects.isNull(chargedWeightRequestDTO)
        || Objects.isNull(chargedWeightRequestDTO.getClientCode())
        || Objects.isNull(chargedWeightRequestDTO.getServiceType())
        || Objects.isNull(chargedWeightRequestDTO.getBookingTimestamp())) {
      throw new ZoomBillingException(
          "Invalid request. Client Code/Service Type/Booking Timestamp cannot be null.");
    } else if (ServiceType.ZOOM_RETAIL.equals(chargedWeightRequestDTO.getServiceType())) {
      throw new ZoomBillingException(
          "Service ["
              + chargedWeightRequestDTO.getServiceType()
              + "] is not supported for this request.");
    }

    Response<ClientContractDTO> contractResponse = null;
    try {
      contractResponse =
          cmsServiceClient.getCurrentActiveContract(
              chargedWeightRequestDTO.getServiceType().name(),
              chargedWeightRequestDTO.getClientCode(),
              Objects.isNull(chargedWeightRequestDTO.getCnMovementType())
                  ? CNMovementType.FORWARD
                  : chargedWeightRequestDTO.getCnMovementType(),
              null,
              null,
              null,
              chargedWeightRequestDTO.getBookingTimestamp());
    } catch (Exception e) {
      log.warn(
          "Error in fetching active contract for client {}, service {}, booking timestamp {}, CN movement {}",
          chargedWeightRequestDTO.getClientCode(),
          chargedWeightRequestDTO.getServiceType(),
          chargedWeightRequestDTO.getBookingTimestamp(),
          chargedWeightRequestDTO.getCnMovementType());
      throw new ZoomBillingException("Exception in fetching contract.");
    }

    // When CMS responded without a contract, its error message replaces the generic one.
    if (Objects.isNull(contractResponse) || Objects.isNull(contractResponse.getResponse())) {
      String errorMessage = "No active contract found for " + chargedWeightRequestDTO.getClientCode() + ".";
      if (!Objects.isNull(contractResponse)) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }

    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(contractResponse.getResponse());

    ConsignmentDTO consignmentDTO = new ConsignmentDTO();
    consignmentDTO.setServiceType(chargedWeightRequestDTO.getServiceType().name());
    consignmentDTO.setActualWeight(chargedWeightRequestDTO.getActualWeight());
    consignmentDTO.setVolume(chargedWeightRequestDTO.getVolume());
    consignmentDTO.setFromBranchCode(chargedWeightRequestDTO.getFromBranchCode());
    consignmentDTO.setFromPcCode(chargedWeightRequestDTO.getFromPcCode());
    consignmentDTO.setToBranchCode(chargedWeightRequestDTO.getToBranchCode());
    consignmentDTO.setToPcCode(chargedWeightRequestDTO.getToPcCode());
    consignmentDTO.setBookingTimestamp(chargedWeightRequestDTO.getBookingTimestamp());
    consignmentDTO.setBoxes(chargedWeightRequestDTO.getBoxes());

    ZoomLaneDTO zoomLaneDTO = getLaneForConsignment(consignmentDTO, contractDetailsDTO,
        chargedWeightRequestDTO.getServiceType(), true);

    BasicFreight basicFreight = new BasicFreight();
    basicFreight.calculate(consignmentDTO, contractDetailsDTO, zoomLaneDTO,
        getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode())
        );
    return ConsignmentExpectedChargedWeightResponseDTO.builder()
        .chargedWeight(basicFreight.getFinalChargedWeight())
        .build();

  }

  // Triggers one discount event per log with its book id, log id, amount and the service type.
  private void pushDiscountLogs(List<ConsignmentDiscountLogDTO> discountLogDTOS, String serviceType) {
    if (CollectionUtils.isNotEmpty(discountLogDTOS)) {
      discountLogDTOS.forEach(
        dl -> {
          consignmentDiscountLogService._doTriggerEvent(dl.getCnBookId(), dl.getId(),
            dl.getDiscountAmount(), serviceType);
        }
      );
    }
  }

  // Loads the book's BD surcharge, infrastructure charge, fuel surcharge and basic freight, then
  // runs the full check. A null book does nothing.
  @Override
  @Transactional
  public void checkAndUpdateDependentCharges(ConsignmentBook consignmentBook) {
    if (consignmentBook == null) return;
    BusinessDevelopmentSurcharge businessDevelopmentSurcharge =
        bdSurchargeService.getByCnBookId(consignmentBook.getId());
    InfrastructureDevelopmentCharge infrastructureDevelopmentCharge =
        infrastructureDevelopmentService.getByCnBookId(consignmentBook.getId());
    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(consignmentBook.getId());
    BasicFreightDTO basicFreightDTO = basicFreightService.getDtoByCnBookId(consignmentBook.getId());
    checkAndUpdateDependentCharges(
        consignmentBook,
        businessDevelopmentSurcharge,
        infrastructureDevelopmentCharge,
        fuelSurcharge,
        basicFreightDTO);
  }

  // Brings BD surcharge, infrastructure development and fuel surcharge in line when BD
  // applicability has changed, adjusting the book total by each delta without saving the book. For
  // example, start at total 1000 with BD 0, infrastructure 0 and FSC 100. BD becomes 20, total
  // 1020. FSC is removed, 920. Infrastructure becomes 10 and FSC is restored, 1030. If
  // recalculateFsc reports +3, the total ends at 1033. The BD and infrastructure rows are saved in
  // every case.
  @Override
  @Transactional
  public void checkAndUpdateDependentCharges(
      ConsignmentBook consignmentBook,
      BusinessDevelopmentSurcharge businessDevelopmentSurcharge,
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge,
      FuelSurcharge fuelSurcharge,
      BasicFreightDTO basicFreightDTO) {
    // checking for BDS applicability
    Boolean isApplicable = bdSurchargeService.isApplicable(consignmentBook);
    if (businessDevelopmentSurcharge == null) {
      businessDevelopmentSurcharge = new BusinessDevelopmentSurcharge();
      businessDevelopmentSurcharge.setCnBookId(consignmentBook.getId());
      // set to the opposite value so that the recalculation below is triggered
      businessDevelopmentSurcharge.setBdSurchargeApplicable(!isApplicable);
      businessDevelopmentSurcharge.setTotal(BigDecimal.ZERO);
    }
    if (infrastructureDevelopmentCharge == null) {
      infrastructureDevelopmentCharge = new InfrastructureDevelopmentCharge();
      infrastructureDevelopmentCharge.setChargeBasis(ChargeBasis.NOT_APPLICABLE);
      infrastructureDevelopmentCharge.setEffectiveBaseCharge(BigDecimal.ZERO);
      infrastructureDevelopmentCharge.setTotal(BigDecimal.ZERO);
      infrastructureDevelopmentCharge.setCnBookId(consignmentBook.getId());
    }
    // Nothing is recalculated when applicability is unchanged or the book has no contract code.
    if (!isApplicable.equals(businessDevelopmentSurcharge.getBdSurchargeApplicable())
        && StringUtils.isNotBlank(consignmentBook.getContractCode())) {
      // if applicability of BD surcharge has been updated then recalculate the Infrastructure
      // development charge
      ClientContractDTO clientContractDTO =
          cmsServiceClient.getContractByCode(consignmentBook.getContractCode()).getResponse();
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);

      // Updating total charges with revised BD Surcharge delta
      BigDecimal originalBDSurcharge = businessDevelopmentSurcharge.getTotal();
      // Update BD Surcharge applicable now before calculation
      businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO, isApplicable);
      BigDecimal bdSurchargeDelta = businessDevelopmentSurcharge.getTotal().subtract(originalBDSurcharge);
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().add(bdSurchargeDelta));

      // Processing and subtracting original FSC
      BigDecimal originalFuelSurcharge = fuelSurcharge.getTotal();
      // FSC is taken out before the charge map is built, so TOTAL_FREIGHT in it excludes FSC, as
      // it does in addVasCharges.
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().subtract(originalFuelSurcharge));

      // Updating total charges with revised Infra- development Charge delta
      BigDecimal originalInfrastructureDevelopmentCharge = infrastructureDevelopmentCharge.getTotal();
      Boolean infrastructureDevelopmentChargeApplicable =
          infrastructureDevelopmentService.infrastructureDevelopmentApplicability(contractDetailsDTO);

      // The map is built from stored charges through a percolated convert, with the book's current
      // in-memory total as TOTAL_FREIGHT.
      Map<String, BigDecimal> chargeMap = createChargeMapForFsc(
          convert(Arrays.asList(consignmentBook), true).get(0));

      infrastructureDevelopmentCharge.calculate(
          contractDetailsDTO, infrastructureDevelopmentChargeApplicable, chargeMap);
      BigDecimal infrastructureChargeDelta =
          infrastructureDevelopmentCharge.getTotal().subtract(originalInfrastructureDevelopmentCharge);
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges()
          .add(infrastructureChargeDelta).add(originalFuelSurcharge));
      // The combined BD and infrastructure change is handed to recalculateFsc, which returns only
      // the FSC difference to add.
      BigDecimal totalDelta = infrastructureChargeDelta.add(bdSurchargeDelta);

      // Updating total charges with revised FSC
      BigDecimal fscChange =
          fuelSurchargeService.recalculateFsc(fuelSurcharge, basicFreightDTO, totalDelta);
      // Update total charges with FSC delta
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().add(fscChange));
    }
    bdSurchargeService.save(businessDevelopmentSurcharge);
    infrastructureDevelopmentService.save(infrastructureDevelopmentCharge);
  }

  /**
   * Recalculates and updates demurrage amount and demurrage based the DEMURRAGE_BILLING_START_DATE
   * billing property. <br>
   * Also recalculates the FSC on the recalculated demurrage <br>
   * Updates total amounts. <br>
   * New Total charges = prvTotalCharges - PrvDemurrage + NewDemurrage + fscDelta.
   *
   * @param cnotes
   */
  @Override
  @Transactional
  public void recalculateDemurrageAndRelatedFieldsOfUnbilledCNs(List<String> cnotes) {
    List<ConsignmentBook> allCnBookDtos = getAllByCnotes(cnotes);
    BillingPropertyDTO demurrageBillingStartDateProperty =
        billingPropertyService.getByName("DEMURRAGE_BILLING_START_DATE").orElse(null);
    Long demurrageBillingStartDate =
        demurrageBillingStartDateProperty == null
            ? null
            : Long.valueOf(demurrageBillingStartDateProperty.getValue());
    // Any book outside the allowed statuses aborts the call with an exception.
    for (ConsignmentBook cnBook : allCnBookDtos) {
      if (!Constants.DEMURRAGE_RECALCULATE_API_ALLOWED_STATUS.contains(cnBook.getCnBookStatus())) {
        throw new ZoomBillingException(
            "Only Unbilled and DataMissing CNs are allowed in this API. Check your list");
      }
      Long cnBookId = cnBook.getId();
      Demurrage demurrage = demurrageService.getByCnBookId(cnBookId);

      // The delta is taken before and after the billing property adjustment, and FSC is
      // recalculated for that delta only.
      BigDecimal demurrageOriginalAmount = demurrage.getTotal();
      demurrage.adjustBasedOnBillingProperty(cnBook.getBookingTimestamp(), demurrageBillingStartDate);
      BigDecimal demurrageDelta = demurrage.getTotal().subtract(demurrageOriginalAmount);

      BasicFreightDTO basicFreightDto = basicFreightService.getDtoByCnBookId(cnBookId);
      FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(cnBookId);

      BigDecimal fscDelta =
          fuelSurchargeService.recalculateFscForDemurrageChange(
              fuelSurcharge, basicFreightDto, demurrageDelta);
      cnBook.setTotalCharges(cnBook.getTotalCharges().add(demurrageDelta.add(fscDelta)));

      demurrageService.save(demurrage);
      save(cnBook);
    }
  }

  // Recomputes BD surcharge as applicable for retail books without a GSTIN whose retail type is in
  // Constants.RETAIL_TYPE_BOX_BIKE, fetching each contract once.
  @Override
  @Transactional
  public void correctBdSurchargeAmount(List<String> cnotes) {

    List<ConsignmentBook> consignmentBooks = getAllByCnotes(cnotes);
    List<ConsignmentBook> boxBikeConsignments =
        consignmentBooks
            .stream()
            .filter(
                book ->
                    ServiceType.ZOOM_RETAIL.equals(book.getServiceType())
                        && StringUtils.isBlank(book.getGstin())
                        && Constants.RETAIL_TYPE_BOX_BIKE.contains(book.getRetailType()))
            .collect(Collectors.toList());
    Map<String, ContractDetailsDTO> clientContractMap = new HashMap<>(0);
    boxBikeConsignments.forEach(
        book -> {
          if (!clientContractMap.containsKey(book.getContractCode())) {
            Response<ClientContractDTO> contract = cmsServiceClient.getContractByCode(book.getContractCode());
            clientContractMap.put(
                book.getContractCode(), new ContractDetailsDTO(contract.getResponse()));
            log.info("Fetched contract {}", book.getContractCode());
          }
          // update Bd surcharge
          BusinessDevelopmentSurcharge bdSurcharge = bdSurchargeService.getByCnBookId(book.getId());
          BasicFreightDTO basicFreight = basicFreightService.getDtoByCnBookId(book.getId());
          bdSurcharge.calculate(clientContractMap.get(book.getContractCode()), basicFreight, true);
          log.info("Updating bd surcharge for {} {}", book.getCnote(), bdSurcharge);
          bdSurchargeService.save(bdSurcharge);
        });
  }

  // Marks the book delivered with the consignment's delivery time and saves it.
  @Override
  public void markDeliveredAndSave(ConsignmentBook cnBookToDeliver, ConsignmentDTO consignmentDTO) {
    cnBookToDeliver.setConsignmentStatus(ConsignmentStatus.DELIVERED);
    cnBookToDeliver.setDeliveryTimestamp(consignmentDTO.getDeliveryTimestamp());
    save(cnBookToDeliver);
  }

  // A missing or DORMANT-only cnote is logged and ignored. Otherwise delivery time and consignment
  // status are overwritten, even with null.
  @Override
  @Transactional
  public void updateDeliveryTimeAndCnStatus(ConsignmentDTO consignmentDTO) {

    ConsignmentBook cnBook = getByCnote(consignmentDTO.getCnote(), false);
    if (Objects.isNull(cnBook)) {
      log.info("No CnBook found with Cnote {} for unDelivery. Aborting.", consignmentDTO.getCnote());
      return;
    }
    cnBook.setDeliveryTimestamp(consignmentDTO.getDeliveryTimestamp());
    cnBook.setConsignmentStatus(consignmentDTO.getConsignmentStatus());
    save(cnBook);
  }

  // Collects base DTOs for active books by id and by cnote; a book named both ways appears twice.
  @Override
  public List<ConsignmentBookBaseDTO> getConsignmentBookBaseDTO(ConsignmentBookRequestDTO requestDTO) {

    List<ConsignmentBookBaseDTO> bookBaseDTOS = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(requestDTO.getCnBookId()))
      bookBaseDTOS.addAll(
          getByIds(requestDTO.getCnBookId().stream().map(Long::valueOf).collect(Collectors.toList()))
              .stream()
              .map(this::getBaseDTO)
              .collect(Collectors.toList()));

    if (CollectionUtils.isNotEmpty(requestDTO.getCnote()))
      bookBaseDTOS.addAll(
          getAllByCnotes(requestDTO.getCnote())
              .stream()
              .map(this::getBaseDTO)
              .collect(Collectors.toList()));

    return bookBaseDTOS;
  }

  private ConsignmentBookBaseDTO getBaseDTO (ConsignmentBook consignmentBook) {
    ConsignmentBookBaseDTO baseDTO = new ConsignmentBookBaseDTO();
    setConsignmentBaseFields(baseDTO, consignmentBook);
    return baseDTO;
  }
}
