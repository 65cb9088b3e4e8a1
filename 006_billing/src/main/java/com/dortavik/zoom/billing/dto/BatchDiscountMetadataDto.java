package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceType;

import java.math.BigDecimal;

import lombok.Data;

/**
 * What a batch discount cycle reached, as the discount run hands it over to be stored: the
 * booking window, the discount given and the revenue and charged weight of the cycle.
 */
@Data
public class BatchDiscountMetadataDto {

  private String discountCode;
  private String clientCode;
  private ServiceType serviceType;
  private Integer cycle;
  private Long startTimestamp;
  private Long endTimestamp;
  private BigDecimal totalDiscountProvided;
  private BigDecimal totalRevenue;
  private BigDecimal totalChargedWeight;
}
