package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

/**
 * Dispatch cooling: an arrival at a location becomes a timer due at the departure cutoff,
 * which fires into the defect.
 */
public class DispatchCoolingJobsTest extends CpbSummaryTestSupport {

  @Test
  public void arrivalBecomesTimerThatFiresIntoDefect() {
    long cnId = newId();
    sendRaw("dispatch_cooling_event", "x", "");
    sendRaw("dispatch_cooling_event", "x", "oops");
    long cutoff = now() + 3000;
    assertTrue(inject("dispatchcooling", "dispatch_cooling_event",
        event(EventName.CN_REACHED_AT_LOCATION, cnId, "DEPARTURE_CUTOFF_TIME", cutoff,
            "ARRIVAL_TIME", now(), "LOCATION_TAG", "ASSUMED_SRC_PC")));

    // Enriched into a DISPATCH_COOLING timer due at the cutoff.
    JsonNode enriched = awaitJson("dispatch_cooling_timer",
        v -> v.path("payload").path("consignmentId").asLong() == cnId);
    assertEquals("DISPATCH_COOLING", enriched.get("metricName").asText());
    assertEquals(cutoff, enriched.get("scheduledTime").asLong());
    // Scheduled and fired on the worker; the callback sends the defect.
    assertEquals("SCHEDULE", awaitJson("dispatch_cooling_timer_out",
        v -> v.path("payload").path("consignmentId").asLong() == cnId).get("taskType").asText());
    JsonNode defect = awaitJson("dispatch_cooling_defect",
        v -> v.path("payload").path("consignmentId").asLong() == cnId);
    assertEquals("COMPLETED", defect.get("taskStatus").asText());
  }
}
