package com.dortavik.cms.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * The lane and contract the contract service found for a consignment that failed to find one.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AutoTagLaneToFailedCnDTO {

  private String cnote;
  private ZoomLaneDTO zoomLaneDTO;
  private ClientContractDTO clientContractDTO;
}
