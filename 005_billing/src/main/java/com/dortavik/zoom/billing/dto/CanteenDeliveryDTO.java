/*
 * Consignment charge DTO recording a canteen delivery: a timestamp and whether it was fulfilled.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok's builder covers only the two fields declared here, not inherited ones.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CanteenDeliveryDTO extends AbstractConsignmentChargeDTO {
  private Long deliveryTimestamp;
  private Boolean canteenDeliveryFulfilled;
}
