/*
 * Computes the higher-floor surcharge for one consignment and keeps the inputs and results as a
 * JPA entity row. calculate first clears earlier results through resetFields, then
 * setValuesFromContract copies the rate, limits, activity basis, per-floor flag and excluded
 * floors from the contract, choosing a slab by box count or charged weight for slab-based bases. A
 * base charge is derived from the charge basis and multiplied by each side's floor value from
 * getFloorValue. Pickup and delivery are each clamped by the minimum and maximum and then summed
 * into the inherited total, with all values held in the entity's fields between calls.
 */
package com.dortavik.zoom.billing.entity.mysql;

import static lombok.AccessLevel.PRIVATE;

import com.google.common.collect.Sets;
import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang.BooleanUtils;

@Getter
@Setter
@FieldDefaults(level = PRIVATE)
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "higher_floor_delivery")
@Auditable
@Builder
public class HigherFloor extends ValueAddedServiceCharge {

  /**
   * Persisted as the enum constant's name, so reordering the enum does not change stored rows.
   */
  @Column(name = "charge_basis")
  @Enumerated(value = EnumType.STRING)
  ChargeBasis chargeBasis;

  @Column(name = "pickup_delivery_activity_basis")
  PickupDeliveryActivityBasis pickupDeliveryActivityBasis;

  @Column(name = "is_per_floor")
  Boolean isPerFloor;

  /**
   * Floors below this count are free; getFloorValue subtracts it from each floor, and it is 0 when
   * the contract gives none.
   */
  @Column(name = "exclusion_floors")
  Integer exclusionFloors;

  @Column(name = "pickup_floor")
  Integer pickupFloor;

  @Column(name = "delivery_floor")
  Integer deliveryFloor;

  @Column(name = "charge_per_unit")
  BigDecimal chargePerUnit;

  @Column(name = "slab_from")
  BigDecimal slabFrom;

  @Column(name = "slab_to")
  BigDecimal slabTo;

  /**
   * Side charge before the minimum and maximum are applied; pickupCharge holds the clamped value.
   */
  @Column(name = "pickup_calculated_charge")
  BigDecimal pickupCalculatedCharge;

  /**
   * Side charge before the minimum and maximum are applied; deliveryCharge holds the clamped
   * value.
   */
  @Column(name = "delivery_calculated_charge")
  BigDecimal deliveryCalculatedCharge;

  @Column(name = "minimum_charge")
  BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  BigDecimal maximumCharge;

  @Column(name = "pickup_charge")
  BigDecimal pickupCharge;

  @Column(name = "delivery_charge")
  BigDecimal deliveryCharge;

  /**
   * Sets only the consignment booking id on the base class; every charge field stays null until
   * calculate runs.
   */
  public HigherFloor(Long cnBookId) {
    super.setCnBookId(cnBookId);
  }

  public void calculate(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, BasicFreightDTO basicFreightDTO) {
    // Clearing first stops values from an earlier run leaking in, such as old slab bounds or
    // limits when the contract's basis has since changed.
    resetFields();
    setValuesFromContract(contractDetailsDTO, basicFreightDTO);
    this.deliveryFloor = consignmentDTO.getDeliveryFloor();
    this.pickupFloor = consignmentDTO.getPickupFloor();
    // 1. get charge for the charge basis
    BigDecimal calculatedCharge = BigDecimal.ZERO;
    // Yields the charge for one floor unit, e.g. FLAT_RATE_PER_KG with rate 2 and charged weight
    // 50 gives 100.
    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        // charge per CN is flat on every consignment.
        calculatedCharge = this.chargePerUnit;
        break;

      case FLAT_RATE_PER_KG:
      // This basis is priced on charged weight, like FLAT_RATE_PER_KG.
      case RATE_PER_KG_PER_BOX_SLABS:
        calculatedCharge = this.chargePerUnit
            .multiply(basicFreightDTO.getFinalChargedWeight());
        break;

      case RATE_PER_BOX:
      case RATE_PER_BOX_SLABS:
        calculatedCharge = this.chargePerUnit.multiply(
            BigDecimal.valueOf(basicFreightDTO.getBoxes()));
        break;

      case RATE_PER_KG_SLABS:
        calculatedCharge = this.chargePerUnit.multiply(
            basicFreightDTO.getFinalChargedWeight());
        break;

      case NOT_APPLICABLE:
        calculatedCharge = BigDecimal.ZERO;
        break;
    }

