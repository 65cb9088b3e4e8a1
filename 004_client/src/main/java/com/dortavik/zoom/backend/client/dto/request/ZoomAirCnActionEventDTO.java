/*
 * Holds one tracking event for a cnote, with action type, status, event time as a Long, address
 * and driver contact, plus consignment details attached as metadata.
 */
package com.dortavik.zoom.backend.client.dto.request;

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
public class ZoomAirCnActionEventDTO {

    private Long id;
    private String cnote;
    private String actionType;
    private String trackingStatus;
    private Long eventDateTime;
    private String detailedAddress;
    private String driverName;
    private String driverContactDetail;
    private Boolean isActive;
    /**
     * Created empty by the no-args constructor; the builder and the all-args constructor use the
     * value they are passed.
     */
    private ZoomAirConsignmentDetailsDTO metadata=new ZoomAirConsignmentDetailsDTO();
    private String eventStatus;
    }
