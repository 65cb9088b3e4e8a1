/*
 * Mutable record of a failed delivery for a consignment: reason, sub-reason, contact person,
 * comments, and proposed delivery and creation times held as Long values.
 */
package com.dortavik.zoom.backend.client.dto.request;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class UndeliveredConsignmentsDTO {

    private Long id;
    private Long consignmentId;
    private String reason;
    private String subReason;
    private String personName;
    private String personNumber;
    private String comments;
    private Long proposedDeliveryDateTime;
    private Long createdAt;
}
