/*
 * Carries consignment tracking details that Jackson maps from JSON, ignoring unknown properties;
 * Lombok generates accessors, constructors and a builder.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZoomBlinkItConsignmentDetailsResponseDto {
    private String cnote;
    private Long edd;
    private Long cpd;
    private String trackingStatus;
    /**
     * Each entry is one ZoomBlinkItLastLocationDto; this stays null when the JSON omits the field.
     */
    private List<ZoomBlinkItLastLocationDto> lastLocations;
    private String fromCityName;
    private String toCityName;
    private Boolean delivered;
    private Long appointmentDeliveryStartDateTime;
}
