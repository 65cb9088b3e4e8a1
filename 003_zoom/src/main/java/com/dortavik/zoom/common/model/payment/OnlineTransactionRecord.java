/*
 * Maps one row of online_transaction_record. Each row holds a payment link sent to a mobile
 * number, with its amount, status, expiry, SMS and failure counters, and an active flag. Hibernate
 * creates instances through the no-arg constructor, and code creates them through the builder. The
 * metamodel class beside it mirrors these fields for typed queries.
 */
package com.dortavik.zoom.common.model.payment;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.payment.OnlinePaymentStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "online_transaction_record")
@Auditable(auditTableName = "online_transaction_record")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OnlineTransactionRecord extends AbstractVersionedEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Stays null until the insert, because the database assigns the identity value.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "transaction_id")
  private String transactionId;

  @Column(name = "payment_link")
  private String paymentLink;

  @Column(name = "mobile_number")
  private String mobileNumber;

  /**
   * The zero default holds only for the no-arg constructor. Without Builder.Default, the builder
   * leaves amount null unless it is set, and failureCount likewise.
   */
  @Column(name = "amount")
  private BigDecimal amount = BigDecimal.ZERO;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OnlinePaymentStatus status;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "sms_count")
  private Integer smsCount;

  @Column(name = "failure_count")
  private Integer failureCount = 0;

  @Column(name = "expire_by")
  private Long expireBy;

  @Column(name = "send_sms")
  private Boolean sendSms;
}
