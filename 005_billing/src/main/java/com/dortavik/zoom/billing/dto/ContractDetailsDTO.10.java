package com.dortavik.zoom.billing.dto;

/**
 * Contract details with the contract's billing, charge and rate fields.
 */
public class ContractDetailsDTO {

  /**
   * Builds a one-line text form that lists every contract field as name=value, in the fixed order
   * written below. Nothing here is generated from the field list, so a field added to the class
   * appears only once a matching pair is added here. A removed or renamed getter breaks the build
   * until its pair is removed or renamed too.
   */
  @Override
  public String toString() {
    return "ContractDetailsDTO("
        + "code="
        + getCode()
        + ", type="
        + getType()
        + ", serviceType="
        + getServiceType()
        + ", serviceCategory="
        + getServiceCategory()
        + ", billingCycle="
        + getBillingCycle()
        + ", creditPeriod="
        + getCreditPeriod()
        + ", expiryTimestamp="
        + getExpiryTimestamp()
        + ", createdTimestamp="
        + getCreatedTimestamp()
        + ", updatedTimestamp="
        + getUpdatedTimestamp()
        + ", clientCode="
        + getClientCode()
        + ", clientDTO="
        + getClientDTO()
        + ", reference="
        + getReference()
        + ", modeOfPayment="
        + getModeOfPayment()
        + ", latePaymentInterest="
        + getLatePaymentInterest()
        + ", interestOnLatePayment="
        + getInterestOnLatePayment()
        + ", podRequirement="
        + getPodRequirement()
        + ", billingAnnexureTemplate="
        + getBillingAnnexureTemplate()
        + ", contractObligation="
        + getContractObligation()
        + ", minimumWeightPerCn="
        + getMinimumWeightPerCn()
        + ", minimumFreightPerCn="
        + getMinimumFreightPerCn()
        + ", minimumTotalFreightPerCn="
        + getMinimumTotalFreightPerCn()
        + ", chargeWeightBasis="
        + getChargeWeightBasis()
        + ", minimumWeightPerBox="
        + getMinimumWeightPerBox()
        + ", cft="
        + getCft()
        + ", lightCft="
        + getLightCft()
        + ", denseCft="
        + getDenseCft()
        + ", roundingFactor="
        + getRoundingFactor()
        + ", contractObligationLocationType="
        + getContractObligationLocationType()
        + ", locationToMinWeightMap="
        + getLocationToMinWeightMap()
        + ", locationToMinFreightMap="
        + getLocationToMinFreightMap()
        + ", processingChargesChargeBasis="
        + getProcessingChargesChargeBasis()
        + ", processingChargesPerCn="
        + getProcessingChargesPerCn()
        + ", consignmentLiability="
        + getConsignmentLiability()
        + ", maximumLiability="
        + getMaximumLiability()
        + ", fovChargeBasis="
        + getFovChargeBasis()
        + ", fovValue="
        + getFovValue()
        + ", clientFovPerCn="
        + getClientFovPerCn()
        + ", clientFovPerCnFragile="
        + getClientFovPerCnFragile()
        + ", clientFovPerCnNonFragile="
        + getClientFovPerCnNonFragile()
        + ", clientFovPercentage="
        + getClientFovPercentage()
        + ", clientFovPercentageFragile="
        + getClientFovPercentageFragile()
        + ", clientFovPercentageNonFragile="
        + getClientFovPercentageNonFragile()
        + ", clientFovMaxCharge="
        + getClientFovMaxCharge()
        + ", clientFovMaxChargeFragile="
        + getClientFovMaxChargeFragile()
        + ", clientFovMaxChargeNonFragile="
        + getClientFovMaxChargeNonFragile()
        + ", clientFovMinCharge="
        + getClientFovMinCharge()
        + ", clientFovMinChargeFragile="
        + getClientFovMinChargeFragile()
        + ", clientFovMinChargeNonFragile="
        + getClientFovMinChargeNonFragile()
        + ", rcsPercentageFragile="
        + getRcsPercentageFragile()
        + ", rcsPercentageNonFragile="
        + getRcsPercentageNonFragile()
        + ", rcsMaxCharge="
        + getRcsMaxCharge()
        + ", rcsMaxChargeFragile="
        + getRcsMaxChargeFragile()
        + ", rcsMaxChargeNonFragile="
        + getRcsMaxChargeNonFragile()
        + ", rcsMinCharge="
        + getRcsMinCharge()
        + ", rcsMinChargeFragile="
        + getRcsMinChargeFragile()
        + ", rcsMinChargeNonFragile="
        + getRcsMinChargeNonFragile()
        + ", fscPercentage="
        + getFscPercentage()
        + ", fuelLinkageChargeBasis="
        + getFuelLinkageChargeBasis()
        + ", fuelLinkageCriteria="
        + getFuelLinkageCriteria()
        + ", fscDieselPercentChange="
        + getFscDieselPercentChange()
        + ", fscPercentChange="
        + getFscPercentChange()
        + ", baseDieselRateType="
        + getBaseDieselRateType()
        + ", baseDieselRateDerivation="
        + getBaseDieselRateDerivation()
        + ", dieselSource="
        + getDieselSource()
        + ", dieselPrice="
        + getDieselPrice()
        + ", dieselRateCities="
        + getDieselRateCities()
        + ", dieselRateAsOnDate="
        + getDieselRateAsOnDate()
        + ", billingDieselRateCalculationType="
        + getBillingDieselRateCalculationType()
        + ", specificPeriodDays="
        + getSpecificPeriodDays()
        + ", dieselBillingPeriod="
        + getDieselBillingPeriod()
        + ", toleranceBand="
        + getToleranceBand()
        + ", toleranceType="
        + getToleranceType()
        + ", toleranceAmount="
        + getToleranceAmount()
        + ", negativeFscBenefit="
        + getNegativeFscBenefit()
        + ", basicFreightChangeCriteria="
        + getBasicFreightChangeCriteria()
        + ", fscBasicFreightChangeSlabs="
        + getFscBasicFreightChangeSlabs()
        + ", componentsForFscCharge="
        + getComponentsForFscCharge()
        + ", greenTaxChargeBasis="
        + getGreenTaxChargeBasis()
        + ", greenTaxRatePerCn="
        + getGreenTaxRatePerCn()
        + ", greenTaxRatePerKg="
        + getGreenTaxRatePerKg()
        + ", greenTaxRatePerBox="
        + getGreenTaxRatePerBox()
        + ", greenTaxMinimumCharge="
        + getGreenTaxMinimumCharge()
        + ", greenTaxMaximumCharge="
        + getGreenTaxMaximumCharge()
        + ", greenTaxApplicableCity="
        + getGreenTaxApplicableCity()
        + ", greenTaxApplicabilityType="
        + getGreenTaxApplicabilityType()
        + ", appointmentDeliveryChargeBasis="
        + getAppointmentDeliveryChargeBasis()
        + ", appointmentDeliveryRatePerCn="
        + getAppointmentDeliveryRatePerCn()
        + ", appointmentDeliveryRatePerKg="
        + getAppointmentDeliveryRatePerKg()
        + ", appointmentDeliveryMinimumCharge="
        + getAppointmentDeliveryMinimumCharge()
        + ", appointmentDeliveryMaximumCharge="
        + getAppointmentDeliveryMaximumCharge()
        + ", sundayDeliveryChargeBasis="
        + getSundayDeliveryChargeBasis()
        + ", sundayDeliveryRatePerCn="
        + getSundayDeliveryRatePerCn()
        + ", sundayDeliveryRatePerKg="
        + getSundayDeliveryRatePerKg()
        + ", sundayDeliveryRatePerBox="
        + getSundayDeliveryRatePerBox()
        + ", sundayDeliveryMinimumCharge="
        + getSundayDeliveryMinimumCharge()
        + ", sundayDeliveryMaximumCharge="
        + getSundayDeliveryMaximumCharge()
        + ", sundayDeliveryApplicabilityType="
        + getSundayDeliveryApplicabilityType()
        + ", mallDeliveryChargeBasis="
        + getMallDeliveryChargeBasis()
        + ", mallDeliveryRatePerCn="
        + getMallDeliveryRatePerCn()
        + ", mallDeliveryRatePerKg="
        + getMallDeliveryRatePerKg()
        + ", mallDeliveryMinimumCharge="
        + getMallDeliveryMinimumCharge()
        + ", mallDeliveryMaximumCharge="
        + getMallDeliveryMaximumCharge()
        + ", canteenDeliveryChargeBasis="
        + getCanteenDeliveryChargeBasis()
        + ", canteenDeliveryRatePerCn="
        + getCanteenDeliveryRatePerCn()
        + ", canteenDeliveryRatePerKg="
        + getCanteenDeliveryRatePerKg()
        + ", canteenDeliveryMinimumCharge="
        + getCanteenDeliveryMinimumCharge()
        + ", canteenDeliveryMaximumCharge="
        + getCanteenDeliveryMaximumCharge()
        + ", sezDeliveryChargeBasis="
        + getSezDeliveryChargeBasis()
        + ", sezDeliveryRatePerCn="
        + getSezDeliveryRatePerCn()
        + ", sezDeliveryRatePerKg="
        + getSezDeliveryRatePerKg()
        + ", sezDeliveryMinimumCharge="
        + getSezDeliveryMinimumCharge()
        + ", sezDeliveryMaximumCharge="
        + getSezDeliveryMaximumCharge()
        + ", railwayDeliveryChargeBasis="
        + getRailwayDeliveryChargeBasis()
        + ", railwayDeliveryRatePerCn="
        + getRailwayDeliveryRatePerCn()
        + ", railwayDeliveryRatePerKg="
        + getRailwayDeliveryRatePerKg()
        + ", railwayDeliveryMinimumCharge="
        + getRailwayDeliveryMinimumCharge()
        + ", railwayDeliveryMaximumCharge="
        + getRailwayDeliveryMaximumCharge()
        + ", governmentCompoundDeliveryChargeBasis="
        + getGovernmentCompoundDeliveryChargeBasis()
        + ", governmentCompoundDeliveryRatePerCn="
        + getGovernmentCompoundDeliveryRatePerCn()
        + ", governmentCompoundDeliveryRatePerKg="
        + getGovernmentCompoundDeliveryRatePerKg()
        + ", governmentCompoundDeliveryMinimumCharge="
        + getGovernmentCompoundDeliveryMinimumCharge()
        + ", governmentCompoundDeliveryMaximumCharge="
        + getGovernmentCompoundDeliveryMaximumCharge()
        + ", liquidHandlingChargeBasis="
        + getLiquidHandlingChargeBasis()
        + ", liquidHandlingRatePerCn="
        + getLiquidHandlingRatePerCn()
        + ", liquidHandlingRatePerKg="
        + getLiquidHandlingRatePerKg()
        + ", liquidHandlingMinimumCharge="
        + getLiquidHandlingMinimumCharge()
        + ", liquidHandlingMaximumCharge="
        + getLiquidHandlingMaximumCharge()
        + ", hazardousHandlingChargeBasis="
        + getHazardousHandlingChargeBasis()
        + ", hazardousHandlingRatePerCn="
        + getHazardousHandlingRatePerCn()
        + ", hazardousHandlingRatePerKg="
        + getHazardousHandlingRatePerKg()
        + ", hazardousHandlingMinimumCharge="
        + getHazardousHandlingMinimumCharge()
        + ", hazardousHandlingMaximumCharge="
        + getHazardousHandlingMaximumCharge()
        + ", deliveryReattemptChargeBasis="
        + getDeliveryReattemptChargeBasis()
        + ", deliveryReattemptIsPerAttempt="
        + getDeliveryReattemptIsPerAttempt()
        + ", deliveryReattemptRatePerCn="
        + getDeliveryReattemptRatePerCn()
        + ", deliveryReattemptRatePerKg="
        + getDeliveryReattemptRatePerKg()
        + ", deliveryReattemptMinimumCharge="
        + getDeliveryReattemptMinimumCharge()
        + ", deliveryReattemptMaximumCharge="
        + getDeliveryReattemptMaximumCharge()
        + ", deliveryReattemptThresholdCount="
        + getDeliveryReattemptThresholdCount()
        + ", handlingChargesChargeBasis="
        + getHandlingChargesChargeBasis()
        + ", handlingChargeWeightType="
        + getHandlingChargeWeightType()
        + ", handlingChargesRatePerCn="
        + getHandlingChargesRatePerCn()
        + ", handlingChargesRatePerKg="
        + getHandlingChargesRatePerKg()
        + ", handlingChargesRatePerBox="
        + getHandlingChargesRatePerBox()
        + ", handlingChargesMinimumCharge="
        + getHandlingChargesMinimumCharge()
        + ", handlingChargesMaximumCharge="
        + getHandlingChargesMaximumCharge()
        + ", handlingChargesRatePerKgPerBoxSlabs="
        + getHandlingChargesRatePerKgPerBoxSlabs()
        + ", handlingChargesRatePerBoxSlabs="
        + getHandlingChargesRatePerBoxSlabs()
        + ", handlingChargesRatePerKgSlabs="
        + getHandlingChargesRatePerKgSlabs()
        + ", odcHandlingChargesChargeBasis="
        + getOdcHandlingChargesChargeBasis()
        + ", odcHandlingChargesRatePerKg="
        + getOdcHandlingChargesRatePerKg()
        + ", odcHandlingChargesRatePerBox="
        + getOdcHandlingChargesRatePerBox()
        + ", odcHandlingChargesMinimumCharge="
        + getOdcHandlingChargesMinimumCharge()
        + ", odcHandlingChargesMaximumCharge="
        + getOdcHandlingChargesMaximumCharge()
        + ", valueHandlingChargesChargeBasis="
        + getValueHandlingChargesChargeBasis()
        + ", valueHandlingChargesRatePerKgCutoff="
        + getValueHandlingChargesRatePerKgCutoff()
        + ", valueHandlingChargesCustomerInvoicePercentage="
        + getValueHandlingChargesCustomerInvoicePercentage()
        + ", valueHandlingChargesMinimumCharge="
        + getValueHandlingChargesMinimumCharge()
        + ", valueHandlingChargesMaximumCharge="
        + getValueHandlingChargesMaximumCharge()
        + ", higherFloorChargesIsPerFloor="
        + getHigherFloorChargesIsPerFloor()
        + ", higherFloorActivityBasis="
        + getHigherFloorActivityBasis()
        + ", higherFloorDeliveryChargeBasis="
        + getHigherFloorDeliveryChargeBasis()
        + ", higherFloorDeliveryRatePerCn="
        + getHigherFloorDeliveryRatePerCn()
        + ", higherFloorDeliveryRatePerKg="
        + getHigherFloorDeliveryRatePerKg()
        + ", higherFloorDeliveryRatePerBox="
        + getHigherFloorDeliveryRatePerBox()
        + ", higherFloorDeliveryMinimumCharge="
        + getHigherFloorDeliveryMinimumCharge()
        + ", higherFloorDeliveryMaximumCharge="
        + getHigherFloorDeliveryMaximumCharge()
        + ", higherFloorDeliveryRatePerKgSlabs="
        + getHigherFloorDeliveryRatePerKgSlabs()
        + ", higherFloorDeliveryRatePerBoxSlabs="
        + getHigherFloorDeliveryRatePerBoxSlabs()
        + ", higherFloorExclusionFloors="
        + getHigherFloorExclusionFloors()
        + ", odaChargeBasis="
        + getOdaChargeBasis()
        + ", odaFlatRatePerCn="
        + getOdaFlatRatePerCn()
        + ", odaRatePerKgSlabs="
        + getOdaRatePerKgSlabs()
        + ", odaExemptionApplicability="
        + isOdaExemptionApplicability()
        + ", odaExemptedPincodes="
        + getOdaExemptedPincodes()
        + ", opaChargeBasis="
        + getOpaChargeBasis()
        + ", categoryVsOpaField="
        + getCategoryVsOpaField()
        + ", exceptionalPincodes="
        + getExceptionalPincodes()
        + ", opaExceptionApplicability="
        + isOpaExceptionApplicability()
        + ", fodChargeBasis="
        + getFodChargeBasis()
        + ", fodPerCn="
        + getFodPerCn()
        + ", fodPerKg="
        + getFodPerKg()
        + ", fodMinimumCharge="
        + getFodMinimumCharge()
        + ", fodMaximumCharge="
        + getFodMaximumCharge()
        + ", fodPerBox="
        + getFodPerBox()
        + ", metroCongestionChargeBasis="
        + getMetroCongestionChargeBasis()
        + ", metroCongestionPerCn="
        + getMetroCongestionPerCn()
        + ", metroCongestionPerKg="
        + getMetroCongestionPerKg()
        + ", metroCongestionMinimumCharge="
        + getMetroCongestionMinimumCharge()
        + ", metroCongestionMaximumCharge="
        + getMetroCongestionMaximumCharge()
        + ", metroCongestionPerBox="
        + getMetroCongestionPerBox()
        + ", hardRegionChargeBasis="
        + getHardRegionChargeBasis()
        + ", hardRegionPerCn="
        + getHardRegionPerCn()
        + ", hardRegionPerKg="
        + getHardRegionPerKg()
        + ", hardRegionMinimumCharge="
        + getHardRegionMinimumCharge()
        + ", hardRegionMaximumCharge="
        + getHardRegionMaximumCharge()
        + ", hardRegionPerBox="
        + getHardRegionPerBox()
        + ", specialZoneChargeBasis="
        + getSpecialZoneChargeBasis()
        + ", specialZonePerCn="
        + getSpecialZonePerCn()
        + ", specialZonePerKg="
        + getSpecialZonePerKg()
        + ", specialZoneMinimumCharge="
        + getSpecialZoneMinimumCharge()
        + ", specialZoneMaximumCharge="
        + getSpecialZoneMaximumCharge()
        + ", specialZonePerBox="
        + getSpecialZonePerBox()
        + ", infrastructureDevelopmentChargeBasis="
        + getInfrastructureDevelopmentChargeBasis()
        + ", infrastructureDevelopmentRatePerChargeBasis="
        + getInfrastructureDevelopmentRatePerChargeBasis()
        + ", infrastructureDevelopmentChargeComponent="
        + getInfrastructureDevelopmentChargeComponent()
        + ", bdSurchargeChargeBasis="
        + getBdSurchargeChargeBasis()
        + ", bdSurchargePercentageFreight="
        + getBdSurchargePercentageFreight()
        + ", codDodChargeBasis="
        + getCodDodChargeBasis()
        + ", codDodPerCn="
        + getCodDodPerCn()
        + ", codDodPercentageFreight="
        + getCodDodPercentageFreight()
        + ", codDodMin="
        + getCodDodMin()
        + ", codDodMax="
        + getCodDodMax()
        + ", clientAccountNumber="
        + getClientAccountNumber()
        + ", codDodCreditCardChargeMin="
        + getCodDodCreditCardChargeMin()
        + ", codDodDebitCardChargeMin="
        + getCodDodDebitCardChargeMin()
        + ", codDodNetbankingChargeMin="
        + getCodDodNetbankingChargeMin()
        + ", codDodNeftChargeMin="
        + getCodDodNeftChargeMin()
        + ", codDodRtgsChargeMin="
        + getCodDodRtgsChargeMin()
        + ", codDodImpsChargeMin="
        + getCodDodImpsChargeMin()
        + ", codDodUpiChargeMin="
        + getCodDodUpiChargeMin()
        + ", codDodCreditCardPercentage="
        + getCodDodCreditCardPercentage()
        + ", codDodDebitCardPercentage="
        + getCodDodDebitCardPercentage()
        + ", codDodNetbankingPercentage="
        + getCodDodNetbankingPercentage()
        + ", codDodNeftPercentage="
        + getCodDodNeftPercentage()
        + ", codDodRtgsPercentage="
        + getCodDodRtgsPercentage()
        + ", codDodImpsPercentage="
        + getCodDodImpsPercentage()
        + ", codDodUpiPercentage="
        + getCodDodUpiPercentage()
        + ", codDodCreditCardChargeMax="
        + getCodDodCreditCardChargeMax()
        + ", codDodDebitCardChargeMax="
        + getCodDodDebitCardChargeMax()
        + ", codDodNetbankingChargeMax="
        + getCodDodNetbankingChargeMax()
        + ", codDodNeftChargeMax="
        + getCodDodNeftChargeMax()
        + ", codDodRtgsChargeMax="
        + getCodDodRtgsChargeMax()
        + ", codDodImpsChargeMax="
        + getCodDodImpsChargeMax()
        + ", codDodUpiChargeMax="
        + getCodDodUpiChargeMax()
        + ", codDodModeVsExceptionalCharge="
        + getCodDodModeVsExceptionalCharge()
        + ", daccChargeBasis="
        + getDaccChargeBasis()
        + ", daccRatePerCn="
        + getDaccRatePerCn()
        + ", daccRatePerKg="
        + getDaccRatePerKg()
        + ", daccMinimumCharge="
        + getDaccMinimumCharge()
        + ", daccMaximumCharge="
        + getDaccMaximumCharge()
        + ", demurrageChargeBasis="
        + getDemurrageChargeBasis()
        + ", demurrageExclusionHours="
        + getDemurrageExclusionHours()
        + ", demurrageRatePerCn="
        + getDemurrageRatePerCn()
        + ", demurrageRatePerKg="
        + getDemurrageRatePerKg()
        + ", demurragePercentageFreight="
        + getDemurragePercentageFreight()
        + ", demurrageRatePerCnSlab="
        + getDemurrageRatePerCnSlab()
        + ", demurragePercentageFreightSlab="
        + getDemurragePercentageFreightSlab()
        + ", demurrageRatePerKgSlab="
        + getDemurrageRatePerKgSlab()
        + ", hardCopyPodChargeBasis="
        + getHardCopyPodChargeBasis()
        + ", hardCopyPodPerCn="
        + getHardCopyPodPerCn()
        + ", unionWaraiMathadiChargeBasis="
        + getUnionWaraiMathadiChargeBasis()
        + ", unionWaraiMathadiChargePerUnit="
        + getUnionWaraiMathadiChargePerUnit()
        + ", unionWaraiMathadiMinCharge="
        + getUnionWaraiMathadiMinCharge()
        + ", unionWaraiMathadiMaxCharge="
        + getUnionWaraiMathadiMaxCharge()
        + ", unionWaraiMathadiActivityBasis="
        + getUnionWaraiMathadiActivityBasis()
        + ", dedicatedVehicleChargeBasis="
        + getDedicatedVehicleChargeBasis()
        + ", dedicatedVehicleChargePerUnit="
        + getDedicatedVehicleChargePerUnit()
        + ", dedicatedVehicleMinCharge="
        + getDedicatedVehicleMinCharge()
        + ", dedicatedVehicleMaxCharge="
        + getDedicatedVehicleMaxCharge()
        + ", dedicatedVehicleActivityBasis="
        + getDedicatedVehicleActivityBasis()
        + ", materialHandlingEquipmentChargeBasis="
        + getMaterialHandlingEquipmentChargeBasis()
        + ", materialHandlingEquipmentChargePerUnit="
        + getMaterialHandlingEquipmentChargePerUnit()
        + ", materialHandlingEquipmentMinCharge="
        + getMaterialHandlingEquipmentMinCharge()
        + ", materialHandlingEquipmentMaxCharge="
        + getMaterialHandlingEquipmentMaxCharge()
        + ", materialHandlingEquipmentActivityBasis="
        + getMaterialHandlingEquipmentActivityBasis()
        + ", clientFields="
        + getClientFields()
        + ", weightBasedDiscount="
        + getWeightBasedDiscount()
        + ", chargedWeightSlabs="
        + getChargedWeightSlabs()
        + ", ccSlabs="
        + getCcSlabs()
        + ")";
  }
}
