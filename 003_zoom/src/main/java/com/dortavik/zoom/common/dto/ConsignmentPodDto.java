/*
 * Records the delivery outcome for one consignment: box and item counts, stamp, signature and
 * image checks, and free-text remarks. The class itself does not relate the counts to one another.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.ComplianceSignature;
import com.dortavik.zoom.common.enums.ComplianceStamp;
import com.dortavik.zoom.common.enums.ImageQuality;
import com.dortavik.zoom.common.enums.MiscellaneousPodIssues;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentPodDto {

  private String cnote;

  /**
   * Boxed counts stay null when unset, which differs from an explicit zero.
   */
  private Long version;
  private Long totalBoxes;
  private Long receivedBoxes;
  private Long damagedBoxes;
  private Long damagedItems;
  private Long missingBoxes;
  private Long missingItems;
  @Nullable private ComplianceStamp consignorStamp;
  @Nullable private ComplianceSignature consignorSignature;
  @Nullable private ComplianceStamp consigneeStamp;
  @Nullable private ComplianceSignature consigneeSignature;
  @Nullable private ImageQuality podImageQuality;
  @Nullable private MiscellaneousPodIssues otherIssues;
  private String remarks;
}
