/*
 * Holds the data for a Sunday pickup or delivery charge: the activity basis, pickup and delivery
 * timestamps, and two Sunday fulfilment flags.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Lombok's builder and all-args constructor take only these five fields, not those inherited from
 * the base class.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class SundayDeliveryDTO extends AbstractConsignmentChargeDTO {

  PickupDeliveryActivityBasis applicabilityType;

  Long pickupTimestamp;

  Long deliveryTimestamp;

  Boolean sundayPickupFulfilled;

  Boolean sundayDeliveryFulfilled;
}
