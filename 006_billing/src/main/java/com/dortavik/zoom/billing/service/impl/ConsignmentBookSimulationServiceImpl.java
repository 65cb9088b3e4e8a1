/*
 * Builds a fully priced consignment-book DTO for one consignment in memory, with every charge line
 * filled in. The two public entry points differ only in how basic freight is priced: one uses a
 * lane, the other uses retail box freight. Both then hand the entity and freight to
 * commonCalculations. That method builds each charge entity, calculates it, converts it and
 * attaches it to the DTO. Basic freight must come first because most charges read it, the
 * infrastructure charge must come before the fuel surcharge, and fuel and adjustment charges are
 * added to the total last.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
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
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.BillingPropertyService;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookSimulationService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DaccService;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;
import com.dortavik.zoom.billing.service.DeliveryReattemptService;
import com.dortavik.zoom.billing.service.DemurrageService;
import com.dortavik.zoom.billing.service.DieselRateService;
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
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.ProcessingChargesService;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;
import com.dortavik.zoom.billing.service.SpecialZoneService;
import com.dortavik.zoom.billing.service.SundayDeliveryService;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Stateless service for calculating all line-items for a consignment in consignment book table.
 *
 * This is only for simulation purpose and not to be persisted in DB.
 *
 */
@Service
public class ConsignmentBookSimulationServiceImpl implements ConsignmentBookSimulationService {

  private static final Logger log =
      LoggerFactory.getLogger(ConsignmentBookSimulationServiceImpl.class);

