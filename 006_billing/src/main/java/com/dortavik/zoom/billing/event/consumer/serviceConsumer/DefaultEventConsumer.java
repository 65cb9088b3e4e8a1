/*
 * Consumes string-valued Kafka records, turns each into a typed payload and passes it to a
 * registered ConsumerHandler, sending failures to a replay topic so that a key's later records
 * keep their order. processMessage first looks for a replay timestamp header with matching replay
 * metadata and, if both are found, takes the replay path. Otherwise validatePayload decodes the
 * value according to its topic, and a key that already has metadata in the repository is forwarded
 * to replay instead of being handled. Handlers whose payload yields an event id run under a
 * distributed lock with a persisted-id check, so an id that was already persisted is skipped. The
 * per key-and-topic metadata links the two paths: a handling failure creates it, a replay success
 * updates it, and a replay failure sets a skip flag that drops later replayed records for that
 * key.
 */
package com.dortavik.zoom.billing.event.consumer.serviceConsumer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.communication.dto.EventDTO;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.dto.GlobalBaseMessage;
import com.dortavik.zoom.billing.dto.ZoomBaseMessage;
import com.dortavik.zoom.billing.entity.mongo.ReplayLogKeyMetadata;
import com.dortavik.zoom.billing.enums.CompassEventName;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.consumerhandler.ConsumerHandler;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.ReplayLogKeyMetadataRepository;
import com.dortavik.zoom.billing.service.KafkaEventService;
import com.dortavik.zoom.util.lock.api.ZLock;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;
import com.dortavik.zoom.util.lock.service.LockExecutor;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.Header;
import org.apache.kafka.common.header.internals.RecordHeader;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.GenericTypeResolver;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

@Service("defaultEventConsumer")
public class DefaultEventConsumer implements ServiceConsumer {

  private static final Logger log = LoggerFactory.getLogger(DefaultEventConsumer.class);
  /**
   * Prefix for metadata keys saved when a record cannot be decoded far enough to get a real key;
   * the current-milliseconds suffix gives each such entry a distinct key.
   */
  private static final String failedBaseDeserializationKey = "BASE_FAILURE";

  /**
   * Maps a payload type name to its handler. On default topics the name comes from the
   * payload_type header, and on the zoom topics it is the event name. The map is filled through
   * register and is static, so every instance shares it; unregistered names look up as null.
   */
  private static Map<String, ConsumerHandler> eventNameToHandler = new HashMap<>(0);

  @Autowired private ReplayLogKeyMetadataRepository replayLogKeyMetadataRepository;

  @Autowired private KafkaEventService kafkaEventService;

  @Autowired
  @Qualifier("zoomUtilsLockExecutor")
  private LockExecutor lockExecutor;

  @Autowired private KafkaTemplate<String, String> kafkaTemplate;

  @Autowired private ObjectMapper objectMapper;

  @Value("${zoom.billing.replay.topic}")
  private String zoomBillingReplayTopic;

  @Value("${zoom.billing.topic}")
  private String zoomBillingTopic;

  @Value("${zoom.compass.communication.topic}")
  private String zoomCompassCommunicationTopic;

  @Value("${zoom.compass.communication.retag.topic}")
  private String zoomCompassCommunicationRetagTopic;

  @Value("${zoom.compass.communication.contract.retag.topic}")
  private String zoomCompassCommunicationContractRetagTopic;

  @Override
  public void register(final ConsumerHandler consumerHandler, final String payloadClass) {
    // Registering the same name twice replaces the earlier handler.
    eventNameToHandler.put(payloadClass, consumerHandler);
  }

