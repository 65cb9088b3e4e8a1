/*
 * Maps a row of utr_record_metadata, which links a utr record id to a consignment id with an
 * amount and an active flag. Both links are plain id columns, not JPA relations, so loading a row
 * never fetches either side and no cascade applies.
 */
package com.dortavik.zoom.common.model.payment;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "utr_record_metadata")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class UtrRecordMetadata extends AbstractEntity {
  public static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "utr_record_id")
  @NonNull
  private Long utrRecordId;

  @Column(name = "consignment_id")
  @NonNull
  private Long consignmentId;

  @Column(name = "amount")
  @NonNull
  private BigDecimal amount;

  @Column(name = "is_active")
  @NonNull
  @Builder.Default
  private Boolean isActive = Boolean.TRUE;
}
