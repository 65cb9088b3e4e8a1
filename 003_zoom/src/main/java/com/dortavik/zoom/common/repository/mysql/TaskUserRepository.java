/*
 * Spring Data repository linking users to tasks. It offers one JPQL query that returns the tasks
 * themselves, and derived finders that return TaskUser rows for one or several task ids.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.TaskStatus;
import com.dortavik.zoom.common.enums.TaskType;
import com.dortavik.zoom.common.model.OATaskAssignment;
import com.dortavik.zoom.common.model.TaskUser;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface TaskUserRepository extends CrudRepository<TaskUser, Long> {

  /**
   * The same status list filters both the user's own assignment status and the task's overall
   * status, so both must be in it. The query has no distinct, so a task with several matching
   * TaskUser rows for the user appears once per row.
   */
  @Query(
      "select T.task from TaskUser T where T.task.taskType=:taskType and "
          + "T.userId=:userId and T.taskStatus in (:statuses) and T.task.status in (:statuses)")
  List<OATaskAssignment> findByTaskTypeAndUserIdAndStatusIn(
      @Param("taskType") TaskType taskType,
      @Param("userId") Long userId,
      @Param("statuses") List<TaskStatus> openStatuses);

  List<TaskUser> findByTaskId(Long taskId);

  /**
   * Rows whose isActive flag is false are left out here, unlike findByTaskId.
   */
  List<TaskUser> findByTaskIdAndIsActiveTrue(Long taskId);

  List<TaskUser> findByTaskIdIn(List<Long> taskId);
}
