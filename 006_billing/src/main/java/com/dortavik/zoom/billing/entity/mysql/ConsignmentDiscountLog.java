/*
 * Maps one row of the consignment_discount_log table as a JPA entity, recording a discount code,
 * type, condition code and amount against a consignment book id and consumer id, with a change-log
 * status and a neutralized flag. Lombok generates the accessors, the no-arg constructor JPA needs,
 * an all-args constructor and a builder, while auditing columns come from the base entity. The
 * copy constructor builds a new log from an existing one, so a reversing entry can carry the
 * opposite sign and a fresh status.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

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
import lombok.experimental.FieldDefaults;

@Entity
@Table(name = "consignment_discount_log")
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ConsignmentDiscountLog extends BaseAuditableEntity {
  @Column(name = "cn_book_id")
  Long cnBookId;
  @Column(name = "discount_code")
  String discountCode;
  /**
   * Stored as the constant's name, so renaming a DiscountType constant leaves existing rows
   * unreadable, while reordering constants is harmless.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "discount_type")
  DiscountType discountType;
  @Column(name = "discount_condition_code")
  String discountConditionCode;

  @Column(name = "discount_amount")
  BigDecimal discountAmount;

  @Column(name = "remarks", length = 1000)
  String remarks;
  @Enumerated(EnumType.STRING)
  @Column(name = "status")
  ChangeLogStatus status;
  @Column(name = "is_neutralized")
  boolean isNeutralized = false;

  @Column(name = "consumer_id")
  String consumerId;

  // Copies the given log with a new status, negating the discount amount when requested
  public ConsignmentDiscountLog(final ConsignmentDiscountLog consignmentDiscountLog,
                                final boolean isNegative, final ChangeLogStatus status) {
    this.cnBookId = consignmentDiscountLog.getCnBookId();
    this.discountCode = consignmentDiscountLog.getDiscountCode();
    this.discountType = consignmentDiscountLog.getDiscountType();
    this.discountConditionCode = consignmentDiscountLog.getDiscountConditionCode();
    // Negating turns an amount of 150.00 into -150.00. A null source amount throws only on the
    // negating path and is otherwise copied through as null.
    this.discountAmount = isNegative ?
        consignmentDiscountLog.getDiscountAmount().multiply(new BigDecimal(-1)) :
        consignmentDiscountLog.getDiscountAmount();
    this.isNeutralized = consignmentDiscountLog.isNeutralized();
    this.remarks = consignmentDiscountLog.getRemarks();
    // Status is the one field taken from the argument rather than the source log.
    this.status = status;
    this.consumerId = consignmentDiscountLog.getConsumerId();
  }
}
