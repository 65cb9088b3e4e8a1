/*
 * Base Kafka Streams service that runs subclass processing on consumed messages and writes one
 * ConsumedDTO status record per message to the sink topic. The processing topology reads the
 * source topics, casts each value with transform and calls processMessage. The error topology
 * reads RetryTimerDTO records from the error topic, rebuilds the payload as T and processes it
 * again. Failures go through retry, which schedules another attempt through RetryTimerService
 * until maxRetry is reached.
 */
package com.dortavik.zoom.kawa.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.kawa.config.TopicNameConfig;
import com.dortavik.zoom.kawa.constants.TimeUtils;
import com.dortavik.zoom.kawa.dto.ConsumedDTO;
import com.dortavik.zoom.kawa.dto.RetryTimerDTO;
import com.dortavik.zoom.kawa.enums.TaskStatus;
import com.dortavik.zoom.kawa.stream.ErrorStream;
import com.dortavik.zoom.kawa.topology.AbstractStream;
import com.dortavik.zoom.kawa.utils.JsonPOJOSerde;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.streams.kstream.KStream;
import org.apache.kafka.streams.kstream.Produced;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public abstract class AbstractStreamService<T extends Serializable, U extends Serializable> {

  private static final Logger log = LoggerFactory.getLogger(AbstractStreamService.class);

  private final RetryTimerService retryTimerService;

  private final ErrorStream errorStream;

  private final AbstractStream<U> abstractStream;

  private final TopicNameConfig topicNameConfig;

  private final ObjectMapper objectMapper;

  /**
   * Static, so all subclasses share it; until setMaxRetry is called it is 0, and a first failure
   * then goes straight to finalRetryFallback.
   */
  private static int maxRetry;

  @Autowired
  public AbstractStreamService(final RetryTimerService retryTimerService,
      final ErrorStream errorStream,
      final AbstractStream<U> abstractStream,
      final TopicNameConfig topicNameConfig,
      ObjectMapper objectMapper) {
    this.retryTimerService = retryTimerService;
    this.errorStream = errorStream;
    this.abstractStream = abstractStream;
    this.topicNameConfig = topicNameConfig;
    this.objectMapper = objectMapper;
  }

  public static void setMaxRetry(int maximumRetry){
    maxRetry = maximumRetry;
  }

  protected void buildProcessorTopology(Class<U> clazz){

    Serde<String> keySerializer = Serdes.String();
    JsonPOJOSerde<ConsumedDTO> valueSerializer =
        new JsonPOJOSerde<>(ConsumedDTO.class);

    log.debug("Building process topology");

    KStream<String, U> sourceStream = abstractStream
        .getSourceStream(topicNameConfig.getSourceTopic(),topicNameConfig.getSourceTopics(), clazz, abstractStream.getStreamsBuilder());

    KStream<String, ConsumedDTO> mappedStream = sourceStream
        .mapValues(this::transform)
        .mapValues(this::processService);

    // Both topologies write to the same sink topic, so consumers tell outcomes apart by
    // taskStatus.
    mappedStream.to(topicNameConfig.getSinkTopic(), Produced.with(keySerializer, valueSerializer));
  }

  protected void buildErrorTopology(Class<T> clazz){

    Serde<String> keySerializer = Serdes.String();
    JsonPOJOSerde<ConsumedDTO> valueSerializer =
        new JsonPOJOSerde<>(ConsumedDTO.class);

    log.debug("Building error topology");

    KStream<String, RetryTimerDTO> sourceStream = errorStream
        .getSourceStream(topicNameConfig.getErrorTopic(),topicNameConfig.getSourceTopics(), RetryTimerDTO.class, errorStream.getStreamsBuilder());

    KStream<String, ConsumedDTO> mappedStream = sourceStream
        .mapValues(value -> processErrorRetry(value, clazz));

    mappedStream.to(topicNameConfig.getSinkTopic(), Produced.with(keySerializer, valueSerializer));
  }

  protected abstract T processMessage(T message);

  protected abstract void retryFallback(T message);

  protected abstract void finalRetryFallback(T message);

  public T transform(U value) {
    // The default treats the consumed U as T through an unchecked cast; a subclass with differing
    // types can override it.
    return (T) value;
  }

  public ConsumedDTO processService(T value) {
    try {
      value = processMessage(value);
      return getConsumedDTO(value, TaskStatus.SUCCESS, 0L, "");
    } catch (Exception e) {
      log.error("Exception in processing {}", value, e);
      // value still holds the input because processMessage threw before the assignment, so the
      // retry payload is the unprocessed message; count 0 marks a first failure.
      retry(value, 0L);
      return getConsumedDTO(value, TaskStatus.FAILURE, 0L, e.getMessage());
    }
  }

  public ConsumedDTO processErrorRetry(RetryTimerDTO retryTimerDTO, Class<T> tClass) {
    T message = null;
    // Conversion runs outside the try, so a payload that cannot become T is not retried, and its
    // exception propagates out of the mapping.
    message = objectMapper.convertValue(retryTimerDTO.getPayload(),tClass);
    try {
      return getConsumedDTO(processMessage(message), TaskStatus.SUCCESS_ON_RETRY,
          retryTimerDTO.getRetryCount(), "");
    } catch (Exception e) {
      log.info("Error while retrying message {} , on try {}", message, retryTimerDTO.getRetryCount());
      retry(message, retryTimerDTO.getRetryCount());
      return getConsumedDTO(message, TaskStatus.FAILURE_ON_RETRY,
          retryTimerDTO.getRetryCount(), e.getMessage());
    }
  }

  public void retry(T message, Long retryCount) {
    // With maxRetry 3, a first failure (count 0) schedules attempt 1, failures on attempts 1 and 2
    // schedule attempts 2 and 3, and a failure on attempt 3 calls only finalRetryFallback.
    if (retryCount >= maxRetry) {
      finalRetryFallback(message);
      return;
    }
    retryFallback(message);
    // retryInterval gives seconds for the upcoming attempt number, scaled to milliseconds: if
    // retryInterval(1) returns 5, the first retry is due 5000 ms after now.
    RetryTimerDTO rtdto = RetryTimerDTO.builder()
        .taskName("")
        .taskId("")
        .errorTopicName(topicNameConfig.getErrorTopic())
        .payload(message)
        .retryCount(retryCount + 1)
        .scheduledTime(DateTime.now(TimeUtils.IST).getMillis() + (retryInterval(retryCount.intValue() + 1) * 1000))
        .ingestionTime(DateTime.now(TimeUtils.IST).getMillis())
        .timeUnit(TimeUnit.SECONDS)
        .createdAt(DateTime.now(TimeUtils.IST).getMillis())
        .build();

    retryTimerService.schedule(rtdto);

    log.info("Retry scheduled with task id {}", rtdto.getTaskId());
  }

  /**
   * Delay in seconds before the given attempt number, where 1 is the first retry.
   */
  protected abstract Long retryInterval(int times);

  private ConsumedDTO getConsumedDTO(T value, TaskStatus taskStatus, Long retryCount, String failureReason) {
    return ConsumedDTO.builder()
        .message(value)
        .taskStatus(taskStatus)
        .retryCount(retryCount)
        .failureReason(failureReason)
        .build();
  }

  protected abstract void run();
}
