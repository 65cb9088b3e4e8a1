/*
 * Holds one unbilled consignment's client, route, timing, amount, note and category details as a
 * mutable value object. Lombok supplies its getters, setters, builder and both constructors, while
 * toString is written by hand.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.finance.zoom.enums.CNMovementType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UnbilledConsignmentDTO {

    private String clientCode;
    private String clientName;
    private String fromStateCode;
    private String toStateCode;
    private String cnBookId;
    private String cnote;
    private String referenceCnote;
    /**
     * The boxed Long and Boolean fields stay null when not set, for example after the no-args
     * constructor, and unboxing such a value throws NullPointerException.
     */
    private Long bookingTimestamp;
    private Long deliveryTimestamp;
    private String consignorName;
    private String consigneeName;
    private String originCity;
    private String destinationCity;
    private BigDecimal preTaxAmount;
    private Long lastEditedTimestamp;
    private String clientAddressHash;
    private String invoiceGroup;
    private Boolean podAvailable;
    private String noteRemarks;
    private String noteReason;
    private CNMovementType cnMovementType;
    private String retailType;
    private ServiceCategory serviceCategory;

    @Override
    public String toString() {
        // Lists every field in declaration order, and nulls print as "null" through string
        // concatenation. Any added field must be appended here by hand, because Lombok doesn't
        // generate this method.
        return "UnbilledConsignmentDTO(" +
                "clientCode=" + clientCode +
                ", clientName=" + clientName +
                ", fromStateCode=" + fromStateCode +
                ", toStateCode=" + toStateCode +
                ", cnBookId=" + cnBookId +
                ", cnote=" + cnote +
                ", referenceCnote=" + referenceCnote +
                ", bookingTimestamp=" + bookingTimestamp +
                ", deliveryTimestamp=" + deliveryTimestamp +
                ", consignorName=" + consignorName +
                ", consigneeName=" + consigneeName +
                ", originCity=" + originCity +
                ", destinationCity=" + destinationCity +
                ", preTaxAmount=" + preTaxAmount +
                ", lastEditedTimestamp=" + lastEditedTimestamp +
                ", clientAddressHash=" + clientAddressHash +
                ", invoiceGroup=" + invoiceGroup +
                ", podAvailable=" + podAvailable +
                ", noteRemarks=" + noteRemarks +
                ", noteReason=" + noteReason +
                ", cnMovementType=" + cnMovementType +
                ", retailType=" + retailType +
                ", serviceCategory=" + serviceCategory +
                ")";
    }

}
