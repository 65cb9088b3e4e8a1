package com.dortavik.zoom.billing.service.retail.impl;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.GovernmentCompoundDelivery;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;
import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;
import com.dortavik.zoom.billing.entity.mysql.ODA;
import com.dortavik.zoom.billing.entity.mysql.OPA;
import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;
import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;
import com.dortavik.zoom.billing.service.DeliveryReattemptService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.GreenTaxService;
import com.dortavik.zoom.billing.service.HandlingChargesService;
import com.dortavik.zoom.billing.service.HazardousHandlingService;
import com.dortavik.zoom.billing.service.HigherFloorService;
import com.dortavik.zoom.billing.service.LiquidHandlingService;
import com.dortavik.zoom.billing.service.MallDeliveryService;
import com.dortavik.zoom.billing.service.MaterialHandlingEquipmentChargeService;
import com.dortavik.zoom.billing.service.MetroCongestionService;
import com.dortavik.zoom.billing.service.ODAService;
import com.dortavik.zoom.billing.service.OPAService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;
import com.dortavik.zoom.billing.service.SundayDeliveryService;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Optional;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Fills in retail charges for a micro-market booking. Every charge is computed against the same
 * BasicFreightDTO, so freight must be settled before any other charge is calculated.
 */
@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private FuelSurchargeService fuelSurchargeService;

  @Autowired
  private PincodeService pincodeService;

  @Autowired
  private AppointmentDeliveryService appointmentDeliveryService;

  @Autowired
  private CodDodService codDodService;

  @Autowired
  private GreenTaxService greenTaxService;

  @Autowired
  private MetroCongestionService metroCongestionService;

  @Autowired
  private LiquidHandlingService liquidHandlingService;

  @Autowired
  private HazardousHandlingService hazardousHandlingService;

  @Autowired
  private HandlingChargesService handlingChargesService;

  @Autowired
  private MallDeliveryService mallDeliveryService;

  @Autowired
  private CanteenDeliveryService canteenDeliveryService;

  @Autowired
  private ODAService odaService;

  @Autowired
  private OPAService opaService;

  @Autowired
  private SundayDeliveryService sundayDeliveryService;

  @Autowired
  private HigherFloorService higherFloorService;

  @Autowired
  private DeliveryReattemptService deliveryReattemptService;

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
  private BDSurchargeService bdSurchargeService;

  @Autowired
  private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

  @Autowired
  private DedicatedVehicleChargeService dedicatedVehicleChargeService;

  @Autowired
  private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;

  // Computes each micro-market charge from the retail rates and rolls them up into the booking totals.
  private void estimateChargesForMicromarket(ConsignmentBookDTO calculatedCnBookDTO,
      RetailChargesDTO retailChargesDTO, RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO) {
    retailChargesDTO.setCft(retailConsignmentDTO.getCft());
    BasicFreightDTO basicFreightDTO = calculatedCnBookDTO.getBasicFreightDTO();
    // The micro-market charged weight replaces the final charged weight on the shared
    // BasicFreightDTO. Every later charge calculation receives this DTO, so this step has to come
    // first.
    basicFreightDTO
        .setFinalChargedWeight(getMicroMarketFinalChargedWeight(basicFreightDTO.getMinimumChargedWeight(),
            retailConsignmentDTO, contractDetailsDTO));
    retailChargesDTO.setChargedWeight(basicFreightDTO.getFinalChargedWeight());
    retailChargesDTO.setRatePerKg(retailConsignmentDTO.getRatePerKg());
    // Undiscounted freight is the charged weight times the retail rate per kg. For example, 120 kg
    // at 8 per kg gives 960.
    BigDecimal basicFreight = calculatedCnBookDTO.getBasicFreightDTO().getFinalChargedWeight()
        .multiply(retailChargesDTO.getRatePerKg());
    // The discount is worked out from the final charged weight and the undiscounted freight. If it
    // comes to 60 in the example above, the booked freight is 900.
    BigDecimal weightBasedDiscount = BasicFreight
        .computeWeightBasedDiscount(contractDetailsDTO, calculatedCnBookDTO
            .getBasicFreightDTO().getFinalChargedWeight(), basicFreight);
    retailChargesDTO
        .setBasicFreight(basicFreight
            .subtract(weightBasedDiscount));
    // The discounted freight becomes the freight total before the surcharges below run. They are
    // handed basicFreightDTO and see this value.
    basicFreightDTO.setTotal(retailChargesDTO.getBasicFreight());
    retailChargesDTO.setFovPercent(retailConsignmentDTO.getFovPercent());
    retailChargesDTO
        .setFov(calculateMicroMarketFOV(calculatedCnBookDTO.getFovDTO(), retailConsignmentDTO));
    retailChargesDTO.setWayBillCharge(retailConsignmentDTO.getWayBillCharge());
    // Each charge follows the same steps: turn the booking DTO into an entity, calculate it, copy
    // its total into the retail charges, and for most charges write the recalculated DTO back onto
    // the booking.
    AppointmentDelivery appointmentDelivery = appointmentDeliveryService
        .convert(calculatedCnBookDTO.getAppointmentDeliveryDTO());
    appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setAppointmentDeliveryCharges(appointmentDelivery.getTotal());
    calculatedCnBookDTO
        .setAppointmentDeliveryDTO(appointmentDeliveryService.convert(appointmentDelivery));
    CodDod codDod = codDodService.convert(calculatedCnBookDTO.getCodDodDTO());
    codDod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setCodDod(codDod.getTotal());
    calculatedCnBookDTO.setCodDodDTO(codDodService.convert(codDod));
    GreenTax greenTax = greenTaxService.convert(calculatedCnBookDTO.getGreenTaxDTO());
    greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setGreenTax(greenTax.getTotal());
    calculatedCnBookDTO.setGreenTaxDTO(greenTaxService.convert(greenTax));
    MetroCongestion metroCongestion = metroCongestionService
        .convert(calculatedCnBookDTO.getMetroCongestionDTO());
    // Metro congestion applies depending on the destination pincode, not the origin.
    Boolean isMetroApplicable = pincodeService
        .metroCongestionApplicability(consignmentDTO.getToPincode());
    metroCongestion.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, isMetroApplicable);
    retailChargesDTO.setMetroCongestion(metroCongestion.getTotal());
    calculatedCnBookDTO.setMetroCongestionDTO(metroCongestionService.convert(metroCongestion));
    BusinessDevelopmentSurcharge businessDevelopmentSurcharge = bdSurchargeService
        .convert(calculatedCnBookDTO.getBusinessDevelopmentSurchargeDTO());
    // Business development surcharge depends only on the client's GSTIN and PAN from the retail
    // request. Its calculation does not take the consignment.
    Boolean isBdSurchargeApplicable = bdSurchargeService.isApplicableForRetail(
        retailConsignmentDTO.getClientGstIn(), retailConsignmentDTO.getClientPan());
    businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO, isBdSurchargeApplicable);
    retailChargesDTO.setBdSurcharge(businessDevelopmentSurcharge.getTotal());
    calculatedCnBookDTO.setBusinessDevelopmentSurchargeDTO(
        bdSurchargeService.convert(businessDevelopmentSurcharge));
    HandlingCharges handlingCharges = handlingChargesService
        .convert(calculatedCnBookDTO.getHandlingChargesDTO());
    handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setHandlingCharges(handlingCharges.getTotal());
    calculatedCnBookDTO.setHandlingChargesDTO(handlingChargesService.convert(handlingCharges));
    MallDelivery mallDelivery = mallDeliveryService
        .convert(calculatedCnBookDTO.getMallDeliveryDTO());
    mallDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setMallDeliveryCharges(mallDelivery.getTotal());
    calculatedCnBookDTO.setMallDeliveryDTO(mallDeliveryService.convert(mallDelivery));

    // The bean qualified as "sezDelivery" must convert to an SEZDelivery, otherwise this cast
    // throws ClassCastException. The same holds for the railway and government compound casts
    // below.
    SEZDelivery sezDelivery = (SEZDelivery) sezDeliveryService
        .convert(calculatedCnBookDTO.getSezDeliveryDTO());
    sezDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setSezDeliveryCharges(sezDelivery.getTotal());

    RailwayDelivery railwayDelivery = (RailwayDelivery) railwayDeliveryService
        .convert(calculatedCnBookDTO.getRailwayDeliveryDTO());
    railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setRailwayDeliveryCharges(railwayDelivery.getTotal());

    GovernmentCompoundDelivery governmentCompoundDelivery = (GovernmentCompoundDelivery)governmentCompoundDeliveryService
        .convert(calculatedCnBookDTO.getGovernmentCompoundDeliveryDTO());
    governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setGovernmentCompoundDeliveryCharges(governmentCompoundDelivery.getTotal());

    HigherFloor higherFloor = higherFloorService
        .convert(calculatedCnBookDTO.getHigherFloorDTO());
    higherFloor.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setHigherFloorCharges(higherFloor.getTotal());
    DeliveryReattempt deliveryReattempt = deliveryReattemptService
        .convert(calculatedCnBookDTO.getDeliveryReattemptDTO());
    deliveryReattempt.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setDeliveryReattemptCharges(deliveryReattempt.getTotal());
    CanteenDelivery canteenDelivery = canteenDeliveryService
        .convert(calculatedCnBookDTO.getCanteenDeliveryDTO());
    canteenDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setCanteenDeliveryCharges(canteenDelivery.getTotal());
    calculatedCnBookDTO.setCanteenDeliveryDTO(canteenDeliveryService.convert(canteenDelivery));
    LiquidHandling liquidHandling = liquidHandlingService
        .convert(calculatedCnBookDTO.getLiquidHandlingDTO());
    liquidHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setLiquidHandling(liquidHandling.getTotal());

    HazardousHandling hazardousHandling = hazardousHandlingService
        .convert(calculatedCnBookDTO.getHazardousHandlingDTO());
    hazardousHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setHazardousHandling(hazardousHandling.getTotal());

    ODA oda = odaService.convert(calculatedCnBookDTO.getOdaDTO());
    oda.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setOdaCharge(oda.getTotal());
    calculatedCnBookDTO.setOdaDTO(odaService.convert(oda));
    OPA opa = opaService.convert(calculatedCnBookDTO.getOpaDTO());
    opa.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setOpaCharge(opa.getTotal());
    SundayDelivery sundayDelivery = sundayDeliveryService
        .convert(calculatedCnBookDTO.getSundayDeliveryDTO());
    sundayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setSundayDeliveryCharges(sundayDelivery.getTotal());
    calculatedCnBookDTO.setSundayDeliveryDTO(sundayDeliveryService.convert(sundayDelivery));
    UnionWaraiMathadiCharge unionWaraiMathadiCharge = unionWaraiMathadiChargeService
        .convert(calculatedCnBookDTO.getUnionWaraiMathadiChargeDTO());
    // A null entity from convert means no charge is recorded as zero, so the retail total never
    // sums a null here.
    if (unionWaraiMathadiCharge != null) {
      unionWaraiMathadiCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
      retailChargesDTO.setUnionWaraiMathadiCharge(unionWaraiMathadiCharge.getTotal());
    } else {
      retailChargesDTO.setUnionWaraiMathadiCharge(BigDecimal.ZERO);
    }
    // The converted result is written back in both branches, including when the entity is null.
    calculatedCnBookDTO.setUnionWaraiMathadiChargeDTO(
        unionWaraiMathadiChargeService.convert(unionWaraiMathadiCharge));
    DedicatedVehicleCharge dedicatedVehicleCharge = dedicatedVehicleChargeService
        .convert(calculatedCnBookDTO.getDedicatedVehicleChargeDTO());
    // Same rule as the union charge: a null entity is booked as zero.
    if (dedicatedVehicleCharge != null) {
      dedicatedVehicleCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
      retailChargesDTO.setDedicatedVehicleCharge(dedicatedVehicleCharge.getTotal());
    } else {
      retailChargesDTO.setDedicatedVehicleCharge(BigDecimal.ZERO);
    }
    calculatedCnBookDTO.setDedicatedVehicleChargeDTO(
        dedicatedVehicleChargeService.convert(dedicatedVehicleCharge));
    MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge = materialHandlingEquipmentChargeService
        .convert(calculatedCnBookDTO.getMaterialHandlingEquipmentChargeDTO());
    // Same rule again: a null entity is booked as zero.
    if (materialHandlingEquipmentCharge != null) {
      materialHandlingEquipmentCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
      retailChargesDTO.setMaterialHandlingEquipmentCharge(materialHandlingEquipmentCharge.getTotal());
    } else {
      retailChargesDTO.setMaterialHandlingEquipmentCharge(BigDecimal.ZERO);
    }
    calculatedCnBookDTO.setMaterialHandlingEquipmentChargeDTO(
        materialHandlingEquipmentChargeService.convert(materialHandlingEquipmentCharge));
    // This first total holds only the retail charges summed by calculateRetailTotalCharge. Fuel
    // surcharge and adjustments are added afterwards, so neither enters its own base.
    calculatedCnBookDTO.setTotalCharges(CommonUtils.calculateRetailTotalCharge.apply(retailChargesDTO));
    // The fuel surcharge percent comes from the retail request, not from the contract.
    retailChargesDTO.setFuelSurchargePercent(retailConsignmentDTO.getFuelSurchargePercent());
    // The charge map is built from the booking DTO, so it reflects only the charge DTOs written
    // back above.
    Map<String, BigDecimal> chargeMap = consignmentBookService.createChargeMapForFsc(calculatedCnBookDTO);
    FuelSurcharge fuelSurcharge = fuelSurchargeService
        .convert(calculatedCnBookDTO.getFuelSurchargeDTO());
    // The retail percentage must be set before calculateLite, which computes the surcharge from
    // it.
    fuelSurcharge.setFscPercentage(retailConsignmentDTO.getFuelSurchargePercent());
    fuelSurcharge.calculateLite(chargeMap, basicFreightDTO, contractDetailsDTO);
    calculatedCnBookDTO
        .setFuelSurchargeDTO(fuelSurchargeService.convert(fuelSurcharge));
    // Fuel surcharge is added on top of the retail total. For example, 1500 plus a 150 surcharge
    // gives 1650.
    calculatedCnBookDTO.setTotalCharges(calculatedCnBookDTO.getTotalCharges()
        .add(fuelSurcharge.getTotal()));
    // Adjustment charges are added last, and a missing value counts as zero. With an adjustment of
    // 50 the example above becomes 1700.
    calculatedCnBookDTO.setTotalCharges(calculatedCnBookDTO.getTotalCharges()
        .add(Optional.ofNullable(consignmentDTO.getAdjustmentCharges()).orElse(BigDecimal.ZERO)));
    retailChargesDTO.setFuelSurcharge(fuelSurcharge.getTotal());
    // The retail total amount mirrors the booking total, including fuel surcharge and adjustments.
    retailChargesDTO.setTotalAmount(calculatedCnBookDTO.getTotalCharges());
  }
}
