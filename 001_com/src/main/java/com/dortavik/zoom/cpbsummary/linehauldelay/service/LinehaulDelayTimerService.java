/*
 * Turns linehaul delay timer messages into timer actions: fillTaskType first picks a task type
 * from the event name, the scheduled time and any saved task, and updateTimers then dispatches to
 * execute, schedule, cancel or reschedule. Scheduled work is wrapped in LHDelayTimerTask and
 * handed to the timer service, and each state change is stored through
 * LinehaulDelayTimerDataService.put. When a task fires, its call method marks the stored entry in
 * the Redis map named by linehaul_delay.map.name, which holds one entry per metric name under each
 * payload id. It then publishes the DTO as JSON to the callback source topic and an Avro record to
 * a topic named after the metric. Storage failures are logged and not rethrown, so each flow
 * carries on past them.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import static com.dortavik.zoom.kairos.constants.TimeUtils.IST;

import autogen.avro.LinehaulDelay;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.RedissonInitializer;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.exceptions.LinehaulDelayException;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskType;
import com.dortavik.zoom.kairos.timer.TimerService;
import com.dortavik.zoom.kairos.timer.TimerTask;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.joda.time.DateTime;
import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RScheduledFuture;
import org.redisson.api.RedissonClient;
import org.redisson.api.annotation.RInject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class LinehaulDelayTimerService {

  private final TimerService<LinehaulDelayTimerDTO, LinehaulDelayTimerDTO> timerService;
  private final LinehaulDelayTimerDataService linehaulDelayTimerDataService;
  private final LinehaulDelayProducerService linehaulDelayProducerService;
  private final LinehaulDelayCallback linehaulDelayCallback;
  private final LinehaulDelayCallbackTopicNameConfig linehaulDelayCallbackTopicNameConfig;
  private final ObjectMapper objectMapper;

  /**
   * Passed into every LHDelayTimerTask so that call() can find the same Redis map when it runs.
   */
  @Value("${linehaul_delay.map.name}")
  private String linehaulDelayMapName;

  public LinehaulDelayTimerService(TimerService<LinehaulDelayTimerDTO, LinehaulDelayTimerDTO>
      timerService, LinehaulDelayTimerDataService linehaulDelayTimerDataService,
      LinehaulDelayProducerService linehaulDelayProducerService,
      LinehaulDelayCallback linehaulDelayCallback, LinehaulDelayCallbackTopicNameConfig
      linehaulDelayCallbackTopicNameConfig, ObjectMapper objectMapper) {
    this.timerService = timerService;
    this.linehaulDelayTimerDataService = linehaulDelayTimerDataService;
    this.linehaulDelayProducerService = linehaulDelayProducerService;
    this.linehaulDelayCallback = linehaulDelayCallback;
    this.linehaulDelayCallbackTopicNameConfig = linehaulDelayCallbackTopicNameConfig;
    this.objectMapper = objectMapper;
  }

  /**
   * Expects the task type already set by fillTaskType; DEFAULT or any other unmatched type is only
   * logged and nothing is scheduled or stored.
   */
  void updateTimers(LinehaulDelayTimerDTO timerDTO) throws JsonProcessingException {
    switch (timerDTO.getTaskType()) {
      case EXECUTE:
        execute(timerDTO);
        break;
      case SCHEDULE:
        schedule(timerDTO);
        break;
      case CANCEL:
        cancel(timerDTO);
        break;
      case RESCHEDULE:
        reschedule(timerDTO);
        break;
      default:
        log.warn("No such task type exist {} timerDTO {}", timerDTO.getTaskType(), timerDTO);
        break;
    }
  }

  /**
   * Each cancellable metric is cancelled through the task stored under the payload id and that
   * metric; with a null payload the loop runs but cancels nothing.
   */
  void cancelTimers(LinehaulDelayTimerDTO timerDTO) {
    if (timerDTO.getCancellableMetrics().isEmpty()) {
      return;
    }
    timerDTO.getCancellableMetrics().forEach(metricName -> {
      log.debug("Trying to cancel metric {}", metricName);
      LinehaulDelayDTO dto = timerDTO.getPayload();
      if (dto != null) {
        log.debug("Cancelling for cnId {}", dto.getConsignmentId());
        cancelByIdAndMetricName(dto.getId(), metricName);
      }
    });
  }

  /**
   * Mutates the given DTO in place and returns the same instance, so the caller can chain it into
   * updateTimers.
   */
  LinehaulDelayTimerDTO fillTaskType(LinehaulDelayTimerDTO timerDTO) {
    timerDTO.setTaskType(this.getTaskType(timerDTO));
    log.info("TaskType is set to {}", timerDTO.getTaskType());
    return timerDTO;
  }

  /**
   * ASSIGNMENT and DISPATCH are completed and published at once, REACHED only updates stored
   * state, and DELETED only emits an Avro record; a null payload throws before the switch.
   */
  private void execute(LinehaulDelayTimerDTO timerDTO) throws JsonProcessingException {
    switch (timerDTO.getPayload().getEventName()) {
      case LINEHAUL_TRIP_ASSIGNMENT:
        this.processExecution(timerDTO);
        break;
      case LINEHAUL_TRIP_DISPATCH:
        this.processExecution(timerDTO);
        break;
      case LINEHAUL_TRIP_REACHED:
        // The lookup always uses LH_DELAY, whatever metric the incoming DTO carries.
        Optional<LinehaulDelayTimerDTO> savedDTO = linehaulDelayTimerDataService
            .getScheduledTask(timerDTO.getPayload().getId(), MetricName.LH_DELAY);
        if (!savedDTO.isPresent()) {
          // With no stored task, the incoming DTO is still saved, marked DTO_NOT_EXISTS, so the
          // arrival event is recorded.
          timerDTO.setCallbackStatus(CallbackStatus.DTO_NOT_EXISTS);
          timerDTO.setLastUpdatedAt(DateTime.now(IST).getMillis());
          try {
            linehaulDelayTimerDataService.put(timerDTO);
          } catch (final LinehaulDelayException e) {
            log.error("Error occurred while saving data into redis {}", timerDTO, e);
          }
          log.info("Saved LinehaulDelayTimerDTO is not found on redis for dto{}", timerDTO);
          return;
        }
        LinehaulDelayTimerDTO task = savedDTO.get();
        // Only the arrival time is copied onto the stored task; its status, task id and scheduled
        // time stay as they were.
        task.getPayload().setArrivalTime(timerDTO.getPayload().getArrivalTime());
        task.setLastUpdatedAt(DateTime.now(IST).getMillis());
        try {
          linehaulDelayTimerDataService.put(task);
          // Both puts share one try, so if saving the stored task throws, the incoming DTO is not
          // saved.
          linehaulDelayTimerDataService.put(timerDTO);
        } catch (final LinehaulDelayException e) {
          log.error("Error occurred while saving data into redis {}", task, e);
        }
        break;
      case LINEHAUL_TRIP_DELETED:
        linehaulDelayProducerService
            .sendAvro(timerDTO.getMetricName().name(), timerDTO.getPayload().getId(), timerDTO);
        break;
      default:
        log.error("Invalid Event {} for EXECUTE task", timerDTO.getPayload().getEventName());
        break;
    }
  }

  /**
   * The DTO is stored as COMPLETED before it is sent, and the send still happens if the store
   * failed; a JSON serialization error surfaces as JsonProcessingException only after the store.
   */
  private void processExecution(LinehaulDelayTimerDTO timerDTO) throws JsonProcessingException {
    timerDTO.setTaskStatus(TimerTaskStatus.COMPLETED);
    timerDTO.setLastUpdatedAt(DateTime.now(IST).getMillis());
    try {
      linehaulDelayTimerDataService.put(timerDTO);
    } catch (final LinehaulDelayException e) {
      log.error("Error occurred while saving data into redis {}", timerDTO, e);
    }
    linehaulDelayProducerService
        .send(linehaulDelayCallbackTopicNameConfig.getLinehaulDelayCallbackSourceTopic(),
            timerDTO.getPayload().getId(), objectMapper.writeValueAsString(timerDTO));
  }

  /**
   * Cancels only when the stored task has a task id, its scheduled time is still ahead and
   * timerService.cancel returns true; the && chain means cancel is not attempted otherwise. For
   * example, a task due at now plus 60000 ms is cancelled, while one due 1 ms ago is only logged.
   * Non-null departure and arrival times from the request are copied onto the stored task before
   * it is saved as CANCELLED.
   */
  private void cancel(LinehaulDelayTimerDTO timerDTO) {
    log.info("Cancelling a timer task for dto with metric name {}", timerDTO.getMetricName());
    this.linehaulDelayTimerDataService.getScheduledTask(timerDTO).ifPresent(task -> {
      if (task.getTaskId() != null && task.getScheduledTime() > DateTime.now(IST).getMillis()
          && this.timerService.cancel(task.getTaskId())) {
        task.setTaskStatus(TimerTaskStatus.CANCELLED);
        if (timerDTO.getPayload().getDepartureTime() != null) {
          task.getPayload().setDepartureTime(timerDTO.getPayload().getDepartureTime());
        }
        if (timerDTO.getPayload().getArrivalTime() != null) {
          task.getPayload().setArrivalTime(timerDTO.getPayload().getArrivalTime());
        }
        task.setLastUpdatedAt(DateTime.now(IST).getMillis());
        log.info("Successfully cancelled the task for cnId {}, metricName {}",
            timerDTO.getPayload().getConsignmentId(), timerDTO.getMetricName());
        try {
          linehaulDelayTimerDataService.put(task);
        } catch (final LinehaulDelayException e) {
          log.error("Error occurred while saving data into redis {}", task, e);
        }
      } else {
        log.info("Unable to cancel the task for cnId {}, metricName {}",
            timerDTO.getPayload().getConsignmentId(), timerDTO.getMetricName());
      }
    });
  }

  /**
   * Does nothing when no task is stored for this DTO, because both map steps are skipped on an
   * empty Optional. A stored task that still has an id and a future scheduled time is replaced
   * through timerService.reschedule under its old id and saved as CANCELLED. Otherwise a fresh
   * task is scheduled.
   */
  private void reschedule(LinehaulDelayTimerDTO timerDTO) {
    this.linehaulDelayTimerDataService.getScheduledTask(timerDTO).map(task -> {
      boolean toCancel = false;
      if (task.getTaskId() != null && task.getScheduledTime() > DateTime.now(IST).getMillis()) {
        toCancel = true;
      }
      final LHDelayTimerTask timerTask = new LHDelayTimerTask(timerDTO,
          linehaulDelayMapName,
          linehaulDelayCallbackTopicNameConfig.getLinehaulDelayCallbackSourceTopic());
      final RScheduledFuture<LinehaulDelayTimerDTO> future;
      if (toCancel) {
        future = this.timerService.reschedule(timerTask, task.getTaskId());
        task.setTaskStatus(TimerTaskStatus.CANCELLED);
        task.setLastUpdatedAt(DateTime.now(IST).getMillis());
        try {
          linehaulDelayTimerDataService.put(task);
        } catch (final LinehaulDelayException e) {
          log.error("Error occurred while saving data into redis {}", timerDTO, e);
        }
      } else {
        future = this.timerService.schedule(timerTask);
      }

      // setTaskId writes the new id into the incoming DTO and stamps lastUpdatedAt, so it must run
      // before the put for the stored entry to carry the id.
      timerTask.setTaskId(future.getTaskId());
      try {
        linehaulDelayTimerDataService.put(timerTask.getPayload());
      } catch (final LinehaulDelayException e) {
        log.error("Error occurred while saving data into redis {}", timerDTO, e);
      }
      return future;
    }).map(f -> this.timerService.handle(f, this.linehaulDelayCallback.getCallback()));
  }

  /**
   * Always schedules a new task without looking for an existing one; the stored entry then carries
   * the id returned by the timer service.
   */
  private void schedule(LinehaulDelayTimerDTO timerDTO) {
    log.info("Scheduling a timer task for dto with metric name={}", timerDTO.getMetricName());
    LHDelayTimerTask timerTask = new LHDelayTimerTask(timerDTO, linehaulDelayMapName,
        linehaulDelayCallbackTopicNameConfig.getLinehaulDelayCallbackSourceTopic());
    final RScheduledFuture<LinehaulDelayTimerDTO> future = this.timerService.schedule(timerTask);
    timerTask.setTaskId(future.getTaskId());
    this.timerService.handle(future, this.linehaulDelayCallback.getCallback());
    try {
      linehaulDelayTimerDataService.put(timerTask.getPayload());
    } catch (final LinehaulDelayException e) {
      log.error("Error occurred while saving data into redis {}", timerDTO, e);
    }
  }

  /**
   * The stored task itself is passed to cancel, so cancel looks it up again and copies its own
   * departure and arrival times back onto it.
   */
  private void cancelByIdAndMetricName(String id, MetricName metricName) {
    log.debug("Cancelling task for Id {}, metricName {}", id, metricName);
    this.linehaulDelayTimerDataService.getScheduledTask(id, metricName).ifPresent(task -> {
      log.info("Cancelling the task for ID {} and task {}", id, task);
      this.cancel(task);
    });
  }

  /**
   * The saved task is looked up for every event but only consulted for ASSIGNMENT. For ASSIGNMENT,
   * a scheduled time at or before now gives EXECUTE; a time five minutes ahead with a saved task
   * in INIT gives RESCHEDULE; any other future case gives SCHEDULE. DISPATCH schedules only if its
   * time is still ahead and otherwise executes. REACHED and DELETED always execute, and a null
   * payload or unknown event gives DEFAULT.
   */
  private TimerTaskType getTaskType(LinehaulDelayTimerDTO timerDTO) {
    if (timerDTO.getPayload()==null) {
      log.error("Payload can't be null");
      return TimerTaskType.DEFAULT;
    }
    Optional<LinehaulDelayTimerDTO> savedDTO = linehaulDelayTimerDataService
        .getScheduledTask(timerDTO);
    switch (timerDTO.getPayload().getEventName()) {
      case LINEHAUL_TRIP_ASSIGNMENT:
        if (timerDTO.getScheduledTime() <= DateTime.now(IST).getMillis()) {
          return TimerTaskType.EXECUTE;
        }
        if (savedDTO.isPresent()) {
          if (savedDTO.get().getTaskStatus() == TimerTaskStatus.INIT) {
            return TimerTaskType.RESCHEDULE;
          }
          return TimerTaskType.SCHEDULE;
        }

        return TimerTaskType.SCHEDULE;
      case LINEHAUL_TRIP_DISPATCH:
        if (timerDTO.getScheduledTime() > (DateTime.now(IST).getMillis())) {
          return TimerTaskType.SCHEDULE;
        }

        return TimerTaskType.EXECUTE;
      case LINEHAUL_TRIP_REACHED:
        return TimerTaskType.EXECUTE;
      case LINEHAUL_TRIP_DELETED:
        return TimerTaskType.EXECUTE;
      default:
        return TimerTaskType.DEFAULT;

    }
  }

  @Slf4j
  @Getter
  @Setter
  @NoArgsConstructor
  @AllArgsConstructor
  @ToString
  static class LHDelayTimerTask implements TimerTask<LinehaulDelayTimerDTO> {

    @RInject
    RedissonClient redissonClient;
    private LinehaulDelayTimerDTO data;
    private String linehaulDelayMapName;
    private String linehaulDelayCallbackSourceTopic;

    LHDelayTimerTask(LinehaulDelayTimerDTO data, String linehaulDelayMapName,
        String linehaulDelayCallbackSourceTopic) {
      this.data = data;
      this.linehaulDelayMapName = linehaulDelayMapName;
      this.linehaulDelayCallbackSourceTopic = linehaulDelayCallbackSourceTopic;
    }

    /**
     * The task id is kept inside the DTO, so storing the payload also stores the id.
     */
    @Override
    public String getTaskId() {
      return this.data.getTaskId();
    }

    @Override
    public void setTaskId(String taskId) {
      this.data.setTaskId(taskId);
      this.data.setLastUpdatedAt(DateTime.now(IST).getMillis());
    }

    @Override
    public LinehaulDelayTimerDTO getPayload() {
      return this.data;
    }

    // Remaining time until the scheduled time, in seconds, never negative
    @Override
    public Long getDelay(LinehaulDelayTimerDTO input) {
      // Example: a scheduled time 90500 ms ahead gives 90.5 seconds, truncated to 90; a time
      // already past gives a negative value, clamped to 0.
      Double delay = io.micrometer.core.instrument.util.TimeUtils
          .millisToUnit(input.getScheduledTime() - DateTime.now(IST).getMillis(),
              TimeUnit.SECONDS);
      return Math.max(0, delay.longValue());
    }

    @Override
    public TimeUnit getTimeUnit(LinehaulDelayTimerDTO input) {
      return input.getTimeUnit();
    }

    /**
     * An interrupted thread marks the stored entry FAILED and throws without publishing. Otherwise
     * the entry is marked COMPLETED, which may replace data with the stored copy, and that data is
     * sent as JSON to the callback topic keyed by payload id.
     */
    @Override
    public LinehaulDelayTimerDTO call() throws Exception {
      log.info("Call method called {} {}", this.getClass().getName(),
          this.data.getPayload().getConsignmentId());

      if (Thread.currentThread().isInterrupted()) {
        log.info("Task is cancelled while in execution.This task shouldn't be executed");
        this.setTaskStatus(TimerTaskStatus.FAILED);
        throw new LinehaulDelayException("Scheduled task is interrupted");
      }
      this.setTaskStatus(TimerTaskStatus.COMPLETED);
      RedissonInitializer.getDefaultKafkaProducer().send(new ProducerRecord<>(
          this.linehaulDelayCallbackSourceTopic,
          this.data.getPayload().getId(),
          RedissonInitializer.objectMapper.writeValueAsString(this.data)));
      return this.data;
    }

    /**
     * Walks map name, then payload id, then metric name; if any level is missing it logs and
     * returns without changing data or sending Avro. The modified DTO is put back because a value
     * read from a Redisson map is a deserialized copy, and changing it alone would not reach
     * Redis.
     */
    private void setTaskStatus(TimerTaskStatus status) {
      RMapCache<String, RMap<String, TimerDTO>> map = this.redissonClient
          .getMapCache(this.linehaulDelayMapName);
      LinehaulDelayDTO dto = data.getPayload();
      // The consignment id is converted to text before the map checks, so the payload and its
      // consignment id must be non-null here.
      String cnId = dto.getConsignmentId().toString();
      if (map == null) {
        log.info("A redis Map with name {} doesn't exist", this.linehaulDelayMapName);
        return;
      }
      RMap<String, TimerDTO> taskMap = map.get(dto.getId());
      if (taskMap == null) {
        log.info("No tasks registered under any name for Id {}", dto.getId());
        return;
      }

      LinehaulDelayTimerDTO timerDTO = (LinehaulDelayTimerDTO) taskMap
          .get(this.data.getMetricName().name());
      if (timerDTO == null) {
        log.info("No Task is found for metric name={} for cnId={}", this.data.getMetricName(),
            cnId);
        return;
      }
      timerDTO.setTaskStatus(status);
      timerDTO.setLastUpdatedAt(DateTime.now(IST).getMillis());
      taskMap.put(this.data.getMetricName().name(), timerDTO);
      // Replacing data with the stored copy means call() publishes the version held in Redis with
      // the new status.
      this.data = timerDTO;

      log.info("set TimerTaskStatus COMPLETED for cnId {} in redisMap with name {}",
          timerDTO.getPayload().getConsignmentId().toString(), this.linehaulDelayMapName);
      log.debug("Sending to Postgres via kafka via Avro for cnId={}", cnId);
      this.sendAvro(timerDTO);
    }

    /**
     * Skipped when the Avro producer is not available or the payload is null; the record goes to a
     * topic named after the metric, keyed by payload id.
     */
    private void sendAvro(LinehaulDelayTimerDTO timerDTO) {
      LinehaulDelay linehaulDelay = new LinehaulDelay();
      LinehaulDelayDTO dto = timerDTO.getPayload();
      if (RedissonInitializer.getAvroKafkaProducer() == null) {
        log.debug("KafkaProducer is not up, so not sending to Avro for cnId {}",
            dto.getConsignmentId());
        return;
      }
      if (dto == null) {
        log.debug("Payload is null for dto {}", timerDTO);
        return;
      }

      log.info("Sending data to avro schema {} dto {}", timerDTO.getMetricName(), timerDTO);
      populateLineHaulDTOdetails(linehaulDelay, dto);
      populateLineHaulDelayTimerDTOdetails(timerDTO, linehaulDelay);

      ProducerRecord<String, LinehaulDelay> linehaulDelayProducerRecord =
          new ProducerRecord<>(timerDTO.getMetricName().name(), dto.getId(), linehaulDelay);
      RedissonInitializer.getAvroKafkaProducer().send(linehaulDelayProducerRecord);
      log.debug("Sent to Postgres via kafkfa via Avro for cnId {}", dto.getConsignmentId());
    }

    /**
     * Enum fields are written by name, and the scheduled time becomes the timeout; task status,
     * callback status and metric name must be set.
     */
    public static void populateLineHaulDelayTimerDTOdetails(LinehaulDelayTimerDTO timerDTO,
        LinehaulDelay linehaulDelay) {

      linehaulDelay.setMetricName(timerDTO.getMetricName().name());
      linehaulDelay.setTimeout(timerDTO.getScheduledTime());
      linehaulDelay.setTaskStatus(timerDTO.getTaskStatus().name());
      linehaulDelay.setCallbackStatus(timerDTO.getCallbackStatus().name());
      linehaulDelay.setMetricCreatedAt(timerDTO.getCreatedAt());
      linehaulDelay.setMetricLastUpdatedAt(timerDTO.getLastUpdatedAt());
    }

    /**
     * Copies payload fields one to one, except that clusterName is written as cluster.
     */
    public static void populateLineHaulDTOdetails(LinehaulDelay linehaulDelay,
        LinehaulDelayDTO dto) {
      linehaulDelay.setCnId(dto.getConsignmentId());
      linehaulDelay.setId(dto.getId());
      linehaulDelay.setCnote(dto.getCnote());
      linehaulDelay.setTripId(dto.getTripId());
      linehaulDelay.setRouteId(dto.getRouteId());
      linehaulDelay.setScheduledOutTime(dto.getScheduledOutTime());
      linehaulDelay.setScheduledInTime(dto.getScheduledInTime());
      linehaulDelay.setArrivalTime(dto.getArrivalTime());
      linehaulDelay.setDepartureTime(dto.getDepartureTime());
      linehaulDelay.setPromisedDeliveryDateTime(dto.getPromisedDeliveryDateTime());
      linehaulDelay.setLocationId(dto.getLocationId());
      linehaulDelay.setToLocationId(dto.getToLocationId());
      linehaulDelay.setFromLocationId(dto.getFromLocationId());
      linehaulDelay.setLocationName(dto.getLocationName());
      linehaulDelay.setCluster(dto.getClusterName());
    }
  }
}
