/*
 * Records a discount as a lane-rate pair and a consignment-charge pair, each old and updated, plus
 * a discount amount and a flag for separate calculation. Either constructor can be followed by
 * setters, so any BigDecimal field may still be null when read. Equality and hashing compare every
 * field and accept nulls. toString renders the object as JSON through Gson.
 */
package com.dortavik.zoom.billing.dto;

import com.google.gson.Gson;

import java.math.BigDecimal;

public class ApplicableDiscountDto {
  private boolean calculatedSeparately;
  private BigDecimal oldLaneRate;
  private BigDecimal updatedLaneRate;
  private BigDecimal oldConsignmentCharge;
  private BigDecimal updatedConsignmentCharge;
  private BigDecimal discountAmount;
  public ApplicableDiscountDto() {
  }

  /**
   * Sets only the two lane rates, so calculatedSeparately stays false and the consignment charges
   * and discount amount stay null until their setters run.
   */
  public ApplicableDiscountDto(BigDecimal oldLaneRate, BigDecimal updatedLaneRate) {
    this.oldLaneRate = oldLaneRate;
    this.updatedLaneRate = updatedLaneRate;
  }

  @Override
  public String toString() {
    // Gson serializes the fields by reflection, and with its default settings null fields are left
    // out of the output; a new Gson instance is built on every call.
    return new Gson().toJson(this);
  }

  public boolean isCalculatedSeparately() {
    return this.calculatedSeparately;
  }

  public BigDecimal getOldLaneRate() {
    return this.oldLaneRate;
  }

  public BigDecimal getUpdatedLaneRate() {
    return this.updatedLaneRate;
  }

  public BigDecimal getOldConsignmentCharge() {
    return this.oldConsignmentCharge;
  }

  public BigDecimal getUpdatedConsignmentCharge() {
    return this.updatedConsignmentCharge;
  }

  public BigDecimal getDiscountAmount() {
    return this.discountAmount;
  }

  public void setCalculatedSeparately(boolean calculatedSeparately) {
    this.calculatedSeparately = calculatedSeparately;
  }

  public void setOldLaneRate(BigDecimal oldLaneRate) {
    this.oldLaneRate = oldLaneRate;
  }

  public void setUpdatedLaneRate(BigDecimal updatedLaneRate) {
    this.updatedLaneRate = updatedLaneRate;
  }

  public void setOldConsignmentCharge(BigDecimal oldConsignmentCharge) {
    this.oldConsignmentCharge = oldConsignmentCharge;
  }

  public void setUpdatedConsignmentCharge(BigDecimal updatedConsignmentCharge) {
    this.updatedConsignmentCharge = updatedConsignmentCharge;
  }

  public void setDiscountAmount(BigDecimal discountAmount) {
    this.discountAmount = discountAmount;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ApplicableDiscountDto)) return false;
    final ApplicableDiscountDto other = (ApplicableDiscountDto) o;
    // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
    // canEqual to reject plain instances of this class.
    if (!other.canEqual(this)) return false;
    if (this.isCalculatedSeparately() != other.isCalculatedSeparately()) return false;
    final Object this$oldLaneRate = this.getOldLaneRate();
    final Object other$oldLaneRate = other.getOldLaneRate();
    // BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal here, while two nulls
    // count as equal.
    if (this$oldLaneRate == null ? other$oldLaneRate != null : !this$oldLaneRate.equals(other$oldLaneRate))
      return false;
    final Object this$updatedLaneRate = this.getUpdatedLaneRate();
    final Object other$updatedLaneRate = other.getUpdatedLaneRate();
    if (this$updatedLaneRate == null ? other$updatedLaneRate != null : !this$updatedLaneRate.equals(other$updatedLaneRate))
      return false;
    final Object this$oldConsignmentCharge = this.getOldConsignmentCharge();
    final Object other$oldConsignmentCharge = other.getOldConsignmentCharge();
    if (this$oldConsignmentCharge == null ? other$oldConsignmentCharge != null : !this$oldConsignmentCharge.equals(other$oldConsignmentCharge))
      return false;
    final Object this$updatedConsignmentCharge = this.getUpdatedConsignmentCharge();
    final Object other$updatedConsignmentCharge = other.getUpdatedConsignmentCharge();
    if (this$updatedConsignmentCharge == null ? other$updatedConsignmentCharge != null : !this$updatedConsignmentCharge.equals(other$updatedConsignmentCharge))
      return false;
    final Object this$discountAmount = this.getDiscountAmount();
    final Object other$discountAmount = other.getDiscountAmount();
    if (this$discountAmount == null ? other$discountAmount != null : !this$discountAmount.equals(other$discountAmount))
      return false;
    return true;
  }

  /**
   * A subclass that adds state can override this so its instances never equal a plain
   * ApplicableDiscountDto.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof ApplicableDiscountDto;
  }

  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    // Each step multiplies the running value by 59 and adds the field's hash, 79 or 97 for the
    // flag and 43 for a null. For a false flag this gives 1*59+97 = 156, and a null old lane rate
    // then gives 156*59+43 = 9247. Int arithmetic wraps silently on overflow.
    result = result * PRIME + (this.isCalculatedSeparately() ? 79 : 97);
    final Object $oldLaneRate = this.getOldLaneRate();
    result = result * PRIME + ($oldLaneRate == null ? 43 : $oldLaneRate.hashCode());
    final Object $updatedLaneRate = this.getUpdatedLaneRate();
    result = result * PRIME + ($updatedLaneRate == null ? 43 : $updatedLaneRate.hashCode());
    final Object $oldConsignmentCharge = this.getOldConsignmentCharge();
    result = result * PRIME + ($oldConsignmentCharge == null ? 43 : $oldConsignmentCharge.hashCode());
    final Object $updatedConsignmentCharge = this.getUpdatedConsignmentCharge();
    result = result * PRIME + ($updatedConsignmentCharge == null ? 43 : $updatedConsignmentCharge.hashCode());
    final Object $discountAmount = this.getDiscountAmount();
    result = result * PRIME + ($discountAmount == null ? 43 : $discountAmount.hashCode());
    return result;
  }

}
