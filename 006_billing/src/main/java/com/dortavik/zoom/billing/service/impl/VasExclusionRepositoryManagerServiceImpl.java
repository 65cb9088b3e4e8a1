/*
 * Maps the simple class name of each value-added service charge entity to a lookup that fetches
 * that charge's active row for a booking id. This lets callers fetch a charge by name without
 * knowing which repository holds it. Spring injects thirty-two repositories through the
 * constructor, then runs prefillVasMap once the bean is built, which binds each repository's
 * findByCnBookIdAndIsActiveIsTrue into one static map. getVas and getApplicableVasList only read
 * that map, so both depend on the fill having run first. Because the map is static, every instance
 * of the class shares it, and a later fill overwrites the entries with that instance's
 * repositories.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.Dacc;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.entity.mysql.Demurrage;
import com.dortavik.zoom.billing.entity.mysql.Discount;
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
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.repository.mysql.AppointmentDeliveryRepository;
import com.dortavik.zoom.billing.repository.mysql.BusinessDevelopmentSurchargeRepository;
import com.dortavik.zoom.billing.repository.mysql.CanteenDeliveryRepository;
import com.dortavik.zoom.billing.repository.mysql.CodDodRepository;
import com.dortavik.zoom.billing.repository.mysql.DaccRepository;
import com.dortavik.zoom.billing.repository.mysql.DedicatedVehicleChargeRepository;
import com.dortavik.zoom.billing.repository.mysql.DeliveryReattemptRepository;
import com.dortavik.zoom.billing.repository.mysql.DemurrageRepository;
import com.dortavik.zoom.billing.repository.mysql.DiscountRepository;
import com.dortavik.zoom.billing.repository.mysql.FODRepository;
import com.dortavik.zoom.billing.repository.mysql.FOVRepository;
import com.dortavik.zoom.billing.repository.mysql.FuelSurchargeRepository;
import com.dortavik.zoom.billing.repository.mysql.GovernmentCompoundDeliveryRepository;
import com.dortavik.zoom.billing.repository.mysql.GreenTaxRepository;
import com.dortavik.zoom.billing.repository.mysql.HandlingChargesRepository;
import com.dortavik.zoom.billing.repository.mysql.HardCopyPodRepository;
import com.dortavik.zoom.billing.repository.mysql.HardRegionVayuChargeRepository;
import com.dortavik.zoom.billing.repository.mysql.HazardousHandlingRepository;
import com.dortavik.zoom.billing.repository.mysql.HigherFloorRepository;
import com.dortavik.zoom.billing.repository.mysql.InfrastructureDevelopmentChargeRepository;
import com.dortavik.zoom.billing.repository.mysql.LiquidHandlingRepository;
import com.dortavik.zoom.billing.repository.mysql.MallDeliveryRepository;
import com.dortavik.zoom.billing.repository.mysql.MaterialHandlingEquipmentChargeRepository;
import com.dortavik.zoom.billing.repository.mysql.MetroCongestionRepository;
import com.dortavik.zoom.billing.repository.mysql.ODARepository;
import com.dortavik.zoom.billing.repository.mysql.OPARepository;
import com.dortavik.zoom.billing.repository.mysql.ProcessingChargesRepository;
import com.dortavik.zoom.billing.repository.mysql.RailwayDeliveryRepository;
import com.dortavik.zoom.billing.repository.mysql.SEZDeliveryRepository;
import com.dortavik.zoom.billing.repository.mysql.SpecialZoneChargeRepository;
import com.dortavik.zoom.billing.repository.mysql.SundayDeliveryRepository;
import com.dortavik.zoom.billing.repository.mysql.UnionWaraiMathadiChargeRepository;
import com.dortavik.zoom.billing.service.VasExclusionRepositoryManagerService;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VasExclusionRepositoryManagerServiceImpl implements VasExclusionRepositoryManagerService {

  private static final Logger log =
      LoggerFactory.getLogger(VasExclusionRepositoryManagerServiceImpl.class);

  /**
   * Keyed by Class.getSimpleName(), such as "FOD" or "SEZDelivery", so keys are exact,
   * case-sensitive short names with no package prefix. Each value takes a booking id and returns
   * whatever its bound repository query returns. It is a plain HashMap that only prefillVasMap
   * writes and the other methods read. Being static, it outlives any one instance and starts empty
   * until the first fill.
   */
  private static final Map<String, Function<Long, ValueAddedServiceCharge>>
      EXCLUSION_APPLICABLE_VAS_MAP = new HashMap<>();

  private final AppointmentDeliveryRepository appointmentDeliveryRepository;
  private final BusinessDevelopmentSurchargeRepository businessDevelopmentSurchargeRepository;
  private final CanteenDeliveryRepository canteenDeliveryRepository;
  private final CodDodRepository codDodRepository;
  private final DaccRepository daccRepository;
  private final DeliveryReattemptRepository deliveryReattemptRepository;
  private final DemurrageRepository demurrageRepository;
  private final DiscountRepository discountRepository;
  private final FODRepository fODRepository;
  private final FOVRepository fOVRepository;
  private final FuelSurchargeRepository fuelSurchargeRepository;
  private final GreenTaxRepository greenTaxRepository;
  private final HandlingChargesRepository handlingChargesRepository;
  private final HardCopyPodRepository hardCopyPodRepository;
  private final HazardousHandlingRepository hazardousHandlingRepository;
  private final HigherFloorRepository higherFloorRepository;
  private final InfrastructureDevelopmentChargeRepository infrastructureDevelopmentChargeRepository;
  private final LiquidHandlingRepository liquidHandlingRepository;
  private final MallDeliveryRepository mallDeliveryRepository;
  private final MetroCongestionRepository metroCongestionRepository;
  private final ODARepository oDARepository;
  private final OPARepository oPARepository;
  private final ProcessingChargesRepository processingChargesRepository;
  private final SundayDeliveryRepository sundayDeliveryRepository;
  private final DedicatedVehicleChargeRepository dedicatedVehicleChargeRepository;
  private final MaterialHandlingEquipmentChargeRepository materialHandlingEquipmentChargeRepository;
  private final UnionWaraiMathadiChargeRepository unionWaraiMathadiChargeRepository;
  private final SEZDeliveryRepository sEZDeliveryRepository;
  private final RailwayDeliveryRepository railwayDeliveryRepository;
  private final GovernmentCompoundDeliveryRepository governmentCompoundDeliveryRepository;
  private final HardRegionVayuChargeRepository hardRegionVayuChargeRepository;
  private final SpecialZoneChargeRepository specialZoneChargeRepository;

  /**
   * Runs after constructor injection, when every repository field has been set. A bound method
   * reference such as repo::findByCnBookIdAndIsActiveIsTrue captures its receiver when it is
   * evaluated, so a null repository would throw NullPointerException here rather than later inside
   * getVas. Each put replaces any value already held for the same key, so running the fill again
   * still leaves thirty-two entries, with no duplicates.
   */
  @PostConstruct
  private void prefillVasMap() {
    // Each put pairs an entity's simple name with its own repository's query. The only type check
    // is that the query's return type can be assigned to ValueAddedServiceCharge. If a key is
    // paired with the wrong repository, it would silently return a different charge type, so the
    // class literal and the repository must name the same charge.
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        AppointmentDelivery.class.getSimpleName(), appointmentDeliveryRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        BusinessDevelopmentSurcharge.class.getSimpleName(), businessDevelopmentSurchargeRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        CanteenDelivery.class.getSimpleName(), canteenDeliveryRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        CodDod.class.getSimpleName(), codDodRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        Dacc.class.getSimpleName(), daccRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        DeliveryReattempt.class.getSimpleName(), deliveryReattemptRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        Demurrage.class.getSimpleName(), demurrageRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        Discount.class.getSimpleName(), discountRepository::findByCnBookIdAndIsActiveIsTrue);
    // Short capitalised names are used exactly as written. The key here is the literal simple name
    // "FOD", and a caller must pass that string, not a longer or lower-case form.
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        FOD.class.getSimpleName(), fODRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        FOV.class.getSimpleName(), fOVRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        FuelSurcharge.class.getSimpleName(), fuelSurchargeRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        GreenTax.class.getSimpleName(), greenTaxRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        HandlingCharges.class.getSimpleName(), handlingChargesRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        HardCopyPod.class.getSimpleName(), hardCopyPodRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        HazardousHandling.class.getSimpleName(), hazardousHandlingRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        HigherFloor.class.getSimpleName(), higherFloorRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        InfrastructureDevelopmentCharge.class.getSimpleName(), infrastructureDevelopmentChargeRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        LiquidHandling.class.getSimpleName(), liquidHandlingRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        MallDelivery.class.getSimpleName(), mallDeliveryRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        MetroCongestion.class.getSimpleName(), metroCongestionRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        ODA.class.getSimpleName(), oDARepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        OPA.class.getSimpleName(), oPARepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        ProcessingCharges.class.getSimpleName(), processingChargesRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        SundayDelivery.class.getSimpleName(), sundayDeliveryRepository::findByCnBookIdAndIsActiveIsTrue);
    // The order of these puts has no effect on lookups, because the map is keyed by name and
    // HashMap keeps no insertion order. New entries can go anywhere in this method.
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        DedicatedVehicleCharge.class.getSimpleName(), dedicatedVehicleChargeRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        MaterialHandlingEquipmentCharge.class.getSimpleName(), materialHandlingEquipmentChargeRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        UnionWaraiMathadiCharge.class.getSimpleName(), unionWaraiMathadiChargeRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        SEZDelivery.class.getSimpleName(), sEZDeliveryRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        RailwayDelivery.class.getSimpleName(), railwayDeliveryRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        GovernmentCompoundDelivery.class.getSimpleName(), governmentCompoundDeliveryRepository::findByCnBookIdAndIsActiveIsTrue);
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        HardRegionVayuCharge.class.getSimpleName(), hardRegionVayuChargeRepository::findByCnBookIdAndIsActiveIsTrue);
    // The last of thirty-two entries, one for each repository field. After this line,
    // getApplicableVasList reports exactly these thirty-two simple names.
    EXCLUSION_APPLICABLE_VAS_MAP.put(
        SpecialZoneCharge.class.getSimpleName(), specialZoneChargeRepository::findByCnBookIdAndIsActiveIsTrue);
  }

  /**
   * Finds the function by exact name and applies it to cnBookId, so the result is whatever the
   * matching repository query returns for that booking. For example, getVas("GreenTax", 42L) runs
   * greenTaxRepository.findByCnBookIdAndIsActiveIsTrue(42L) and returns its result. The repository
   * is chosen on each call, so no state is kept between calls.
   */
  @Override
  public ValueAddedServiceCharge getVas(String vasName, Long cnBookId) {
    // A vasName that is not a key, including null or a name that differs only in letter case,
    // makes get return null, and apply then throws NullPointerException. The same happens for any
    // name if the map has not been filled yet. Callers should pass only names taken from
    // getApplicableVasList.
    return EXCLUSION_APPLICABLE_VAS_MAP.get(vasName).apply(cnBookId);
  }

  /**
   * Builds the list from the map's current keys on each call, so it reflects the most recent fill.
   * Before prefillVasMap has run it returns an empty list; after the fill it returns the
   * thirty-two simple names.
   */
  @Override
  public List<String> getApplicableVasList() {
    // A new ArrayList copies the key set, so a caller can sort, add to or remove from the returned
    // list without changing the map. HashMap defines no iteration order, so callers that need a
    // stable order must sort the names themselves.
    return new ArrayList<>(EXCLUSION_APPLICABLE_VAS_MAP.keySet());
  }

  /**
   * The names are listed in the same order as the constructor parameters, so that name-based
   * binders can match each argument. When a parameter is added or moved, its name must be added or
   * moved here in the same position, or the names and the parameters fall out of step.
   */
  @ConstructorProperties({"appointmentDeliveryRepository", "businessDevelopmentSurchargeRepository",
      "canteenDeliveryRepository", "codDodRepository", "daccRepository", "deliveryReattemptRepository",
      "demurrageRepository", "discountRepository", "fODRepository", "fOVRepository", "fuelSurchargeRepository",
      "greenTaxRepository", "handlingChargesRepository", "hardCopyPodRepository", "hazardousHandlingRepository",
      "higherFloorRepository", "infrastructureDevelopmentChargeRepository", "liquidHandlingRepository",
      "mallDeliveryRepository", "metroCongestionRepository", "oDARepository", "oPARepository",
      "processingChargesRepository", "sundayDeliveryRepository", "dedicatedVehicleChargeRepository",
      "materialHandlingEquipmentChargeRepository", "unionWaraiMathadiChargeRepository", "sEZDeliveryRepository",
      "railwayDeliveryRepository", "governmentCompoundDeliveryRepository", "hardRegionVayuChargeRepository",
      "specialZoneChargeRepository"})
  @Autowired
  public VasExclusionRepositoryManagerServiceImpl(
      final AppointmentDeliveryRepository appointmentDeliveryRepository,
      final BusinessDevelopmentSurchargeRepository businessDevelopmentSurchargeRepository,
      final CanteenDeliveryRepository canteenDeliveryRepository,
      final CodDodRepository codDodRepository,
      final DaccRepository daccRepository,
      final DeliveryReattemptRepository deliveryReattemptRepository,
      final DemurrageRepository demurrageRepository,
      final DiscountRepository discountRepository,
      final FODRepository fODRepository,
      final FOVRepository fOVRepository,
      final FuelSurchargeRepository fuelSurchargeRepository,
      final GreenTaxRepository greenTaxRepository,
      final HandlingChargesRepository handlingChargesRepository,
      final HardCopyPodRepository hardCopyPodRepository,
      final HazardousHandlingRepository hazardousHandlingRepository,
      final HigherFloorRepository higherFloorRepository,
      final InfrastructureDevelopmentChargeRepository infrastructureDevelopmentChargeRepository,
      final LiquidHandlingRepository liquidHandlingRepository,
      final MallDeliveryRepository mallDeliveryRepository,
      final MetroCongestionRepository metroCongestionRepository,
      final ODARepository oDARepository,
      final OPARepository oPARepository,
      final ProcessingChargesRepository processingChargesRepository,
      final SundayDeliveryRepository sundayDeliveryRepository,
      final DedicatedVehicleChargeRepository dedicatedVehicleChargeRepository,
      final MaterialHandlingEquipmentChargeRepository materialHandlingEquipmentChargeRepository,
      final UnionWaraiMathadiChargeRepository unionWaraiMathadiChargeRepository,
      final SEZDeliveryRepository sEZDeliveryRepository,
      final RailwayDeliveryRepository railwayDeliveryRepository,
      final GovernmentCompoundDeliveryRepository governmentCompoundDeliveryRepository,
      final HardRegionVayuChargeRepository hardRegionVayuChargeRepository,
      final SpecialZoneChargeRepository specialZoneChargeRepository) {
    // Only stores the injected repositories. None of them is queried yet, and the shared map is
    // not touched until prefillVasMap runs after construction.
    this.appointmentDeliveryRepository = appointmentDeliveryRepository;
    this.businessDevelopmentSurchargeRepository = businessDevelopmentSurchargeRepository;
    this.canteenDeliveryRepository = canteenDeliveryRepository;
    this.codDodRepository = codDodRepository;
    this.daccRepository = daccRepository;
    this.deliveryReattemptRepository = deliveryReattemptRepository;
    this.demurrageRepository = demurrageRepository;
    this.discountRepository = discountRepository;
    this.fODRepository = fODRepository;
    this.fOVRepository = fOVRepository;
    this.fuelSurchargeRepository = fuelSurchargeRepository;
    this.greenTaxRepository = greenTaxRepository;
    this.handlingChargesRepository = handlingChargesRepository;
    this.hardCopyPodRepository = hardCopyPodRepository;
    this.hazardousHandlingRepository = hazardousHandlingRepository;
    this.higherFloorRepository = higherFloorRepository;
    this.infrastructureDevelopmentChargeRepository = infrastructureDevelopmentChargeRepository;
    this.liquidHandlingRepository = liquidHandlingRepository;
    this.mallDeliveryRepository = mallDeliveryRepository;
    this.metroCongestionRepository = metroCongestionRepository;
    this.oDARepository = oDARepository;
    this.oPARepository = oPARepository;
    this.processingChargesRepository = processingChargesRepository;
    this.sundayDeliveryRepository = sundayDeliveryRepository;
    this.dedicatedVehicleChargeRepository = dedicatedVehicleChargeRepository;
    this.materialHandlingEquipmentChargeRepository = materialHandlingEquipmentChargeRepository;
    this.unionWaraiMathadiChargeRepository = unionWaraiMathadiChargeRepository;
    this.sEZDeliveryRepository = sEZDeliveryRepository;
    this.railwayDeliveryRepository = railwayDeliveryRepository;
    this.governmentCompoundDeliveryRepository = governmentCompoundDeliveryRepository;
    this.hardRegionVayuChargeRepository = hardRegionVayuChargeRepository;
    // Once this last field is set, every repository that prefillVasMap binds is in place. That is
    // why the fill happens in the @PostConstruct step rather than in a field initialiser or a
    // static block, where these fields would not yet be set.
    this.specialZoneChargeRepository = specialZoneChargeRepository;
  }
}
