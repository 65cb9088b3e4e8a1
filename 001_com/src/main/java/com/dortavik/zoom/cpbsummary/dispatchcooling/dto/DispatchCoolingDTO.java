package com.dortavik.zoom.cpbsummary.dispatchcooling.dto;

import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.LocationTag;

import javax.validation.constraints.NotNull;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DispatchCoolingDTO {

  @NotNull private Long consignmentId; // id of the consignment
  @NotNull private EventName eventName; // event name
  private Long clientId; // identifier for the client
  private String cnote; // cnote no
  private String id;
  @NotNull private Long locationId; // identifier for the location
  @NotNull private LocationTag locationTag; // location tag
  private Long departureCutoffTime; // cutoff time for consignment.
  private Long arrivalTime; // arrival time at the said location
  private Long departureTime; // departure time from the said location
  private Long promisedDeliveryDateTime; // promised delivery date time for the consignment
  private String locationName; // location name
  private String clusterName; // cluster name
  private Long responsibleUserId; // user id of the responsible user
  private String responsibleUserName; // user name of the responsible user
}
