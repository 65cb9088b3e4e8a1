/*
 * Carries per-consignment figures for a performance dashboard in one of two shapes: delivery and
 * delay data, or booking data with its charge breakdown. Each hand-written constructor fills only
 * its own group, so fields from the other group stay null and isOda stays false. Only these two
 * constructors turn null numbers into 0.0; the Lombok builder and all-args constructor store
 * whatever they are given, nulls included.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class PerformanceDashboardCalculationsDTO {

    private String cnote;
    private Double weight;
    private String clientCode;
    private Long deliveryTimestamp;
    private String delayedReason;
    private Integer delayDays;
    private String fromToCluster;
    /**
     * A primitive, so it can never be null; because the field name already starts with "is",
     * Lombok names its accessors isOda() and setOda().
     */
    private boolean isOda;

    private String bookingCluster;
    private Long bookingTimestamp;

    private Double basicFreight;
    private Double fuelSurcharge;
    private Double handlingCharges;
    private Double odaCharge;
    private Double fov;
    private Double fpl;
    private Double processingCharges;
    private Double totalCharges;

    /**
     * Delivery shape: a null weight becomes 0.0, but delayDays is kept as given, so unboxing a
     * null getDelayDays() into an int would throw.
     */
    public PerformanceDashboardCalculationsDTO(String cnote,
                                               Double weight,
                                               String clientCode,
                                               Long deliveryTimestamp,
                                               String delayedReason,
                                               Integer delayDays,
                                               String fromToCluster,
                                               boolean isOda) {
        this.cnote = cnote;
        this.weight = weight != null ? weight : 0.0;
        this.clientCode = clientCode;
        this.deliveryTimestamp = deliveryTimestamp;
        this.delayedReason = delayedReason;
        this.delayDays = delayDays;
        this.fromToCluster = fromToCluster;
        this.isOda = isOda;
    }

    /**
     * Booking shape: weight and every charge default to 0.0 when null, so sums over these getters
     * don't fail on unboxing. For example, a null fov plus an fpl of 12.5 adds up to 12.5.
     */
    public PerformanceDashboardCalculationsDTO(String cnote,
                                               Double weight,
                                               String clientCode,
                                               String bookingCluster,
                                               Long bookingTimestamp,
                                               Double basicFreight,
                                               Double fuelSurcharge,
                                               Double handlingCharges,
                                               Double odaCharge,
                                               Double fov,
                                               Double fpl,
                                               Double processingCharges,
                                               Double totalCharges) {
        this.cnote = cnote;
        this.weight = weight != null ? weight : 0.0;
        this.clientCode = clientCode;
        this.bookingCluster = bookingCluster;
        this.bookingTimestamp = bookingTimestamp;
        this.basicFreight = basicFreight != null ? basicFreight : 0.0;
        this.fuelSurcharge = fuelSurcharge != null ? fuelSurcharge : 0.0;
        this.handlingCharges = handlingCharges != null ? handlingCharges : 0.0;
        this.odaCharge = odaCharge != null ? odaCharge : 0.0;
        this.fov = fov != null ? fov : 0.0;
        this.fpl = fpl != null ? fpl : 0.0;
        this.processingCharges = processingCharges != null ? processingCharges : 0.0;
        // The total is stored exactly as passed in; it is not recomputed from the charges above.
        this.totalCharges = totalCharges != null ? totalCharges : 0.0;
    }

}
