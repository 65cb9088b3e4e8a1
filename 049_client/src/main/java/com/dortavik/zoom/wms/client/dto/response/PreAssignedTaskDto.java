/*
 * Carries one task record with its attached users as a response payload: where it happens
 * (location, dock, vehicle), which entity it concerns, its type and scheduled start, and the users
 * in a nested list of PreAssignedTaskUserDto. Lombok supplies per-field accessors, both
 * constructors, a builder and toString. Jackson fills the object through the no-argument
 * constructor and setters, skipping unknown JSON properties.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@Builder
public class PreAssignedTaskDto extends AbstractResponseDto {

	private static final long serialVersionUID = 1L;

	@Getter
	@Setter
	private Long id;

	@Getter
	@Setter
	private String locationCode;

	@Getter
	@Setter
	private TaskEntityType entityType;

	@Getter
	@Setter
	private String entityId;

	@Getter
	@Setter
	private String displayName;

	@Getter
	@Setter
	private TaskType taskType;

	@Getter
	@Setter
	private String vehicleNumber;

	@Getter
	@Setter
	private String dockNumber;

	/**
	 * The start time is read and written through the serializer pair in CustomTimeUtils, not
	 * Jackson's default LocalDateTime handling, so its wire format is whatever those classes
	 * define.
	 */
	@Getter
	@Setter
	@JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
	@JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
	private LocalDateTime scheduledStartTime;

	/**
	 * This field has no default, so it stays null when JSON omits it or the builder never sets it.
	 */
	@Getter
	@Setter
	private List<PreAssignedTaskUserDto> userList;

}
