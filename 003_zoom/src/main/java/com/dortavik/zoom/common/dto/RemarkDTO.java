/*
 * Holds a consignment's rating and review with the sender's IP; an unset rating reads 0.
 */
package com.dortavik.zoom.common.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class RemarkDTO {
  private Long consignmentId;
  private String ipAddress;
  private int rating;
  private String review;
}
