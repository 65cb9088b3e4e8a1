package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.http.MediaType;

/**
 * J10: failed consignments (booked before their client had a contract) are tagged to the lane CMS
 * suggests once the contract exists, from POST /trigger/failed/auto-tag/.
 */
public class J10AutoTagJobTest extends JobEventsSupport {

  /** J10A gets its contract and is booked at 12 per kg (1260); J10B still has none and stays failed. */
  @Test
  public void failedConsignmentIsBookedOnTheSuggestedLane() throws Exception {
    for (String client : new String[] {"J10A", "J10B"}) {
      mockMvc.perform(post("/trigger/cnbook").headers(devAuth())
          .contentType(MediaType.APPLICATION_JSON)
          .content(objectMapper.writeValueAsString(consignment(client + "-CN1", client))))
          .andExpect(status().isOk());
      assertEquals("CREATED", failedStatus(client + "-CN1"));
    }
    seedContract("J10A", "J10A-CT", "J10A-LN", "12");

    mockMvc.perform(post("/trigger/failed/auto-tag/").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON)
        .content(objectMapper.writeValueAsString(Arrays.asList("J10A-CN1", "J10B-CN1"))))
        .andExpect(status().isOk());

    await(() -> "COMPLETED".equals(failedStatus("J10A-CN1")) && "CREATED".equals(failedStatus("J10B-CN1")));
    assertEquals("J10A-LN", jdbc.queryForObject(
        "select lane_rate_code from consignment_book where cnote = ?", String.class, "J10A-CN1"));
    assertEquals(0, new java.math.BigDecimal("1260").compareTo(jdbc.queryForObject(
        "select total_charges from consignment_book where cnote = ?", java.math.BigDecimal.class, "J10A-CN1")));
    assertEquals(0, (int) jdbc.queryForObject(
        "select count(*) from consignment_book where cnote = ?", Integer.class, "J10B-CN1"));
  }

  /** Auto-tagging is a developer action: a user without ROLE_COMPASS_DEV_ACTION is turned away. */
  @Test
  public void autoTagNeedsTheDeveloperRole() throws Exception {
    mockMvc.perform(post("/trigger/failed/auto-tag/").header("Authorization", bearer("viewer"))
        .header("Business", "ZOOM_CORPORATE").contentType(MediaType.APPLICATION_JSON).content("[\"J10C-CN1\"]"))
        .andExpect(status().isUnauthorized());
  }

  private String failedStatus(String cnote) {
    return jdbc.queryForObject("select status from failed_consignment where cnote = ?", String.class, cnote);
  }
}