  @Override
  public void processMessage(ConsumerRecord<String, String> data) {

    log.info(
        "Received kafka record with key {} on topic {} partition {}",
        data.key(),
        data.topic(),
        data.partition());

    // The cast assumes the record's headers are a RecordHeaders instance.
    RecordHeaders recordHeaders = (RecordHeaders) data.headers();

    Iterator<Header> replayTimestampItr =
        recordHeaders.headers(REPLAY_TIMESTAMP_HEADER_KEY).iterator();

    // Records coming back from the replay topic carry a replay timestamp header
    if (replayTimestampItr != null && replayTimestampItr.hasNext()) {
      // Looked up by the record's raw key and topic. A replayed record without matching metadata
      // falls through to normal processing below.
      ReplayLogKeyMetadata metadata =
          replayLogKeyMetadataRepository.findByKeyAndGroupKey(data.key(), data.topic());
      if (metadata != null) {
        // Only the first replay timestamp header is used.
        processReplayedMessage(data, metadata, (RecordHeader) replayTimestampItr.next());
        return;
      }
    }

    ConsumerRecord<String, Object> transformedRecord;

    try {
      // A record that fails validation is logged and dropped rather than sent to replay, although
      // the zoom path may already have saved a failure entry.
      transformedRecord = validatePayload(data);
    } catch (Exception e) {
      log.error(
          "Exception occurred in validating payload. Error - {}",
          ExceptionUtils.getFullStackTrace(e));
      return;
    }

    // Looked up by the key from the handler's getKey, which can differ from the raw Kafka key
    // checked above.
    ReplayLogKeyMetadata metadata =
        replayLogKeyMetadataRepository.findByKeyAndGroupKey(
            transformedRecord.key(), transformedRecord.topic());

    // A key already under replay keeps its order by going to the replay topic as well
    if (metadata == null) {
      processNewMessage(transformedRecord);
    } else {
      try {
        // If the payload cannot be written back to JSON, the record is only logged and is neither
        // handled nor replayed.
        publishToReplay(constructReplayRecord(transformedRecord));
      } catch (JsonProcessingException e) {
        log.error(
            "Error publishing event to replay for payload = {}, Error {}",
            transformedRecord.toString(),
            ExceptionUtils.getFullStackTrace(e));
      }
    }
  }

  /**
   * Rebuilds the record with the typed payload serialized back to a JSON string, keeping topic,
   * offset, headers and the derived key, so the replay topic holds JSON that serializeReplayRecord
   * can read again.
   */
  private ConsumerRecord<String, String> constructReplayRecord(ConsumerRecord<String, Object> data)
      throws JsonProcessingException {

    ConsumerRecord<String, String> consumerRecord =
        new ConsumerRecord<>(
            data.topic(),
            data.partition(),
            data.offset(),
            data.timestamp(),
            data.timestampType(),
            data.checksum(),
            data.serializedKeySize(),
            data.serializedValueSize(),
            data.key(),
            objectMapper.writeValueAsString(data.value()),
            data.headers());

    return consumerRecord;
  }

  /**
   * Reverses constructReplayRecord: finds the handler through the payload_type header and reads
   * the JSON value into that handler's payload type. A missing header or an unregistered name
   * makes it throw, and processReplayedMessage treats that as a replay failure.
   */
  private ConsumerRecord<String, Object> serializeReplayRecord(ConsumerRecord<String, String> data)
      throws IOException {

    RecordHeaders headers = (RecordHeaders) data.headers();

    String handlerClass = new String(headers.headers("payload_type").iterator().next().value());

    ConsumerHandler handler = eventNameToHandler.get(handlerClass);
    // Resolves the type argument the handler class supplies for ConsumerHandler; for example, a
    // handler declared as ConsumerHandler<Foo> gives Foo.class.
    Class<?> payloadClass =
        GenericTypeResolver.resolveTypeArgument(handler.getClass(), ConsumerHandler.class);

    ConsumerRecord<String, Object> consumerRecord =
        new ConsumerRecord<>(
            data.topic(),
            data.partition(),
            data.offset(),
            data.timestamp(),
            data.timestampType(),
            data.checksum(),
            data.serializedKeySize(),
            data.serializedValueSize(),
            data.key(),
            objectMapper.readValue(data.value(), payloadClass),
            data.headers());

    return consumerRecord;
  }

  /**
   * Any exception from handling goes to handleError, which stores metadata and republishes the
   * record to replay.
   */
  private void processNewMessage(ConsumerRecord<String, Object> data) {
    try {
      doProcessMessage(data);
    } catch (Exception e) {
      log.warn("Process Message Exception for payload key {} e -> {}", data.key(), e);
      handleError(data, e.getMessage());
    }
  }

