/*
 * Lightweight booking record with cnote, service and cnote type, FOD flag and timestamp. Unlike
 * the other payloads, it does not extend BaseMessage.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.CnoteType;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LiteConsignmentBookPayload {

  private String cnote;
  private String serviceType;
  private Boolean fodApplicable;
  private CnoteType cnoteType;
  private Long effectedAt;
  private String staleCategory;
  private String actionTakenBy;
}
