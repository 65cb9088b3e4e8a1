package com.dortavik.zoom.billing.service.impl;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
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
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;
import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;
import com.dortavik.zoom.billing.entity.mysql.SpecialZoneCharge;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BillingPropertyService;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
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
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.ProcessingChargesService;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;
import com.dortavik.zoom.billing.service.SpecialZoneService;
import com.dortavik.zoom.billing.service.SundayDeliveryService;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * This Spring service recalculates and stores each charge for a consignment book. Its
 * collaborators are field-injected, mostly one service per charge type.
 */
@Slf4j
@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  @Autowired private AppointmentDeliveryService appointmentDeliveryService;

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

  /**
   * Several beans implement SpecialDeliveryService, and these qualifier names pick the one for
   * each delivery type. The casts in the delivery blocks depend on these pairings.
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

  @Autowired private HigherFloorService higherFloorService;

  @Autowired private DeliveryReattemptService deliveryReattemptService;

  @Autowired private DaccService daccService;

  @Autowired private DemurrageService demurrageService;

  @Autowired private CanteenDeliveryService canteenDeliveryService;

  @Autowired private LiquidHandlingService liquidHandlingService;

  @Autowired private HazardousHandlingService hazardousHandlingService;

  @Autowired private ODAService odaService;

  @Autowired private OPAService opaService;

  @Autowired private PincodeService pincodeService;

  @Autowired private ProcessingChargesService processingChargesService;

  @Autowired private OtherAdjustmentChargeService otherAdjustmentChargeService;

  @Autowired private SundayDeliveryService sundayDeliveryService;

  @Autowired private DieselRateService dieselRateService;

  @Autowired private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

  @Autowired private DedicatedVehicleChargeService dedicatedVehicleChargeService;

  @Autowired
  private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;

  @Autowired private BillingPropertyService billingPropertyService;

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
    // Every charge below follows this pattern. The row already stored for this consignment book is
    // reused, so a recalculation updates it in place instead of creating a second row. Only a
    // newly created row goes through setBasicVasDetail. As a result, vasExemptions affects only
    // charges created on this call, and an existing row keeps the details it was first saved with.
    if (appointmentDelivery == null) {
      appointmentDelivery = new AppointmentDelivery();
      setBasicVasDetail(appointmentDelivery, consignmentBook, vasExemptions);
    }
    appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    log.info(
        "appointmentDelivery for cn {} - {}",
        consignmentBook.getId(),
        appointmentDelivery.toString());
    // Each charge is saved as soon as it is calculated, before the next one starts. This method
    // opens no transaction itself, so an exception in a later block leaves the earlier charges
    // already saved.
    appointmentDeliveryService.save(appointmentDelivery);
    // The running total adds getTotal() directly, so each calculate must leave a non-null total,
    // since BigDecimal.add rejects null. chargeMap, by contrast, stores getNonNullValue of the
    // same value.
    totalCharge = totalCharge.add(appointmentDelivery.getTotal());
    // chargeMap keys are fixed strings and put replaces any earlier value. A map that already
    // holds these keys therefore ends with this call's figures.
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
    // Metro applicability depends only on the destination pincode of the consignment book. It is
    // passed to calculate as a Boolean exactly as the pincode service returns it.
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
    // Hard region applicability depends on both the destination pincode and the service type. The
    // same pair also decides special zone applicability below.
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

    // BD applies when the service says so, or when the cnote type is one of the retail types and
    // the consignment flag is set. The flag is only consulted when the service check is false, and
    // BooleanUtils.isTrue treats a null flag as false. The combined result is never null.
    Boolean isBdSurchargeApplicable =
        bdSurchargeService.isApplicable(consignmentBook)
            || (Constants.RETAIL_CNOTE_TYPE.contains(consignmentBook.getCnoteType())
                && BooleanUtils.isTrue(consignmentDTO.getBdSurchargeApplicable()));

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
    // The start date is an optional billing property, looked up on every call. When the property
    // is absent, null is passed to the demurrage calculation.
    BillingPropertyDTO demurrageBillingStartDateProperty =
        billingPropertyService.getByName("DEMURRAGE_BILLING_START_DATE").orElse(null);
    // The stored value must be a whole number in text form, for example "42" becomes 42L. Any
    // other text makes Long.valueOf throw NumberFormatException, which ends this method after the
    // earlier charges have been saved and before demurrage is saved.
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
    // The instance returned by save replaces the local one, so the total and the chargeMap entry
    // are read from what save returned. The earlier blocks read from the instance they passed in.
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
    // As with the UWM charge, the total is read from the instance that save returned.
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
    // As with the UWM charge, the total is read from the instance that save returned.
    materialHandlingEquipmentCharge =
        materialHandlingEquipmentChargeService.save(materialHandlingEquipmentCharge);
    totalCharge = totalCharge.add(materialHandlingEquipmentCharge.getTotal());
    chargeMap.put(
        "MHE_CHARGE", getNonNullValue(materialHandlingEquipmentCharge.getTotal()));

    // TOTAL_FREIGHT must be written here, before the infrastructure development charge is
    // calculated, because that calculation receives chargeMap. At this point the value is the
    // incoming totalCharge plus every charge above. For example, an incoming 1000 with charges of
    // 50 and 20 and zeros elsewhere gives 1070.
    chargeMap.put("TOTAL_FREIGHT", totalCharge);

    // Infrastructure Development Charge
    InfrastructureDevelopmentCharge infrastructureDevelopmentCharge =
        infrastructureDevelopmentService.getByCnBookId(consignmentBook.getId());
    if (infrastructureDevelopmentCharge == null) {
      infrastructureDevelopmentCharge = new InfrastructureDevelopmentCharge();
      setBasicVasDetail(infrastructureDevelopmentCharge, consignmentBook, vasExemptions);
    }
    Boolean isInfrastructureDevelopmentApplicable =
        infrastructureDevelopmentService.infrastructureDevelopmentApplicability(contractDetailsDTO);
    // This charge is calculated from the contract, its applicability flag and chargeMap rather
    // than from the consignment. It therefore has to run after every charge whose entry it may
    // read. Its own total goes into chargeMap only after calculate returns.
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

    // This rewrites TOTAL_FREIGHT so that the chargeMap handed to the fuel surcharge carries a
    // total that already includes the infrastructure development charge. Moving the fuel surcharge
    // above this line would give it the smaller figure from the earlier put.
    chargeMap.put("TOTAL_FREIGHT", totalCharge);

    // The fuel surcharge is the last stored charge. It is added to the returned total but is never
    // put into chargeMap, so TOTAL_FREIGHT never includes it.
    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(consignmentBook.getId());
    if (fuelSurcharge == null) {
      fuelSurcharge = new FuelSurcharge();
      setBasicVasDetail(fuelSurcharge, consignmentBook, vasExemptions);
    }
    // Diesel rates are looked up from the consignment and contract on every call, and only the
    // fuel surcharge uses them.
    FscDieselRatesDTO fscDieselRatesDTO =
        dieselRateService.getDieselRatesDto(consignmentDTO, contractDetailsDTO);
    fuelSurcharge.calculate(contractDetailsDTO, basicFreightDTO, fscDieselRatesDTO, true, chargeMap);
    log.info(
        "fuelSurcharge for cn {} - {}", consignmentBook.getId(), fuelSurcharge.toString());
    fuelSurchargeService.save(fuelSurcharge);
    totalCharge = totalCharge.add(fuelSurcharge.getTotal());

    // Other adjustments are only read here; they are neither calculated nor saved. They change the
    // returned total but not chargeMap or TOTAL_FREIGHT. A null or empty list leaves the total
    // unchanged.
    List<OtherAdjustmentCharge> otherAdjustmentCharges =
        otherAdjustmentChargeService.getOtherAdjustmentCharges(consignmentBook.getId());
    BigDecimal otherAdjustment = BigDecimal.ZERO;
    if (CollectionUtils.isNotEmpty(otherAdjustmentCharges)) {
      // The sum starts from zero, so charges of 100 and 25.50 add 125.50. Every charge in the list
      // must be non-null, because BigDecimal.add throws NullPointerException on a null argument.
      otherAdjustment =
          otherAdjustmentCharges
              .stream()
              .map(OtherAdjustmentCharge::getCharge)
              .reduce(BigDecimal.ZERO, BigDecimal::add);
      totalCharge = totalCharge.add(otherAdjustment);
    }

    // The returned total is the incoming totalCharge, plus every charge above, plus the fuel
    // surcharge and other adjustments. It is larger than the final TOTAL_FREIGHT by exactly those
    // last two amounts.
    return totalCharge;
  }
}
