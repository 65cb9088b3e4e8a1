package com.dortavik.zoom.billing.entity.mysql.retailspotdiscount;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lane-wise parameter of a retail spot discount: for the lane origin to destination ("*" for any
 * branch) of a parameter set (paramId), the discount type and value. The hash
 * origin|destination|paramId finds the most specific lane.
 */
@Entity
@Data
@Table(name = "lane_custom_param")
@EqualsAndHashCode(callSuper = true)
public class LaneCustomParam extends BaseAuditableEntity {

  @Column(name = "param_id")
  private String paramId;

  @Column(name = "origin")
  private String origin;

  @Column(name = "destination")
  private String destination;

  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private DiscountActionType type;

  @Column(name = "value")
  private String value;

  @Column(name = "hash")
  private String hash;
}
