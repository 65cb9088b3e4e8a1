/*
 * Decides and carries out timer actions for dispatch-cooling events. fillTaskType picks a task
 * type from the event name, the scheduled time and the status of any saved task, and updateTimers
 * then runs schedule, reschedule, cancel or execute for that type. Each path records its result
 * through DispatchCoolingTimerDataService. Scheduling wraps the DTO in a DispatchCoolingTimerTask,
 * which the timer service runs later. When that task fires, it updates the saved entry in the
 * Redis map cache, publishes the DTO as JSON to the callback source topic and sends an Avro
 * record. updateTimers switches on a task type already set on the DTO, as fillTaskType does.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import autogen.avro.DispatchCooling;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.RedissonInitializer;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingDTO;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.dispatchcooling.exceptions.DispatchCoolingException;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.dto.TimerDTO;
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
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.joda.time.DateTime;
import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RScheduledFuture;
import org.redisson.api.RedissonClient;
import org.redisson.api.annotation.RInject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingTimerService {

  private static final Logger log = LoggerFactory.getLogger(DispatchCoolingTimerService.class);

  /**
   * Schedules, reschedules and cancels tasks, and attaches the completion callback to their
   * futures; both type arguments are the timer DTO.
   */
  private final TimerService<DispatchCoolingTimerDTO, DispatchCoolingTimerDTO> timerService;
  private final DispatchCoolingTimerDataService dispatchCoolingTimerDataService;
  private final DispatchCoolingCallback dispatchCoolingCallback;
  private final DispatchCoolingCallbackStream dispatchCoolingCallbackStream;
  private final DispatchCoolingProducerService dispatchCoolingProducerService;
  private final ObjectMapper objectMapper;

  /**
   * Name of the Redis map cache that a firing task reads to update its saved entry; it is handed
   * to every DispatchCoolingTimerTask built here.
   */
  @Value("${dispatch_cooling.map.name}")
  private String dispatchCoolingMapName;

  @Autowired
  public DispatchCoolingTimerService(
      TimerService<DispatchCoolingTimerDTO, DispatchCoolingTimerDTO> timerService,
      DispatchCoolingTimerDataService dispatchCoolingTimerDataService,
      DispatchCoolingCallback dispatchCoolingCallback,
      DispatchCoolingCallbackStream dispatchCoolingCallbackStream,
      @Qualifier("default") Producer<String, String> kafkaProducer,
      DispatchCoolingProducerService dispatchCoolingProducerService,
      ObjectMapper objectMapper
  ) {
    this.timerService = timerService;
    this.dispatchCoolingTimerDataService = dispatchCoolingTimerDataService;
    this.dispatchCoolingCallback = dispatchCoolingCallback;
    this.dispatchCoolingCallbackStream = dispatchCoolingCallbackStream;
    this.dispatchCoolingProducerService = dispatchCoolingProducerService;
    this.objectMapper = objectMapper;
  }

  /**
   * DEFAULT, or any value not listed, only logs a warning. JsonProcessingException can only come
   * from the EXECUTE path, which serialises the DTO.
   */
  void updateTimers(DispatchCoolingTimerDTO timerDTO)
      throws JsonProcessingException {
    switch (timerDTO.getTaskType()) {
      case SCHEDULE:
        schedule(timerDTO);
        break;
      case RESCHEDULE:
        reschedule(timerDTO);
        break;
      case CANCEL:
        cancel(timerDTO);
        break;
      case EXECUTE:
        execute(timerDTO);
        break;
      default:
        log.warn("No such task type exist {} timerDTO {}", timerDTO.getTaskType(), timerDTO);
    }
  }

  /**
   * Mutates the given DTO and returns the same instance, so the result can go straight to
   * updateTimers.
   */
  DispatchCoolingTimerDTO fillTaskType(DispatchCoolingTimerDTO timerDTO) {
    timerDTO.setTaskType(getTaskType(timerDTO));
    log.info("TaskType is set to {}", timerDTO.getTaskType());
    return timerDTO;
  }

  /**
   * A null payload gives DEFAULT. For CN_REACHED_AT_LOCATION, a scheduled time at or before now
   * gives EXECUTE; otherwise a saved task still in INIT gives RESCHEDULE, and anything else gives
   * SCHEDULE. For CN_LEFT_FROM_LOCATION, a saved INIT task gives CANCEL, and anything else gives
   * EXECUTE. Any other event gives DEFAULT. Example: an arrival due one hour ahead whose saved
   * task is INIT gives RESCHEDULE, while the same arrival with a COMPLETED saved task gives
   * SCHEDULE.
   */
  private TimerTaskType getTaskType(DispatchCoolingTimerDTO timerDTO) {
    if (timerDTO.getPayload() == null) {
      log.error("Payload can't be null");
      return TimerTaskType.DEFAULT;
    }
    // The lookup runs before the switch, so it happens even when an overdue arrival returns
    // EXECUTE without reading it.
    Optional<DispatchCoolingTimerDTO> savedDTO = dispatchCoolingTimerDataService
        .getScheduledTask(timerDTO);
    switch (timerDTO.getPayload().getEventName()) {
      case CN_REACHED_AT_LOCATION:
        // Compared in epoch millis. A time not in the future is handled at once rather than given
        // to the timer.
        if (timerDTO.getScheduledTime() <= DateTime.now(TimeUtils.IST).getMillis()) {
          return TimerTaskType.EXECUTE;
        }
        if (savedDTO.isPresent()) {
          if (savedDTO.get().getTaskStatus() == TimerTaskStatus.INIT) {
            return TimerTaskType.RESCHEDULE;
          }
          return TimerTaskType.SCHEDULE;
        } else {
          return TimerTaskType.SCHEDULE;
        }
      case CN_LEFT_FROM_LOCATION:
        if (savedDTO.isPresent()) {
          if (savedDTO.get().getTaskStatus() == TimerTaskStatus.INIT) {
            return TimerTaskType.CANCEL;
          }
          return TimerTaskType.EXECUTE;
        } else {
          return TimerTaskType.EXECUTE;
        }
      default:
        return TimerTaskType.DEFAULT;
    }
  }

  /**
   * For an arrival, the incoming DTO is marked COMPLETED, saved and published as JSON, keyed by
   * payload id, to the callback source topic. A failed save is only logged and does not stop the
   * send. For a departure, no message is sent. Any other event does nothing here.
   */
  private void execute(DispatchCoolingTimerDTO timerDTO)
      throws JsonProcessingException {
    Optional<DispatchCoolingTimerDTO> savedDTO = dispatchCoolingTimerDataService
        .getScheduledTask(timerDTO);
    switch (timerDTO.getPayload().getEventName()) {
      case CN_REACHED_AT_LOCATION:
        timerDTO.setTaskStatus(TimerTaskStatus.COMPLETED);
        timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
        try {
          dispatchCoolingTimerDataService.put(timerDTO);
        } catch (DispatchCoolingException e) {
          log.error("Error occurred while saving data into redis {}", timerDTO, e);
        }
        dispatchCoolingProducerService.send(
            dispatchCoolingCallbackStream.getSourceTopic(),
            timerDTO.getPayload().getId(),
            objectMapper.writeValueAsString(timerDTO));
        break;
      case CN_LEFT_FROM_LOCATION:
        // With no saved task, the departure DTO itself is stored as it arrived, with no timer and
        // no message.
        if (!savedDTO.isPresent()) {
          try {
            dispatchCoolingTimerDataService.put(timerDTO);
          } catch (DispatchCoolingException e) {
            log.error("Error occurred while saving data into redis {}", timerDTO, e);
          }
          return;
        }
        // The saved entry keeps its own status and schedule; only its departure time and
        // last-updated time change.
        DispatchCoolingTimerDTO dto = savedDTO.get();
        dto.getPayload().setDepartureTime(timerDTO.getPayload().getDepartureTime());
        dto.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
        try {
          dispatchCoolingTimerDataService.put(dto);
        } catch (DispatchCoolingException e) {
          log.error("Error occurred while saving data into redis {}", timerDTO, e);
        }
        break;
    }
  }

  /**
   * A saved task is cancelled only if it has a task id and is still due in the future.
   * timerService.cancel must also report success, and the && order means cancel is only called
   * once both checks pass. On success, the saved task is stored as CANCELLED with the departure
   * time from the incoming DTO. Otherwise the attempt is only logged. When nothing is saved,
   * nothing happens.
   */
  private void cancel(DispatchCoolingTimerDTO timerDTO) {
    log.info("Cancelling a timer task for dto with metric name {}", timerDTO.getMetricName());
    dispatchCoolingTimerDataService.getScheduledTask(timerDTO)
        .ifPresent(
            task -> {
              if (task.getTaskId() != null
                  && task.getScheduledTime() > DateTime.now(TimeUtils.IST).getMillis()
                  && timerService.cancel(task.getTaskId())) {
                task.setTaskStatus(TimerTaskStatus.CANCELLED);
                task.getPayload().setDepartureTime(timerDTO.getPayload().getDepartureTime());
                task.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
                log.info("Successfully cancelled the task for cnId {}, metricName {}",
                    timerDTO.getPayload().getConsignmentId(),
                    timerDTO.getMetricName());
                try {
                  dispatchCoolingTimerDataService.put(task);
                } catch (DispatchCoolingException e) {
                  log.error("Error occurred while saving data into redis {}", task, e);
                }
              } else {
                log.info("Unable to cancel the task for cnId {}, metricName {}",
                    timerDTO.getPayload().getConsignmentId(),
                    timerDTO.getMetricName());
              }
            });
  }

  /**
   * Replaces the saved task with one built from the incoming DTO. If the saved task has an id and
   * is still in the future, timerService.reschedule receives the new task and the old id, and the
   * old entry is saved as CANCELLED. Otherwise the new task is simply scheduled. If no saved task
   * is found, nothing is scheduled.
   */
  private void reschedule(DispatchCoolingTimerDTO timerDTO) {
    dispatchCoolingTimerDataService.getScheduledTask(timerDTO)
        .map(
            task -> {
              boolean toCancel = false;
              if (task.getTaskId() != null
                  && task.getScheduledTime() > DateTime.now(TimeUtils.IST).getMillis()) {
                toCancel = true;
              }
              DispatchCoolingTimerTask timerTask = new DispatchCoolingTimerTask(
                  timerDTO, dispatchCoolingMapName, dispatchCoolingCallbackStream.getSourceTopic());
              RScheduledFuture<DispatchCoolingTimerDTO> future;
              if (toCancel) {
                future = timerService.reschedule(timerTask, task.getTaskId());
                task.setTaskStatus(TimerTaskStatus.CANCELLED);
                task.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
                try {
                  dispatchCoolingTimerDataService.put(task);
                } catch (DispatchCoolingException e) {
                  log.error("Error occurred while saving data into redis {}", timerDTO, e);
                }
              } else {
                future = timerService.schedule(timerTask);
              }
              // setTaskId also stamps lastUpdatedAt, so the payload saved next carries the id
              // assigned by the timer service.
              timerTask.setTaskId(future.getTaskId());
              try {
                dispatchCoolingTimerDataService.put(timerTask.getPayload());
              } catch (DispatchCoolingException e) {
                log.error("Error occurred while saving data into redis {}", timerDTO, e);
              }
              return future;
            }).map(f -> timerService.handle(f, dispatchCoolingCallback.getCallback()));
  }

  /**
   * A failed save is only logged and leaves the timer running, with its callback already attached.
   */
  private void schedule(DispatchCoolingTimerDTO timerDTO) {
    log.info("Scheduling a timer task for dto with metric name={}", timerDTO.getMetricName());
    DispatchCoolingTimerTask timerTask = new DispatchCoolingTimerTask(
        timerDTO, dispatchCoolingMapName, dispatchCoolingCallbackStream.getSourceTopic());
    RScheduledFuture<DispatchCoolingTimerDTO> future = timerService.schedule(timerTask);
    timerTask.setTaskId(future.getTaskId());
    timerService.handle(future, dispatchCoolingCallback.getCallback());
    try {
      dispatchCoolingTimerDataService.put(timerTask.getPayload());
    } catch (DispatchCoolingException e) {
      log.error("Error occurred while saving data into redis {}", timerDTO, e);
    }
  }

  /**
   * Holds the DTO together with the map name and callback topic it needs when it fires, so it
   * reaches Redis and Kafka through its own fields and RedissonInitializer's statics rather than
   * the service's beans.
   */
  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  @ToString
  static class DispatchCoolingTimerTask implements TimerTask<DispatchCoolingTimerDTO> {

    private static final Logger log = LoggerFactory.getLogger(
        DispatchCoolingTimerTask.class);

    @RInject
    RedissonClient redissonClient;
    private DispatchCoolingTimerDTO data;
    private String dispatchCoolingMapname;
    private String dispatchCoolingCallbackSourceTopic;

    DispatchCoolingTimerTask(DispatchCoolingTimerDTO data, String dispatchCoolingMapname,
        String dispatchCoolingCallbackSourceTopic) {
      this.data = data;
      this.dispatchCoolingMapname = dispatchCoolingMapname;
      this.dispatchCoolingCallbackSourceTopic = dispatchCoolingCallbackSourceTopic;
    }

    /**
     * The task id is stored in the DTO, so it travels with the payload that is saved and
     * published.
     */
    @Override
    public String getTaskId() {
      return data.getTaskId();
    }

    @Override
    public void setTaskId(String taskId) {
      data.setTaskId(taskId);
      data.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
    }

    @Override
    public DispatchCoolingTimerDTO getPayload() {
      return data;
    }

    /**
     * Whole seconds until the scheduled time, never below zero, so an overdue task runs at once.
     * Example: 90,500 ms ahead is 90.5 seconds, which longValue truncates to 90. A time 5,000 ms
     * in the past gives -5, which max raises to 0.
     */
    @Override
    public Long getDelay(DispatchCoolingTimerDTO input) {
      Double delay = io.micrometer.core.instrument.util.TimeUtils
          .millisToUnit(input.getScheduledTime() - DateTime.now(TimeUtils.IST).getMillis(),
              TimeUnit.SECONDS);
      return Math.max(0L, delay.longValue());
    }

    @Override
    public TimeUnit getTimeUnit(DispatchCoolingTimerDTO input) {
      return input.getTimeUnit();
    }

    @Override
    public DispatchCoolingTimerDTO call() throws Exception {
      log.info("Call method called {} {}", this.getClass().getName(),
          data.getPayload().getConsignmentId());
      // An interrupted thread marks the saved entry FAILED and throws, so nothing is published.
      if (Thread.currentThread().isInterrupted()) {
        log.info("Task is cancelled while in execution.This task shouldn't be executed");
        setTaskStatus(TimerTaskStatus.FAILED);
        throw new DispatchCoolingException("Scheduled task is interrupted");
      }
      // setTaskStatus may replace data with the entry read back from Redis. The JSON sent next is
      // then that stored entry, now COMPLETED, keyed by payload id.
      setTaskStatus(TimerTaskStatus.COMPLETED);
      RedissonInitializer.getDefaultKafkaProducer().send(
          new ProducerRecord<>(dispatchCoolingCallbackSourceTopic, data.getPayload().getId(),
              RedissonInitializer.objectMapper.writeValueAsString(data)));
      return this.data;
    }

    /**
     * Walks two levels: the outer map cache gives an inner map keyed by payload id, and the inner
     * map gives the entry under the metric name. A missing level is logged and the method returns
     * without saving or sending Avro. Otherwise the status and timestamp are written back, data
     * becomes that entry, and an Avro record follows.
     */
    private void setTaskStatus(TimerTaskStatus status) {
      RMapCache<String, RMap<String, TimerDTO>> map = redissonClient
          .getMapCache(dispatchCoolingMapname);
      DispatchCoolingDTO dto = data.getPayload();
      String cnId = dto.getConsignmentId().toString();
      if (map == null) {
        log.info("A redis Map with name {} doesn't exist", dispatchCoolingMapname);
        return;
      }
      RMap<String, TimerDTO> taskMap = map.get(dto.getId());
      if (taskMap == null) {
        log.info("No tasks registered under any name for Id {}", dto.getId());
        return;
      }

      // The cast holds only when entries in this inner map were stored as DispatchCoolingTimerDTO.
      DispatchCoolingTimerDTO timerDTO = (DispatchCoolingTimerDTO) taskMap
          .get(data.getMetricName().name());
      if (timerDTO == null) {
        log.info("No Task is found for metric name={} for cnId={}", data.getMetricName(), cnId);
        return;
      }
      timerDTO.setTaskStatus(status);
      timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
      taskMap.put(data.getMetricName().name(), timerDTO);
      data = timerDTO;
      log.info("set TimerTaskStatus COMPLETED for Id {} in redisMap with name {}",
          timerDTO.getPayload().getId(),
          dispatchCoolingMapname);

      log.debug("Sending to Postgres via kafkfa via Avro for cnId={}", cnId);
      sendAvro(timerDTO);
    }

    /**
     * Returns without sending when the Avro producer or the payload is null. Otherwise it fills a
     * DispatchCooling record from payload and timer fields and sends it keyed by payload id.
     */
    private void sendAvro(DispatchCoolingTimerDTO timerDTO) {

      DispatchCooling dispatchCooling = new DispatchCooling();

      DispatchCoolingDTO dto = timerDTO.getPayload();
      if (RedissonInitializer.getAvroKafkaProducer() == null) {
        log.debug("KafkaProducer is not up, so not sending to Avro for cnId {}", dto.getConsignmentId());
        return;
      }

      if (dto == null) {
        log.debug("Payload is null for dto {}", timerDTO);
        return;
      }

      log.info("Sending data to avro schema {} dto {}", timerDTO.getMetricName(), timerDTO);

      populateDispatchCoolingDTOdetails(dispatchCooling, dto);

      populateDispatchCoolingTimerDTOdetails(timerDTO, dispatchCooling);

      // The topic is the metric name itself, so each metric goes to its own topic.
      ProducerRecord<String, DispatchCooling> dispatchCoolingProducerRecord = new ProducerRecord<>(
          timerDTO.getMetricName().name(),
          dto.getId(),
          dispatchCooling);

      RedissonInitializer.getAvroKafkaProducer().send(dispatchCoolingProducerRecord);

      log.debug("Sent to Postgres via kafkfa via Avro for cnId {}", dto.getConsignmentId());
    }

    /**
     * Enum fields are stored as their names, so the metric name, task status and callback status
     * must all be non-null or name() throws.
     */
    public static void populateDispatchCoolingTimerDTOdetails(
        DispatchCoolingTimerDTO timerDTO, DispatchCooling dispatchCooling) {
      dispatchCooling.setMetricName(timerDTO.getMetricName().name());
      dispatchCooling.setTimeout(timerDTO.getScheduledTime());
      dispatchCooling.setTaskStatus(timerDTO.getTaskStatus().name());
      dispatchCooling.setCallbackStatus(timerDTO.getCallbackStatus().name());
      dispatchCooling.setMetricCreatedAt(timerDTO.getCreatedAt());
      dispatchCooling.setMetricLastUpdatedAt(timerDTO.getLastUpdatedAt());
    }

    /**
     * The location tag is stored by name and must be non-null; the other fields are copied as they
     * are.
     */
    public static void populateDispatchCoolingDTOdetails(
        DispatchCooling dispatchCooling, DispatchCoolingDTO dto) {
      dispatchCooling.setClientId(dto.getClientId());
      dispatchCooling.setCnId(dto.getConsignmentId());
      dispatchCooling.setCnote(dto.getCnote());
      dispatchCooling.setId(dto.getId());
      dispatchCooling.setCluster(dto.getClusterName());
      dispatchCooling.setDepartureCutoffTime(dto.getDepartureCutoffTime());
      dispatchCooling.setArrivalTime(dto.getArrivalTime());
      dispatchCooling.setDepartureTime(dto.getDepartureTime());
      dispatchCooling.setPromisedDeliveryDateTime(dto.getPromisedDeliveryDateTime());
      dispatchCooling.setLocationId(dto.getLocationId());
      dispatchCooling.setLocationTag(dto.getLocationTag().name());
      dispatchCooling.setLocationName(dto.getLocationName());
      dispatchCooling.setResponsibleUserId(dto.getResponsibleUserId());
      dispatchCooling.setResponsibleUserName(dto.getResponsibleUserName());
    }
  }


}
