/*
 * Mongo repository for scheduled tasks; its derived query lists the tasks in one state, so a
 * caller walking the list meets the oldest first.
 */
package com.dortavik.finance.repository.mongo;

import com.dortavik.finance.entity.mongo.ScheduleTask;
import com.dortavik.finance.enums.TaskStatus;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ScheduleTaskRepository extends MongoRepository<ScheduleTask, String> {

  List<ScheduleTask> findByTaskStatusOrderByCreatedTimestampAsc(TaskStatus taskStatus);
}
