package com.dortavik.cms.dtos;

import com.dortavik.finance.zoom.enums.CNMovementType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A consignment that found no lane, sent to the contract service to look one up again.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FailedConsignmentLiteDTO {

  private String cnote;
  private CNMovementType cnMovementType;
  private Long bookingTimestamp;
  private String cmsClientCode;
  private String fromBranchCode;
  private String toBranchCode;
  private String fromPcCode;
  private String toPcCode;
  private String serviceType;
}
