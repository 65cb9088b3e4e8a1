/*
 * Plain holder for native query results built by ForwardNoteLiteMapping. That mapping calls the
 * Lombok all-args constructor with columns in the order the fields are declared here, so the field
 * order is part of that contract.
 */
package com.dortavik.zoom.common.model;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ForwardNoteLite {

    private BigInteger id;

    private String barcode;

    private String awbNumber;

    private String provider;

    private String status;

    private BigInteger fromLocationId;

    private String fromLocationCode;

    private String fromLocationName;

    private BigInteger toLocationId;

    private String toLocationType;

    private String toLocationCode;

    private String toLocationName;

    private String createdByName;

    private String createdByNumber;

    private String client;

    private BigInteger createdAt;

    private BigInteger lastUpdatedAt;

    private BigInteger podCount;

    private BigInteger codCount;

    private BigInteger podBackCount;

    private BigInteger daccCount;

    private BigInteger shortageCount;

    private BigInteger excessCount;

    /**
     * Filled from the column aliased contentType, matched by position rather than by name.
     */
    private String fileType;
}
