/*
 * Persists one cashbook collection row through JPA and declares the native-query result mappings
 * used to read collection summaries. Entity loads and JPQL queries see only rows whose is_active
 * is 1, so clearing isActive hides a row without deleting it. The two SqlResultSetMappings turn
 * aliased native-query columns into CollectionConsignmentLite and CashbookCollectionLite objects
 * through their constructors, so the aliases, types and order in those queries must match the
 * lists here. CashbookCollectionHistory in the same package has the same status, amount, payment,
 * collector and bank columns, keyed by cashbookCollectionId.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.enums.CashbookCollectionStatus;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import org.hibernate.annotations.Where;

@Entity
@Where(clause = "is_active=1")
@Table(name = "cashbook_collection")
@SqlResultSetMappings(value = {
    @SqlResultSetMapping(
        name = "CollectionConsignmentLite",
        classes = {
            @ConstructorResult(
                targetClass = CollectionConsignmentLite.class,
                columns = {
                    @ColumnResult(name = "id", type = Long.class),
                    @ColumnResult(name = "consignmentId", type = Long.class),
                    @ColumnResult(name = "cNote", type = String.class),
                    @ColumnResult(name = "collectionById", type = Long.class),
                    @ColumnResult(name = "collectionMode", type = String.class),
                    @ColumnResult(name = "amount", type = Double.class),
                    @ColumnResult(name = "clientCode", type = String.class),
                    @ColumnResult(name = "clientName", type = String.class)
                }
            )
        }
    ),
    @SqlResultSetMapping(
        name = "CashbookCollectionLite",
        classes = {
            @ConstructorResult(
                targetClass = CashbookCollectionLite.class,
                columns = {
                    @ColumnResult(name = "id", type = Long.class),
                    @ColumnResult(name = "collectedTime", type = Long.class),
                    @ColumnResult(name = "numberOfCns", type = Long.class),
                    @ColumnResult(name = "status", type = String.class),
                    @ColumnResult(name = "collectionById", type = Long.class),
                    @ColumnResult(name = "collectionByName", type = String.class),
                    @ColumnResult(name = "collectionByPhone", type = String.class),
                    @ColumnResult(name = "collectionMode", type = String.class),
                    @ColumnResult(name = "amount", type = Double.class),
                    @ColumnResult(name = "agreedAmount", type = Double.class),
                    @ColumnResult(name = "bank", type = String.class),
                    @ColumnResult(name = "chequeNumber", type = String.class),
                    @ColumnResult(name = "referenceNumber", type = String.class),
                    @ColumnResult(name = "createdLocationId", type = Long.class)

                }
            )
        }
    )
})
public class CashbookCollection extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  // The database assigns the key on insert, so id stays null until the entity is persisted and
  // flushed.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  // Stored as the enum constant name, so renaming a constant leaves existing rows unreadable; the
  // column is declared NOT NULL, so a status must be set before insert.
  @Column(name = "status", nullable = false)
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private CashbookCollectionStatus status;

  // New objects start with 0 rather than null, though setTotalCn can still store null.
  @Column(name = "total_cn")
  private Integer totalCn = 0;

  // Also stored by constant name and declared NOT NULL.
  @Column(name = "payment_type", nullable = false)
  @Enumerated(EnumType.STRING)
  private PaymentType paymentType;

  // Both amount and agreedAmount are nullable Double values, so code that adds or compares them
  // must handle null before unboxing.
  @Column(name = "amount")
  private Double amount;

  @Column(name = "agreed_amount")
  private Double agreedAmount;

  @Column(name = "collected_by_id")
  private Long collectedById;

  // Declared NOT NULL, unlike collectedById and bankId, so every insert needs a location id.
  @Column(name = "created_location_id", nullable = false)
  private Long createdLocationId;

  @Column(name = "bank_id")
  private Long bankId;

  @Column(name = "cheque_number")
  private String chequeNumber;

  @Column(name = "reference_number")
  private String referenceNumber;

  // Defaults to 1 so new rows are visible; any other value keeps the row out of entity loads and
  // JPQL results through the @Where clause.
  @Column(name = "is_active")
  private int isActive = 1;

  public Long getId() {
    return id;
  }

  public CashbookCollectionStatus getStatus() {
    return status;
  }

  public Integer getTotalCn() {
    return totalCn;
  }

  public PaymentType getPaymentType() {
    return paymentType;
  }

  public Double getAmount() {
    return amount;
  }

  public Double getAgreedAmount() {
    return agreedAmount;
  }

  public Long getCollectedById() {
    return collectedById;
  }

  public Long getCreatedLocationId() {
    return createdLocationId;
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

  public int getIsActive() {
    return isActive;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setStatus(CashbookCollectionStatus status) {
    this.status = status;
  }

  public void setTotalCn(Integer totalCn) {
    this.totalCn = totalCn;
  }

  public void setPaymentType(PaymentType paymentType) {
    this.paymentType = paymentType;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setAgreedAmount(Double agreedAmount) {
    this.agreedAmount = agreedAmount;
  }

  public void setCollectedById(Long collectedById) {
    this.collectedById = collectedById;
  }

  public void setCreatedLocationId(Long createdLocationId) {
    this.createdLocationId = createdLocationId;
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

  // Passing 0 soft-deletes the row once flushed: later entity queries stop returning it while the
  // row stays in the table.
  public void setIsActive(int isActive) {
    this.isActive = isActive;
  }

}
