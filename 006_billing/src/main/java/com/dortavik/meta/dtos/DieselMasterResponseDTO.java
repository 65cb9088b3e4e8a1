package com.dortavik.meta.dtos;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * Diesel prices found, and the lookups for which no price was available.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DieselMasterResponseDTO {

  private List<DieselMasterDTO> dieselMasterDTOS;
  private List<DieselMasterParamsDTO> rateUnavailable;
}
