/*
 * Result of cancelOndcOrder: the cancellation action taken, plus the TatAndPricingDto data
 * returned with it.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.OrderCancellationAction;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OndcCancelOrderResponseDto {

  OrderCancellationAction action;
  TatAndPricingDto tatAndPricingDto;
}
