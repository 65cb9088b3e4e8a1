/*
 * Carries one consignment booking record for billing: client and contract codes, parties and
 * route, service type, charge amounts, lifecycle timestamps, invoice grouping hashes and flags.
 * Lombok generates the accessors, equals, hashCode, toString and both constructors. The only
 * hand-written logic is updateCharges, which sets the calculated charge and derives totalCharges
 * from it and minTotalCharges.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Every field has a public setter, and the all-args constructor takes its arguments in field
 * declaration order, so reordering or adding fields changes that constructor for every caller.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentBookBaseDTO {
    private Long id;
    private String clientCode;
    private String clientName;
    private String cnote;
    private String referenceCnote;
    private String contractCode;
    private String laneRateCode;
    private String bfClientName;
    private String retailType;

    private String consignorName;
    private String consigneeName;
    private String gstin;
    private String consignorAddress;
    private String consigneeAddress;
    private String fromPcCode;
    private String toPcCode;
    private String fromBranchCode;
    private String toBranchCode;
    private String fromStateIsoCode;
    private String toStateIsoCode;
    private String fromPincode;
    private String toPincode;
    private String originCity;
    private String destinationCity;
    private ServiceType serviceType;
    private ServiceCategory serviceCategory;
    private CNMovementType cnMovementType;
    private String cnoteType;
    private String consignmentStatus;
    private String cnBookStatus;

    /**
     * The minimum rule holds only when charges go through updateCharges, since the setters write
     * these three fields directly.
     */
    private BigDecimal minTotalCharges;
    private BigDecimal calculatedTotalCharges;
    private BigDecimal totalCharges;

    private String staleCategory;

    private Long bookingTimestamp;
    private Long creationTimestamp;
    private Long pickupTimestamp;

    private Long deliveryTimestamp;

    private Long clientPromisedDeliveryTimestamp;
    private Long completionTimestamp;

    private String clientAddressHash;
    private String invoiceGroup;
    private String clientMailingAddressHash;
    private String mailingInvoiceGroup;

    private Boolean crossedSourceCluster;

    private Boolean rtoBillingFlag;

    private Long updatedTimestamp;
    private Long bookCreatedTimestamp;

    // Total is the calculated charge, raised to the minimum charge when one is set
    public void updateCharges(BigDecimal totalCorrectedCharges){
        calculatedTotalCharges = totalCorrectedCharges;
        // With a minimum of 100, a calculated 80 gives a total of 100 and a calculated 120 gives
        // 120.
        if(minTotalCharges != null)
            totalCharges = calculatedTotalCharges.max(minTotalCharges);
        else {
            // Once this runs, minTotalCharges is no longer null, so later calls take the max
            // branch and compare against zero.
            minTotalCharges = BigDecimal.ZERO;
            totalCharges = calculatedTotalCharges;
        }
    }
}
