/*
 * Maps one row of payment_details_history, a snapshot of the history-tracked fields of a
 * PaymentDetails row. It links back through paymentDetailsId and also repeats consignmentId and
 * active. Each other column matches, by name and type, a field marked @UpdatesHistory in
 * PaymentDetails.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.CashbookConsignmentStatus;
import com.dortavik.zoom.common.enums.PaymentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Table(name = "payment_details_history")
@Entity
public class PaymentDetailsHistory extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * A plain id column, not a JPA relationship, so loading a snapshot does not fetch the
   * PaymentDetails row and deleting that row does not cascade here.
   */
  @Column(name = "payment_details_id")
  private Long paymentDetailsId;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Stored by constant name, as in PaymentDetails, so a renamed PaymentStatus constant breaks
   * loading in both tables at once.
   */
  @Column(name = "payment_status")
  @Enumerated(EnumType.STRING)
  private PaymentStatus paymentStatus;

  @Column(name = "cashbook_consignment_status")
  @Enumerated(EnumType.STRING)
  private CashbookConsignmentStatus cashbookConsignmentStatus;
  @Column(name = "active")
  private Boolean active;

  @Column(name = "actual_payable_amount")
  private Double actualPayableAmount;
  @Column(name = "cashbook_collection_id")
  private Long cashbookCollectionId;

  @Column(name = "cashbook_deposit_id")

  private Long cashbookDepositId;
  @Column(name = "cashbook_agreed_amount")
  private Double cashbookAgreedAmount;

  @Column(name = "cashbook_last_action_by_id")
  private Long cashbookLastActionById;
  @Column(name = "cashbook_reason")

  private String cashbookReason;

  /**
   * Uses the same JsonConverter as PaymentDetails.chargeSplit, so a snapshot holds the map in the
   * same stored form as its source.
   */
  @Convert(converter = JsonConverter.class)
  @Column(name = "charge_split")
  private Map<String, String> chargeSplit;
}
