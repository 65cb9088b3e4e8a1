/*
 * Computes and stores the appointment delivery charge of one consignment. calculate clears the
 * entity, copies the appointment flag and times from the consignment, then copies the basis and
 * rates from the contract, and only then prices. The order matters because the pricing branch
 * reads the fields both copy steps fill.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Appointment delivery charge: applied only when the consignment was delivered on appointment and
 * the contract's charge basis is applicable. FLAT_RATE_PER_CN charges the per-CN rate,
 * FLAT_RATE_PER_KG charges the per-kg rate on the final charged weight, bounded by the contract's
 * minimum and maximum.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "appointment_delivery")
@Auditable
public class AppointmentDelivery extends ValueAddedServiceCharge {

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  @Column(name = "appointment_timestamp")
  private Long appointmentTimestamp;

  @Column(name = "delivery_timestamp")
  private Long deliveryTimestamp;

  /**
   * Copied from the consignment's appointment flag. A null value is treated like false and charges
   * nothing.
   */
  @Column(name = "appointment_delivery_fulfilled")
  private Boolean appointmentDeliveryFulfilled;

  /**
   * Holds the per-CN rate or the per-kg rate, depending on the charge basis, so its unit changes
   * with chargeBasis.
   */
  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  /**
   * The minimum and maximum are filled only for FLAT_RATE_PER_KG. Under FLAT_RATE_PER_CN they stay
   * null after the reset.
   */
  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  public void calculate(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, BasicFreightDTO basicFreightDTO) {

    // Clears every field first, so no value from an earlier calculation carries over.
    resetFields();

    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO);

    // This check runs before the switch, so the switch below never sees NOT_APPLICABLE. It also
    // cannot see null, because setValuesFromContract has already replaced a null basis.
    if (ChargeBasis.NOT_APPLICABLE.equals(chargeBasis) || appointmentDeliveryFulfilled == null
        || !appointmentDeliveryFulfilled) {
      calculatedCharge = BigDecimal.ZERO;
      setTotal(BigDecimal.ZERO);
      return;
    }

    switch (chargeBasis) {
      case FLAT_RATE_PER_CN:
        calculatedCharge = chargePerUnit;
        break;
      case FLAT_RATE_PER_KG:
        // For example, 2 per kg on a final charged weight of 150 gives 300. A missing per-kg rate
        // leaves the charge null instead of throwing.
        calculatedCharge = chargePerUnit == null ? null
            : chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight());
        break;
      default:
        break;
    }

    // For any basis other than the two cases above, calculatedCharge is still null here, because
    // resetFields cleared it.
    calculatedCharge = CommonUtils.getNonNullAmount(calculatedCharge);
    setTotal(CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    // The appointment and delivery timestamps are only recorded on the row. The charge does not
    // depend on them.
    appointmentDeliveryFulfilled = consignmentDTO.getIsAppointmentDelivery();
    appointmentTimestamp = consignmentDTO.getAppointmentTimestamp();
    deliveryTimestamp = consignmentDTO.getDeliveryTimestamp();
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
    // A missing basis becomes NOT_APPLICABLE, because switching on a null enum throws.
    chargeBasis = contractDetailsDTO.getAppointmentDeliveryChargeBasis() != null
        ? contractDetailsDTO.getAppointmentDeliveryChargeBasis()
        : ChargeBasis.NOT_APPLICABLE;
    // Only the rate fields that belong to the chosen basis are copied. The others keep the null
    // that resetFields gave them.
    switch (chargeBasis) {
      case FLAT_RATE_PER_CN:
        chargePerUnit = contractDetailsDTO.getAppointmentDeliveryRatePerCn();
        break;
      case FLAT_RATE_PER_KG:
        chargePerUnit = contractDetailsDTO.getAppointmentDeliveryRatePerKg();
        minimumCharge = contractDetailsDTO.getAppointmentDeliveryMinimumCharge();
        maximumCharge = contractDetailsDTO.getAppointmentDeliveryMaximumCharge();
        break;
      default:
        break;
    }
  }

  @Override
  protected void resetFields() {
    chargeBasis = null;
    appointmentTimestamp = null;
    deliveryTimestamp = null;
    appointmentDeliveryFulfilled = null;
    chargePerUnit = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;

    // The parent reset runs after this class has cleared its own fields.
    super.resetFields();
  }
}
