/*
 * Carries a consignment booking id, held as a String, with its dacc URL and dacc key, settable
 * after construction.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentDaccResponseDTO {
	
	@Getter
	@Setter
	private String cnBookId;
	
	@Getter
	@Setter
	private String daccUrl;
	
	@Getter
	@Setter
	private String daccKey;
}
