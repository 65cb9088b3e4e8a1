/*
 * Carries charges as a map from string keys to string values, built through Lombok's builder,
 * constructors or setters.
 */
package com.dortavik.zoom.billing.dto;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Getter
@Setter
public class ChargeSummaryDTO {
	private Map<String, String> chargesMap;
}
