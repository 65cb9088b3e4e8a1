/*
 * Maps a row of utr_record: a utr number with its transaction amount, stored status name and bank
 * account reference, plus an active flag. Its audit annotation names a table with the same name as
 * the entity table.
 */
package com.dortavik.zoom.common.model.payment;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.payment.UtrStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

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
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@Table(name = "utr_record")
@Auditable(auditTableName = "utr_record")
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class UtrRecord extends AbstractEntity {
  public static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "utr_number")
  @NonNull
  private String utrNumber;

  @Column(name = "transaction_amount")
  @NonNull
  private BigDecimal transactionAmount;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  @NonNull
  private UtrStatus status;

  @Column(name = "bank_account_reference")
  @NonNull
  private Integer bankAccountReference;

  @Column(name = "is_active")
  @NonNull
  @Builder.Default
  private Boolean isActive = Boolean.TRUE;
}
