/*
 * Carries a cnote, a gate-out timestamp in milliseconds and a gate-pass number, with Lombok
 * generating accessors, equality and a builder.
 */
package com.dortavik.zoom.backend.client.dto.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class GateOutProcessRequestDTO {

  private String cnote;
  private Long gateOutTimestampMillis;
  private String gatePassNumber;
}