    // 2. make calculated charge non null
    calculatedCharge = CommonUtils.getNonNullAmount(calculatedCharge);

    // 3. Calculate delivery charge
    if (Sets.newHashSet(PickupDeliveryActivityBasis.ONLY_DELIVERY,
        PickupDeliveryActivityBasis.PICKUP_AND_DELIVERY)
        .contains(pickupDeliveryActivityBasis) &&
        getFloorValue(this.deliveryFloor).compareTo(BigDecimal.ZERO) != 0) {
      // Example: base 100, delivery floor 5, 2 excluded floors, per-floor on gives floor value 3
      // and a charge of 300, which is then clamped.
      this.deliveryCalculatedCharge = calculatedCharge
          .multiply(getFloorValue(this.deliveryFloor));
      this.deliveryCharge = CommonUtils.applyMinMaxCriteria(deliveryCalculatedCharge,
          this.minimumCharge, this.maximumCharge);
    }

    // Pickup mirrors delivery; with PICKUP_AND_DELIVERY both sides are charged and each is clamped
    // on its own, so a minimum can apply twice.
    if (Sets.newHashSet(PickupDeliveryActivityBasis.ONLY_PICKUP,
        PickupDeliveryActivityBasis.PICKUP_AND_DELIVERY)
        .contains(pickupDeliveryActivityBasis) &&
        getFloorValue(this.pickupFloor).compareTo(BigDecimal.ZERO) != 0) {
      this.pickupCalculatedCharge = calculatedCharge.multiply(getFloorValue(this.pickupFloor));
      this.pickupCharge = CommonUtils.applyMinMaxCriteria(pickupCalculatedCharge,
          this.minimumCharge, this.maximumCharge);
    }

