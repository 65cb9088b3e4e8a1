/*
 * Describes an event for replay by entity, identifiers and timestamp, plus string metadata. JSON
 * deserialization skips unknown properties.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
public class ReplayPayloadDTO {

  private String eventName;

  private Long entityId;

  private String entityName;

  private String eventGUID;

  private Long tsMs;

  private String eventUID;

  /**
   * Jackson's no-args path starts this as an empty map. Objects made with the builder get null
   * unless metadata is set.
   */
  private Map<String, String> metadata = new HashMap<>();
}
