/*
 * Plain message holding an event name, an entity id, a string-to-string metadata map and a public
 * key constant; unlike the payloads beside it, it does not extend BaseMessage.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ZoomEventName;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class ZoomBaseMessage {

  public static final String CONSIGNMENT_DTO_KEY = "consignmentDTO";

  @Getter @Setter private ZoomEventName eventName;
  @Getter @Setter private Long entityId;
  @Getter @Setter private Map<String, String> metadata;
}