  private void doProcessMessage(ConsumerRecord<String, Object> data) {
    RecordHeaders headers = (RecordHeaders) data.headers();
    // The header is expected here because validateDefaultPayload requires it and
    // validateZoomPayload adds it.
    String handlerClass = new String(headers.headers("payload_type").iterator().next().value());
    ConsumerHandler consumerHandler = eventNameToHandler.get(handlerClass);

    Optional<String> eventId = consumerHandler.getEventId(data.value());
    // An empty event id means the handler runs directly, with no lock and no duplicate check.
    boolean isExactlyOnceApplicable = eventId.isPresent();
    log.info(
        "Event {}, class {} exactly-once {}",
        consumerHandler.getKey(data.value()),
        consumerHandler.getClass(),
        isExactlyOnceApplicable);

    if (isExactlyOnceApplicable) {
      try {
        // Locking on the event id in the KAFKA_EVENT namespace serializes concurrent deliveries of
        // the same id, so the check-then-persist in processMessageWithLock cannot interleave.
        lockExecutor.executeWithLock(
            LockNamespace.KAFKA_EVENT,
            eventId.get(),
            (ZLock zlock) -> processMessageWithLock(eventId, consumerHandler, data));
      } catch (ZoomLockException e) {
        // Wrapping the lock failure lets the caller's catch treat it like a handling failure.
        throw new RuntimeException(e);
      }
    } else {
      consumerHandler.handle(data.value());
    }
  }

  private void processMessageWithLock(
      Optional<String> eventId,
      ConsumerHandler consumerHandler,
      ConsumerRecord<String, Object> data) {
    // The id is persisted only after handle returns. If handle throws, the id stays absent and a
    // later attempt handles the record again.
    boolean isDuplicateEvent = kafkaEventService.isEventIdPresent(eventId.get());
    log.info(
        "Event {}, eventId {} duplicate {}",
        consumerHandler.getKey(data.value()),
        eventId.get(),
        isDuplicateEvent);

    // A duplicate is skipped without error and counts as a success for the caller.
    if (!isDuplicateEvent) {
      consumerHandler.handle(data.value());
      kafkaEventService.persistEventId(eventId.get());
      log.info("Persisting event id {}", eventId.get());
    }
  }

  private void processReplayedMessage(
      ConsumerRecord<String, String> data,
      ReplayLogKeyMetadata metadata,
      RecordHeader replayTimestampHeader) {
    // After one replayed record for this key has failed, this flag drops every later replayed
    // record for the same key.
    if (metadata.getSkipRestAll()) {
      log.info("Skipping message as per skip rest flag....");
      return;
    }

    try {
      log.info("Processing replayed message....");
      doProcessMessage(serializeReplayRecord(data));
      // The header bytes are parsed as a decimal long. A parse failure lands in the catch below
      // and sets the skip flag.
      metadata.setTimestampOfMRS(Long.valueOf(new String(replayTimestampHeader.value())));
      metadata.setStackTrace(null);
      replayLogKeyMetadataRepository.save(metadata);
    } catch (Exception e) {
      log.warn("Replay Process Message Exception e -> {}", ExceptionUtils.getFullStackTrace(e));
      log.warn("Exception occurred in processing replay key {}.", data.key());
      // Only the exception message is stored, and setting skipRestAll stops replay for this key
      // from here on.
      metadata.setStackTrace(e.getMessage());
      metadata.setSkipRestAll(true);
      replayLogKeyMetadataRepository.save(metadata);
    }
  }

  private void handleError(ConsumerRecord<String, Object> data, String errorMessage) {
    // Metadata is saved before publishing, so processMessage diverts later records with this key
    // to replay and they stay behind this one.
    replayLogKeyMetadataRepository.save(
        new ReplayLogKeyMetadata(data.key(), data.topic(), errorMessage));
    try {
      publishToReplay(constructReplayRecord(data));
    } catch (JsonProcessingException e) {
      log.error(
          "Error publishing event to replay, key {}, error {}",
          data.key(),
          ExceptionUtils.getFullStackTrace(e));
    }
    log.info("Successfully published to replay. key {}", data.key());
  }

