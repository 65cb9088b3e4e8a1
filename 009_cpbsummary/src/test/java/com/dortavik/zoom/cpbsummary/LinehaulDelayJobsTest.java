/*
 * Checks the linehaul-delay stream twice. A trip assignment with an out time is traced through
 * enrichment, scheduling on the worker and the callback to a defect. Trip events without a usable
 * schedule give no timer, and a well-formed event sent after them still gets one.
 */
package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

/**
 * Linehaul delay: a trip assignment becomes an LH_DISPATCH_DELAY timer due one hour (the
 * buffer) after the scheduled out time, which fires into the defect.
 */
public class LinehaulDelayJobsTest extends CpbSummaryTestSupport {

  @Test
  public void tripAssignmentBecomesTimerThatFiresIntoDefect() {
    long cnId = newId();
    sendRaw("linehaul_delay_event", "x", "");
    sendRaw("linehaul_delay_event", "x", "{\"eventName\":");
    // With the one-hour buffer, the due time is scheduledOut + 3600000 = now() - 3600000 + 3000 +
    // 3600000 = now() + 3000. The timer fires three seconds out, so the defect arrives within the
    // await.
    long scheduledOut = now() - 3600000L + 3000;
    assertTrue(inject("linehauldelay", "linehaul_delay_event",
        event(EventName.LINEHAUL_TRIP_ASSIGNMENT, cnId, "ORIGINAL_SCHEDULED_OUT_TIME", scheduledOut,
            "TRIP_ID", 900, "ROUTE_ID", 12, "FROM_LOCATION_ID", 15, "TO_LOCATION_ID", 16)));

    // Enriched into a timer keyed by consignment and location.
    JsonNode enriched = awaitJson("linehaul_delay_timer",
        v -> v.path("payload").path("consignmentId").asLong() == cnId);
    assertEquals("LH_DISPATCH_DELAY", enriched.get("metricName").asText());
    assertEquals(scheduledOut + 3600000L, enriched.get("scheduledTime").asLong());
    // The payload id is the consignment id followed by the from-location id as text; for example,
    // cnId 4200 with location 15 gives "420015".
    assertEquals(cnId + "15", enriched.path("payload").get("id").asText());
    // Scheduled and fired on the worker; the callback sends the defect.
    assertEquals("SCHEDULE", awaitJson("linehaul_delay_timer_out",
        v -> v.path("payload").path("consignmentId").asLong() == cnId).get("taskType").asText());
    JsonNode defect = awaitJson("linehaul_delay_defect",
        v -> v.path("payload").path("consignmentId").asLong() == cnId);
    assertEquals("COMPLETED", defect.get("taskStatus").asText());
  }

  @Test
  public void tripEventsWithoutAScheduleGetNoTimerAndTheStreamGoesOn() {
    long noDeparture = newId();
    long zero = noDeparture + 1;
    long noScheduledOut = noDeparture + 2;
    long scheduled = noDeparture + 3;
    // This dispatch has no DEPARTURE_TIME field at all.
    assertTrue(inject("linehauldelay", "linehaul_delay_event",
        event(EventName.LINEHAUL_TRIP_DISPATCH, noDeparture, "ORIGINAL_SCHEDULED_IN_TIME", 9000,
            "ORIGINAL_SCHEDULED_OUT_TIME", 5000, "TRIP_ID", 901)));
    // Departure 0 and a TAT of 0 give a scheduled time of 0.
    assertTrue(inject("linehauldelay", "linehaul_delay_event",
        event(EventName.LINEHAUL_TRIP_DISPATCH, zero, "DEPARTURE_TIME", 0,
            "ORIGINAL_SCHEDULED_IN_TIME", 5000, "ORIGINAL_SCHEDULED_OUT_TIME", 5000, "TRIP_ID", 901)));
    // This assignment lacks ORIGINAL_SCHEDULED_OUT_TIME, the field the first test derives the due
    // time from.
    assertTrue(inject("linehauldelay", "linehaul_delay_event",
        event(EventName.LINEHAUL_TRIP_ASSIGNMENT, noScheduledOut, "TRIP_ID", 901)));
    // Sent last, so its timer appearing shows that the three events before it did not stop the
    // stream. Its out time of two hours ago makes it due an hour in the past.
    assertTrue(inject("linehauldelay", "linehaul_delay_event",
        event(EventName.LINEHAUL_TRIP_ASSIGNMENT, scheduled, "ORIGINAL_SCHEDULED_OUT_TIME",
            now() - 7200000L, "TRIP_ID", 901)));

    assertEquals("LH_DISPATCH_DELAY", awaitJson("linehaul_delay_timer",
        v -> v.path("payload").path("consignmentId").asLong() == scheduled).get("metricName").asText());
    // For 2000 ms, none of the three unscheduled consignments may appear on the timer topic.
    assertFalse(anyJson("linehaul_delay_timer", v -> {
      long cnId = v.path("payload").path("consignmentId").asLong();
      return cnId == noDeparture || cnId == zero || cnId == noScheduledOut;
    }, 2000));
  }
}
