/*
 * Holds a trip id and a Long arrival value, filled either through setters or through the builder.
 * The builder calls the all-arguments constructor, which takes tripId then scheduleArrivalTime in
 * declaration order.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class TripLiteDto {

  private Long tripId;
  private Long scheduleArrivalTime;

  public Long getTripId() {
    return tripId;
  }

  public Long getScheduleArrivalTime() {
    return scheduleArrivalTime;
  }

  public void setTripId(Long tripId) {
    this.tripId = tripId;
  }

  public void setScheduleArrivalTime(Long scheduleArrivalTime) {
    this.scheduleArrivalTime = scheduleArrivalTime;
  }
}
