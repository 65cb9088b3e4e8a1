package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.web.client.RestTemplate;

/**
 * Recalculation re-prices a book from its lane as CMS has it now; a cnote without a book is
 * reported, not recalculated.
 */
public class RecalculationJobTest extends BookJobsSupport {

  /** The lane goes from 12 to 15 per kg: 1500 freight and 75 fuel surcharge. */
  @Test
  public void recalculationFollowsTheNewLaneRate() throws Exception {
    book("J28A", "J28A-CN1");
    new RestTemplate().put(standinUrl() + "/cms/master/zoomlanes/J28A-LN", map("code", "J28A-LN",
        "clientContractCode", "J28A-CT", "originCity", DELHI, "destinationCity", MUMBAI, "rate", 15,
        "status", "ACTIVE"));

    mockMvc.perform(asDev(post("/trigger/cnbook/recalculate")).content(json(Arrays.asList("J28A-CN1", "J28-NONE"))))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.response.J28-NONE").value("No active consignment book found."))
        .andExpect(jsonPath("$.response.J28A-CN1").doesNotExist());
    assertEquals(0, new BigDecimal("1575").compareTo(jdbc.queryForObject(
        "select total_charges from consignment_book where cnote = ? and is_active = 1", BigDecimal.class,
        "J28A-CN1")));
  }
}
