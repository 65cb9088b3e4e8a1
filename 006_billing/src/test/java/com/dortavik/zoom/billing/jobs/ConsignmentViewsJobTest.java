/*
 * Checks the read-only book views: search, summary by status, charges summary and charged weight.
 * One book is created for client J24A, and the same client-code filter is posted to both search
 * and summary, so each view reports that single book.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/**
 * The read-only views of books: search, summary by status, charges summary and the charged
 * weight of a cnote.
 */
public class ConsignmentViewsJobTest extends BookJobsSupport {

  @Test
  public void searchSummaryAndChargeViewsShowTheBook() throws Exception {
    long id = book("J24A", "J24A-CN1");
    String filter = json(map("clientCodes", new String[] {"J24A"}));

    // 1260 matches 100 kg at 12 per kg (1200) plus a 5% fuel surcharge of 60.
    mockMvc.perform(asDev(post("/cnbook/search")).content(filter)).andExpect(status().isOk())
        .andExpect(jsonPath("$.count").value(1))
        .andExpect(jsonPath("$.content[0].consignmentNumber").value("J24A-CN1"))
        .andExpect(jsonPath("$.content[0].billingAmount").value(1260.0));
    // The summary is keyed by book status; this book is DATA_MISSING, so it counts 1 with revenue
    // 1260.
    mockMvc.perform(asDev(post("/cnbook/summary")).content(filter)).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.DATA_MISSING.count").value(1))
        .andExpect(jsonPath("$.response.DATA_MISSING.revenue").value(1260.0));
    mockMvc.perform(asDev(get("/cnbook/charges/summary")).param("cnbookid", String.valueOf(id)))
        .andExpect(status().isOk()).andExpect(jsonPath("$.response").exists());
    // The charged weight is read by cnote, not by book id, and comes back as 100 kg.
    mockMvc.perform(asDev(get("/cnbook/chargedweight/cnote/J24A-CN1"))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response").value(100.0));
  }

  @Test
  public void chargedWeightOfAnUnknownCnoteIsRefused() throws Exception {
    // A cnote with no book is answered with a 4xx status rather than an empty value.
    mockMvc.perform(asDev(get("/cnbook/chargedweight/cnote/J24-NONE"))).andExpect(status().is4xxClientError());
  }
}
