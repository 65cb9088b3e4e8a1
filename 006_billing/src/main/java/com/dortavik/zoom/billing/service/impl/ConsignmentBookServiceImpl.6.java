package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.dortavik.zoom.billing.dto.AppointmentDeliveryDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BusinessDevelopmentSurchargeDTO;
import com.dortavik.zoom.billing.dto.CanteenDeliveryDTO;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.CodDodDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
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
import com.dortavik.zoom.billing.dto.OdaDTO;
import com.dortavik.zoom.billing.dto.OpaDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.PinCodeVasDTO;
import com.dortavik.zoom.billing.dto.ProcessingChargesDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.dto.SundayDeliveryDTO;
import com.dortavik.zoom.billing.dto.UnionWaraiMathadiChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.Dacc;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.entity.mysql.Demurrage;
import com.dortavik.zoom.billing.entity.mysql.FOD;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;
import com.dortavik.zoom.billing.entity.mysql.HardCopyPod;
import com.dortavik.zoom.billing.entity.mysql.HardRegionVayuCharge;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;
import com.dortavik.zoom.billing.entity.mysql.ODA;
import com.dortavik.zoom.billing.entity.mysql.OPA;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.entity.mysql.SpecialZoneCharge;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BasicFreightService;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Builds billing DTOs for consignment books. Each charge type is loaded in one batch for all ids
 * and joined back in memory by cnBookId, rather than queried per consignment.
 */
