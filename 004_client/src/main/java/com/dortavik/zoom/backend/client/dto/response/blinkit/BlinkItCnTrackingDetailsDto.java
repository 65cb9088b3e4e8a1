/*
 * Carries one consignment's tracking details, with its transit history as a list of
 * BlinkItTransitHistoryDto entries; Lombok generates accessors, the no-arg and all-args
 * constructors and a builder, and Jackson leaves null fields out of serialized output.
 */
package com.dortavik.zoom.backend.client.dto.response.blinkit;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BlinkItCnTrackingDetailsDto {

    private String cnote;
    private Long edd;
    private Long cpd;
    private Long add;
    private String status;
    private String trackingStatus;
    private List<BlinkItTransitHistoryDto> transitHistory;
    private String fromCityName;
    private String toCityName;
    private Boolean delivered;
    private Long appointmentDeliveryDateTime;
    private String consignorName;
    private String consigneeName;
    private Integer boxCount;
    private String errorMessage;

    /**
     * Builds a failure result by setting only cnote and errorMessage, so under the NON_NULL rule
     * the serialized output holds just those two fields.
     */
    public BlinkItCnTrackingDetailsDto(String cnote, String failureReason) {
        this.cnote = cnote;
        this.errorMessage = failureReason;
    }
}
