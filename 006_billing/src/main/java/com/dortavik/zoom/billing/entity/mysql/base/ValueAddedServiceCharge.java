package com.dortavik.zoom.billing.entity.mysql.base;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang.BooleanUtils;

@Data
@EqualsAndHashCode(callSuper = true)
@FieldDefaults(level = AccessLevel.PRIVATE)
@MappedSuperclass
public abstract class ValueAddedServiceCharge extends ConsignmentAttribute {

  @Column(name = "calculated_total")
  BigDecimal calculatedTotal;

  @Column(name = "is_excluded")
  Boolean isExcluded;

  @Column(name = "total", nullable = false)
  BigDecimal total;

  /**
   * Sets both totals to zero but leaves isExcluded unchanged, so a reset charge keeps its
   * exclusion state.
   */
  protected void resetFields() {
    this.calculatedTotal = BigDecimal.ZERO;
    this.total = BigDecimal.ZERO;
  }

  // Keeps the computed value in calculatedTotal; total is zero while the charge is excluded.
  public void setTotal(BigDecimal totalValue) {
    // calculatedTotal always receives the value, even while excluded, so that removeExclusion can
    // restore it later.
    this.calculatedTotal = totalValue;
    // isTrue treats a null isExcluded as not excluded.
    if (BooleanUtils.isTrue(this.isExcluded)) {
      this.total = BigDecimal.ZERO;
    } else {
      this.total = totalValue;
    }
  }

  // Returns the change in total caused by excluding the charge.
  public BigDecimal applyExclusion() {
    BigDecimal originalTotal = this.total;
    this.isExcluded = true;
    // Falls back to the current total when no calculated value exists. For example, total 120 with
    // a null calculatedTotal records 120 as calculatedTotal, sets total to 0 and returns -120.
    if (this.calculatedTotal != null) {
      this.setTotal(this.calculatedTotal);
    } else {
      this.setTotal(this.total);
    }
    BigDecimal updatedTotal = this.total;
    return updatedTotal.subtract(originalTotal);
  }

  // Returns the change in total caused by including the charge again.
  public BigDecimal removeExclusion() {
    BigDecimal originalTotal = this.total;
    this.isExcluded = false;
    // For example, with calculatedTotal 120 and total 0 this returns 120.
    this.setTotal(this.calculatedTotal != null ? this.calculatedTotal : this.total);
    BigDecimal updatedTotal = this.total;
    return updatedTotal.subtract(originalTotal);
  }
}
