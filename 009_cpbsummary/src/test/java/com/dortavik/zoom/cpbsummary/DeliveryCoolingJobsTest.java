package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.fasterxml.jackson.databind.JsonNode;

import org.apache.avro.generic.GenericRecord;
import org.junit.Test;

/**
 * A1–A3 delivery cooling: a DRS dispatch out for delivery before the promised day becomes a
 * DELIVERY_COOLING_DRS_DISPATCH timer that fires into the callback.
 */
public class DeliveryCoolingJobsTest extends CpbSummaryTestSupport {

  @Test
  public void drsDispatchBecomesTimerThatFiresIntoCallback() {
    long cnId = newId();
    sendRaw("delivery_cooling_event", "x", "");
    sendRaw("delivery_cooling_event", "x", "[1,");
    assertTrue(inject("deliverycooling", "delivery_cooling_event",
        event(EventName.CN_DRS_DISPATCH, cnId, "OFD_DATE_TIME", now(),
            "SCHEDULED_TIME", now() + 3000)));

    // A1: the enricher picks the metric from the OFD and promised days.
    JsonNode enriched = awaitJson("delivery_cooling_timer",
        v -> v.path("payload").path("cnId").asLong() == cnId);
    assertEquals("DELIVERY_COOLING_DRS_DISPATCH", enriched.get("metricName").asText());
    // A2: scheduled on the worker; A3: the callback closes the timer.
    assertEquals("SCHEDULE", awaitJson("delivery_cooling_timer_out",
        v -> v.path("payload").path("cnId").asLong() == cnId).get("taskType").asText());
    JsonNode callback = awaitJson("delivery_cooling_callback_out",
        v -> v.path("payload").path("cnId").asLong() == cnId);
    assertEquals("COMPLETED", callback.get("taskStatus").asText());
    assertEquals("COMPLETE", callback.get("callbackStatus").asText());
    GenericRecord avro = awaitAvro("DELIVERY_COOLING_DRS_DISPATCH",
        r -> (Long) r.get("cn_id") == cnId && "COMPLETE".equals(r.get("callback_status").toString()));
    assertEquals("DLT", avro.get("location_code").toString());
  }
}