    // A side skipped above keeps the null set by resetFields; these lines make it zero so the
    // total can be added.
    this.pickupCalculatedCharge = CommonUtils.getNonNullAmount(this.pickupCalculatedCharge);
    this.pickupCharge = CommonUtils.getNonNullAmount(this.pickupCharge);
    this.deliveryCalculatedCharge = CommonUtils.getNonNullAmount(this.deliveryCalculatedCharge);
    this.deliveryCharge = CommonUtils.getNonNullAmount(this.deliveryCharge);
    // The stored total is the sum of the two clamped side charges.
    super.setTotal(this.pickupCharge.add(this.deliveryCharge));
  }

  // get normalized floor value subtracting excl floors
  private BigDecimal getFloorValue(Integer floor) {
    // A missing floor gives zero, which makes calculate skip that side.
    if(Objects.isNull(floor)) {
      return BigDecimal.ZERO;
    }
    // Example: floor 3 with 2 excluded floors gives 1; floor 2 gives 0 and no charge.
    int effectiveFloor = floor - this.exclusionFloors;
    if (effectiveFloor > 0) {
      if(BooleanUtils.isTrue(this.isPerFloor)) {
        return new BigDecimal(effectiveFloor);
      }
      // Without per-floor pricing, any floor above the excluded ones is charged exactly once.
      return BigDecimal.ONE;
    }
    return BigDecimal.ZERO;
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO) {
    // The contract's basis decides which rate and limit fields are read below; FLAT_RATE_PER_CN
    // reads no minimum or maximum, so they stay null.
    this.chargeBasis = contractDetailsDTO.getHigherFloorDeliveryChargeBasis();
    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.chargePerUnit = contractDetailsDTO.getHigherFloorDeliveryRatePerCn();
        break;

      case FLAT_RATE_PER_KG:
        this.chargePerUnit = contractDetailsDTO.getHigherFloorDeliveryRatePerKg();
        this.minimumCharge = contractDetailsDTO.getHigherFloorDeliveryMinimumCharge();
        this.maximumCharge = contractDetailsDTO.getHigherFloorDeliveryMaximumCharge();
        break;

      case RATE_PER_BOX:
        this.chargePerUnit = contractDetailsDTO.getHigherFloorDeliveryRatePerBox();
        this.minimumCharge = contractDetailsDTO.getHigherFloorDeliveryMinimumCharge();
        this.maximumCharge = contractDetailsDTO.getHigherFloorDeliveryMaximumCharge();
        break;

      case RATE_PER_BOX_SLABS:
        // The slab is picked by the consignment's box count, and its rate, bounds and limits are
        // copied.
        SlabDTO boxSlab = CommonUtils.findSlab(
            contractDetailsDTO.getHigherFloorDeliveryRatePerBoxSlabs(),
            BigDecimal.valueOf(basicFreightDTO.getBoxes()));
        // With no matching slab the rate becomes zero, so the base charge is zero and the bounds
        // and limits stay null.
        if (null == boxSlab) {
          this.chargePerUnit = BigDecimal.ZERO;
          break;
        }

        this.slabFrom = boxSlab.getFrom();
        this.slabTo = boxSlab.getTo();
        this.chargePerUnit = boxSlab.getValue();
        this.minimumCharge = boxSlab.getMinimum();
        this.maximumCharge = boxSlab.getMaximum();
        break;

      case RATE_PER_KG_SLABS:
        // The slab is picked by final charged weight, and its values are copied as for box slabs.
        SlabDTO ratePerKgSlab = getRatePerKgSlab(contractDetailsDTO, basicFreightDTO);
        if (null == ratePerKgSlab) {
          this.chargePerUnit = BigDecimal.ZERO;
          break;
        }

        this.slabFrom = ratePerKgSlab.getFrom();
        this.slabTo = ratePerKgSlab.getTo();
        this.chargePerUnit = ratePerKgSlab.getValue();
        this.minimumCharge = ratePerKgSlab.getMinimum();
        this.maximumCharge = ratePerKgSlab.getMaximum();
        break;
    }

    this.pickupDeliveryActivityBasis = contractDetailsDTO.getHigherFloorActivityBasis();
    this.isPerFloor = contractDetailsDTO.getHigherFloorChargesIsPerFloor();
    // Defaulting to 0 lets getFloorValue subtract without unboxing a null.
    this.exclusionFloors = Optional.ofNullable(contractDetailsDTO.getHigherFloorExclusionFloors())
        .orElse(0);
  }

  /**
   * Looks up the per-kg slab table by final charged weight; the caller handles a null result.
   */
  private SlabDTO getRatePerKgSlab(ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO) {
    return CommonUtils.findSlab(contractDetailsDTO.getHigherFloorDeliveryRatePerKgSlabs(),
        basicFreightDTO.getFinalChargedWeight());
  }

  @Override
  protected void resetFields() {
    // Clears the contract-derived and computed fields before calling the base reset, so the next
    // calculate begins from nulls.
    this.chargeBasis = null;
    this.isPerFloor = null;
    this.pickupFloor = null;
    this.deliveryFloor = null;
    this.chargePerUnit = null;
    this.slabFrom = null;
    this.slabTo = null;
    this.pickupCalculatedCharge = null;
    this.deliveryCalculatedCharge = null;
    this.pickupCharge = null;
    this.deliveryCharge = null;
    this.minimumCharge = null;
    this.maximumCharge = null;
    this.exclusionFloors = null;
    super.resetFields();
  }
}
