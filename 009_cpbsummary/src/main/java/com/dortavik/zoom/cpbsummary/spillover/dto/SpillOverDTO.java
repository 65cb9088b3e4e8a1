/*
 * Holds the values of one spill-over timer: the consignment and its trip, the locations it moves
 * between, its CPB category, its reason and status fields, and the weights and capacity that
 * decide whether it is marked as spilling over. Lombok generates the accessors, builder and both
 * constructors.
 */
package com.dortavik.zoom.cpbsummary.spillover.dto;

import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.FieldName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Payload of a spill-over timer: the consignment, its trip and location, and the loading weights
 * that decide whether it spills over.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SpillOverDTO {

  /**
   * A String id here, unlike the Long id of the delivery cooling payload.
   */
  private String id;
  private Long consignmentId;
  private EventName eventName;
  private String cnote;
  private Long tripId;

  private Long locationId;
  private Long toLocationId;
  private Long fromLocationId;
  private Long promisedDeliveryDateTime;

  private String locationName;
  private String clusterName;
  /**
   * Lombok names the accessors after the field as spelled, getCPBCategory() and setCPBCategory().
   */
  private String CPBCategory;
  private Integer isAutoplanned;

  private String reason;
  private String remarks;
  private String situation;
  private String responsibleUserName;

  /**
   * Weights are nullable Doubles, so code reading them must handle a missing value.
   */
  private Double weight;
  private Double alreadyLoadedWeight;
  private Double totalCapacity;
  private Double greenWt;
  private Double orangeWt;
  private Double redWt;
  private Double unCatWt;

  /**
   * A Boolean wrapper, so Lombok generates getIsValid() rather than isIsValid(), and the value can
   * be null.
   */
  private Boolean isValid;
  private FieldName.SpillOverStatus spillOverStatus;
}
