package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields.vas;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Value-added services of a consignment that are on or off.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ConsignmentToggleVasDto {

  private Map<String, Boolean> vasToggles;
}
