package com.dortavik.zoom.billing.service.impl;
import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.BillingAddressDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.DiscountDTO;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.dto.base.ConsignmentAttributeDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookGraph;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookRepository;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.DaccService;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;
import com.dortavik.zoom.billing.service.DeliveryReattemptService;
import com.dortavik.zoom.billing.service.DemurrageService;
import com.dortavik.zoom.billing.service.DiscountService;
import com.dortavik.zoom.billing.service.FODService;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.GreenTaxService;
import com.dortavik.zoom.billing.service.HandlingChargesService;
import com.dortavik.zoom.billing.service.HardCopyPodService;
import com.dortavik.zoom.billing.service.HardRegionVayuService;
import com.dortavik.zoom.billing.service.HazardousHandlingService;
import com.dortavik.zoom.billing.service.HigherFloorService;
import com.dortavik.zoom.billing.service.InfrastructureDevelopmentService;
import com.dortavik.zoom.billing.service.LiquidHandlingService;
import com.dortavik.zoom.billing.service.MallDeliveryService;
import com.dortavik.zoom.billing.service.MaterialHandlingEquipmentChargeService;
import com.dortavik.zoom.billing.service.MetroCongestionService;
import com.dortavik.zoom.billing.service.ODAService;
import com.dortavik.zoom.billing.service.OPAService;
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;
import com.dortavik.zoom.billing.service.ProcessingChargesService;
import com.dortavik.zoom.billing.service.RetailBillToAddressService;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;
import com.dortavik.zoom.billing.service.SpecialZoneService;
import com.dortavik.zoom.billing.service.SundayDeliveryService;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds billing views of consignment books and moves books between the UNBILLED, DATA_MISSING and
 * EXCLUDED billing states. Each value-added charge is turned into its DTO by its own service.
 */
