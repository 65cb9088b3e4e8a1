/*
 * Ties one file type to its list of document configurations. Only @Builder supplies construction,
 * so instances come from the builder rather than a public constructor.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.FileTypes;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@Getter
@Setter
public class ConsignmentDocumentDto {

	FileTypes documentType;
	List<DocumentConfigDto> documentConfigurationWithDataMapping;
	
}
