/*
 * Holds the header details of one consignment for a passbook view. These cover client identity,
 * cnote and status, weights, origin and destination with pincodes, invoice and payment values, and
 * consignor and consignee names and addresses.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PassbookConsignmentHeadersDTO {

    private String client;
    private String clientCode;
    private Long clientId;
    private String cnote;
    private String status;
    /**
     * Actual and charged weights are kept as separate Double fields, since the charged figure may
     * differ from the measured one.
     */
    private Double actualWeight;
    private Double chargedWeight;
    private String from;
    private String to;
    private String fromPincode;
    private String toPincode;
    private Double invoiceValue;
    /**
     * createdAt, cpd and actualDeliveryDate are raw Long values, not date types, so callers do any
     * date conversion.
     */
    private Long createdAt;
    private Long cpd;
    private Long actualDeliveryDate;
    private String paymentType;
    private Double paymentAmount;
    private String consignorName;
    private String consignorAddress;
    private String consigneeName;
    private String consigneeAddress;
    private String prqNumber;
}
