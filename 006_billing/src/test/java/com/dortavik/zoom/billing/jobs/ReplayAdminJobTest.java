/*
 * Drives the support endpoints under /master/support without auth headers. Replay configs are
 * saved under a group key, one is deleted, and a read shows only the other. Two creation events
 * are written as lines of a fixed file, pushed to the billing topic, and both books are awaited,
 * with their order on the topic checked. Finally the start-container endpoint answers 200 while
 * the replay container stays stopped.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.event.listenercontainer.ListenerContainer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The open support endpoints: replay metadata kept, read and deleted; the lines of
 * /tmp/consignmentReplay.txt pushed to the billing topic, in order, and booked by the service's
 * consumer; the replay container is left alone outside the schedule profile.
 */
public class ReplayAdminJobTest extends BookJobsSupport {

  /**
   * This is the replay listener container bean, picked by its qualifier; the last test asserts it
   * is not running.
   */
  @Autowired
  @Qualifier("replayListener")
  private ListenerContainer replayContainer;

  @Test
  public void replayConfigsAreKeptReadAndDeleted() throws Exception {
    // Two keys are saved under group J38G, and the response lists both.
    mockMvc.perform(post("/master/support/replay-configs").param("keys", "J38-K1", "J38-K2")
        .param("groupkey", "J38G")).andExpect(status().isOk()).andExpect(jsonPath("$.length()").value(2));
    mockMvc.perform(delete("/master/support/replay-configs").param("keys", "J38-K1").param("groupkey", "J38G"))
        .andExpect(status().isOk());
    // After J38-K1 is deleted, reading both keys returns one entry, J38-K2.
    mockMvc.perform(get("/master/support/replay-configs").param("keys", "J38-K1", "J38-K2")
        .param("groupkey", "J38G")).andExpect(jsonPath("$.length()").value(1))
        .andExpect(jsonPath("$[0].key").value("J38-K2"));
  }

  @Test
  public void fileLinesArePushedToTheBillingTopicAndBooked() throws Exception {
    seedContract("J38F", "J38F-CT", "J38F-LN", "12");
    String first = bookingEvent("J38F-CN1", 3801);
    String second = bookingEvent("J38F-CN2", 3802);
    // The file-to-kafka endpoint reads this fixed path. The test writes one JSON event per line
    // and deletes the file at the end.
    Path file = Paths.get("/tmp/consignmentReplay.txt");
    Files.write(file, (first + "\n" + second + "\n").getBytes(StandardCharsets.UTF_8));

    mockMvc.perform(get("/master/support/file-to-kafka")).andExpect(status().isOk());

    // The await ends only once both cnotes have a consignment_book row, which means the service's
    // own consumer has processed both pushed lines.
    await(() -> jdbc.queryForObject("select count(*) from consignment_book where cnote in ('J38F-CN1', 'J38F-CN2')",
        Integer.class) == 2);
    // The published values must equal the file lines exactly and in file order: first, then
    // second.
    assertEquals(Arrays.asList(first, second), published(BILLING_TOPIC, value -> value.contains("J38F-CN")));
    Files.delete(file);
  }

  /**
   * Builds a CN_CREATION_FINANCE event whose metadata holds the consignment as a JSON string, so
   * the DTO is serialised once inside the outer serialisation.
   */
  private String bookingEvent(String cnote, long entityId) throws Exception {
    return objectMapper.writeValueAsString(map("eventName", "CN_CREATION_FINANCE", "entityId", entityId,
        "metadata", map("consignmentDTO", objectMapper.writeValueAsString(consignment(cnote, "J38F")))));
  }

  @Test
  public void containerIsNotStartedOutsideTheScheduleProfile() throws Exception {
    // The call still returns 200, but the container stays stopped because this test does not run
    // under the schedule profile.
    mockMvc.perform(get("/master/support/start-container")).andExpect(status().isOk());
    assertFalse(replayContainer.isRunning());
  }
}
