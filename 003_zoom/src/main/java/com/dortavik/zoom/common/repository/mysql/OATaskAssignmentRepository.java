/*
 * Spring Data repository for OATaskAssignment, filtering tasks by user, trip id and trip type,
 * location, task type, status, toli id and timestamps. Every method is derived from its name, so
 * renaming a method or an entity property changes the generated query.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.TaskStatus;
import com.dortavik.zoom.common.enums.TaskType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.OATaskAssignment;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface OATaskAssignmentRepository extends CrudRepository<OATaskAssignment, Long> {

  List<OATaskAssignment> findByUserIdAndTaskTypeInAndStatusIn(Long userId,
      List<TaskType> taskTypeList, List<TaskStatus> taskStatusList);

  /**
   * No ordering is given, so which matching row comes first is left to the database.
   */
  OATaskAssignment findTop1ByUserIdAndTripIdAndTripTypeAndTaskType(Long userId, Long tripId,
      ZoomTripType tripType, TaskType taskType);

  OATaskAssignment findTop1ByTripIdAndTripTypeAndLocationIdAndTaskType(Long tripId,
      ZoomTripType tripType, Long locationId, TaskType taskType);

  List<OATaskAssignment> findByStatusInAndTaskTypeAndLocationId(List<TaskStatus> statusList,
      TaskType taskType, Long locationId);

  List<OATaskAssignment> findByTripTypeAndTaskTypeAndStatusIn(ZoomTripType tripType,
      TaskType taskType, List<TaskStatus> statusList);

  List<OATaskAssignment> findByTripIdInAndTripTypeAndLocationIdOrderByIdDesc(List<Long> tripIds,
      ZoomTripType tripType, Long locationId);

  List<OATaskAssignment> findByTripIdAndTripType(Long tripId, ZoomTripType tripType);

  List<OATaskAssignment> findByTripIdInAndTripType(List<Long> tripIds, ZoomTripType tripType);

  /**
   * Sorted by id descending, so this is the highest-id task at the location in any listed status.
   */
  OATaskAssignment findTop1ByTaskTypeAndLocationIdAndStatusInOrderByIdDesc(TaskType taskType,
      Long LocationId, List<TaskStatus> statusList);

  /**
   * createdAt must be strictly later than the given time; results run from the earliest scheduled
   * time.
   */
  List<OATaskAssignment> findByTaskTypeInAndLocationIdAndCreatedAtGreaterThanOrderByScheduledTime(
      List<TaskType> taskTypes, Long locationId, DateTime taskCreatedAtTime);

  List<OATaskAssignment> findByTaskTypeAndCreatedAtGreaterThan(TaskType taskType,
      DateTime taskCreatedTime);

  List<OATaskAssignment> findByIdIn(List<Long> ids);

  /**
   * Between includes both bounds; results go into a Set, so the entity's equals and hashCode
   * decide whether two rows collapse.
   */
  Set<OATaskAssignment> findByLastUpdatedAtBetweenAndTaskTypeIn(DateTime startTime,
      DateTime endTime, List<TaskType> taskTypeList);

  /**
   * Excludes only tasks whose status equals the single given value.
   */
  List<OATaskAssignment> findByTripIdInAndTripTypeAndStatusNot(List<Long> tripIds,
      ZoomTripType zoomTripType, TaskStatus taskStatus);
  
  List<OATaskAssignment> findByTripId(Long tripId);

  List<OATaskAssignment> findByTripIdInAndTripTypeAndStatus(List<Long> tripIds,
      ZoomTripType tripType, TaskStatus status);

  /**
   * Counts tasks for one toli in any listed status; the matching list comes from
   * findAllByStatusInAndToliId.
   */
  Integer countAllByStatusInAndToliId(List<TaskStatus> status, Long toliId);

  List<OATaskAssignment> findAllByStatusInAndToliId(List<TaskStatus> status, Long toliId);
}
