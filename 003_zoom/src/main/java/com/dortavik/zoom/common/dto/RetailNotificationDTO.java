/*
 * Carries the fields of one retail notification as a plain data holder; Lombok generates its
 * accessors, builder and both constructors, and ToString prints every field.
 */
package com.dortavik.zoom.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.enums.RetailNotificationType;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, and the no-argument
 * constructor with setters lets Jackson fill the fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RetailNotificationDTO {

  private String cnote;
  private Long edd;
  /**
   * Money fields use BigDecimal, so amounts keep an exact decimal scale instead of binary
   * floating-point rounding.
   */
  private BigDecimal totalAmount;
  private BigDecimal changeInAmount;
  private PaymentType paymentType;
  private PaymentMode paymentMode;
  private Long fromOuId;
  private Long toOuId;
  private Long ouId;
  private String consigneePhone;
  private String consignorPhone;
  private Long userId;
  private Long drsUserId;
  private String drsUserName;
  private String drsUserMobile;
  private Integer totalCnCount;
  private Long drsId;
  private RetailNotificationType notificationType;
  private BigDecimal cashHanoveredAmount;
  private BigDecimal chequeHanoveredAmount;
  private Integer hanoveredCns;
}
