package com.dortavik.finance.entity.mongo;

import com.dortavik.finance.enums.TaskStatus;
import com.dortavik.finance.enums.TaskType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A task run later by the ScheduleTaskService (Mongo collection schedule_task): the bean name of
 * its ScheduleTaskHandler, the payload the handler reads and the task's state.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Document(collection = "schedule_task")
public class ScheduleTask {

  @Id
  private String id;

  private TaskType taskType;
  private TaskStatus taskStatus;
  private String payload;
  private String handlerClass;
  private Long createdTimestamp;
  private Long updatedTimestamp;
  private String errorMessage;
}