  private void publishToReplay(ConsumerRecord<String, String> data) {
    log.info("Publishing message to replay topic....");
    RecordHeaders headers = (RecordHeaders) data.headers();
    // The headers object is changed in place, so the original topic header is also added to the
    // record passed in.
    RecordHeader originalTopicHeader =
        new RecordHeader("original_topic_name", data.topic().getBytes());
    headers.add(originalTopicHeader);
    // Every replayed record goes to partition 0 of the replay topic; with a single partition,
    // Kafka keeps their send order.
    ProducerRecord<String, String> record =
        new ProducerRecord<>(zoomBillingReplayTopic, 0, data.key(), data.value(), headers);
    // KafkaTemplate.send is asynchronous and its result is not awaited here.
    kafkaTemplate.send(record);
    log.info("Successfully sent to zoomBillingReplayTopic.");
  }

  private ConsumerRecord<String, Object> validatePayload(ConsumerRecord<String, String> data)
      throws Exception {
    // The four configured zoom and compass topics carry wrapped messages decoded by
    // validateZoomPayload; any other topic relies on the payload_type header.
    if (zoomBillingTopic.equals(data.topic())
        || zoomCompassCommunicationRetagTopic.equals(data.topic())
        || zoomCompassCommunicationTopic.equals(data.topic())
        || zoomCompassCommunicationContractRetagTopic.equals(data.topic()) ) {
      return validateZoomPayload(data);
    }
    return validateDefaultPayload(data);
  }

  /**
   * Throws if the payload_type header or its handler is missing. The returned record's key comes
   * from handler.getKey on the decoded payload, not from the Kafka key.
   */
  private ConsumerRecord<String, Object> validateDefaultPayload(ConsumerRecord<String, String> data)
      throws IOException {
    RecordHeaders headers = (RecordHeaders) data.headers();

    Iterator<Header> headerItr = headers.headers("payload_type").iterator();

    String handlerClass;

    if (!headerItr.hasNext()) {
      log.error("Unable to fetch payload information in header of payload - {}", data.value());

      throw new RuntimeException("Unable to fetch payload information in header of payload");
    }

    handlerClass = new String(headerItr.next().value());
    ConsumerHandler handler = eventNameToHandler.get(handlerClass);

    if (handler == null) {
      log.warn("Skipping unknown payload. No handler found for it...");

      throw new RuntimeException("No handler found for handling payload");
    }
    Class<?> payloadClass =
        GenericTypeResolver.resolveTypeArgument(handler.getClass(), ConsumerHandler.class);

    Object payload = objectMapper.readValue(data.value(), payloadClass);
    ConsumerRecord<String, Object> consumerRecord =
        new ConsumerRecord<>(
            data.topic(),
            data.partition(),
            data.offset(),
            data.timestamp(),
            data.timestampType(),
            data.checksum(),
            data.serializedKeySize(),
            data.serializedValueSize(),
            handler.getKey(payload),
            payload,
            data.headers());

    return consumerRecord;
  }

