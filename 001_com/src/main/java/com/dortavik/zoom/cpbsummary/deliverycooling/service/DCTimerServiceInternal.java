/*
 * Routes delivery-cooling timer DTOs to schedule, cancel or execute actions on a TimerService, and
 * stores each DTO's state through DCTimerDataServiceInternal. fillTaskType derives the task type
 * from the payload's event name, and updateTimers dispatches on that type. Scheduling wraps the
 * DTO in a DCScheduleTask, records the returned task id, registers a callback, then stores the
 * DTO. When the timer fires, DCScheduleTask.call marks the matching entry in a Redis map (cnId,
 * then metric name) completed or cancelled, emits an Avro record and publishes the DTO as JSON to
 * the callback topic.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import static com.dortavik.zoom.kairos.constants.TimeUtils.IST;
import static com.dortavik.zoom.kairos.enums.TimerTaskStatus.COMPLETED;
import static com.dortavik.zoom.kairos.enums.TimerTaskType.DEFAULT;
import static com.dortavik.zoom.kairos.enums.TimerTaskType.EXECUTE;
import static com.dortavik.zoom.kairos.enums.TimerTaskType.SCHEDULE;
import static io.micrometer.core.instrument.util.TimeUtils.millisToUnit;

import autogen.avro.DeliveryCooling;

import com.dortavik.zoom.cpbsummary.RedissonInitializer;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.exceptions.DeliveryCoolingException;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskType;
import com.dortavik.zoom.kairos.timer.TimerService;
import com.dortavik.zoom.kairos.timer.TimerTask;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.joda.time.DateTime;
import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RScheduledFuture;
import org.redisson.api.RedissonClient;
import org.redisson.api.annotation.RInject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Slf4j
class DCTimerServiceInternal {

  private final TimerService<DeliveryCoolingTimerDTO, DeliveryCoolingTimerDTO> timerService;
  private final DCTimerDataServiceInternal dcTimerDataServiceInternal;
  private final DCCallbackTopicNameConfig dcCallbackTopicNameConfig;
  private final DCCallbackFactory dcCallbackFactory;

  /**
   * Name of the Redis map cache holding, per cnId, a map from metric name to stored timer DTO; it
   * is handed to each DCScheduleTask as cpbSummaryMapName.
   */
  @Value("${delivery_cooling.map.name}")
  private String deliveryCoolingMapName;

  @Autowired
  public DCTimerServiceInternal(
      TimerService<DeliveryCoolingTimerDTO, DeliveryCoolingTimerDTO> timerService,
      DCTimerDataServiceInternal dcTimerDataServiceInternal,
      DCCallbackFactory dcCallbackFactory,
      DCCallbackTopicNameConfig dcCallbackTopicNameConfig) {
    this.timerService = timerService;
    this.dcTimerDataServiceInternal = dcTimerDataServiceInternal;
    this.dcCallbackTopicNameConfig = dcCallbackTopicNameConfig;
    this.dcCallbackFactory = dcCallbackFactory;
  }

  /**
   * The task type must be non-null, because switching on a null enum throws NullPointerException;
   * DEFAULT and any other unhandled type are only logged.
   */
  void updateTimers(DeliveryCoolingTimerDTO dto) throws DeliveryCoolingException {
    switch (dto.getTaskType()) {
      case SCHEDULE:
        scheduleTask(dto);
        break;
      case CANCEL:
        cancel(dto);
        break;
        //CN last mile scan related methods
      case EXECUTE:
        execute(dto);
        break;
      default:
        log.warn("No such task type exist {} dto {}", dto.getTaskType(), dto);
        break;
    }
  }


  /**
   * Executes a task on basis of the scan. It contains CN last mile scans
   */
  private void execute(DeliveryCoolingTimerDTO dto) {
    log.info("Execute:: Executing a task for dto with metric name={}", dto.getMetricName());
    if (dto.getMetricName() != MetricName.CN_DELIVERY) {
      return;
    }
    // The pending DRS-not-closed timer for the same cnId supplies the OFD time; without one there
    // is nothing to cancel.
    Optional<DeliveryCoolingTimerDTO> deliveryCoolingDrsNotClosedOpt = dcTimerDataServiceInternal
        .getScheduledTask(dto.getPayload().getCnId(), MetricName.DELIVERY_COOLING_DRS_NOT_CLOSED);
    if (!deliveryCoolingDrsNotClosedOpt.isPresent()) {
      log.info("MetricName = CN_DELIEVRY for cnId={} no deliveryCoolingDrsNotClosed TimerTask isFound",
          dto.getPayload().getCnId());
    } else {
      Long deliveryDateTime = dto.getPayload().getDeliveryDateTime();
      DeliveryCoolingTimerDTO drsNotClosedDto = deliveryCoolingDrsNotClosedOpt
          .get();
      Long ofd = drsNotClosedDto.getPayload().getOfdDateTime();
      if (deliveryDateTime == null || ofd == null) {
        log.info("Either of deliveryDateTime={} or ofd={} is null", deliveryDateTime,
            ofd);
        return;
      }
      // Both instants are truncated to midnight in IST, so only the calendar day matters: with OFD
      // at 23:00 on day D, the cutoff is midnight starting D+2.
      DateTime ofDay = new DateTime(ofd, IST).withMillisOfDay(0);
      DateTime deliveryDay = new DateTime(deliveryDateTime, IST).withMillisOfDay(0);
      // Continuing the example, a delivery at 10:00 on D+1 falls on day D+1, which is before D+2,
      // so the timer is cancelled; a delivery at 00:05 on D+2 is not before the cutoff and returns
      // here.
      if (!deliveryDay.isBefore(ofDay.plusDays(2))) {
        log.info("Delivery {} happened more than a day after ofd {}", deliveryDay, ofDay);
        return;
      }
      // A failed cancellation is caught and logged, so the closing log line still runs.
      try {
        log.info(
            "Cn Id={}, delivery happened before ofd+2 days timeout, so cancelling the scheduledTask with "
                + "name={} ,ofdTime={},deliveryTime={}", drsNotClosedDto.getPayload().getCnId(),
            drsNotClosedDto.getMetricName(),
            new DateTime(drsNotClosedDto.getPayload().getOfdDateTime(), IST),
            new DateTime(deliveryDateTime, IST));
        cancelByCnIdAndMetricName(drsNotClosedDto.getPayload().getCnId(),
            MetricName.DELIVERY_COOLING_DRS_NOT_CLOSED);
      } catch (Exception e) {
        log.error(
            "Error occurred while cancelling scheduledTask with " + "DeliveryCooling DRS not closed"
                + drsNotClosedDto, e);
      }
    }
    log.info("Execute:: Done for metricname={}, cnId={}", dto.getMetricName(),
        dto.getPayload().getCnId());

  }

  /**
   * A task whose scheduled time is already past is left untouched: no timer cancel and no
   * CANCELLED status is stored. For example, with scheduledTime one second before now, the method
   * returns at once.
   */
  private void cancel(DeliveryCoolingTimerDTO dto) throws DeliveryCoolingException {
    if (dto.getScheduledTime() < DateTime.now(IST).getMillis()) {
      log.info("Unable to cancel as the scheduled time has passed dto {}", dto);
      return;
    }
    log.info("Cancelling a timer task for dto with metric name={}", dto.getMetricName());
    // If no task id is stored, the timer cancel is skipped, but the DTO is still marked CANCELLED
    // below.
    dcTimerDataServiceInternal.getScheduledTaskId(dto).ifPresent(task -> {
      if (timerService.cancel(task)) {
        log.info("Successfully cancelled the task for cnId={}, metricName={}",
            dto.getPayload().getCnId(), dto.getMetricName());
      } else {
        log.info("Unable to cancel the task for cnId={}, metricName={}", dto.getPayload().getCnId(),
            dto.getMetricName());
      }
    });
    // The CANCELLED status is stored whether or not timerService.cancel returned true.
    dto.setTaskStatus(TimerTaskStatus.CANCELLED);
    dcTimerDataServiceInternal.put(dto);
  }

  /**
   * The task id only exists once the timer service has scheduled the task, so it is copied onto
   * the task and the DTO before the callback is attached and before the DTO is stored.
   */
  private void scheduleTask(DeliveryCoolingTimerDTO dto) throws DeliveryCoolingException {
    log.info("Scheduling a timer task for dto with metric name={}", dto.getMetricName());
    DCScheduleTask dcSchedule = new DCScheduleTask(dto, deliveryCoolingMapName,
        dcCallbackTopicNameConfig.getDCCallbackSourceTopic());
    RScheduledFuture<DeliveryCoolingTimerDTO> future = timerService.schedule(dcSchedule);
    dcSchedule.setTaskId(future.getTaskId());
    dto.setTaskId(future.getTaskId());
    timerService.handle(future, dcCallbackFactory.getCallback(dto));
    dcTimerDataServiceInternal.put(dto);
  }


  /**
   * Mutates and returns the same instance, so callers can chain it.
   */
  DeliveryCoolingTimerDTO fillTaskType(DeliveryCoolingTimerDTO value) {
    value.setTaskType(getTaskType(value));
    log.info("TaskType is set to =" + value.getTaskType());
    return value;
  }

  /**
   * A null payload maps to DEFAULT. CN_RECEIVED_AT_OU and CN_DRS_DISPATCH start timers,
   * CN_DELIVERY triggers execute, and every other event maps to DEFAULT, which updateTimers only
   * logs.
   */
  private TimerTaskType getTaskType(DeliveryCoolingTimerDTO deliveryCoolingTimerDTO) {
    if (deliveryCoolingTimerDTO.getPayload() == null) {
      return DEFAULT;
    }
    switch (deliveryCoolingTimerDTO.getPayload().getEventName()) {
      case CN_RECEIVED_AT_OU:
        return SCHEDULE;
      case CN_DRS_DISPATCH:
        return SCHEDULE;
      case CN_DELIVERY:
        return EXECUTE;
      default:
        return DEFAULT;
    }
  }

  /**
   * Each cancellable metric is cancelled for the payload's cnId; when the payload is null, every
   * metric is skipped.
   */
  void cancelTimers(DeliveryCoolingTimerDTO value) {
    value.getCancellableMetrics().forEach(metricName -> {
      log.debug("Trying to cancel metric {}", metricName);
      DeliveryCoolingDTO dto = value.getPayload();
      if (dto != null) {
        log.debug("Cancelling for cnId {}", dto.getCnId());
        cancelByCnIdAndMetricName(dto.getCnId(), metricName);
      }
    });
  }

  /**
   * A stored task that is already COMPLETED is left as is. Otherwise it goes through cancel, which
   * still skips tasks whose scheduled time has passed. Exceptions are logged, so one failure does
   * not stop the loop in cancelTimers.
   */
  private void cancelByCnIdAndMetricName(Long cnId, MetricName metricName) {
    dcTimerDataServiceInternal.getScheduledTask(cnId, metricName).ifPresent(v -> {
      if (v.getTaskStatus() == COMPLETED) {
        log.info(
            "Not cancelling tha task with metricName={} for cnId={} as the timertask"
                + " is completed. callbackStatus={} and TimerTaskStaus={}", metricName, cnId,
            v.getCallbackStatus(), v.getTaskStatus());
        return;
      }
      log.info("Cancelling the task for cnID={} and task={} and metric name={}", cnId, v,
          metricName);
      try {
        cancel(v);
      } catch (DeliveryCoolingException e) {
        log.error("Exception occurred while cancelling the task {}", v, e);
      }
    });
  }

  @Data
  @NoArgsConstructor
  @Slf4j
  public static class DCScheduleTask implements TimerTask<DeliveryCoolingTimerDTO> {

    /**
     * Message of the exception call throws when its thread is interrupted.
     */
    public static final String TASK_CANCELLED_EXCEPITON = "Scheduled task is cancelled";
    @RInject
    private RedissonClient redissonClient;
    private DeliveryCoolingTimerDTO data;
    private String cpbSummaryMapName;
    private String callBackTopicName;

    public DCScheduleTask(DeliveryCoolingTimerDTO dto, String cpbSummaryMapName,
        String callbackTopicName) {
      this.data = dto;
      this.cpbSummaryMapName = cpbSummaryMapName;
      this.callBackTopicName = callbackTopicName;
    }


    /**
     * Updates the task status in Redis and publishes the task to the callback topic.
     */
    @Override
    public DeliveryCoolingTimerDTO call() throws Exception {

      // The Redis copy's task id replaces the in-memory one when a stored entry exists.
      fetchTaskFromRedis().ifPresent(x -> {
        data.setTaskId(x.getTaskId());
      });
      DeliveryCoolingDTO deliveryCoolingDTO = data.getPayload();
      log.info("Call method called {}, cnId {}", this.getClass().getName(),
          deliveryCoolingDTO == null ? "" : deliveryCoolingDTO.getCnId());
      // An interrupted thread means the task was cancelled during execution: the status is set to
      // CANCELLED in memory and in Redis, then the exception aborts the call before anything is
      // published.
      if (Thread.currentThread().isInterrupted()) {
        log.info("Task is cancelled while in execution."
            + "This task shouldn't be executed");
        data.setTaskStatus(TimerTaskStatus.CANCELLED);
        setTaskStatus(TimerTaskStatus.CANCELLED);
        throw new DeliveryCoolingException(TASK_CANCELLED_EXCEPITON);
      }
      // setTaskStatus may replace data with the stored copy, so the in-memory status is set
      // afterwards on whichever object data now refers to.
      setTaskStatus(TimerTaskStatus.COMPLETED);
      data.setTaskStatus(TimerTaskStatus.COMPLETED);
      // Without a default producer, the Redis update and Avro record have already happened, and
      // only the callback publish is skipped.
      if (RedissonInitializer.getDefaultKafkaProducer() == null) {
        log.info("Default Kafkaproducer is not initialized hence not sending to kafka topic");
        return data;
      }
      log.info("Sending to kafkatopic={}, with metricName={}", callBackTopicName,
          data.getMetricName().toString());
      // The record key is the metric name and the value is the DTO serialised as JSON by the
      // shared ObjectMapper.
      RedissonInitializer.getDefaultKafkaProducer().send(new ProducerRecord<>(callBackTopicName,
          data.getMetricName().toString(),
          RedissonInitializer.objectMapper.writeValueAsString(data)));
      return data;
    }

    /**
     * Walks the nested map (cnId, then metric name). If the outer map, the cnId entry or the
     * metric entry is missing, nothing is written or sent. Otherwise the status is written back,
     * data is replaced by the stored copy so later publishing reflects stored fields, and an Avro
     * record is sent.
     */
    private void setTaskStatus(TimerTaskStatus status) {
      RMapCache<String, RMap<String, TimerDTO>> map = redissonClient
          .getMapCache(cpbSummaryMapName);
      DeliveryCoolingDTO dto = data.getPayload();
      String cnId = dto.getCnId().toString();
      if (map == null) {
        log.info("A redis Map with name={} doesn't exist", cpbSummaryMapName);
        return;
      }
      RMap<String, TimerDTO> taskMap = map.get(cnId);
      if (taskMap == null) {
        log.info("No tasks registered under any name for cnId={}", cnId);
        return;
      }
      DeliveryCoolingTimerDTO timerDTO = (DeliveryCoolingTimerDTO) taskMap
          .get(data.getMetricName().name());
      if (timerDTO == null) {
        log.info("No Task is found for metric name={} for cnId={}", data.getMetricName(), cnId);
        return;
      }
      timerDTO.setTaskStatus(status);
      taskMap.put(data.getMetricName().name(), timerDTO);
      data = timerDTO;
      log.info("set TimerTaskStatus=COMPLETED for cnId={} in redisMap with name={}",
          timerDTO.getPayload().getCnId().toString(), cpbSummaryMapName);
      log.debug("Sending to Postgres via kafkfa via Avro for cnId={}", cnId);
      sendAvro(timerDTO);
    }

    /**
     * Same nested lookup as setTaskStatus but read-only; any missing level yields an empty
     * Optional.
     */
    private Optional<DeliveryCoolingTimerDTO> fetchTaskFromRedis() {
      RMapCache<String, RMap<String, TimerDTO>> map = redissonClient
          .getMapCache(cpbSummaryMapName);
      DeliveryCoolingDTO dto = data.getPayload();
      String cnId = dto.getCnId().toString();
      if (map == null) {
        log.info("A redis Map with name={} doesn't exist", cpbSummaryMapName);
        return Optional.empty();
      }
      //TODO Add lock on cnID
      RMap<String, TimerDTO> taskMap = map.get(cnId);
      if (taskMap == null) {
        log.info("No tasks registered under any name for cnId={}", cnId);
        return Optional.empty();
      }
      DeliveryCoolingTimerDTO timerDTO = (DeliveryCoolingTimerDTO) taskMap
          .get(data.getMetricName().name());
      if (timerDTO == null) {
        log.info("No Task is found for metric name={} for cnId={}", data.getMetricName(), cnId);
        return Optional.empty();
      }
      return Optional.ofNullable(timerDTO);
    }

    @Override
    public String getTaskId() {
      return data.getTaskId();
    }

    @Override
    public void setTaskId(String taskId) {
      data.setTaskId(taskId);
    }

    /**
     * Milliseconds until the scheduled time are converted to seconds, truncated and floored at
     * zero. For example, 90,500 ms ahead gives 90.5, which becomes 90; a time already past gives
     * 0.
     */
    @Override
    public Long getDelay(DeliveryCoolingTimerDTO input) {
      Double delay = millisToUnit(input.getScheduledTime()
              - DateTime.now(IST).getMillis(),
          TimeUnit.SECONDS);
      return Math.max(0L, delay.longValue());
    }

    @Override
    public TimeUnit getTimeUnit(DeliveryCoolingTimerDTO input) {
      return input.getTimeUnit();
    }

    @Override
    public DeliveryCoolingTimerDTO getPayload() {
      return data;
    }

    /**
     * The Avro record goes to a topic named after the metric, keyed by cnId; if no Avro producer
     * is available, nothing is sent.
     */
    private void sendAvro(DeliveryCoolingTimerDTO timerDTO) {

      DeliveryCoolingDTO dto = timerDTO.getPayload();
      if (RedissonInitializer.getAvroKafkaProducer() == null) {
        log.debug("KafkaProducer is not up, so not sending to Avro for cnId={}", dto.getCnId());
        return;
      }
      DeliveryCooling deliveryCooling = new DeliveryCooling();
      populateDeliveryCoolingDTOdetails(deliveryCooling, dto);
      populateDeliveryCoolingTimerDTOdetails(deliveryCooling, timerDTO);
      ProducerRecord<String, DeliveryCooling> deliveryCoolingProducerRecord =
          new ProducerRecord<>(timerDTO.getMetricName().name(), dto.getCnId().toString(),
              deliveryCooling);
      RedissonInitializer.getAvroKafkaProducer().send(deliveryCoolingProducerRecord);
      log.debug("Sent to Postgres via kafkfa via Avro for cnId={}", dto.getCnId());
    }

    /**
     * Copies the payload's shipment, location and timing fields onto the Avro record.
     */
    public static void populateDeliveryCoolingDTOdetails(DeliveryCooling deliveryCooling,
        DeliveryCoolingDTO dto) {
      deliveryCooling.setClientId(dto.getClientId());
      deliveryCooling.setCnote(dto.getCnote());
      deliveryCooling.setCnId(dto.getCnId());
      deliveryCooling.setId(dto.getId());
      deliveryCooling.setCluster(dto.getClusterName());
      deliveryCooling.setCreatedAt(dto.getCreatedAt());
      deliveryCooling.setArrivalDateTimeAtOu(dto.getArrivalDateTimeAtOu());
      deliveryCooling.setLocationDeliveryCutoffTime(dto.getLocationDeliveryCutoffTime());
      deliveryCooling.setDeliveryDateTime(dto.getDeliveryDateTime());
      deliveryCooling.setOfdDateTime(dto.getOfdDateTime());
      deliveryCooling.setLocationId(dto.getLocationId());
      deliveryCooling.setLocationName(dto.getLocationName());
      deliveryCooling.setResponsibleUserName(dto.getResponsibleUserName());
      deliveryCooling.setResponsibleUserId(dto.getResponsbileUserId());
      deliveryCooling.setPromisedDeliveryDateTime(dto.getPromisedDeliveryDateTime());
      deliveryCooling.setLocationCode(dto.getLocation_code());

    }

    /**
     * The callback status, metric name and task status must be non-null, because .name() is called
     * on each.
     */
    public static void populateDeliveryCoolingTimerDTOdetails(DeliveryCooling deliveryCooling,
        DeliveryCoolingTimerDTO timerDTO) {
      deliveryCooling.setCallbackStatus(timerDTO.getCallbackStatus().name());
      deliveryCooling.setMetricCreatedAt(timerDTO.getCreatedAt());
      deliveryCooling.setMetricName(timerDTO.getMetricName().name());
      deliveryCooling.setMetricLastUpdatedAt(timerDTO.getLastUpdatedAt());
      deliveryCooling.setTimeout(timerDTO.getScheduledTime());
      deliveryCooling.setTaskStatus(timerDTO.getTaskStatus().name());
    }
  }
}
