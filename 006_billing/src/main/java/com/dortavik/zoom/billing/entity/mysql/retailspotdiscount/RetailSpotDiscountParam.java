/*
 * Maps one parameter row of a retail spot discount, tied to its discount by discountId, onto table
 * retail_spot_discount_param. The clause list and the action are each serialized into a single
 * column by their converters. Lombok supplies accessors, and equality also compares the audit
 * fields inherited from BaseAuditableEntity.
 */
package com.dortavik.zoom.billing.entity.mysql.retailspotdiscount;

import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotActionDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotClauseDto;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.entity.mysql.converter.RetailSpotActionConverter;
import com.dortavik.zoom.billing.entity.mysql.converter.RetailSpotClauseConverter;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Data
@Table(name = "retail_spot_discount_param")
@EqualsAndHashCode(callSuper = true)
public class RetailSpotDiscountParam extends BaseAuditableEntity {

  @Column(name = "discount_id")
  private Long discountId;

  @Column(name = "code")
  private String code;

  /**
   * Starts as an empty list, so a newly built entity has no null clauses until they are set.
   */
  @Column(name = "clauses")
  @Convert(converter = RetailSpotClauseConverter.class)
  private List<RetailSpotClauseDto> clauses = Lists.newArrayList();

  @Column(name = "action")
  @Convert(converter = RetailSpotActionConverter.class)
  private RetailSpotActionDto action;

  @Column(name = "preference")
  private Integer preference;

}
