/*
 * Owns one Kafka listener container for the replay topic and runs it on demand instead of at
 * startup. init builds the container once, with per-record acknowledgement and an idle-event
 * interval. start opens the consumer's running time window and records the run through
 * ReplayContainerLogService; stop closes the window and records completion. Idle events go to
 * whatever publisher registerEventPublisher set, which is how an idle container gets stopped. The
 * container sits in a static field, so every instance of this class shares it.
 */
package com.dortavik.zoom.billing.event.listenercontainer;

import com.dortavik.zoom.billing.event.consumer.ReplayTopicConsumer;
import com.dortavik.zoom.billing.service.ReplayContainerLogService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.listener.AbstractMessageListenerContainer;
import org.springframework.kafka.listener.KafkaMessageListenerContainer;
import org.springframework.kafka.listener.MessageListener;
import org.springframework.kafka.listener.ContainerProperties;
import org.springframework.stereotype.Component;

@Component(value = ReplayTopicListenerContainer.replayListenerContainerBeanName)
public class ReplayTopicListenerContainer implements ListenerContainer {

  private static final Logger log = LoggerFactory.getLogger(ReplayTopicListenerContainer.class);
  public static final String replayListenerContainerBeanName = "replayListener";

  /**
   * Static and created only once, in init. Every method below dereferences it, so none may be
   * called before init has run.
   */
  private static KafkaMessageListenerContainer<Integer, String> container;

  @Autowired
  @Qualifier("replayConsumer")
  private MessageListener replayConsumer;

  @Autowired
  private ReplayContainerLogService replayContainerLogService;

  @Value("${consumer.concurrency.level}")
  private int consumerConcurrencyLevel;

  @Value("${consumer.poll.timeout.millis}")
  private int consumerPollTimeoutMillis;

  @Value("${bootstrap.servers.config}")
  private String bootstrapServersConfig;

  @Value("${enable.auto.commit.config}")
  private Boolean enableAutoCommitConfig;

  @Value("${auto.commit.interval.ms.config}")
  private int autoCommitIntervalMillis;

  @Value("${session.timeout.ms.config}")
  private int sessionTimeoutMillis;

  @Value("${group.id.config}")
  private String consumerGroupId;

  @Value("${auto.offset.reset.config}")
  private String autoOffsetReset;

  @Value("${max.poll.interval.ms.config}")
  private int maxPollInterval;

  @Value("${replay.max.poll.records.config}")
  private int maxPollRecords;

  @Value("${replay.idle.event.interval}")
  private long idleEventInterval;

  @Value("${zoom.billing.replay.topic}")
  private String replayTopic;

  @PostConstruct
  private synchronized void init() {
    ContainerProperties containerProps = new ContainerProperties(replayTopic);
    // When no records arrive for idleEventInterval milliseconds, the container publishes a
    // ListenerContainerIdleEvent to the registered publisher.
    containerProps.setIdleEventInterval(idleEventInterval);
    // RECORD acknowledges each record's offset once the listener returns for that record.
    containerProps.setAckMode(ContainerProperties.AckMode.RECORD);
    containerProps.setMessageListener(replayConsumer);
    containerProps.setGroupId(consumerGroupId);

    // The null check stops a second instance from replacing the shared container; in that case the
    // containerProps built above are dropped.
    if (container == null) {
      container = createContainer(containerProps);
      container.setBeanName(replayListenerContainerBeanName);
      // Auto-startup is off, so nothing is consumed until start() is called.
      container.setAutoStartup(false);
    }
  }

  private KafkaMessageListenerContainer<Integer, String> createContainer(
      ContainerProperties containerProps) {
    Map<String, Object> props = consumerProps();
    DefaultKafkaConsumerFactory<Integer, String> cf = new DefaultKafkaConsumerFactory<>(props);
    return new KafkaMessageListenerContainer<>(cf, containerProps);
  }

  /**
   * Both keys and values are read with StringDeserializer.
   */
  private Map<String, Object> consumerProps() {
    Map<String, Object> props = new HashMap<>();
    props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServersConfig);
    props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, autoOffsetReset);
    props.put(ConsumerConfig.GROUP_ID_CONFIG, consumerGroupId);
    props.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, enableAutoCommitConfig);
    props.put(ConsumerConfig.AUTO_COMMIT_INTERVAL_MS_CONFIG, autoCommitIntervalMillis);
    props.put(ConsumerConfig.SESSION_TIMEOUT_MS_CONFIG, sessionTimeoutMillis);
    props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
    props.put(
        ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
    props.put(ConsumerConfig.MAX_POLL_INTERVAL_MS_CONFIG, maxPollInterval);
    props.put(ConsumerConfig.MAX_POLL_RECORDS_CONFIG, maxPollRecords);

    return props;
  }

  @Override
  public synchronized void stop() {
    if (isRunning()) {
      log.info("[ZOOM_BILLING_REPLAY] - Replay container stopping....");
      ((ReplayTopicConsumer) replayConsumer).setRunningTimeWindowEndTimestamp(Long.MIN_VALUE);
      container.stop();
      log.info("[ZOOM_BILLING_REPLAY] - Replay container successfully stopped.");
      // Completion is recorded only when a running container was actually stopped, not on the
      // already-stopped path.
      replayContainerLogService.markSuccessfulCompletion();
    } else {
      log.info("[ZOOM_BILLING_REPLAY] - Replay container already stopped! Skipping....");
    }
  }

  @Override
  public void restart() {
    // If the container is not running, stop only logs, so this behaves as a plain start.
    stop();
    start();
  }

  @Override
  public synchronized void start() {
    try {
      if (!isRunning()) {
        // The window end is set to the current time before the container starts, so it is in place
        // before the first poll.
        log.info("[ZOOM_BILLING_REPLAY] - Replay container starting...");
        ((ReplayTopicConsumer) replayConsumer)
            .setRunningTimeWindowEndTimestamp(DateTime.now().getMillis());
        container.start();
        log.info("[ZOOM_BILLING_REPLAY] - Replay container successfully started.");
        // Reached only if container.start() returned without throwing.
        replayContainerLogService.markRunning();
      } else {
        log.info("[ZOOM_BILLING_REPLAY] - Replay container is already running! Skipping....");
      }
    } catch (Exception e) {
      // Any failure, including a failed cast or start, is logged and swallowed. Callers get no
      // error and the run is not marked running.
      log.error(
          "[ZOOM_BILLING_REPLAY] - Error occoured while starting replay container. Error - {}", e);
    }
  }

  @Override
  public void registerEventPublisher(ApplicationEventPublisher publisher) {
    // Routes the container's application events, including idle events, to the given publisher.
    // init must already have created the container.
    container.setApplicationEventPublisher(publisher);
  }

  @Override
  public boolean isRunning() {
    // Reports the shared static container's state; this class keeps no flag of its own.
    return container.isRunning();
  }
}
