/*
 * Describes a task in responses: its identity, type, status, schedule, parent task, metadata and
 * assigned users. fetchActivePaAndOaListPair splits the user list into active users of type PA and
 * active users of any type in TaskUserType.OA_USER_TYPES. The no-argument constructor and the
 * customised Lombok builder both default isPreAssignedTask to FALSE, while the all-arguments
 * constructor takes whatever value it is given. Null fields are left out of JSON output.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.wms.client.dto.AbstractDto;
import com.dortavik.zoom.wms.client.enums.TaskStatus;
import com.dortavik.zoom.wms.client.enums.TaskType;
import com.dortavik.zoom.wms.client.enums.TaskUserType;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.util.Pair;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@ToString(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Builder
public class TaskDto extends AbstractResponseDto {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String locationCode;

	private TaskType taskType;

	private String displayName;

	private TaskStatus status;

	private Boolean isPreAssignedTask;

	@JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
	@JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
	private LocalDateTime scheduledStartTime;

	@JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
	@JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
	private LocalDateTime scheduledEndTime;

	@JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
	@JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
	private LocalDateTime endTime;

	private Long parentTaskId;

	private List<TaskMetadataDto> metadataList;

	private List<TaskUserDto> userList;

	/**
	 * Separates the active users of @param{userList} into 2 lists i.e PA and OA and return a @type{Pair} object.
	 *
	 * @return @type{Pair<PA_LIST,OA_LIST>}
	 */
	public Pair<List<TaskUserDto>, List<TaskUserDto>> fetchActivePaAndOaListPair() {
		// This expects userList to be non-null. Inactive users are dropped before grouping, so
		// each map entry lists only active users, and a type with no active users has no key at
		// all.
		Map<TaskUserType, List<TaskUserDto>> userTypeToListMap = userList.stream()
				.filter(AbstractDto::getIsActive)
				.collect(Collectors.groupingBy(TaskUserDto::getUserType));

		// A missing PA key yields an immutable empty list, never null.
		List<TaskUserDto> paList = Optional.ofNullable(userTypeToListMap.get(TaskUserType.PA))
				.orElseGet(Collections::emptyList);

		// The groups are concatenated in the iteration order of OA_USER_TYPES, and types absent
		// from the map are skipped. For example, one active user in each of two such types gives a
		// list of two.
		List<TaskUserDto> oaList = new ArrayList<>();
		TaskUserType.OA_USER_TYPES.stream()
				.map(userTypeToListMap::get).filter(Objects::nonNull)
				.forEach(oaList::addAll);

		return Pair.of(paList, oaList);
	}

	/**
	 * Jackson and plain callers get FALSE here, because Lombok's all-arguments constructor applies
	 * no default.
	 */
	public TaskDto() {
		isPreAssignedTask = defaultIsPreAssignedTask();
	}

	public static class TaskDtoBuilder {

		/**
		 * This records whether the setter was called at all, so that an explicit null can be told
		 * apart from a value that was never set.
		 */
		private boolean isPreAssignedTaskSet;

		public TaskDtoBuilder isPreAssignedTask(Boolean isPreAssignedTask) {
			this.isPreAssignedTask = isPreAssignedTask;
			this.isPreAssignedTaskSet = true;
			return this;
		}

		/**
		 * An explicit isPreAssignedTask(null) is kept as null, and JSON output then omits it. Only
		 * a builder whose setter was never called gets FALSE.
		 */
		public TaskDto build() {
			Boolean isPreAssignedTask = this.isPreAssignedTask;
			if (!isPreAssignedTaskSet) {
				isPreAssignedTask = defaultIsPreAssignedTask();
			}
			return new TaskDto(id, locationCode, taskType, displayName, status, isPreAssignedTask, scheduledStartTime,
					scheduledEndTime, endTime, parentTaskId, metadataList, userList);
		}
	}

	/**
	 * Both the constructor and the builder take the default from here, so they cannot drift apart.
	 */
	private static Boolean defaultIsPreAssignedTask() {
		return Boolean.FALSE;
	}

}
