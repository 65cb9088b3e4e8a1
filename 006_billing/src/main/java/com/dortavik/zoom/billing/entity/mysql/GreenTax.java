/*
 * Computes the green tax charge for one consignment and stores the inputs and result as a row of
 * the green_tax table. The calculate method drives the work: it clears earlier state, copies the
 * pickup and delivery cities from the consignment, copies rates, limits and city rules from the
 * contract, then decides whether the tax applies. If it applies, the charge is priced by the
 * charge basis and the min/max limits are applied to it. The private helpers share data only
 * through the entity's fields, so each calculate call overwrites the whole row.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * The names in ConstructorProperties follow the field declaration order, so the all-args
 * constructor takes the fields in that order.
 */
@Entity
@Table(name = "green_tax")
@Auditable
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@NoArgsConstructor(force = true)
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"chargeBasis", "applicabilityType", "applicableCity", "pickupCity", "deliveryCity", "chargePerUnit", "calculatedCharge",
    "minimumCharge", "maximumCharge", "additionalCharge"})))
@Builder
@ToString
public class GreenTax extends ValueAddedServiceCharge {

  //Attributes contracted
  @Enumerated(EnumType.STRING)
  @Column(name = "charge_basis", nullable = false)
  ChargeBasis chargeBasis;
  // Selects which consignment city or cities calculate compares with applicableCity.
  @Enumerated(EnumType.STRING)
  @Column(name = "applicability_type", nullable = false)
  PickupDeliveryActivityBasis applicabilityType;
  // The contracted city; DELHI_AND_NCR here also matches a consignment city of ONLY_DELHI.
  @Enumerated(EnumType.STRING)
  @Column(name = "applicable_city", nullable = false)
  GreenTaxApplicableCity applicableCity;

  // from consignment
  @Enumerated(EnumType.STRING)
  @Column(name = "pickup_city")
  GreenTaxApplicableCity pickupCity;
  // May be null, and a null city never makes the tax apply.
  @Enumerated(EnumType.STRING)
  @Column(name = "delivery_city")
  GreenTaxApplicableCity deliveryCity;

  //rates and calculated charge
  @Column(name = "charge_per_unit")
  BigDecimal chargePerUnit;
  // Holds the charge before the min/max limits; the limited amount goes to the total instead.
  @Column(name = "calculated_charge")
  BigDecimal calculatedCharge;
  @Column(name = "minimum_charge")
  BigDecimal minimumCharge;
  @Column(name = "maximum_charge")
  BigDecimal maximumCharge;
  // Set only for FLAT_RATE_PER_CN_AND_KG, where it holds the per-CN rate added on top of the
  // per-kg charge.
  @Column(name = "additional_charge")
  BigDecimal additionalCharge;