@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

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

  @Autowired private HandlingChargesService handlingChargesService;

  @Autowired private HardCopyPodService hardCopyPodService;

  @Autowired private MallDeliveryService mallDeliveryService;

  /**
   * The three special-delivery fields share one interface and are told apart only by bean name.
   * Each qualifier must match a registered bean, or the context fails to start. Swapping two
   * qualifiers would surface later as a ClassCastException in the casts inside convert.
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

  @Autowired private ConsignmentDocumentService consignmentDocumentService;

  @Autowired private ClientCustomFieldDetailService clientCustomFieldDetailService;

  @Autowired private ConsignmentDiscountLogService consignmentDiscountLogService;

  @Autowired private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

  @Autowired private DedicatedVehicleChargeService dedicatedVehicleChargeService;

  @Autowired private BDSurchargeService bdSurchargeService;

  @Autowired private DeliveryReattemptService deliveryReattemptService;

  @Autowired
  private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;

  /**
   * Returns one DTO per input book, in input order. Duplicate books each get their own DTO. When
   * percolate is false, only the base fields, the book's own columns and the POD documents are
   * filled in. Every charge field is then null, the list fields are empty, and the OPA field holds
   * an empty OpaDTO.
   */
  @Override
  public List<ConsignmentBookDTO> convert(List<ConsignmentBook> consignmentBooks, boolean percolate) {

    // These ids drive every batch lookup below. The loop at the end reads each map with the same
    // getId() value, so the key each charge entity reports through getCnBookId must equal this id.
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
    // This lookup sits outside the percolate branch, so documents are fetched and attached even
    // for a non-percolated conversion.
    Multimap<Long, ConsignmentDocumentDTO> cnBookIdToConsignmentDocumentDTOMap =
        consignmentDocumentService.getConsignmentDocumentDtosMultimap(cnBookIds);

    // Unlike the Multimap fields, this map gives null, not an empty list, for a consignment with
    // no discount entry.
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
      // Every Collectors.toMap in this block uses the two-argument form, which has no merge
      // function. If a service returns two rows with the same cnBookId, an IllegalStateException
      // aborts the whole conversion, not just that consignment. A null result from convert also
      // throws, because toMap rejects null values. One row per consignment per charge type is
      // therefore a precondition of this method.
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
      // On an empty result the initial empty HashMap is kept. Without the guard, toMap would also
      // yield an empty map. Either way, a missing id reads back as null in the loop.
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

      // convert on the shared interface returns a general type, and the cast relies on the
      // "railwayDelivery" bean producing RailwayDeliveryDTO. The cast runs while the map is
      // collected, so a mismatch fails the call even when no book needs that charge.
      List<SpecialDeliveryCharge> railwayDeliveries =
          railwayDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToRailwayDeliveryDTOMap =
          railwayDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      SpecialDeliveryCharge::getCnBookId,
                      b -> (RailwayDeliveryDTO) railwayDeliveryService.convert(b)));

      // Same cast rule as above: the "sezDelivery" bean must return SEZDeliveryDTO.
      List<SpecialDeliveryCharge> sezDeliveries = sezDeliveryService.getByCnotesIn(cnBookIds);
      cnBookIdToSEZDeliveryDTOMap =
          sezDeliveries
              .stream()
              .collect(
                  Collectors.toMap(
                      SpecialDeliveryCharge::getCnBookId,
                      b -> (SEZDeliveryDTO) sezDeliveryService.convert(b)));

      // Same cast rule: the "governmentCompoundDelivery" bean must return
      // GovernmentCompoundDeliveryDTO.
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

      // These Multimaps replace the empty ArrayListMultimaps created above. A consignment with no
      // entries still reads back as an empty collection, never null.
      cnBookIdToOtherAdjustmentChargeDTOMap =
          otherAdjustmentChargeService.getOtherAdjustmentChargesDtosMultimap(cnBookIds);

      cnBookIdToClientCustomFieldDetailDTOMap =
          clientCustomFieldDetailService.getClientCustomFieldDtosMultimap(cnBookIds);

      // This lookup takes the full book entities rather than cnBookIds. It expects a map already
      // keyed by cnBookId, with the list of discount entries as the value.
      cnBookIdToDiscountDetailsMap =
          consignmentDiscountLogService.getDiscountDetails(consignmentBooks);

      // This service already returns DTOs, so no convert step follows.
      List<RetailBillToAddressDTO> retailBillToAddresses =
          retailBillToAddressService.getDtoByCnBookIdIn(cnBookIds);
      // The value is the DTO itself, keyed by its own cnBookId. Duplicate ids throw here, just as
      // in the entity lookups above.
      cnBookIdToRetailBillToAddressMap =
          retailBillToAddresses
              .stream()
              .collect(
                  Collectors.toMap(RetailBillToAddressDTO::getCnBookId, cnBookId -> cnBookId));

      List<UnionWaraiMathadiChargeDTO> unionWaraiMathadiChargeDTOS =
          unionWaraiMathadiChargeService.getDtoByCnBookIdIn(cnBookIds);
      // The helper's result is read with cnBook.getId() in the loop, so it must be keyed by
      // cnBookId like the other maps.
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

      // Unlike the other lookups, this service's result is unwrapped with get() before streaming.
      // Anything get() throws ends the whole conversion.
      List<Demurrage> demurrages = demurrageService.getByCnBookIdIn(cnBookIds).get();
      demurrageDTOMap =
              demurrages
                      .stream()
                      .collect(
                              Collectors.toMap(
                                      Demurrage::getCnBookId,
                                      b -> demurrageService.convert(b)));

      // Same unwrapping as demurrage, with the same consequence if get() throws.
      List<Dacc> daccs = daccService.getByCnBookIdIn(cnBookIds).get();
      daccDTOMap =
              daccs
                      .stream()
                      .collect(
                              Collectors.toMap(
                                      Dacc::getCnBookId,
                                      b -> daccService.convert(b)));
    }

    // The loop runs only after every map is built, so each DTO reads from complete batch results.
    // With an empty input list it returns an empty list.
    List<ConsignmentBookDTO> consignmentBookDTOS = new ArrayList<>();
    for (ConsignmentBook cnBook : consignmentBooks) {
      ConsignmentBookDTO consignmentBookDTO = new ConsignmentBookDTO();
      setConsignmentBaseFields(consignmentBookDTO, cnBook);
      // A plain get() leaves the field null when no row exists for this consignment. Callers must
      // treat null as "charge not applicable or not loaded".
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
      // Only OPA falls back to a default. A new OpaDTO is created on each iteration, so
      // consignments without OPA never share an instance.
      consignmentBookDTO.setOpaDTO(cnBookIdToOpaDTOMap.getOrDefault(cnBook.getId(), new OpaDTO()));
      consignmentBookDTO.setProcessingChargesDTO(
          cnBookIdToProcessingChargesDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setSundayDeliveryDTO(cnBookIdToSundayDeliveryDTOMap.get(cnBook.getId()));
      // ArrayListMultimap.get returns a live view, empty for an absent key. Copying it into a new
      // ArrayList keeps the DTO's list detached from the multimap, so later edits to either side
      // do not write through.
      consignmentBookDTO.setOtherAdjustmentChargeDTO(
          new ArrayList<>(cnBookIdToOtherAdjustmentChargeDTOMap.get(cnBook.getId())));
      // Filled even when percolate is false, because the document Multimap is always loaded.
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
      // This can be null, either when percolate is false or when the discount lookup had no entry
      // for this id.
      consignmentBookDTO.setConsignmentDiscountDetails(
              cnBookIdToDiscountDetailsMap.get(cnBook.getId()));
      consignmentBookDTO.setUnionWaraiMathadiChargeDTO(uwmChargeDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setDedicatedVehicleChargeDTO(dedicatedVehicleDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setMaterialHandlingEquipmentChargeDTO(
          mheChargeDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setBusinessDevelopmentSurchargeDTO(
          businessDevelopmentSurchargeDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setDeliveryReattemptDTO(deliveryReattemptDTOMap.get(cnBook.getId()));
      // Demurrage and DACC come from the two lookups whose results needed get(). A missing row
      // still reads back as null here, like the other single-valued charges.
      consignmentBookDTO.setDemurrageDTO(demurrageDTOMap.get(cnBook.getId()));
      consignmentBookDTO.setDaccDTO(daccDTOMap.get(cnBook.getId()));
      consignmentBookDTOS.add(consignmentBookDTO);
    }

    return consignmentBookDTOS;
  }

}
