/*
 * Records one escalation step of an alert as a plain Lombok bean: the level reached, a timestamp
 * and a creator id.
 */
package com.dortavik.zoom.common.model.mongo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.joda.time.DateTime;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AlertHistory {
  private int escalationLevel;
  private DateTime createdAt;
  private Long createdBy;
}
