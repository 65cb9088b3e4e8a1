package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Demurrage charge for the time a consignment lay at an office (ouCode) between the demurrage
 * start and end times. The contract's exclusion hours are free; every started day after them is
 * billed per CN, per kg of final charged weight or as a percentage of the basic freight. For the
 * slab bases the slab is picked by the days the consignment lay in all, and its rate, minimum and
 * maximum apply. Consignments booked before the DEMURRAGE_BILLING_START_DATE property are not
 * billed.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@Entity
@Table(name = "demurrage")
@Auditable
public class Demurrage extends ValueAddedServiceCharge {

  private static final BigDecimal MILLIS_PER_HOUR = BigDecimal.valueOf(3600000L);
  private static final BigDecimal HOURS_PER_DAY = BigDecimal.valueOf(24);
  private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  @Column(name = "ou_code")
  private String ouCode;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  @Column(name = "start_timestamp")
  private Long startTimestamp;

  @Column(name = "end_timestamp")
  private Long endTimestamp;

  @Column(name = "cooling_hours")
  private BigDecimal coolingHours;

  @Column(name = "billable_cooling_hours")
  private BigDecimal billableCoolingHours;

  @Column(name = "exclusion_hours")
  private BigDecimal exclusionHours;

  public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO, Long demurrageBillingStartDate) {
    // Clears every field first, so no value from an earlier calculation carries over.
    resetFields();

    ouCode = consignmentDTO.getDemurrageOuCode();
    startTimestamp = consignmentDTO.getDemurrageStartTime();
    endTimestamp = consignmentDTO.getDemurrageEndTime();
    chargeBasis = contractDetailsDTO.getDemurrageChargeBasis() != null
        ? contractDetailsDTO.getDemurrageChargeBasis() : ChargeBasis.NOT_APPLICABLE;
    exclusionHours = CommonUtils.getNonNullAmount(contractDetailsDTO.getDemurrageExclusionHours());
    calculatedCharge = BigDecimal.ZERO;

    // Without both ends of the stay, or with no demurrage in the contract, nothing is billed.
    if (startTimestamp == null || endTimestamp == null || endTimestamp <= startTimestamp
        || ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
      setTotal(BigDecimal.ZERO);
      return;
    }

    // For example, 80 hours with 48 hours excluded leaves 32 billable hours, that is 2 days.
    coolingHours = BigDecimal.valueOf(endTimestamp - startTimestamp)
        .divide(MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP);
    billableCoolingHours = coolingHours.subtract(exclusionHours).max(BigDecimal.ZERO);
    BigDecimal billableDays = billableCoolingHours.divide(HOURS_PER_DAY, 0, RoundingMode.CEILING);

    BigDecimal ratePerDay = null;
    switch (chargeBasis) {
      case FLAT_RATE_PER_CN:
        chargePerUnit = contractDetailsDTO.getDemurrageRatePerCn();
        ratePerDay = chargePerUnit;
        break;
      case FLAT_RATE_PER_KG:
        chargePerUnit = contractDetailsDTO.getDemurrageRatePerKg();
        ratePerDay = perKg(chargePerUnit, basicFreightDTO);
        break;
      case PERCENTAGE:
        chargePerUnit = contractDetailsDTO.getDemurragePercentageFreight();
        ratePerDay = percentOfFreight(chargePerUnit, basicFreightDTO);
        break;
      case RATE_PER_CN_SLAB:
        ratePerDay = fromSlab(contractDetailsDTO.getDemurrageRatePerCnSlab());
        break;
      case RATE_PER_KG_SLABS:
        ratePerDay = perKg(fromSlab(contractDetailsDTO.getDemurrageRatePerKgSlab()),
            basicFreightDTO);
        break;
      case PERCENTAGE_SLAB:
        ratePerDay = percentOfFreight(
            fromSlab(contractDetailsDTO.getDemurragePercentageFreightSlab()), basicFreightDTO);
        break;
      default:
        break;
    }

    if (ratePerDay != null && billableDays.signum() > 0) {
      calculatedCharge = ratePerDay.multiply(billableDays);
    }
    setTotal(CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));
    adjustBasedOnBillingProperty(consignmentDTO.getBookingTimestamp(), demurrageBillingStartDate);
  }

  /**
   * Demurrage is billed only for consignments booked on or after the billing start date; without a
   * start date every consignment is billed. The total is worked out again from the calculated
   * charge, so a later change of the start date can bill a consignment again.
   */
  public void adjustBasedOnBillingProperty(Long bookingTimestamp, Long demurrageBillingStartDate) {
    if (demurrageBillingStartDate != null && bookingTimestamp != null
        && bookingTimestamp < demurrageBillingStartDate) {
      setTotal(BigDecimal.ZERO);
      return;
    }
    if (calculatedCharge == null || calculatedCharge.signum() == 0) {
      setTotal(BigDecimal.ZERO);
      return;
    }
    setTotal(CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));
  }

  /**
   * Picks the slab holding the days the consignment lay in all and takes its rate and bounds;
   * null when no slab holds them.
   */
  private BigDecimal fromSlab(List<SlabDTO> slabs) {
    if (slabs == null) {
      return null;
    }
    BigDecimal coolingDays = coolingHours.divide(HOURS_PER_DAY, 2, RoundingMode.HALF_UP);
    SlabDTO slabDTO = CommonUtils.findSlab(slabs, coolingDays);
    if (slabDTO == null) {
      return null;
    }
    chargePerUnit = slabDTO.getValue();
    minimumCharge = slabDTO.getMinimum();
    maximumCharge = slabDTO.getMaximum();
    return chargePerUnit;
  }

  private BigDecimal perKg(BigDecimal rate, BasicFreightDTO basicFreightDTO) {
    return rate == null ? null : rate.multiply(basicFreightDTO.getFinalChargedWeight());
  }

  private BigDecimal percentOfFreight(BigDecimal percent, BasicFreightDTO basicFreightDTO) {
    return percent == null ? null
        : percent.multiply(basicFreightDTO.getTotal()).divide(HUNDRED, 2, RoundingMode.HALF_UP);
  }

  @Override
  protected void resetFields() {
    chargeBasis = null;
    ouCode = null;
    chargePerUnit = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;
    startTimestamp = null;
    endTimestamp = null;
    coolingHours = null;
    billableCoolingHours = null;
    exclusionHours = null;

    super.resetFields();
  }
}
