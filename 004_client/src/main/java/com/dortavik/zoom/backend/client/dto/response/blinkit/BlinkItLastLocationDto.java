/*
 * Plain data holder for a last-known location record, with Lombok generating constructors,
 * accessors, equality, string form and a builder over its eight fields.
 */
package com.dortavik.zoom.backend.client.dto.response.blinkit;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Getter
@Setter
@Builder
public class BlinkItLastLocationDto {

    private String city;

    private String location;

    private String ouCode;

    /**
     * Times are boxed Long, so each one may be null when unset.
     */
    private Long schArrivalTime;

    private Long actualArrivalTime;

    private Long schDepartureTime;

    private Long actualDepartureTime;

    private String status;
}
