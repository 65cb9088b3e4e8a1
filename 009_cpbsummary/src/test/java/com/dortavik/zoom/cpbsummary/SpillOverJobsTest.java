package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;

import java.util.Collections;

import org.junit.Test;

/**
 * Spill-over: consignments left out of the plan or removed from it are candidates for their
 * trip; when the trip is dispatched, each is decided: not planned spills over, removed ones spill
 * over when heavier than the green weight, and those that left on the trip do not.
 */
public class SpillOverJobsTest extends CpbSummaryTestSupport {

  @Test
  public void tripDispatchDecidesItsCandidates() {
    long trip = newId();
    long notPlanned = trip + 1;
    long heavy = trip + 2;
    long departed = trip + 3;
    sendRaw("spillover_event", "x", "");
    sendRaw("spillover_event", "x", "not json");
    assertTrue(inject("spillover", "spillover_event", event(EventName.CN_NOT_AUTO_PLANNED,
        notPlanned, "TRIP_ID", trip, "FROM_LOCATION_ID", 15, "TO_LOCATION_ID", 16,
        "SCHEDULED_OUT_TIME", now() + 3600000L, "CPB_CATEGORY", "RED", "IS_AUTOPLANNED", 0)));
    for (long cnId : new long[] {heavy, departed}) {
      assertTrue(inject("spillover", "spillover_event", event(
          EventName.CN_DISPATCH_DELAYED_UNPLAN_ALERT, cnId, "TRIP_ID", trip, "REASON", "late",
          "WEIGHT", cnId == heavy ? 50 : 5, "CPB_CATEGORY", "GREEN", "WAS_AUTO_PLANNED", 1)));
    }
    // Each candidate is stored and sent under its own metric.
    awaitAvro("SPILLOVER_REMOVED_FROM_AUTOPLAN", r -> (Long) r.get("cn_id") == departed);
    awaitAvro("SPILLOVER_NOT_PLANNED", r -> (Long) r.get("cn_id") == notPlanned);

    EventDTO dispatch = event(EventName.TRIP_TRACKING_DISPATCH_FROM_LOCATION, trip,
        "TRIP_ID", trip, "GREEN_WT", 10);
    dispatch.setConditions(Collections.singletonList(String.valueOf(departed)));
    assertTrue(inject("spillover", "spillover_event", dispatch));

    assertEquals("TRUE", awaitAvro("SPILLOVER", r -> (Long) r.get("cn_id") == notPlanned)
        .get("spillOverStatus").toString());
    assertEquals("TRUE", awaitAvro("SPILLOVER", r -> (Long) r.get("cn_id") == heavy)
        .get("spillOverStatus").toString());
    assertEquals("FALSE", awaitAvro("SPILLOVER", r -> (Long) r.get("cn_id") == departed)
        .get("spillOverStatus").toString());
  }

  @Test
  public void candidatesWhoseIdsRunTogetherKeepTheirOwnTimers() {
    long trip = newId();
    long first = trip + 1;
    long second = first * 10 + 7;
    // first at 715 and second at 15 give the same digits when joined without a separator.
    for (long[] candidate : new long[][] {{first, 715}, {second, 15}}) {
      assertTrue(inject("spillover", "spillover_event", event(EventName.CN_NOT_AUTO_PLANNED,
          candidate[0], "TRIP_ID", trip, "FROM_LOCATION_ID", candidate[1], "CPB_CATEGORY", "RED",
          "IS_AUTOPLANNED", 0)));
      awaitAvro("SPILLOVER_NOT_PLANNED", r -> (Long) r.get("cn_id") == candidate[0]);
    }

    EventDTO dispatch = event(EventName.TRIP_TRACKING_DISPATCH_FROM_LOCATION, trip,
        "TRIP_ID", trip, "LOCATION_ID", 715);
    dispatch.setConditions(Collections.emptyList());
    assertTrue(inject("spillover", "spillover_event", dispatch));

    assertEquals(first, (long) (Long) awaitAvro("SPILLOVER",
        r -> (Long) r.get("cn_id") == first || (Long) r.get("cn_id") == second).get("cn_id"));
  }
}