  /**
   * Sums the basic freight total (through getNonNullAmount) and the total of each line item read
   * through getChargeTotalOrZero. Fuel surcharge and adjustment charges are deliberately absent;
   * commonCalculations adds them after the last call to this function. The infrastructure
   * development charge is included, so the result changes once that DTO is set. For example, with
   * basic freight 1000, FOV 50, ODA 200 and every other item at zero, the result is 1250.
   */
  private static final Function<ConsignmentBookDTO, BigDecimal> calculateTotalCharge =
      (cnBookDTO) ->
          CommonUtils.getNonNullAmount(cnBookDTO.getBasicFreightDTO().getTotal())
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getAppointmentDeliveryDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getCodDodDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getFodDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getFovDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getGreenTaxDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getHandlingChargesDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getBusinessDevelopmentSurchargeDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getMetroCongestionDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getHardRegionVayuChargeDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getSpecialZoneChargeDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getInfrastructureDevelopmentChargeDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getHardCopyPodDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getMallDeliveryDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getCanteenDeliveryDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getOdaDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getOpaDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getProcessingChargesDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getSundayDeliveryDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getDaccDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getDemurrageDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getUnionWaraiMathadiChargeDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getDedicatedVehicleChargeDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getMaterialHandlingEquipmentChargeDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getSezDeliveryDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getRailwayDeliveryDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getGovernmentCompoundDeliveryDTO()))          .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getHigherFloorDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getDeliveryReattemptDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getHazardousHandlingDTO()))
              .add(CommonUtils.getChargeTotalOrZero(cnBookDTO.getLiquidHandlingDTO()));

  /**
   * Used for three things: origin location lookup, converting the ConsignmentBook entity to its
   * DTO, and building the charge map from which the infrastructure and fuel charges are computed.
   */
  @Autowired private ConsignmentBookService consignmentBookService;

  /**
   * Builds the ConsignmentBook entity from the incoming consignment, contract code, lane code and
   * client name.
   */
  @Autowired private ConverterService converterService;

  @Autowired private BasicFreightService basicFreightService;

  @Autowired private FuelSurchargeService fuelSurchargeService;

  @Autowired private FOVService fovService;

  @Autowired private ProcessingChargesService processingChargesService;

  @Autowired private AppointmentDeliveryService appointmentDeliveryService;

  @Autowired private CodDodService codDodService;

  @Autowired private FODService fodService;

  @Autowired private GreenTaxService greenTaxService;

  @Autowired private MetroCongestionService metroCongestionService;

  @Autowired private HardRegionVayuService hardRegionVayuService;

  @Autowired private SpecialZoneService specialZoneService;

  @Autowired private InfrastructureDevelopmentService infrastructureDevelopmentService;

  @Autowired private HandlingChargesService handlingChargesService;

  @Autowired private HardCopyPodService hardCopyPodService;

  @Autowired private MallDeliveryService mallDeliveryService;

  @Autowired private CanteenDeliveryService canteenDeliveryService;

  @Autowired private HazardousHandlingService hazardousHandlingService;

  @Autowired private LiquidHandlingService liquidHandlingService;

  @Autowired private ODAService odaService;

  @Autowired private OPAService opaService;

  @Autowired private SundayDeliveryService sundayDeliveryService;

  /**
   * Supplies the diesel rates for the fuel surcharge, looked up from the consignment and contract.
   */
  @Autowired private DieselRateService dieselRateService;

  /**
   * Answers per-pincode applicability for metro congestion, hard region and special zone charges;
   * the charge entities only apply what it returns.
   */
  @Autowired private PincodeService pincodeService;

  /**
   * Decides retail applicability of the business development surcharge and also converts that
   * charge to its DTO.
   */
  @Autowired private BDSurchargeService bdSurchargeService;

  @Autowired private HigherFloorService higherFloorService;

  @Autowired private DeliveryReattemptService deliveryReattemptService;

  /**
   * The three SpecialDeliveryService beans are told apart only by qualifier. Each convert result
   * is cast to a specific DTO type in commonCalculations, so the qualifier must match the entity
   * passed in, or the cast throws ClassCastException.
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

  @Autowired private DaccService daccService;

  @Autowired private DemurrageService demurrageService;

  @Autowired private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

  @Autowired
  private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;

  @Autowired private DedicatedVehicleChargeService dedicatedVehicleChargeService;

  /**
   * Read once per simulation to fetch the demurrage start property by name.
   */
  @Autowired private BillingPropertyService billingPropertyService;

  /**
   * Lane-based entry point. contractDetailsDTO, its client DTO and zoomLaneDTO are dereferenced
   * directly, so each must be non-null. The lane code goes onto the entity and the lane itself
   * goes into the basic freight calculation.
   */
  @Override
  public ConsignmentBookDTO simulateCalculations(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ZoomLaneDTO zoomLaneDTO,
      RetailConsignmentDTO retailConsignmentDTO) {
    // Both entry points pass null for the last two converter arguments, so only the consignment,
    // contract code, lane code and client name shape the entity.
    ConsignmentBook consignmentBook =
        converterService.cnDtoToCreateCnBook(
            consignmentDTO,
            contractDetailsDTO.getCode(),
            zoomLaneDTO.getCode(),
            contractDetailsDTO.getClientDTO().getName(),
            null, null);
    // The BasicFreight entity is created fresh for each call and never stored, so concurrent
    // simulations share no freight state.
    BasicFreight basicFreight = new BasicFreight();
    // Basic freight is priced from the contract and lane, plus the locations resolved for the
    // from-branch code and the from-PC code of the consignment.
    basicFreight.calculate(
        consignmentDTO,
        contractDetailsDTO,
        zoomLaneDTO,
        consignmentBookService.getLocation(consignmentDTO.getFromBranchCode()),
        consignmentBookService.getLocation(consignmentDTO.getFromPcCode()));
    return commonCalculations(
        consignmentDTO, contractDetailsDTO, retailConsignmentDTO, consignmentBook, basicFreight);
  }

  /**
   * Retail box entry point. There is no lane: the entity gets a null lane code, and basic freight
   * is priced from retailBoxFreightDTO instead. contractDetailsDTO and its client DTO must still
   * be non-null.
   */
  @Override
  public ConsignmentBookDTO simulateCalculationsForBox(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      RetailBoxFreightDTO retailBoxFreightDTO,
      RetailConsignmentDTO retailConsignmentDTO) {
    ConsignmentBook consignmentBook =
        converterService.cnDtoToCreateCnBook(
            consignmentDTO,
            contractDetailsDTO.getCode(),
            null,
            contractDetailsDTO.getClientDTO().getName(),
            null, null);
    BasicFreight basicFreight = new BasicFreight();
    // This is a different calculate overload from the lane path: the two locations come before the
    // box freight DTO, and no lane argument is given.
    basicFreight.calculate(
        consignmentDTO,
        contractDetailsDTO,
        consignmentBookService.getLocation(consignmentDTO.getFromBranchCode()),
        consignmentBookService.getLocation(consignmentDTO.getFromPcCode()),
        retailBoxFreightDTO);
    return commonCalculations(
        consignmentDTO, contractDetailsDTO, retailConsignmentDTO, consignmentBook, basicFreight);
  }

  /**
   * Runs every non-freight charge in a fixed order and returns the populated DTO. The charges that
   * depend on accumulated totals, infrastructure development and then fuel surcharge, run only
   * after all the other line items are set.
   */
  private ConsignmentBookDTO commonCalculations(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentBook consignmentBook,
      BasicFreight basicFreight) {
    // The entity is converted first so that each charge DTO can be attached to cnBookDTO. The
    // basic freight DTO is built next because almost every later calculate call takes it as input.
    ConsignmentBookDTO cnBookDTO = consignmentBookService.convert(consignmentBook, null);
    BasicFreightDTO basicFreightDTO = basicFreightService.convert(basicFreight);
    cnBookDTO.setBasicFreightDTO(basicFreightDTO);

    // Each charge follows the same steps: a new entity, calculate, convert through its own
    // service, then set on cnBookDTO. Adding a charge means repeating these steps and also adding
    // it to calculateTotalCharge if it should count toward the total.
    AppointmentDelivery appointmentDelivery = new AppointmentDelivery();
    appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setAppointmentDeliveryDTO(appointmentDeliveryService.convert(appointmentDelivery));

    CodDod codDod = new CodDod();
    codDod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setCodDodDTO(codDodService.convert(codDod));

    FOD fod = new FOD();
    fod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setFodDTO(fodService.convert(fod));

    // FOV is calculated from the consignment and contract only, without the basic freight DTO.
    FOV fov = new FOV();
    fov.calculate(consignmentDTO, contractDetailsDTO);
    cnBookDTO.setFovDTO(fovService.convert(fov));

    GreenTax greenTax = new GreenTax();
    greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setGreenTaxDTO(greenTaxService.convert(greenTax));

    MetroCongestion metroCongestion = new MetroCongestion();
    // Metro applicability is looked up with the pincode held on the converted entity. The hard
    // region and special zone checks below use the incoming consignment's pincode instead.
    Boolean isMetroApplicable =
        pincodeService.metroCongestionApplicability(consignmentBook.getToPincode());
    metroCongestion.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, isMetroApplicable);
    cnBookDTO.setMetroCongestionDTO(metroCongestionService.convert(metroCongestion));

    HardRegionVayuCharge hardRegionVayuCharge = new HardRegionVayuCharge();
    // ServiceType.valueOf throws IllegalArgumentException when the consignment's service type is
    // not an exact constant name, and NullPointerException when it is null. Either aborts the
    // whole simulation.
    Boolean hardRegionApplicability =
        pincodeService.hardRegionApplicability(
            consignmentDTO.getToPincode(), ServiceType.valueOf(consignmentDTO.getServiceType()));
    hardRegionVayuCharge.calculate(
        consignmentDTO, contractDetailsDTO, basicFreightDTO, hardRegionApplicability);
    cnBookDTO.setHardRegionVayuChargeDTO(hardRegionVayuService.convert(hardRegionVayuCharge));

    SpecialZoneCharge specialZoneCharge = new SpecialZoneCharge();
    Boolean specialZoneApplicability =
        pincodeService.specialZoneApplicability(
            consignmentDTO.getToPincode(), ServiceType.valueOf(consignmentDTO.getServiceType()));
    specialZoneCharge.calculate(
        consignmentDTO, contractDetailsDTO, basicFreightDTO, specialZoneApplicability);
    cnBookDTO.setSpecialZoneChargeDTO(specialZoneService.convert(specialZoneCharge));

    BusinessDevelopmentSurcharge businessDevelopmentSurcharge =
            new BusinessDevelopmentSurcharge();
    // Applicability is false whenever no retail consignment is given. Otherwise bdSurchargeService
    // decides from the client GSTIN and PAN. The calculation itself does not take the consignment
    // DTO.
    Boolean isBDSurchargeApplicable =
            retailConsignmentDTO != null
                    && bdSurchargeService.isApplicableForRetail(
                    retailConsignmentDTO.getClientGstIn(), retailConsignmentDTO.getClientPan());
    businessDevelopmentSurcharge.calculate(
            contractDetailsDTO, basicFreightDTO, isBDSurchargeApplicable);
    cnBookDTO.setBusinessDevelopmentSurchargeDTO(bdSurchargeService.convert(businessDevelopmentSurcharge));

    HandlingCharges handlingCharges = new HandlingCharges();
    handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setHandlingChargesDTO(handlingChargesService.convert(handlingCharges));

    HardCopyPod hardCopyPod = new HardCopyPod();
    // Hard copy POD is calculated without the basic freight DTO, like FOV and processing charges.
    hardCopyPod.calculate(consignmentDTO, contractDetailsDTO);
    cnBookDTO.setHardCopyPodDTO(hardCopyPodService.convert(hardCopyPod));

    MallDelivery mallDelivery = new MallDelivery();
    mallDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setMallDeliveryDTO(mallDeliveryService.convert(mallDelivery));

    SEZDelivery sezDelivery = new SEZDelivery();
    sezDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    // The cast relies on the sezDelivery-qualified bean returning an SEZDeliveryDTO. The two casts
    // below make the same assumption for their own beans.
    cnBookDTO.setSezDeliveryDTO((SEZDeliveryDTO) sezDeliveryService.convert(sezDelivery));

    RailwayDelivery railwayDelivery = new RailwayDelivery();
    railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setRailwayDeliveryDTO(
            (RailwayDeliveryDTO) railwayDeliveryService.convert(railwayDelivery));

    GovernmentCompoundDelivery governmentCompoundDelivery = new GovernmentCompoundDelivery();
    governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setGovernmentCompoundDeliveryDTO(
            (GovernmentCompoundDeliveryDTO) governmentCompoundDeliveryService.convert(governmentCompoundDelivery));

    HigherFloor higherFloor = new HigherFloor();
    higherFloor.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setHigherFloorDTO(higherFloorService.convert(higherFloor));

    DeliveryReattempt deliveryReattempt = new DeliveryReattempt();
    deliveryReattempt.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setDeliveryReattemptDTO(deliveryReattemptService.convert(deliveryReattempt));

    CanteenDelivery canteenDelivery = new CanteenDelivery();
    canteenDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setCanteenDeliveryDTO(canteenDeliveryService.convert(canteenDelivery));

    Dacc dacc = new Dacc();
    dacc.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setDaccDTO(daccService.convert(dacc));

    Demurrage demurrage = new Demurrage();
    // A missing property becomes a null start time passed to the demurrage calculation. A present
    // value must be a decimal long, or Long.valueOf throws NumberFormatException.
    BillingPropertyDTO demurrageStartTimeProperty =
        billingPropertyService.getByName("DEMURRAGE_BILLING_START_DATE").orElse(null);
    Long demurrageStartTime =
        (demurrageStartTimeProperty == null)
            ? null
            : Long.valueOf(demurrageStartTimeProperty.getValue());
    demurrage.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, demurrageStartTime);
    cnBookDTO.setDemurrageDTO(demurrageService.convert(demurrage));

    HazardousHandling hazardousHandling = new HazardousHandling();
    hazardousHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setHazardousHandlingDTO(hazardousHandlingService.convert(hazardousHandling));

    LiquidHandling liquidHandling = new LiquidHandling();
    liquidHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setLiquidHandlingDTO(liquidHandlingService.convert(liquidHandling));

    ODA oda = new ODA();
    oda.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setOdaDTO(odaService.convert(oda));

    OPA opa = new OPA();
    opa.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setOpaDTO(opaService.convert(opa));

    ProcessingCharges processingCharges = new ProcessingCharges();
    // Processing charges take no basic freight DTO and are calculated from the consignment and
    // contract alone.
    processingCharges.calculate(consignmentDTO, contractDetailsDTO);
    cnBookDTO.setProcessingChargesDTO(processingChargesService.convert(processingCharges));

    SundayDelivery sundayDelivery = new SundayDelivery();
    sundayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setSundayDeliveryDTO(sundayDeliveryService.convert(sundayDelivery));

    UnionWaraiMathadiCharge unionWaraiMathadiCharge = new UnionWaraiMathadiCharge();
    unionWaraiMathadiCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setUnionWaraiMathadiChargeDTO(
        unionWaraiMathadiChargeService.convert(unionWaraiMathadiCharge));

    DedicatedVehicleCharge dedicatedVehicleCharge = new DedicatedVehicleCharge();
    dedicatedVehicleCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setDedicatedVehicleChargeDTO(
        dedicatedVehicleChargeService.convert(dedicatedVehicleCharge));

    MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge =
        new MaterialHandlingEquipmentCharge();
    materialHandlingEquipmentCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    cnBookDTO.setMaterialHandlingEquipmentChargeDTO(
        materialHandlingEquipmentChargeService.convert(materialHandlingEquipmentCharge));

    // Sets a running total over every line item attached so far. This happens before the first
    // charge map is built from cnBookDTO.
    cnBookDTO.setTotalCharges(calculateTotalCharge.apply(cnBookDTO));

    // The map is built from the DTO as it stands now. The infrastructure development charge below
    // is calculated from the contract, its applicability and this map, not from the consignment.
    Map<String, BigDecimal> chargeMap = consignmentBookService.createChargeMapForFsc(cnBookDTO);
    InfrastructureDevelopmentCharge infrastructureDevelopmentCharge = new InfrastructureDevelopmentCharge();
    Boolean infrastructureDevelopmentApplicability = infrastructureDevelopmentService.infrastructureDevelopmentApplicability(contractDetailsDTO);
    infrastructureDevelopmentCharge.calculate(contractDetailsDTO, infrastructureDevelopmentApplicability, chargeMap);
    cnBookDTO.setInfrastructureDevelopmentChargeDTO(infrastructureDevelopmentService.convert(infrastructureDevelopmentCharge));

    // The total is recomputed because calculateTotalCharge includes the infrastructure DTO just
    // set. The map is then rebuilt so the fuel surcharge sees that charge. For example, a total of
    // 1250 with an infrastructure charge of 25 becomes 1275.
    cnBookDTO.setTotalCharges(calculateTotalCharge.apply(cnBookDTO));
    chargeMap = consignmentBookService.createChargeMapForFsc(cnBookDTO);
    FuelSurcharge fuelSurcharge = new FuelSurcharge();
    // Diesel rates are resolved for this consignment and contract. The fuel surcharge is then
    // calculated from those rates, the basic freight, a fixed true flag and the rebuilt charge
    // map.
    FscDieselRatesDTO fscDieselRatesDTO = dieselRateService.getDieselRatesDto(consignmentDTO, contractDetailsDTO);
    fuelSurcharge.calculate(contractDetailsDTO, basicFreightDTO, fscDieselRatesDTO, true, chargeMap);
    cnBookDTO.setFuelSurchargeDTO(fuelSurchargeService.convert(fuelSurcharge));

    // Fuel surcharge is not part of calculateTotalCharge, so it is added exactly once here, with a
    // null total counted as zero. Continuing the example, 1275 plus a surcharge of 60 gives 1335.
    // Calling calculateTotalCharge after this point would drop the surcharge from the total.
    cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().add(
        CommonUtils.getNonNullAmount(fuelSurcharge.getTotal())));

    // The adjustment is copied onto the DTO as given and then added to the total, with null
    // counted as zero. Continuing the example, an adjustment of -35 gives 1300, and a null
    // adjustment leaves 1335.
    cnBookDTO.setAdjustmentCharges(consignmentDTO.getAdjustmentCharges());
    cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().add(Optional.ofNullable(consignmentDTO.getAdjustmentCharges()).orElse(BigDecimal.ZERO)));

    return cnBookDTO;
  }
}
