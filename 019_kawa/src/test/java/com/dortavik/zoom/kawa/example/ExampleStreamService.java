/*
 * Ties the example's order stream to the kawa retry machinery. processMessage decides whether each
 * order succeeds, and the two retry hooks only log. run sets the retry limit and builds the
 * processing and error topologies. startStreams calls run, starts the error stream, then builds
 * and starts the order stream with its own application id. closeStreams stops the error stream
 * first and then the order stream.
 */
package com.dortavik.zoom.kawa.example;

import com.dortavik.zoom.kawa.config.ErrorStreamInitializer;
import com.dortavik.zoom.kawa.service.AbstractStreamService;
import com.dortavik.zoom.kawa.service.RetryTimerService;
import com.dortavik.zoom.kawa.stream.ErrorStream;
import com.dortavik.zoom.kawa.topology.AbstractService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Properties;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The smallest stream service a kawa user writes: accepts orders with a positive quantity; any
 * other order fails and is retried through a Redisson timer and the error topic, up to
 * example.max.retry times, one second longer apart each time.
 */
@Service
public class ExampleStreamService extends AbstractStreamService<OrderDTO, OrderDTO>
    implements AbstractService {

  private static final Logger log = LoggerFactory.getLogger(ExampleStreamService.class);

  private final ExampleStream exampleStream;
  private final ExampleStreamInitializer exampleStreamInitializer;
  private final ErrorStreamInitializer errorStreamInitializer;
  private final ExampleKStreamsConfig exampleKStreamsConfig;

  @Value("${example.application.id}")
  private String applicationId;

  @Value("${example.max.retry}")
  private int maxRetry;

  public ExampleStreamService(RetryTimerService retryTimerService, ErrorStream errorStream,
      ExampleStream exampleStream, ExampleTopicNameConfig topicNameConfig, ObjectMapper objectMapper,
      ExampleStreamInitializer exampleStreamInitializer, ErrorStreamInitializer errorStreamInitializer,
      ExampleKStreamsConfig exampleKStreamsConfig) {
    super(retryTimerService, errorStream, exampleStream, topicNameConfig, objectMapper);
    this.exampleStream = exampleStream;
    this.exampleStreamInitializer = exampleStreamInitializer;
    this.errorStreamInitializer = errorStreamInitializer;
    this.exampleKStreamsConfig = exampleKStreamsConfig;
  }

  /**
   * A null or non-positive quantity throws, and the exception message becomes the failure reason.
   * For example, order o2 with quantity 0 is read back in the test as FAILURE with "Order o2 has
   * no positive quantity".
   */
  @Override
  protected OrderDTO processMessage(OrderDTO order) {
    if (order.getQuantity() == null || order.getQuantity() <= 0) {
      throw new IllegalArgumentException("Order " + order.getOrderId() + " has no positive quantity");
    }
    log.info("Order {} accepted: {} items", order.getOrderId(), order.getQuantity());
    return order;
  }

  @Override
  protected void retryFallback(OrderDTO order) {
    log.warn("Order {} failed, retry scheduled", order.getOrderId());
  }

  @Override
  protected void finalRetryFallback(OrderDTO order) {
    log.error("Order {} failed after all retries, giving up", order.getOrderId());
  }

  /**
   * The delay equals the attempt number, so attempt 1 waits 1 unit and attempt 3 waits 3. The unit
   * is applied by the caller.
   */
  @Override
  protected Long retryInterval(int times) {
    return (long) times;
  }

  @Override
  protected void run() {
    setMaxRetry(maxRetry);
    // Each build adds source nodes to a StreamsBuilder, so run must happen only once per builder.
    // The test guards this with a static flag.
    buildProcessorTopology(OrderDTO.class);
    buildErrorTopology(OrderDTO.class);
  }

  @Override
  public void startStreams() {
    run();
    errorStreamInitializer.getKafkaStreams().start();
    // streamProperties returns a fresh Properties, so the application id set here stays with this
    // stream only.
    Properties properties = exampleKStreamsConfig.streamProperties();
    properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
    exampleStreamInitializer.getKafkaStreams(properties, exampleStream.getStreamsBuilder()).start();
  }

  @Override
  public boolean closeStreams() {
    // The error stream is closed first, then the order stream through getKafkaStreams. The method
    // always reports true.
    errorStreamInitializer.getKafkaStreams().close();
    getKafkaStreams().close();
    return true;
  }

  @Override
  public KafkaStreams getKafkaStreams() {
    return exampleStreamInitializer.getKafkaStreams();
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
