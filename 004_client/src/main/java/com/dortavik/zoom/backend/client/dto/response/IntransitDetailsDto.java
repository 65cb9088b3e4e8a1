/*
 * Describes in-transit progress: current location, percent covered, tat, eta, coordinates and a
 * timestamp.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IntransitDetailsDto {
    /**
     * Defaults are an empty location and zero percent and tat, while eta, location and dateTime
     * start as null.
     */
    private String currentLocation = "";
    private Double percentCovered = 0D;
    private Long tat = 0L;
    private Date eta = null;
    private double[] location;
    private Long dateTime;
}
