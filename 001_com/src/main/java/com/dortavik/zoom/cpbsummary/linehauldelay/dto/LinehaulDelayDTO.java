/*
 * Mutable data carrier for one consignment's linehaul delay event, with Lombok generating
 * accessors, a builder, constructors, equality and toString.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.dto;

import com.dortavik.zoom.cpbsummary.enums.EventName;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class LinehaulDelayDTO {
  @NotNull
  private Long consignmentId;
  @NotNull
  private EventName eventName;
  private String cnote;
  private String id;
  private Long tripId;
  @NotNull
  private Long locationId;
  private Long toLocationId;
  private Long fromLocationId;
  private Long routeId;
  private Long scheduledOutTime;
  private Long scheduledInTime;
  private Long scheduledDispatchTime;
  private Long departureTime;
  private Long arrivalTime;
  private Long tat;
  private Long promisedDeliveryDateTime;
  private String locationName;
  private String clusterName;
  private Long responsibleUserId;
  private String responsibleUserName;

}
