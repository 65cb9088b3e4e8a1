package com.dortavik.zoom.billing.service.impl;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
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
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;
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
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.util.Map;
import org.apache.commons.lang.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * This is the class for creating the consignment book
 */
@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

    @Autowired
    private AppointmentDeliveryService appointmentDeliveryService;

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
    private MallDeliveryService mallDeliveryService;

    /**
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
    private CanteenDeliveryService canteenDeliveryService;

    @Autowired
    private LiquidHandlingService liquidHandlingService;

    @Autowired
    private HazardousHandlingService hazardousHandlingService;

    @Autowired
    private ODAService odaService;

    @Autowired
    private OPAService opaService;

    /**
     * Supplies the metro, hard region and special zone applicability checks, all keyed on the
     * destination pincode.
     */
    @Autowired
    private PincodeService pincodeService;

    @Autowired
    private ProcessingChargesService processingChargesService;

    @Autowired
    private SundayDeliveryService sundayDeliveryService;

    @Autowired
    private ConverterService converterService;

    @Autowired
    private DieselRateService dieselRateService;

    @Autowired
    private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

    @Autowired
    private DedicatedVehicleChargeService dedicatedVehicleChargeService;

    @Autowired
    private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;


    /**
     * Builds the full charge breakup for a consignment in memory. Each charge is computed on a
     * fresh entity and only its converted DTO is attached to the result. Order matters: basic
     * freight first, then the flat charges, then the infrastructure development charge, and fuel
     * surcharge last, because each later step reads totals built by the earlier ones.
     */
    @Override
    public ConsignmentBookDTO simulateCalculations(ConsignmentDTO consignmentDTO,
                                                   ContractDetailsDTO contractDetailsDTO,
                                                   ZoomLaneDTO zoomLaneDTO) {
        //create only consignment book here, no need to create charge
        ConsignmentBook consignmentBook =
                converterService.cnDtoToCreateCnBook(consignmentDTO, contractDetailsDTO.getCode(), zoomLaneDTO.getCode(),
                        contractDetailsDTO.getClientDTO().getName(), null, null);
        ConsignmentBookDTO cnBookDTO = convert(consignmentBook, null);

        //create basic freight, most other charges are calculated from it
        BasicFreight basicFreight = new BasicFreight();
        // Basic freight takes the lane plus the locations resolved from the from branch code and
        // the from pc code. Most charges below read basicFreightDTO, so this has to run before
        // them.
        basicFreight.calculate(consignmentDTO, contractDetailsDTO, zoomLaneDTO,
                getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode()));
        // This converted DTO, not the entity, is what the later charges receive. A charge computed
        // before this point could not see basic freight.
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
        // FOV is calculated without basic freight, so its value does not change with the freight
        // amount.
        fov.calculate(consignmentDTO, contractDetailsDTO);
        cnBookDTO.setFovDTO(fovService.convert(fov));

        //create green tax charge
        GreenTax greenTax = new GreenTax();
        greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setGreenTaxDTO(greenTaxService.convert(greenTax));

        //create metro congestion charge
        MetroCongestion metroCongestion = new MetroCongestion();
        // Metro applicability depends only on the destination pincode. The Boolean is passed
        // through unchanged, so null reaches the calculation as is.
        Boolean isMetroApplicable = pincodeService.metroCongestionApplicability(consignmentDTO.getToPincode());
        metroCongestion.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, isMetroApplicable);
        cnBookDTO.setMetroCongestionDTO(metroCongestionService.convert(metroCongestion));

        //create hard region vayu charge
        HardRegionVayuCharge hardRegionVayuCharge = new HardRegionVayuCharge();
        // ServiceType.valueOf throws IllegalArgumentException when the service type string matches
        // no constant, and NullPointerException when it is null. The whole simulation then aborts
        // before any later charge is computed.
        Boolean hardRegionApplicability = pincodeService.hardRegionApplicability(consignmentDTO.getToPincode(),
                ServiceType.valueOf(consignmentDTO.getServiceType()));
        hardRegionVayuCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, hardRegionApplicability);
        cnBookDTO.setHardRegionVayuChargeDTO(hardRegionVayuService.convert(hardRegionVayuCharge));

        //create special zone charge
        SpecialZoneCharge specialZoneCharge = new SpecialZoneCharge();
        // Same destination pincode and service type lookup as the hard region check, with the same
        // failure on an unknown or null service type.
        Boolean specialZoneApplicability = pincodeService.specialZoneApplicability(consignmentDTO.getToPincode(),
                ServiceType.valueOf(consignmentDTO.getServiceType()));
        specialZoneCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, specialZoneApplicability);
        cnBookDTO.setSpecialZoneChargeDTO(specialZoneService.convert(specialZoneCharge));

        //Business Development Surcharge
        BusinessDevelopmentSurcharge businessDevelopmentSurcharge = new BusinessDevelopmentSurcharge();
        // Applies if the BD surcharge service says so for this book, or if the cnote type is a
        // retail type and the consignment flag is set. BooleanUtils.isTrue treats a null flag as
        // false. isApplicable is always evaluated; the retail check only runs when it returns
        // false.
        Boolean isBDSurchargeApplicable = bdSurchargeService.isApplicable(consignmentBook) ||
                (Constants.RETAIL_CNOTE_TYPE.contains(consignmentBook.getCnoteType()) &&
                        BooleanUtils.isTrue(consignmentDTO.getBdSurchargeApplicable()));
        // This surcharge takes no consignment DTO. Everything it needs from the consignment is
        // folded into the applicability flag above.
        businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO, isBDSurchargeApplicable);
        cnBookDTO.setBusinessDevelopmentSurchargeDTO(bdSurchargeService.convert(businessDevelopmentSurcharge));

        //handling charges
        HandlingCharges handlingCharges = new HandlingCharges();
        handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        cnBookDTO.setHandlingChargesDTO(handlingChargesService.convert(handlingCharges));

        //hard copy pod
        HardCopyPod hardCopyPod = new HardCopyPod();
        // Hard copy POD is calculated without basic freight.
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
        // The cast relies on the sezDelivery bean returning an SEZDeliveryDTO.
        cnBookDTO.setSezDeliveryDTO((SEZDeliveryDTO) sezDeliveryService.convert(sezDelivery));

        // Railway Delivery
        RailwayDelivery railwayDelivery = new RailwayDelivery();
        railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        // The cast relies on the railwayDelivery bean returning a RailwayDeliveryDTO.
        cnBookDTO.setRailwayDeliveryDTO((RailwayDeliveryDTO) railwayDeliveryService.convert(railwayDelivery));

        // Government Compound Delivery
        GovernmentCompoundDelivery governmentCompoundDelivery = new GovernmentCompoundDelivery();
        governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        // The cast relies on the governmentCompoundDelivery bean returning a
        // GovernmentCompoundDeliveryDTO.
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
        // Processing charges are calculated without basic freight.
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

        // First total, taken after every charge except infrastructure development and fuel
        // surcharge. The charge map built from it is the base the infrastructure development
        // charge is calculated on.
        cnBookDTO.setTotalCharges(CommonUtils.calculateTotalCharge.apply(cnBookDTO));
        Map<String, BigDecimal> chargeMap = createChargeMapForFsc(cnBookDTO);

        //Infrastructure Development Charge
        InfrastructureDevelopmentCharge infrastructureDevelopmentCharge = new InfrastructureDevelopmentCharge();
        // Applicability here depends only on the contract details, not on the consignment or its
        // pincodes.
        Boolean infrastructureDevelopmentApplicability =
                infrastructureDevelopmentService.infrastructureDevelopmentApplicability(contractDetailsDTO);
        // Calculated from the charge map, so it only sees charges added before the first total.
        infrastructureDevelopmentCharge.calculate(
                contractDetailsDTO, infrastructureDevelopmentApplicability, chargeMap);
        cnBookDTO.setInfrastructureDevelopmentChargeDTO(
                infrastructureDevelopmentService.convert(infrastructureDevelopmentCharge));

        //Total Charges - after adding Infrastructure Development Charge
        cnBookDTO.setTotalCharges(CommonUtils.calculateTotalCharge.apply(cnBookDTO));
        // The charge map is rebuilt after the recompute so the fuel surcharge base includes the
        // infrastructure development charge. Reusing the earlier map would leave that charge out
        // of the fuel surcharge base.
        chargeMap = createChargeMapForFsc(cnBookDTO);

        //Fuel Surcharge
        FuelSurcharge fuelSurcharge = new FuelSurcharge();
        // Diesel rates are fetched per consignment and contract, and they feed only the fuel
        // surcharge.
        FscDieselRatesDTO fscDieselRatesDTO = dieselRateService.getDieselRatesDto(consignmentDTO, contractDetailsDTO);
        // Uses the charge map from the second build, which includes the infrastructure development
        // charge.
        fuelSurcharge.calculate(contractDetailsDTO, basicFreightDTO, fscDieselRatesDTO, true, chargeMap);
        cnBookDTO.setFuelSurchargeDTO(fuelSurchargeService.convert(fuelSurcharge));
        // The fuel surcharge is added onto the total from the recompute above instead of
        // recomputing it. Any later call to calculateTotalCharge would overwrite this sum, so fuel
        // surcharge has to stay the final step.
        cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().add(getNonNullValue(fuelSurcharge.getTotal())));

        return cnBookDTO;
    }
}
