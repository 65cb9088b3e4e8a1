/*
 * Carries a pickup's id, status and client address id as a Lombok-generated bean that Jackson
 * reads while skipping unknown properties.
 */
package com.dortavik.zoom.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class PickupRetailLite {

  private Long id;
  private String pickupStatus;
  private Long clientAddressId;
}
