package com.dortavik.cms.dtos.autotag;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A consignment whose lane changed and must be re-tagged to the new lane.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LaneChangeDTO {

  private Long cnBookId;
  private String cnote;
  private String oldLaneCode;
  private ZoomLaneDTO zoomLaneDTO;
  private ClientContractDTO clientContractDTO;
}
