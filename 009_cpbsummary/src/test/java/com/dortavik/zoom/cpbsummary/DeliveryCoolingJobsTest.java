package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.fasterxml.jackson.databind.JsonNode;

import org.apache.avro.generic.GenericRecord;
import org.joda.time.DateTime;
import org.junit.Test;

/**
 * Delivery cooling: a DRS dispatch out for delivery before the promised day becomes a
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

    // The enricher picks the metric from the OFD and promised days.
    JsonNode enriched = awaitJson("delivery_cooling_timer",
        v -> v.path("payload").path("cnId").asLong() == cnId);
    assertEquals("DELIVERY_COOLING_DRS_DISPATCH", enriched.get("metricName").asText());
    // Scheduled on the worker; the callback closes the timer.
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

  @Test
  public void daysAreIndianCalendarDaysWhateverTheServerZone() {
    // Midnight IST two days ahead; the hours below fall on other UTC days than IST days.
    long day = new DateTime(TimeUtils.IST).withTimeAtStartOfDay().plusDays(2).getMillis();
    long hour = 3600000L;
    long late = newId();
    long early = late + 1;
    long post2am = late + 2;
    // Out for delivery at 01:00 IST the day after the promised noon: late, so no timer.
    assertTrue(inject("deliverycooling", "delivery_cooling_event",
        event(EventName.CN_DRS_DISPATCH, late, "OFD_DATE_TIME", day + 25 * hour,
            "PROMISED_DELIVERY_DATE_TIME", day + 12 * hour, "SCHEDULED_TIME", now() - 60000)));
    // Out for delivery at 23:00 IST the day before a promise at 01:00 IST: an earlier day.
    assertTrue(inject("deliverycooling", "delivery_cooling_event",
        event(EventName.CN_DRS_DISPATCH, early, "OFD_DATE_TIME", day + 23 * hour,
            "PROMISED_DELIVERY_DATE_TIME", day + 25 * hour, "SCHEDULED_TIME", now() - 60000)));
    // Arrival at 03:00 IST on the promised day: after 2 AM.
    assertTrue(inject("deliverycooling", "delivery_cooling_event",
        event(EventName.CN_RECEIVED_AT_OU, post2am, "IS_ASSUMED_DST_PC", "true",
            "LOCATION_DELIVERY_CUTOFF_TIME", 18 * hour, "ARRIVAL_TIME", day + 3 * hour,
            "PROMISED_DELIVERY_DATE_TIME", day + 12 * hour, "SCHEDULED_TIME", now() - 60000)));

    assertEquals("DELIVERY_COOLING_DRS_DISPATCH", awaitJson("delivery_cooling_timer",
        v -> v.path("payload").path("cnId").asLong() == early).get("metricName").asText());
    assertEquals("DELIVERY_COOLING_POST_2AM", awaitJson("delivery_cooling_timer",
        v -> v.path("payload").path("cnId").asLong() == post2am).get("metricName").asText());
    assertFalse(anyJson("delivery_cooling_timer",
        v -> v.path("payload").path("cnId").asLong() == late, 2000));
  }
}
