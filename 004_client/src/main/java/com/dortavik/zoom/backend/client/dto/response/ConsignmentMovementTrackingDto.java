/*
 * Pairs a consignment's cnote with the movement type recorded for it, as a Lombok-built response
 * object.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ConsignmentMovementType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentMovementTrackingDto {

  private ConsignmentMovementType consignmentMovementType;

  private String cnote;
}
