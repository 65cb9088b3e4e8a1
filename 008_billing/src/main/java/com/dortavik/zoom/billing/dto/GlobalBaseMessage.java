/*
 * Plain message holding an event name and an entity id.
 */
package com.dortavik.zoom.billing.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GlobalBaseMessage {
  private String eventName;
  private Long entityId;

}
