/*
 * Key for looking up a contract lane, returned in LaneResponseDTO and batched in
 * LaneRequestDTOWithAndWithoutFallback; @EqualsAndHashCode covers all eleven fields, so requests
 * differing only in cft count as different.
 */
package com.dortavik.cms.dtos;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.enums.RetailType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * What identifies the lane of a contract a consignment moves on.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LaneRequestDTO {

  private String clientCode;
  private ServiceType serviceType;
  private RetailType retailType;
  private String contractCode;
  private String fromBranchCode;
  private String toBranchCode;
  private String fromPcCode;
  private String toPcCode;
  private Long bookingTimestamp;
  private String zoomConsignorCode;
  /**
   * A primitive double, so an unset cft is 0.0 rather than null.
   */
  private double cft;
}
