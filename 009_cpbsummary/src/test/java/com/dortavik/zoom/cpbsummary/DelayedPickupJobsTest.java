package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.fasterxml.jackson.databind.JsonNode;

import org.apache.avro.generic.GenericRecord;
import org.junit.Test;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Delayed pickup, with the task on the Redisson worker, the completion callback and the String
 * and Avro producers.
 */
public class DelayedPickupJobsTest extends CpbSummaryTestSupport {

  @Autowired
  private RedissonClient redissonClient;

  @Value("${delayed_pickup.map.name}")
  private String mapName;

  @Test
  public void scheduleCreateBecomesTimerThatFiresIntoDefect() {
    long cnId = newId();
    // Records the source stream drops: empty and not JSON.
    sendRaw("delayed_pickup_event", "x", "");
    sendRaw("delayed_pickup_event", "x", "{not json");
    // The timer is due one hour (the buffer) before the departure cutoff: 3 s from now.
    long cutoff = now() + 3600000L + 3000;
    assertTrue(inject("delayedpickup", "delayed_pickup_event",
        event(EventName.CN_ASSUMED_SRC_PC_SCHEDULE_CREATE, cnId, "DEPARTURE_CUTOFF_TIME", cutoff,
            "LOCATION_TAG", "ASSUMED_SRC_PC", "ARRIVAL_CUTOFF_TIME", cutoff - 7200000L)));

    // Enriched into a timer due at the cutoff less the buffer.
    JsonNode enriched = awaitJson("delayed_pickup_timer",
        v -> v.path("payload").path("consignmentId").asLong() == cnId);
    assertEquals("DELAYED_PICKUP", enriched.get("metricName").asText());
    assertEquals(cutoff - 3600000L, enriched.get("scheduledTime").asLong());
    // Scheduled, then fired on the worker; the callback sends the defect.
    JsonNode scheduled = awaitJson("delayed_pickup_timer_out",
        v -> v.path("payload").path("consignmentId").asLong() == cnId);
    assertEquals("SCHEDULE", scheduled.get("taskType").asText());
    JsonNode defect = awaitJson("delayed_pickup_defect",
        v -> v.path("payload").path("consignmentId").asLong() == cnId);
    assertEquals("COMPLETED", defect.get("taskStatus").asText());
    assertEquals("ACTIVE", defect.get("callbackStatus").asText());

    // The stored timer ends completed, with its callback complete.
    RMap<String, TimerDTO> timers =
        redissonClient.<Long, RMap<String, TimerDTO>>getMapCache(mapName).get(cnId);
    DelayedPickupTimerDTO stored = (DelayedPickupTimerDTO) timers.get("DELAYED_PICKUP");
    assertEquals(TimerTaskStatus.COMPLETED, stored.getTaskStatus());
    assertEquals(CallbackStatus.COMPLETE, stored.getCallbackStatus());
    // Every change also goes out as an Avro record on the metric's topic.
    GenericRecord avro = awaitAvro("DELAYED_PICKUP",
        r -> (Long) r.get("cn_id") == cnId && "COMPLETE".equals(r.get("callback_status").toString()));
    assertEquals("COMPLETED", avro.get("task_status").toString());
  }
}
