package com.dortavik.finance.service.scheduleTask;

import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.entity.mongo.ScheduleTask;
import com.dortavik.finance.enums.TaskStatus;
import com.dortavik.finance.enums.TaskType;
import com.dortavik.finance.repository.mongo.ScheduleTaskRepository;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Tasks kept in Mongo and run later, one at a time in creation order, by their handler bean (see
 * ScheduleTaskHandler). Runs happen every schedule.task.poll.millis (60 s) where scheduling is on
 * (profile "schedule"). A handler that throws leaves its task FAILED with the message.
 */
@Service
public class ScheduleTaskService {

  private static final Logger log = LoggerFactory.getLogger(ScheduleTaskService.class);

  private final ScheduleTaskRepository scheduleTaskRepository;
  private final MongoTemplate mongoTemplate;
  private final ApplicationContext applicationContext;

  public ScheduleTaskService(ScheduleTaskRepository scheduleTaskRepository,
      MongoTemplate mongoTemplate, ApplicationContext applicationContext) {
    this.scheduleTaskRepository = scheduleTaskRepository;
    this.mongoTemplate = mongoTemplate;
    this.applicationContext = applicationContext;
  }

  public ScheduleTask create(ScheduleTask task) {
    long now = System.currentTimeMillis();
    task.setCreatedTimestamp(now);
    task.setUpdatedTimestamp(now);
    return scheduleTaskRepository.save(task);
  }

  /**
   * Whether a task of the type is waiting or running whose payload is the given value, or starts
   * with it followed by a comma (e.g. "C1" matches the payload "C1,ZOOM_CORPORATE").
   */
  public Boolean existRunnableScheduleTaskForPayload(TaskType taskType, String payload) {
    Query query = new Query(Criteria.where("taskType").is(taskType)
        .and("taskStatus").in(Arrays.asList(TaskStatus.SCHEDULED, TaskStatus.RUNNING))
        .and("payload").regex("^" + Pattern.quote(payload) + "(,|$)"));
    return mongoTemplate.exists(query, ScheduleTask.class);
  }

  @Scheduled(fixedDelayString = "${schedule.task.poll.millis:60000}")
  public void runScheduledTasks() {
    for (ScheduleTask task : scheduleTaskRepository.findByTaskStatusOrderByCreatedTimestampAsc(TaskStatus.SCHEDULED)) {
      run(task);
    }
  }

  /**
   * Runs the task's handler with the payload in the UserContext and saves the outcome.
   */
  public void run(ScheduleTask task) {
    task.setTaskStatus(TaskStatus.RUNNING);
    task.setUpdatedTimestamp(System.currentTimeMillis());
    scheduleTaskRepository.save(task);
    try {
      UserContext.current().getAttributes().put("payload", task.getPayload());
      ScheduleTaskHandler<?> handler = applicationContext.getBean(task.getHandlerClass(), ScheduleTaskHandler.class);
      handler.call();
      task.setTaskStatus(TaskStatus.COMPLETED);
    } catch (Exception e) {
      log.error("Schedule task {} ({}) failed", task.getId(), task.getHandlerClass(), e);
      task.setTaskStatus(TaskStatus.FAILED);
      task.setErrorMessage(e.getMessage());
    } finally {
      UserContext.clear();
    }
    task.setUpdatedTimestamp(System.currentTimeMillis());
    scheduleTaskRepository.save(task);
  }
}
