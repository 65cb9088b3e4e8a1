/*
 * Carries the QC data for one cnote: a list of weight entries and a list of volume entries, with
 * Lombok-generated accessors, builder and constructors.
 */
package com.dortavik.zoom.error.correction.client.dto;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ConsignmentQcDataResponseDTO {

  @NotNull
  private String cnote;
  @NotNull
  private List<WeightDetailDTO> weightDTOS;
  @NotNull
  private List<VolumeDetailDTO> qcVolumeDetailDTOS;


}
