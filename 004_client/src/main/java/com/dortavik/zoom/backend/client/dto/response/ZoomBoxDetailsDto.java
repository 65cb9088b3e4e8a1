/*
 * Holds one box's tracking snapshot, covering identifiers, status, current and next location,
 * cluster and destination pin code, with Lombok generating accessors, builder, constructors,
 * equality and toString.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Builder
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class ZoomBoxDetailsDto {
  private Long id;
  private String barCode;
  private String cnote;
  private String status;
  private String currentLocationCode;
  private String nextLocationCode;
  private String nextClusterCode;
  private String toPinCode;
  private String voidSticker;
  /**
   * Primitive boolean, so it reads false when never set, unlike the nullable wrapper fields around
   * it.
   */
  private boolean isUnconnectedBox;
}
