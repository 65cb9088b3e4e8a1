/*
 * Holds a coded remark with old and new values and a priority; outside this package, instances
 * come only from the builder.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
public class ConsignmentRemark {
  private String code;
  private String title;
  private String oldValue;
  private String newValue;
  private Integer priority;
}
