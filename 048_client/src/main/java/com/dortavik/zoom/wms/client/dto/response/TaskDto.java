/*
 * Jackson-mapped response carrying one task: where it runs, its type and status, its scheduled and
 * actual end, an optional parent task, and lists of metadata and assigned users. Lombok generates
 * accessors, a builder and both constructors, and null fields are left out of the JSON. The one
 * method groups the active entries of the user list by user type for callers that handle the PA
 * and OA users separately.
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
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.util.Pair;

/**
 * Equality, hash code and toString also take in the fields held in AbstractResponseDto, so two
 * tasks with the same fields here but different base fields are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TaskDto extends AbstractResponseDto {

  private static final long serialVersionUID = 1L;

  private Long id;

  private String locationCode;

  private TaskType taskType;

  private String displayName;

  private TaskStatus status;

  /**
   * Both timestamps go through the CustomTimeUtils serializer pair, so their JSON form is whatever
   * format those classes read and write, not Jackson's default.
   */
  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  private LocalDateTime scheduledEndTime;

  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  private LocalDateTime endTime;

  private Long parentTaskId;

  private List<TaskMetadataDto> metadataList;

  private List<TaskUserDto> userList;

  // Splits the active users into the PA users and the users of all OA user types.
  public Pair<List<TaskUserDto>, List<TaskUserDto>> fetchActivePaAndOaListPair() {
    // userList must be set before this is called, since stream() runs on it directly; an entry
    // with a null userType makes groupingBy throw.
    Map<TaskUserType, List<TaskUserDto>> userTypeToListMap = getUserList()
        .stream()
        .filter(AbstractDto::getIsActive)
        .collect(Collectors.groupingBy(TaskUserDto::getUserType));

    // With no active PA user the result is an immutable empty list, so callers should not add to
    // the returned list.
    List<TaskUserDto> paList = Optional.ofNullable(userTypeToListMap.get(TaskUserType.PA)).orElseGet(Collections::emptyList);

    List<TaskUserDto> oaList = new ArrayList<>();
    // Lists are appended in the iteration order of OA_USER_TYPES, and types with no active users
    // are skipped; for example, two active users of one OA type and one of another give oaList
    // three entries.
    TaskUserType.OA_USER_TYPES.stream().map(userTypeToListMap::get).filter(Objects::nonNull).forEach(oaList::addAll);

    return Pair.of(paList, oaList);
  }
}
