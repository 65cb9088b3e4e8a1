/*
 * Bundles a location's basic settings, such as QC, box audit approval and the trip types used for
 * loading-based planning and shortage handling, in one response object.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.QcImageCapturingType;

import java.util.Set;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LocationBasicDetailsDto {
    private String code;
    private String name;
    private String reportingClusterCode;
    private Boolean boxAuditAutoApproval;
    private QcImageCapturingType qcImageCapturingType;
    private Boolean autoQCEnabled;
    private Set<String> tripTypesForLoadingBasedPlanning;
    private Set<String> tripTypesForShortageInTripLoading;
    private String arrivalProcessingTime;
    private Boolean isQcEligible = Boolean.FALSE;
    private Boolean isPickupAirOu = Boolean.FALSE;
    private Boolean isDeliveryAirOu = Boolean.FALSE;

}
