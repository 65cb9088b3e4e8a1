/*
 * Groups QC details for one cnote: weight, volume, box count and per-box details, with Lombok
 * accessors and builder.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import com.dortavik.zoom.billing.dto.BoxDetailsDTO;

import java.math.BigDecimal;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class QCDetailsRequestDTO {

  private String cnote;
  private BigDecimal weight;
  private BigDecimal volume;
  /**
   * This is a boxed Integer, so it is null when unset, and nothing here ties it to the list size.
   */
  private Integer boxes;
  private List<BoxDetailsDTO> boxDetailsDTOList;
}
