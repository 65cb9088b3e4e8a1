/*
 * Holds a ticketing record together with its location and client identifiers and names, as a
 * mutable Lombok bean.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.math.BigInteger;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class TicketingApiDTO {
    private BigInteger id;

    private String status;

    /**
     * A primitive int, so an unset instance reads 0 rather than null.
     */
    private int isActive;

    private String cnote;

    private BigInteger locationId;

    private String locationCode;

    private String locationName;

    private BigInteger clientId;

    private String clientCode;

    private String clientName;

    private String clientDisplayName;
}
