/*
 * Records one transit event as a location, an activity and a Long dateAndTime; Lombok generates
 * the accessors, equals, hashCode, toString and a builder.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentTransitDto {
    private String location;
    private String activity;
    private Long dateAndTime;

}
