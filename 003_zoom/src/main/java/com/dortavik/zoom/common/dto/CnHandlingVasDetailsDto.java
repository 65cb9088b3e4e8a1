/*
 * Three independent flags, each false by default, record which handling VAS options apply.
 */
package com.dortavik.zoom.common.dto;

import lombok.Data;

@Data
public class CnHandlingVasDetailsDto {
	private boolean liquidVasApplied = false;
	private boolean hazardousMaterialVasApplied = false;
	private boolean materialHandlingVasApplied = false;
}
