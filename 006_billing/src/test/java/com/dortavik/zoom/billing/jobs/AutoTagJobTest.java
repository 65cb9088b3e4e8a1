package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Failed consignments (booked before their client had a contract) are tagged to the lane CMS
 * suggests once the contract exists, from POST /trigger/failed/auto-tag/, or to the lane a
 * FAILED_CONSIGNMENT_FIX import names.
 */
public class AutoTagJobTest extends JobEventsSupport {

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

  /** A FAILED_CONSIGNMENT_FIX file (the columns of the template shipped with the service) tags J10D-CN1. */
  @Test
  public void failedConsignmentIsTaggedByImport() throws Exception {
    mockMvc.perform(post("/trigger/cnbook").headers(devAuth()).contentType(MediaType.APPLICATION_JSON)
        .content(objectMapper.writeValueAsString(consignment("J10D-CN1", "J10D")))).andExpect(status().isOk());
    // the import takes a lane whose contract code names the client second
    seedContract("J10D", "CT-J10D", "J10D-LN", "12");

    mockMvc.perform(multipart("/imports").file(new MockMultipartFile("file", "fix.csv", "text/csv",
        "Cnote,Zoom Lane Code\nJ10D-CN1,J10D-LN\n".getBytes())).param("importtype", "FAILED_CONSIGNMENT_FIX")
        .headers(devAuth())).andExpect(jsonPath("$.response.status").value("COMPLETED"));
    assertEquals("COMPLETED", failedStatus("J10D-CN1"));
    assertEquals("J10D-LN", book("lane_rate_code", "J10D-CN1", String.class));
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
