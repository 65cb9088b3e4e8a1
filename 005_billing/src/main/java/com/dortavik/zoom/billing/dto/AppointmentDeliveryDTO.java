/*
 * Adds appointment and delivery timestamps and a fulfilment flag to the consignment-charge base.
 * Lombok's builder and all-args constructor take only these three fields, so inherited fields must
 * be set through the base class.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AppointmentDeliveryDTO extends AbstractConsignmentChargeDTO {
  private Long appointmentTimestamp;

  private Long deliveryTimestamp;

  private Boolean appointmentDeliveryFulfilled;
}
