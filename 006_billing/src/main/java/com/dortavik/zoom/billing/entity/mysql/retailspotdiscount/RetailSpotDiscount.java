package com.dortavik.zoom.billing.entity.mysql.retailspotdiscount;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A retail spot discount: valid from its effective date to its expiry date (epoch millis), for the
 * offices (ouCodes) of its parameters, up to a maximum discount percentage. Its clauses and actions
 * are the {@link RetailSpotDiscountParam} rows with this discount's id.
 */
@Entity
@Data
@Table(name = "retail_spot_discount")
@EqualsAndHashCode(callSuper = true)
public class RetailSpotDiscount extends BaseAuditableEntity {

  @Column(name = "code")
  private String code;

  @Column(name = "name")
  private String name;

  @Column(name = "retail_discount_type")
  @Enumerated(EnumType.STRING)
  private RetailDiscountType retailDiscountType;

  @Column(name = "effective_date")
  private Long effectiveDate;

  @Column(name = "expiry_date")
  private Long expiryDate;

  @Column(name = "max_discount_percentage")
  private BigDecimal maxDiscountPercentage;

  @ElementCollection(fetch = FetchType.EAGER)
  @CollectionTable(name = "retail_spot_discount_ou_code",
      joinColumns = @JoinColumn(name = "discount_id"))
  @Column(name = "ou_code")
  private List<String> ouCodes;
}
