/*
 * When it fires, this timer task publishes its retry payload as JSON to the payload's error topic,
 * keyed by the task id. TimerService takes the delay and unit from getDelay and getTimeUnit. At
 * run time the task reads the Kafka producer and object mapper from static fields of
 * RedissonInitializer in whichever process executes it. The task id is stored inside the payload,
 * so setTaskId changes the id in the record that is later sent.
 */
package com.dortavik.zoom.kawa.timer.timertask;

import com.dortavik.zoom.kawa.constants.TimeUtils;
import com.dortavik.zoom.kawa.dto.RetryTimerDTO;
import com.dortavik.zoom.kawa.exception.KawaConsumerException;
import com.dortavik.zoom.kawa.redisson.RedissonInitializer;
import com.dortavik.zoom.kawa.timer.TimerTask;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.joda.time.DateTime;
import org.redisson.api.RedissonClient;
import org.redisson.api.annotation.RInject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString
public class RetryTimerTask implements TimerTask<RetryTimerDTO> {

  private static final Logger log = LoggerFactory.getLogger(RetryTimerTask.class);

  @RInject
  RedissonClient redissonClient;

  RetryTimerDTO data;

  public RetryTimerTask(RetryTimerDTO data) {
    this.data = data;
  }

  @Override
  public RetryTimerDTO call() throws Exception {
    log.info("Callback received");
    log.info("Call method called {} {}", this.getClass().getName(), data.getTaskName());
    // If the running thread is interrupted, the task throws instead of sending, so a cancelled run
    // publishes nothing and the callback receives the error.
    if (Thread.currentThread().isInterrupted()) {
      log.info("Task is cancelled while in execution.This task shouldn't be executed");
      throw new KawaConsumerException("Scheduled task is interrupted");
    }

    if (RedissonInitializer.getDefaultKafkaProducer() != null) {
      final ProducerRecord<String, String> record = new ProducerRecord<>(data.getErrorTopicName(),
          data.getTaskId(), RedissonInitializer.objectMapper.writeValueAsString(data));
      // send returns a future that is not awaited. The method therefore returns before delivery is
      // confirmed, and asynchronous delivery errors do not fail the task.
      RedissonInitializer.getDefaultKafkaProducer().send(record);
    } else {
      throw new KawaConsumerException("Kafka Producer is not up");
    }
    return data;
  }

  @Override
  public String getTaskId() {
    return data.getTaskId();
  }

  @Override
  public void setTaskId(String taskId) {
    data.setTaskId(taskId);
  }

  @Override
  public RetryTimerDTO getPayload() {
    return data;
  }

  @Override
  public Long getDelay(RetryTimerDTO payload) {
    // The remaining time is converted from milliseconds to the payload's time unit. A scheduled
    // time already in the past is clamped to 0, so the task runs at once.
    final Long delay = payload.getTimeUnit().convert(
        payload.getScheduledTime() - DateTime.now(TimeUtils.IST).getMillis(), TimeUnit.MILLISECONDS);
    // With the unit SECONDS, 1500 ms remaining truncates to 1. A time 2500 ms in the past converts
    // to -2 and is returned as 0.
    return Math.max(0, delay);
  }

  @Override
  public TimeUnit getTimeUnit(RetryTimerDTO payload) {
    return payload.getTimeUnit();
  }
}
