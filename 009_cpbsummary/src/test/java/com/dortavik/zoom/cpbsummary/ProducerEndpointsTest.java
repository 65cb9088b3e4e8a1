/*
 * Drives the producer HTTP endpoints through the shared rest client. It injects events onto a
 * stream's input topic, fetches sample events by stream and event name, and posts a timer map to
 * the sink. Each check reads the result back, either from the response or from the topic it lands
 * on.
 */
package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Event injection, sample events and the Avro sink endpoint.
 */
public class ProducerEndpointsTest extends CpbSummaryTestSupport {

  @Test
  public void externalEventsGoOnlyToTheStreamsOwnTopics() {
    long cnId = newId();
    EventDTO event = event(EventName.CN_DELIVERY_PENDING_ALERT, cnId);
    // The event is read back from the input topic by entityId, showing it was written with the
    // consignment id there.
    assertTrue(inject("deliverypending", "delivery_pending_event", event));
    assertEquals(cnId, awaitJson("delivery_pending_event",
        v -> v.path("entityId").asLong() == cnId).get("entityId").asLong());
    // A topic the stream does not read from is refused and nothing is written.
    assertFalse(inject("deliverypending", "consignee_issues_defect", event));
    // A 1000 ms window on the defect topic confirms that the refused inject wrote nothing to it.
    assertFalse(anyJson("consignee_issues_defect", v -> v.path("entityId").asLong() == cnId, 1000));
  }

  /**
   * Samples are keyed by the stream's path segment and the eventName query. For an event the
   * stream does not take, the body still deserializes into an EventDTO, but with a null event
   * name.
   */
  @Test
  public void samplesAreGivenForTheEventsEachStreamTakes() {
    EventDTO update = rest.getForObject(
        "/metric/delayedpickup/producer/data?eventName=CN_ASSUMED_SRC_PC_SCHEDULE_UPDATE",
        EventDTO.class);
    assertEquals(EventName.CN_ASSUMED_SRC_PC_SCHEDULE_UPDATE, update.getEventName());
    assertEquals("ASSUMED_SRC_PC", update.getMetadata().get("LOCATION_TAG"));
    EventDTO received = rest.getForObject(
        "/metric/deliverycooling/producer/data?eventName=CN_RECEIVED_AT_OU", EventDTO.class);
    // In the sample metadata the flag is the string "true", not a boolean.
    assertEquals("true", received.getMetadata().get("IS_ASSUMED_DST_PC"));
    assertEquals(EventName.CN_DELIVERY_PENDING_ALERT, rest.getForObject(
        "/metric/deliverypending/producer/data?eventName=CN_DELIVERY_PENDING_ALERT",
        EventDTO.class).getEventName());
    // An event the stream does not take has no sample.
    assertNull(rest.getForObject("/metric/deliverycooling/producer/data?eventName=CN_DELIVERY_PENDING_ALERT",
        EventDTO.class).getEventName());
  }

  @Test
  public void sinkSendsTheTimerAsAvro() {
    long cnId = newId();
    // The keys follow the timer payload's JSON names; only location_code is written in snake case.
    Map<String, Object> payload = new HashMap<>();
    payload.put("id", cnId);
    payload.put("cnId", cnId);
    payload.put("cnote", "CN" + cnId);
    payload.put("clientId", 11);
    payload.put("createdAt", now());
    payload.put("promisedDeliveryDateTime", now());
    payload.put("locationId", 15);
    payload.put("locationName", "DELT1");
    payload.put("clusterName", "DEL");
    payload.put("location_code", "DLT");
    Map<String, Object> timer = new HashMap<>();
    timer.put("metricName", "DELIVERY_COOLING_PRE_2AM");
    timer.put("scheduledTime", now());
    timer.put("taskStatus", "INIT");
    timer.put("callbackStatus", "DORMANT");
    timer.put("createdAt", now());
    timer.put("lastUpdatedAt", now());
    timer.put("payload", payload);
    // The map is posted as JSON and the answer is read as a Boolean, which must be true before the
    // Avro topic is searched by cn_id.
    assertTrue(rest.postForObject("/metric/deliverycooling/producer/sink", timer, Boolean.class));
    assertEquals("DELIVERY_COOLING_PRE_2AM", awaitAvro("delivery_cooling_defect_avro",
        r -> (Long) r.get("cn_id") == cnId).get("metric_name").toString());
  }
}
