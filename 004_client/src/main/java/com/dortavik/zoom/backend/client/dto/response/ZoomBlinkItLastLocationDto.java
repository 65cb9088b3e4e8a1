/*
 * Carries one location entry from a consignment's lastLocations list, mapped by Jackson with
 * unknown properties ignored.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZoomBlinkItLastLocationDto {
    private String city;
    private String location;
    private String ouCode;
    /**
     * Wrapper Long types let absent JSON values stay null instead of defaulting to zero.
     */
    private Long branchIn;
    private Long branchOut;
    private String status;
    private Long dateTime;
}
