package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Test;

/**
 * A book is excluded from billing and brought back, and takes other adjustment charges; an
 * empty selection, or an adjustment taking the total below zero, is refused.
 */
public class EditBookJobTest extends BookJobsSupport {

  @Test
  public void excludeThenUnexcludeTheBook() throws Exception {
    long id = book("J27A", "J27A-CN1");
    String ids = json(Collections.singletonList(id));

    mockMvc.perform(asDev(put("/cnbook/exclude")).content(ids)).andExpect(status().isOk())
        .andExpect(jsonPath("$.response").value(true));
    assertEquals("EXCLUDED", bookStatus(id));
    mockMvc.perform(asDev(put("/cnbook/exclude")).content(ids)).andExpect(status().isOk());
    // back to unbilled, which the book's missing billing address makes DATA_MISSING
    assertEquals("DATA_MISSING", bookStatus(id));
  }

  /** Adjustments of 40 and 20 raise the 1260 to 1320; one taking the total below zero is refused. */
  @Test
  public void adjustmentChargesMoveTheTotalButNotBelowZero() throws Exception {
    long id = book("J27B", "J27B-CN1");
    mockMvc.perform(asDev(post("/cnbook/" + id + "/adjustment-charges/")).content(json(java.util.Arrays.asList(
        map("charge", 40, "reason", "SPECIAL_DELIVERY_CHARGES", "comment", "stairs"),
        map("charge", 20, "reason", "SPECIAL_DELIVERY_CHARGES", "comment", "lift"))))).andExpect(status().isOk());
    assertEquals(0, new BigDecimal("1320").compareTo(jdbc.queryForObject(
        "select total_charges from consignment_book where id = ?", BigDecimal.class, id)));

    mockMvc.perform(asDev(post("/cnbook/" + id + "/adjustment-charges/")).content(json(Collections.singletonList(
        map("charge", -2000, "reason", "DISCOUNT"))))).andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.errorMessage").value("Total charges after adjustments cannot be negative."));
  }

  @Test
  public void emptySelectionIsRefused() throws Exception {
    mockMvc.perform(asDev(put("/cnbook/exclude")).content("[]")).andExpect(status().isBadRequest());
  }

  private String bookStatus(long id) {
    return jdbc.queryForObject("select cn_book_status from consignment_book where id = ?", String.class, id);
  }
}
