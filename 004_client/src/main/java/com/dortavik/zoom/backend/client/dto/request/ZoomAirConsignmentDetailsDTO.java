package com.dortavik.zoom.backend.client.dto.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Air-leg details of a consignment in an air action event.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ZoomAirConsignmentDetailsDTO {

  private String airwayBillNumber;

  private String flightNumber;

  private Long departureTime;

  private Long arrivalTime;
}