  private ConsumerRecord<String, Object> validateZoomPayload(ConsumerRecord<String, String> data)
      throws Exception {
    // A parse failure here throws without saving any failure metadata.
    GlobalBaseMessage globalBaseMessage = getCompassBaseMessage(data);

    if (globalBaseMessage.getEntityId() == null || globalBaseMessage.getEventName() == null) {
      String reason = "No entityId or event name in payload";

      registerBaseMessageDeserializationFailure(data, reason);

      throw new ZoomBillingException(reason);
    }

    // The event name doubles as the registry name, and this lookup is case-sensitive.
    ConsumerHandler handler = eventNameToHandler.get(globalBaseMessage.getEventName());
    if (handler == null) {
      String reason = "Skipping unknown payload. No handler found for it";

      registerBaseMessageDeserializationFailure(data, reason);

      throw new ZoomBillingException(reason);
    }

    Class<?> payloadClass =
        GenericTypeResolver.resolveTypeArgument(handler.getClass(), ConsumerHandler.class);
    Object payload;
    // The event name is compared case-insensitively with ZoomEventName constants. A match means
    // the real payload is a JSON string stored in the message metadata under consignmentDTO. A
    // name present in both enums takes this branch.
    if (Arrays.stream(ZoomEventName.values())
        .map(ZoomEventName::name)
        .anyMatch(eventName -> eventName.equalsIgnoreCase(globalBaseMessage.getEventName()))) {
      ZoomBaseMessage baseMessage = getZoomBaseMessage(data);

      if (StringUtils.isEmpty(baseMessage.getMetadata().get("consignmentDTO"))) {
        String reason = "Consignment DTO key not found ";

        registerBaseMessageDeserializationFailure(data, reason);

        throw new ZoomBillingException(reason);
      }

      payload =
          objectMapper.readValue(
              baseMessage.getMetadata().get("consignmentDTO"),
              Objects.requireNonNull(payloadClass));

    } else if(Arrays.stream(CompassEventName.values())
      .map(CompassEventName::name)
      .anyMatch(eventName -> eventName.equalsIgnoreCase(globalBaseMessage.getEventName()))){
      // Compass events need two reads: the value is parsed as an EventDTO, and its payload field,
      // itself a JSON string, is parsed into the handler's type.
      payload =
        objectMapper.readValue(
          objectMapper.readValue(data.value(), EventDTO.class)
            .getPayload(),
          Objects.requireNonNull(payloadClass));


    }else {
      String reason = "Skipping unknown payload. Valid event name not found for it";

      registerBaseMessageDeserializationFailure(data, reason);

      throw new ZoomBillingException(reason);

    }

    // Recording the event name as payload_type lets doProcessMessage and the replay path find the
    // handler later. The header is added to the incoming record's headers, which the returned
    // record shares.
    Header payloadTypeHeader = new RecordHeader(
      "payload_type",
      globalBaseMessage.getEventName().getBytes());
    data.headers().add(payloadTypeHeader);

    ConsumerRecord<String, Object> zoomConsumerRecord =
        new ConsumerRecord<>(
            data.topic(),
            data.partition(),
            data.offset(),
            data.timestamp(),
            data.timestampType(),
            data.checksum(),
            data.serializedKeySize(),
            data.serializedValueSize(),
            handler.getKey(payload),
            payload,
            data.headers());

    return zoomConsumerRecord;
  }

  /**
   * Failure entries use a synthetic key rather than the record's key, so they never match a real
   * key in processMessage and do not divert later records.
   */
  private void registerBaseMessageDeserializationFailure(
      ConsumerRecord<String, String> data, String reason) {
    log.warn(
        "[FATAL] Failed to validate zoom payload to ZoomBaseMessage {}.Error - {}",
        data.value(),
        reason);

    replayLogKeyMetadataRepository.save(
        new ReplayLogKeyMetadata(
            failedBaseDeserializationKey + "-" + System.currentTimeMillis(),
            data.topic(),
            reason));

    log.info("Saved log replay for payload {}", data.value());
  }

  /**
   * Any parse exception is logged with its stack trace and rethrown as ZoomBillingException.
   */
  private GlobalBaseMessage getCompassBaseMessage(ConsumerRecord<String, String> data) {
    try {
      return objectMapper.readValue(data.value(), GlobalBaseMessage.class);
    } catch (Exception e) {
      log.warn(
          "Exception occurred in parsing payload as GlobalBaseMessage. Error - {}",
          ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Could not parse payload as GlobalBaseMessage");
    }
  }

  /**
   * Any parse exception is logged with its stack trace and rethrown as ZoomBillingException.
   */
  private ZoomBaseMessage getZoomBaseMessage(ConsumerRecord<String, String> data) {
    try {
      return objectMapper.readValue(data.value(), ZoomBaseMessage.class);
    } catch (Exception e) {
      log.warn(
          "Exception occurred in parsing payload as ZoomBaseMessage. Error - {}",
          ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Could not parse payload as ZoomBaseMessage");
    }
  }
}
