/*
 * Carries two string lists, cnotes and deliveryNumbers, as a request body; Lombok supplies
 * accessors, equals, builder and both constructors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GateOutValidationRequestDTO {
  private List<String> cnotes;
  private List<String> deliveryNumbers;
}
