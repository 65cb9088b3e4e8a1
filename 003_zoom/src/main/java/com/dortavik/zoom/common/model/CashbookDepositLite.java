/*
 * Carries one row of the CashbookDepositLite native-query mapping declared on CashbookDeposit. It
 * flattens deposit fields together with values the query supplies, such as depositor name, phone,
 * bank and attachment URL. JPA fills it through the sixteen-argument constructor, while the
 * no-argument constructor and setters let other code fill it field by field.
 */
package com.dortavik.zoom.common.model;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class CashbookDepositLite {
  private Long id;
  private Long depositedTime;
  /**
   * A Long here, though the entity's total_cn is an Integer, because the mapping's ColumnResult
   * declares Long.
   */
  private Long numberOfCns;
  private String depositedBy;
  private String depositedByPhone;
  private Long depositedById;
  private Long depositedByLoc;
  private String collectionMode;
  private String bank;
  private String chequeNumber;
  private String referenceNumber;
  private Double amount;
  private Double agreedAmount;
  /**
   * Holds the status enum's stored name as text rather than a CashbookDepositStatus.
   */
  private String status;
  private String reason;
  private String attachmentUrl;

  /**
   * Names each parameter for tools that read java.beans.ConstructorProperties, so each name must
   * match the parameter at the same position.
   */
  @ConstructorProperties({"id", "depositedTime", "numberOfCns", "depositedBy", "depositedByPhone", "depositedById",
      "depositedByLoc", "collectionMode", "bank",
      "chequeNumber", "referenceNumber", "amount", "agreedAmount",
      "status", "reason", "attachmentUrl"
  })
  public CashbookDepositLite(Long id, Long depositedTime, Long numberOfCns, String depositedBy,
      String depositedByPhone, Long depositedById, Long depositedByLoc, String collectionMode, String bank,
      String chequeNumber, String referenceNumber, Double amount, Double agreedAmount, String status, String reason,
      String attachmentUrl) {
    this.id = id;
    this.depositedTime = depositedTime;
    this.numberOfCns = numberOfCns;
    this.depositedBy = depositedBy;
    this.depositedByPhone = depositedByPhone;
    this.depositedById = depositedById;
    this.depositedByLoc = depositedByLoc;
    this.collectionMode = collectionMode;
    this.bank = bank;
    this.chequeNumber = chequeNumber;
    this.referenceNumber = referenceNumber;
    this.amount = amount;
    this.agreedAmount = agreedAmount;
    this.status = status;
    this.reason = reason;
    this.attachmentUrl = attachmentUrl;
  }
}
