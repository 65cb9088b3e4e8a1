/*
 * Response record of one uploaded file, tied to an entity by its type and id, with an optional S3
 * URL and an active flag; Lombok generates the accessors, both constructors and a builder.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomEntityType;
import com.dortavik.zoom.backend.client.enums.ZoomFileType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

@Getter @Setter @NoArgsConstructor @AllArgsConstructor @Builder
public class ZoomUploadFileRecordDto {

	protected Long id;
    @NonNull
	private ZoomFileType fileType;
    @NonNull
	private ZoomEntityType entityType;
    @NonNull
	private String entityId;
	private String s3URL;
    @NonNull
	private Boolean isActive = true;
}
