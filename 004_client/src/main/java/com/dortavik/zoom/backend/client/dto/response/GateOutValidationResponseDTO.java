/*
 * Reports gate-out validation results: the entries that failed and a map from delivery number to
 * cnote.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Null fields are left out of the JSON, so an unset list or map does not appear at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class GateOutValidationResponseDTO {

  private List<InvalidGateOutEntry> invalidEntries;
  private Map<String, String> deliveryNumberToCnote;
}