@Service
@SuppressWarnings({"NullAway", "SpringJavaInjectionPointsAutowiringInspection"})
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  private static final Logger log = LoggerFactory.getLogger(ConsignmentBookServiceImpl.class);

  @Autowired private AppointmentDeliveryService appointmentDeliveryService;

  @Autowired private RetailBillToAddressService retailBillToAddressService;

  @Autowired private BasicFreightService basicFreightService;

  @Autowired private CodDodService codDodService;

  @Autowired private FODService fodService;

  @Autowired private FOVService fovService;

  @Autowired private FuelSurchargeService fuelSurchargeService;

  @Autowired private GreenTaxService greenTaxService;

  @Autowired private MetroCongestionService metroCongestionService;

  @Autowired private HardRegionVayuService hardRegionVayuService;

  @Autowired private SpecialZoneService specialZoneService;

  @Autowired private InfrastructureDevelopmentService infrastructureDevelopmentService;

  @Autowired private BDSurchargeService bdSurchargeService;

  @Autowired private HandlingChargesService handlingChargesService;

  @Autowired private HardCopyPodService hardCopyPodService;

  @Autowired private MallDeliveryService mallDeliveryService;

  @Autowired
  @Qualifier("railwayDelivery")
  private SpecialDeliveryService railwayDeliveryService;

  @Autowired
  @Qualifier("sezDelivery")
  private SpecialDeliveryService sezDeliveryService;

  @Autowired
  @Qualifier("governmentCompoundDelivery")
  private SpecialDeliveryService governmentCompoundDeliveryService;

  @Autowired private HigherFloorService higherFloorService;

  @Autowired private DeliveryReattemptService deliveryReattemptService;

  @Autowired private DaccService daccService;

  @Autowired private DemurrageService demurrageService;

  @Autowired private CanteenDeliveryService canteenDeliveryService;

  @Autowired private LiquidHandlingService liquidHandlingService;

  @Autowired private HazardousHandlingService hazardousHandlingService;

  @Autowired private ODAService odaService;

  @Autowired private OPAService opaService;

  @Autowired private ProcessingChargesService processingChargesService;

  @Autowired private OtherAdjustmentChargeService otherAdjustmentChargeService;

  @Autowired private SundayDeliveryService sundayDeliveryService;

  @Autowired private ConsignmentBookRepository consignmentBookRepository;

  @Autowired private ConsignmentDocumentService consignmentDocumentService;

  @Autowired private DiscountService discountService;

  @Autowired private ClientCustomFieldDetailService clientCustomFieldDetailService;

  @Autowired private BatchDiscountMetadataService batchDiscountMetadataService;

  @Autowired private ConsignmentDiscountLogService consignmentDiscountLogService;

  @Autowired private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

  @Autowired private DedicatedVehicleChargeService dedicatedVehicleChargeService;

  @Autowired private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;

  @Autowired private CommonDao commonDao;

  // getCnBookStatus() and getConsignmentStatus() are dereferenced without a check, so both must be
  // non-null. cnoteType may be null and maps to null.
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
    // The entity's createdTimestamp feeds the DTO's bookCreatedTimestamp, not creationTimestamp.
    // creationTimestamp is copied separately above.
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


  // Collectors.toMap throws IllegalStateException if two entries share a cnBookId. Each book id
  // must appear at most once in chargesList.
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

  // Flips a whole batch one way, based on the status of the first active book returned. If that
  // book is UNBILLED or DATA_MISSING, every book must be UNBILLED or DATA_MISSING, and all become
  // EXCLUDED. If it is EXCLUDED, every book must be EXCLUDED, and all become UNBILLED. Any other
  // first status is a bad request. A mix such as one EXCLUDED and one UNBILLED book is rejected,
  // whichever comes first. Returns true whenever no exception is thrown.
  @Override
  public Boolean excludeUnexclude(List<Long> cnBookIds) {
    if (CollectionUtils.isEmpty(cnBookIds)) {
      throw new ZoomBillingException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), ResponseStatus.BAD_REQUEST.getErrorMessage());
    }
    // Ids that match no active book are dropped without error. Only the books found take part in
    // the checks.
    List<ConsignmentBook> cnBooks =
        consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
    CnBookStatus toStatus;
    List<CnBookStatus> fromStatuses = new ArrayList<>();

    if (CollectionUtils.isEmpty(cnBooks)) {
      throw new ZoomBillingException("No such CNBooks exist.");
    }

    // The repository's result order decides which book is first, and so which direction the batch
    // flips.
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

    // A single book of another service type, or in a status outside fromStatuses, fails the whole
    // request. The exception comes before save(), so that call is never reached for any book in
    // the batch. Books earlier in the loop still hold their new status in memory.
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

    // Runs after the status change and before save(), so it sees the target statuses.
    checkAndUpdateDataMissing(cnBooks);
    save(cnBooks);
    // Called only after save(), so it is passed the books as they were persisted.
    batchDiscountMetadataService.markDirty(cnBooks);
    return true;
  }

  // Returns null for a null book. If existingDTO is passed, it is filled in place and returned. If
  // not, a new DTO is created.
  @Override
  @Transactional
  public ConsignmentBookDTO convert(ConsignmentBook cnBook, ConsignmentBookDTO existingDTO) {
    if (cnBook == null) {
      return null;
    }
    ConsignmentBookGraph bookGraph;
    Long cnBookId = cnBook.getId();
    // A book with no id is not persisted yet, so there is no graph to load. The DTO then gets base
    // fields and a discount only, with no value-added charges.
    if (cnBookId != null) {
      // Expects the lookup to return a graph for this id, since element 0 is taken directly.
      bookGraph =
          commonDao
              .getReadOnlyConsignmentGraph(
                  Collections.singletonList(cnBook.getId()), 1, 1, Boolean.FALSE)
              .get(0);
    } else {
      bookGraph = null;
    }

    // Looked up even when cnBookId is null. Any null result becomes an empty DiscountDTO below, so
    // the returned DTO never has a null discount.
    DiscountDTO discountDTO = discountService.getDtoByCnBookId(cnBookId);

    if (existingDTO == null) {
      existingDTO = new ConsignmentBookDTO();
    }

    setConsignmentFields(cnBook, existingDTO);
    // When bookGraph is null, setVas returns without touching the DTO. A reused existingDTO then
    // keeps whatever charge DTOs it already held.
    setVas(bookGraph, existingDTO, cnBook);
    existingDTO.setDiscountDTO(discountDTO != null ? discountDTO : new DiscountDTO());
    return existingDTO;
  }

  // Batch form used when books and graphs are already loaded. A null or empty book map gives an
  // empty list. Otherwise idVsConsignmentBookGraph must be non-null. Unlike the single-book form,
  // this does not set a discount DTO. Output order follows the book map's iteration order.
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
      // A book with no graph entry keeps only its base fields.
      ConsignmentBookGraph consignmentBookGraph =
          idVsConsignmentBookGraph.get(longConsignmentBookEntry.getKey());
      setVas(consignmentBookGraph, existingDTO, cnBook);
      consignmentBookDTOS.add(existingDTO);
    }
    return consignmentBookDTOS;
  }

  // Always replaces the billing address with a new empty BillingAddressDTO. Any address on a
  // reused DTO is lost.
  private void setConsignmentFields(ConsignmentBook cnBook, ConsignmentBookDTO existingDTO) {
    setConsignmentBaseFields(existingDTO, cnBook);
    existingDTO.setBillingAddressDTO(new BillingAddressDTO());
  }

  private void setVas(
      ConsignmentBookGraph consignmentBookGraph,
      ConsignmentBookDTO consignmentBookDTO,
      ConsignmentBook cnBook) {
    // A null graph leaves every charge field of the DTO unchanged, including values left from
    // earlier use.
    if (consignmentBookGraph == null) {
      return;
    }
    log.debug("set vas using ConsignmentBookGraph: {}", consignmentBookGraph.getId());
    consignmentBookDTO.setAppointmentDeliveryDTO(
        appointmentDeliveryService.convert(consignmentBookGraph.getAppointmentDelivery()));
    // The retail bill-to address is looked up by id through its service, not read from the graph.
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
    // All three special-delivery fields share one interface and are told apart by @Qualifier. Each
    // cast assumes the bean behind the qualifier returns the matching DTO subtype. Swapping
    // qualifiers would throw ClassCastException here.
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
    // POD documents and discount details come from their services using the book, not from the
    // graph.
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

  // Returns only books with isActive true.
  @Override
  public List<ConsignmentBook> getByClientCodeServiceTypeAndBookStatus(
      String clientCode, ServiceType serviceType, CnBookStatus cnBookStatus) {
    return consignmentBookRepository.findByClientCodeAndServiceTypeAndCnBookStatusAndIsActiveIsTrue(
        clientCode, serviceType, cnBookStatus);
  }

}
