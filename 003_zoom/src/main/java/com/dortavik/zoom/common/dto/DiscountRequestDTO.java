/*
 * Request carrying a coupon code and client id for a discount lookup.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class DiscountRequestDTO {

  private long clientId;
  private String couponCode;

  /**
   * The arguments run coupon then id, the reverse of the all-args constructor's order (clientId,
   * couponCode).
   */
  public DiscountRequestDTO(String couponCode, long clientId) {
    this.clientId = clientId;
    this.couponCode = couponCode;
  }
}
