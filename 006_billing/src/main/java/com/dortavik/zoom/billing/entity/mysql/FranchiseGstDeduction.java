/*
 * JPA entity for the franchise_gst_deduction table, holding a percentage, igst, cgst, ugst, sgst
 * and a total per cn_book_id, plus the inherited audit columns.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
@Setter
@ToString
@Table(name = "franchise_gst_deduction")
@Entity
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Builder
@AllArgsConstructor
public class FranchiseGstDeduction extends BaseAuditableEntity {
  private static final Logger log = LoggerFactory.getLogger(FranchiseGstDeduction.class);

  /**
   * Only cnBookId is declared non-null. The amount columns below accept null, and nothing here
   * derives total from the tax parts.
   */
  @Column(name = "cn_book_id", nullable = false)
  private Long cnBookId;

  @Column(name = "percentage")
  private BigDecimal percentage;

  @Column(name = "igst")
  private BigDecimal igst;

  @Column(name = "cgst")
  private BigDecimal cgst;

  @Column(name = "ugst")
  private BigDecimal ugst;

  @Column(name = "sgst")
  private BigDecimal sgst;

  @Column(name = "total")
  private BigDecimal total;
}
