package com.dortavik.cms.dtos;

import com.dortavik.cms.constants.ZoomLaneStatus;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A lane of a client contract: the freight rate and CFT between an origin and a destination.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomLaneDTO {

  private String code;
  private String clientContractCode;
  private String originCity;
  private String destinationCity;
  private BigDecimal rate;
  private Double cft;
  private ZoomLaneStatus status;
}
