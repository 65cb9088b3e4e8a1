/*
 * Holds one row of the CashbookRemittanceLite native-query mapping declared on CashbookRemittance.
 * Besides remittance fields, it carries the remitter's name and phone and the organization values
 * that the query supplies. JPA fills it through the eleven-argument constructor in mapping order,
 * and the no-argument constructor and setters allow filling it field by field.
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
public class CashbookRemittanceLite {

  /**
   * Protected rather than private, so subclasses can read and set these fields directly.
   */
  protected Long id;
  protected Long remittanceTime;
  protected Long numberOfCns;
  protected Long remittedById;
  protected String remittedByName;
  protected String remittedByPhone;
  protected String paymentMode;
  protected Double amount;
  protected String transactionNumber;
  protected String organization;
  protected Long organizationId;

  /**
   * Parameter names for tools that read java.beans.ConstructorProperties, so each name must match
   * the parameter at the same position.
   */
  @ConstructorProperties({"id", "remittanceTime", "numberOfCns", "remittedById", "remittedByName",
      "remittedByPhone", "paymentMode", "amount", "transactionNumber", "organization", "organizationId"})
  public CashbookRemittanceLite(Long id, Long remittanceTime, Long numberOfCns, Long remittedById,
      String remittedByName, String remittedByPhone, String paymentMode,
      Double amount, String transactionNumber, String organization, Long organizationId) {

    this.id = id;
    this.remittanceTime = remittanceTime;
    this.numberOfCns = numberOfCns;
    this.remittedById = remittedById;
    this.remittedByName = remittedByName;
    this.remittedByPhone = remittedByPhone;
    this.paymentMode = paymentMode;
    this.amount = amount;
    this.transactionNumber = transactionNumber;
    this.organization = organization;
    this.organizationId = organizationId;
  }

}
