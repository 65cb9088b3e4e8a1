/*
 * Mutable Lombok @Data carrier for a client discount: its code and name, client scope, service
 * type, type and status, validity window, repeat period, cycle counters, nested conditions and
 * audit fields. With no explicit constructor, only the implicit no-arg one exists, so every field
 * starts null except allowMultipleDiscounts.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.enums.Discount.DiscountPeriodUnit;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;

import lombok.Data;

@Data
public class ClientDiscountDTO {

  private String code;
  private String name;
  private List<String> clientCodes;
  private String clientCode;
  private String clientName;
  private ServiceType serviceType;
  private DiscountType type;
  private DiscountStatus status;
  private Long validFromDateTime;
  private Long validToDateTime;
  private DiscountPeriodUnit discountPeriodUnit;
  /**
   * Read together with discountPeriodUnit, which gives this count its unit.
   */
  private Integer discountPeriod;
  private Long totalCycles;
  private Long lastTriggerDateTime;
  private Long executedCycles;
  private List<DiscountConditionDTO> conditions;
  /**
   * Starts as FALSE rather than null, so it stays non-null unless a setter assigns null.
   */
  private Boolean allowMultipleDiscounts = Boolean.FALSE;
  private String zoomMicroMarketCode;
  private String retailType;
  private Long createdAt;
  private Long updatedAt;
  private String createdBy;
}
