/*
 * Carries one delayed-pickup record: the consignment and event, the location where the delay
 * occurred and its time points, and the user responsible there. Lombok generates accessors,
 * equals/hashCode, toString, a builder and both constructors.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.dto;

import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.LocationTag;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotNull;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DelayedPickupDTO {

    @NotNull
    private Long consignmentId;
    @NotNull
    private EventName eventName;
    private Long clientId;
    private String cnote;

    private Long id;
    private Integer isActive;
    private Long createdAt;

    //these are the delayed entities
    private Long locationId;
    @NotNull
    private LocationTag locationTag;

    private Long departureCutoffTime;
    private Long arrivalTime;
    private Long arrivalCutoffTime;
    private Long promisedDeliveryDateTime;

    private String locationName;
    private String clusterName;

    //responsible persons at delayed entities
    private Long responsibleUserId;
    private String responsibleUserName;

}
