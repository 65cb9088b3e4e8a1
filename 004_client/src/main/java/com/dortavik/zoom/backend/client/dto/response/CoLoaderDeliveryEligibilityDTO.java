/*
 * Lombok-generated holder pairing a consignment id and cnote with an ineligibility message, the
 * required ZoomFileType documents and a box count.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomFileType;

import java.util.List;

@lombok.Builder
@lombok.ToString
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@lombok.Getter
@lombok.Setter
public class CoLoaderDeliveryEligibilityDTO {

  private Long consignmentId;

  private String cnote;

  private String errorMessageIfIneligible;

  private List<ZoomFileType> requiredDocuments;

  private Long totalBoxes;
}
