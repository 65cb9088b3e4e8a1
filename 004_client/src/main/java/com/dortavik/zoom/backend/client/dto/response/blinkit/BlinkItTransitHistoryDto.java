/*
 * Holds one transit-history event of a consignment, nested as a list in
 * BlinkItCnTrackingDetailsDto; Lombok supplies accessors, both constructors and a builder.
 */
package com.dortavik.zoom.backend.client.dto.response.blinkit;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BlinkItTransitHistoryDto {
    private String city;
    private String location;
    private String locationCode;
    private Long locationId;
    private String activity;
    private String activityType;
    private Long dateAndTime;
    private Long scheduledDepartureTime;
    private Long scanDateAndTime;
    private String status;
}
