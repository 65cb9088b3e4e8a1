package com.dortavik.zoom.backend.client.dto.response.location;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The location a ticket concerns (pickup or delivery): its code, name and address.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TicketingLocationDto {

  private Long locationId;

  private String locationCode;

  private String locationName;

  private String pincode;

  private String address;
}
