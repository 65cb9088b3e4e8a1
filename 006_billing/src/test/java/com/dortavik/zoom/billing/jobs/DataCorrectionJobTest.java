package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Collections;

import org.junit.Test;

/**
 * Dev-role data corrections: a force delete takes the book out; force-dormant leaves an
 * unbilled book alone; a booking event is replayed from the communication service (one it never
 * had is refused); a user without the dev role is refused.
 */
public class DataCorrectionJobTest extends BookJobsSupport {

  @Test
  public void forceDeleteTakesTheBookOut() throws Exception {
    long id = book("J29A", "J29A-CN1");
    String ids = json(Collections.singletonList(id));

    mockMvc.perform(asDev(post("/trigger/force-dormant")).content(ids)).andExpect(status().isOk())
        .andExpect(jsonPath("$.response." + id).value("Ignored"));
    mockMvc.perform(asDev(post("/trigger/force-delete")).content(ids)).andExpect(status().isOk())
        .andExpect(jsonPath("$.response." + id).value("Deleted"));
    assertEquals(Integer.valueOf(0), jdbc.queryForObject(
        "select count(*) from consignment_book where id = ? and is_active = 1", Integer.class, id));
  }

  /** The booking event kept by the communication service is replayed onto the billing topic and booked. */
  @Test
  public void replayedBookingEventBooksTheConsignment() throws Exception {
    seedContract("J29R", "J29R-CT", "J29R-LN", "12");
    seed("/communication/event", map("eventName", "CN_CREATION_FINANCE", "cnote", "J29R-CN1", "entityId", 2901,
        "metadata", map("consignmentDTO", json(consignment("J29R-CN1", "J29R")))));

    mockMvc.perform(asDev(get("/trigger/replay/CN_CREATION_FINANCE/J29R-CN1"))).andExpect(status().isOk());

    await(() -> jdbc.queryForObject("select count(*) from consignment_book where cnote = 'J29R-CN1'",
        Integer.class) == 1);
    mockMvc.perform(asDev(get("/trigger/replay/CN_CREATION_FINANCE/J29-NONE"))).andExpect(status().isBadRequest());
  }

  @Test
  public void correctionsNeedTheDevRole() throws Exception {
    mockMvc.perform(post("/trigger/force-delete").header("Authorization", bearer("viewer"))
        .header("Business", "ZOOM_CORPORATE").contentType("application/json").content("[1]"))
        .andExpect(status().isUnauthorized());
  }
}
