package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Columns:
 * - `charge_basis`
 * - `charge_per_unit`
 * - `calculated_charge`
 * - `minimum_charge`
 * - `maximum_charge`
 *
 * @see ValueAddedServiceCharge
 * @see Data
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@MappedSuperclass
public abstract class AbstractConsignmentCharge extends ValueAddedServiceCharge {

  /**
   * The Charge Basis.
   *
   * @see ChargeBasis
   **/
  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  /**
   * The Charge Amount Per Unit.
   **/
  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  /**
   * The Calculated Charge.
   **/
  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  /**
   * The Minimum Charge.
   **/
  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  /**
   * The Maximum Charge.
   **/
  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  /**
   * The Calculate method to calculate
   * {@link AbstractConsignmentCharge#calculatedCharge Calculated Charge}.
   *
   * @param consignmentDTO - Consignment Data.
   * @param contractDetailsDTO - Contract Data.
   * @param freightDTO - Freight Calculator Result.
   **/
  public abstract void calculate(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO freightDTO);

  /**
   * Fill data from contract.
   *
   * @param contractDetailsDTO - Contract Data.
   **/
  protected abstract void fillDataFromContract(ContractDetailsDTO contractDetailsDTO);

  /**
   * Fill data from ConsignmentDTO.
   *
   * @param consignmentDTO - Consignment Data.
   **/
  protected abstract void fillDataFromConsignmentDto(ConsignmentDTO consignmentDTO);

  /**
   * Clears every charge column this class adds and then the parent's fields. The charge is left
   * with no basis, rate or amounts until it is filled and calculated again. A subclass that adds
   * columns should override this the same way, clearing its own fields before calling up.
   */
  @Override
  protected void resetFields() {
    chargeBasis = null;
    chargePerUnit = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;

    // Runs after the local fields are cleared so the chain reaches every level above this one.
    super.resetFields();
  }
}
