package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One box group of a retail consignment priced on its own lane: the boxes, the lane rate code,
 * rate and CFT used, and the basic freight they gave.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@Entity
@Table(name = "consignment_box_details")
public class ConsignmentBoxDetails extends BaseAuditableEntity {

  @Column(name = "cn_book_id", nullable = false)
  private Long cnBookId;

  @Column(name = "boxes")
  private Integer boxes;

  @Column(name = "lane_code")
  private String laneCode;

  @Column(name = "lane_rate")
  private BigDecimal laneRate;

  @Column(name = "lane_cft")
  private Integer laneCft;

  @Column(name = "basic_freight")
  private BigDecimal basicFreight;
}
