/*
 * Persists one record of a cashbook collection's status, amounts, payment type, collector and bank
 * details in cashbook_collection_history, linked to the collection only by its numeric id. The
 * fields match those of CashbookCollection, with the same column names, so a row can be filled by
 * copying values across with the paired getters and setters. Unlike CashbookCollection, it has no
 * is_active column or @Where filter, so entity queries return every stored row.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CashbookCollectionStatus;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "cashbook_collection_history")
public class CashbookCollectionHistory extends AbstractEntity implements Serializable {


  /**
   * Assigned by the database on insert, so it is null before the row is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * A plain column rather than a JPA relationship, so loading a history row never loads the
   * collection, and the mapping itself does not check that the id exists.
   */
  @Column(name = "cashbook_collection_id")
  private Long cashbookCollectionId;

  /**
   * Stored by enum constant name; unlike the collection's own status column, null is allowed here.
   */
  @Column(name = "status")
  @Enumerated(value = EnumType.STRING)
  private CashbookCollectionStatus status;

  @Column(name = "amount")
  private Double amount;

  @Column(name = "agreed_amount")
  private Double agreedAmount;

  @Column(name = "payment_type")
  @Enumerated(value = EnumType.STRING)
  private PaymentType paymentType;

  @Column(name = "collected_by_id")
  private Long collectedById;

  @Column(name = "bank_id")
  private Long bankId;

  @Column(name = "cheque_number")
  private String chequeNumber;

  @Column(name = "reference_number")
  private String referenceNumber;

  public Long getId() {
    return id;
  }

  public Long getCashbookCollectionId() {
    return cashbookCollectionId;
  }

  public CashbookCollectionStatus getStatus() {
    return status;
  }

  public Double getAmount() {
    return amount;
  }

  public Double getAgreedAmount() {
    return agreedAmount;
  }

  public PaymentType getPaymentType() {
    return paymentType;
  }

  public Long getCollectedById() {
    return collectedById;
  }

  public Long getBankId() {
    return bankId;
  }

  public String getChequeNumber() {
    return chequeNumber;
  }

  public String getReferenceNumber() {
    return referenceNumber;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setCashbookCollectionId(Long cashbookCollectionId) {
    this.cashbookCollectionId = cashbookCollectionId;
  }

  public void setStatus(CashbookCollectionStatus status) {
    this.status = status;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setAgreedAmount(Double agreedAmount) {
    this.agreedAmount = agreedAmount;
  }

  public void setPaymentType(PaymentType paymentType) {
    this.paymentType = paymentType;
  }

  public void setCollectedById(Long collectedById) {
    this.collectedById = collectedById;
  }

  public void setBankId(Long bankId) {
    this.bankId = bankId;
  }

  public void setChequeNumber(String chequeNumber) {
    this.chequeNumber = chequeNumber;
  }

  public void setReferenceNumber(String referenceNumber) {
    this.referenceNumber = referenceNumber;
  }
}
