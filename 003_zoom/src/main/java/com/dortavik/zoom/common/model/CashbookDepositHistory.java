/*
 * Maps cashbook_deposit_history rows, each linked to a deposit through deposit_id. Each row
 * carries the same status, amount, depositor, reason, agreed amount and total_cn columns as the
 * deposit.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CashbookDepositStatus;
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

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "cashbook_deposit_history")
@Getter
@Setter
public class CashbookDepositHistory extends AbstractEntity implements Serializable {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Holds the deposit's id as a plain value with no JPA association, so nothing here checks that
   * the deposit exists.
   */
  @Column(name = "deposit_id")
  private Long depositId;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private CashbookDepositStatus status;

  @Column(name = "amount")
  private Double amount;

  @Column(name = "deposited_by_id")
  private Long depositedById;

  @Column(name = "reason")
  private String reason;

  @Column(name = "agreed_amount")
  private Double agreedAmount;

  /**
   * Same total_cn column as CashbookDeposit.totalCn, but with no default, so it stays null unless
   * set.
   */
  @Column(name = "total_cn")
  private Integer totalCns;
}