  public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
                        BasicFreightDTO basicFreightDTO) {
    // Clearing comes first so that fields set only for some bases, such as additionalCharge,
    // cannot carry over from an earlier calculation.
    resetFields();
    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO);
    // NOT_APPLICABLE stops here with a zero charge and total, before any rate is used.
    if (ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
      calculatedCharge = BigDecimal.ZERO;
      setTotal(BigDecimal.ZERO);
      return;
    }
    boolean isGreenTaxApplicable = false;
    // An applicability type that is not listed leaves the tax not applicable.
    switch (this.applicabilityType) {
      case ONLY_PICKUP:
        isGreenTaxApplicable =
            checkApplicability(this.applicableCity, this.pickupCity);
        break;
      case ONLY_DELIVERY:
        isGreenTaxApplicable =
            checkApplicability(this.applicableCity, this.deliveryCity);
        break;
      case PICKUP_AND_DELIVERY:
        // With DELHI_AND_NCR contracted, pickup MUMBAI and delivery ONLY_DELHI, the delivery check
        // matches, so the tax applies.
        isGreenTaxApplicable = checkApplicability(this.applicableCity, this.pickupCity) || checkApplicability(this.applicableCity, this.deliveryCity);
        break;
    }
    if (!isGreenTaxApplicable) {
      calculatedCharge = BigDecimal.ZERO;
      setTotal(BigDecimal.ZERO);
      return;
    }
    // A basis that is not listed leaves calculatedCharge null until the non-null step below.
    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        calculatedCharge = this.chargePerUnit;
        break;
      case FLAT_RATE_PER_KG:
        // A rate of 2 per kg and a final charged weight of 50 kg give 100.
        calculatedCharge = this.chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight());
        break;
      case RATE_PER_BOX:
        calculatedCharge = this.chargePerUnit
            .multiply(BigDecimal.valueOf(basicFreightDTO.getBoxes()));
        break;
      // A rate of 2 per kg on 50 kg plus a per-CN amount of 30 gives 130. A null per-CN amount
      // goes through getNonNullAmount first.
      case FLAT_RATE_PER_CN_AND_KG:
        calculatedCharge =
            this.chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight()).add(CommonUtils.getNonNullAmount(this.additionalCharge));
    }
    //Check for minimum and maximum
    calculatedCharge = CommonUtils.getNonNullAmount(calculatedCharge);
    // The limits are applied only to the total, so calculatedCharge keeps the amount before them.
    setTotal(CommonUtils
        .applyMinMaxCriteria(calculatedCharge, this.minimumCharge, this.maximumCharge));
  }

  private void setValuesFromConsignment(final ConsignmentDTO consignmentDTO) {
    this.pickupCity = consignmentDTO.getPickupCityType();
    this.deliveryCity = consignmentDTO.getDeliveryCityType();
  }

  // The contract rate is chosen by the charge basis. The combined basis uses two contract rates:
  // the per-kg rate in chargePerUnit and the per-CN rate in additionalCharge.
  private void setValuesFromContract(final ContractDetailsDTO contractDetailsDTO) {
    this.chargeBasis = contractDetailsDTO.getGreenTaxChargeBasis();
    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.chargePerUnit = contractDetailsDTO.getGreenTaxRatePerCn();
        break;
      case FLAT_RATE_PER_KG:
        this.chargePerUnit = contractDetailsDTO.getGreenTaxRatePerKg();
        break;
      case RATE_PER_BOX:
        this.chargePerUnit = contractDetailsDTO.getGreenTaxRatePerBox();
        break;
      case FLAT_RATE_PER_CN_AND_KG:
        this.chargePerUnit = contractDetailsDTO.getGreenTaxRatePerKg();
        this.additionalCharge = contractDetailsDTO.getGreenTaxRatePerCn();
    }
    this.minimumCharge = contractDetailsDTO.getGreenTaxMinimumCharge();
    this.maximumCharge = contractDetailsDTO.getGreenTaxMaximumCharge();
    this.applicabilityType = contractDetailsDTO.getGreenTaxApplicabilityType();
    this.applicableCity = contractDetailsDTO.getGreenTaxApplicableCity();
  }

  // Returns false when either city is null, so a missing contract city or consignment city means
  // no tax.
  private boolean checkApplicability(final GreenTaxApplicableCity contracted,
                                     final GreenTaxApplicableCity actual) {
    if (contracted == null || actual == null) {
      return false;
    }
    // The match is one-way: a contract for ONLY_DELHI does not match a consignment city of
    // DELHI_AND_NCR.
    if (GreenTaxApplicableCity.DELHI_AND_NCR.equals(contracted) && GreenTaxApplicableCity.ONLY_DELHI.equals(actual)) {
      return true;
    }
    return contracted.equals(actual);
  }

  // Clears this entity's own fields, then lets the base class clear its fields, including the
  // total.
  @Override
  protected void resetFields() {
    this.chargeBasis = null;
    this.applicabilityType = null;
    this.applicableCity = null;
    this.pickupCity = null;
    this.deliveryCity = null;
    this.chargePerUnit = null;
    this.calculatedCharge = null;
    this.minimumCharge = null;
    this.maximumCharge = null;
    this.additionalCharge = null;
    super.resetFields();
  }
}
