/*
 * Holds QC metadata for a consignment: weight, volume, value and a list of volume details; unknown
 * JSON properties are ignored when it is read.
 */
package com.dortavik.zoom.error.correction.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.error.correction.client.dto.VolumeDetailDTO;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsignmentQcMetadataDTO {

  /**
   * Fields have no access modifier, so code in this package can reach them without the getters.
   */
  BigDecimal weight;

  BigDecimal volume;

  BigDecimal value;

  List<VolumeDetailDTO> volumeDetailList;
}
