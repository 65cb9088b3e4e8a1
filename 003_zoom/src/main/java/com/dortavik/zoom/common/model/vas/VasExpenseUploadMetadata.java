/*
 * Maps rows of vas_expense_upload_metadata, each linking one consignment id and charge type to an
 * upload through vas_expense_upload_id, with a charged amount and an active flag. The upload is
 * referenced by a plain Long rather than a JPA association, so reaching the upload takes a
 * separate lookup by that id. The builder, the setters and the all-args constructor reject null
 * for the three @NonNull fields.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.enums.vas.VasChargeType;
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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "vas_expense_upload_metadata")
public class VasExpenseUploadMetadata extends AbstractEntity {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  Long id;

  /**
   * No association is declared, so nothing in this class checks that the id belongs to an existing
   * upload.
   */
  @Column(name = "vas_expense_upload_id")
  @NonNull
  private Long vasExpenseUploadId;

  @Column(name = "charge_type")
  @Enumerated(EnumType.STRING)
  @NonNull
  private VasChargeType chargeType;

  @Column(name = "consignment_id")
  @NonNull
  private Long consignmentId;

  /**
   * These defaults apply through the no-args constructor and the builder. The all-args
   * constructor takes the values from its arguments.
   */
  @Column(name = "charged_amount")
  @Builder.Default
  private BigDecimal chargedAmount = BigDecimal.ZERO;

  @Column(name = "is_active")
  @Builder.Default
  private Boolean isActive = Boolean.TRUE;
}
