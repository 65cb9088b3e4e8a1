/*
 * Request for QC details of one consignment number: total weight, volume and box count plus
 * per-box details, with Lombok-generated accessors, equals and hashCode.
 */
package com.dortavik.zoom.error.correction.common.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class QCDetailsRequestDTO {

  private String cnote;

  private BigDecimal weight;

  private BigDecimal volume;

  private Integer boxes;

  private List<BoxDetailsDTO> boxDetailsDTOList;
}
