/*
 * Mutable Lombok bean holding one plan row: revenue, weight and yield figures for a service type,
 * date, client and OU code, with version and audit fields.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceType;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PlanDTO {
  private ServiceType serviceType;
  private Date date;
  private String clientCode;
  private String ouCode;
  private BigDecimal basicRevenue;
  private BigDecimal vasRevenue;
  private BigDecimal chargedWeight;
  private BigDecimal actualWeight;
  private BigDecimal basicYield;
  private BigDecimal totalYield;
  private Integer version;
  /**
   * This is a boxed Boolean, so Lombok names its accessors getIsActive and setIsActive, and the
   * value may be null.
   */
  private Boolean isActive;
  private Long createdAt;
  private String createdBy;
}
