/*
 * Holds the quality-check data for one consignment, keyed by cnote, with its weight and volume
 * lists; Lombok generates accessors, builder and constructors.
 */
package com.dortavik.zoom.error.correction.client.dto;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentQcDataResponseDTO {

  @NotNull private String cnote;

  @NotNull private List<QcWeightDTO> weightDTOS;

  @NotNull private List<QCVolumeDetailDTO> qcVolumeDetailDTOS;
}
