/*
 * Posts retail limit requests to /cnbook/micromarket/limit using retail auth. With a retail
 * contract seeded at 20 per kg and a cft of 6, the response gives maximum rate 20, maximum cft 6
 * and maximum fuel surcharge 5. The same request without cft is refused with 400 and the message
 * "Cft value cannot be null".
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.http.MediaType;

/** POST /cnbook/micromarket/limit gives a retail booking's limits from its contract and lane. */
public class RetailRateLimitsJobTest extends JobEventsSupport {

  @Test
  public void limitsComeFromTheRetailLaneAndContract() throws Exception {
    seedRetailContract("J20A", "20");
    // The maxima match the seeded contract rate of 20, the requested cft of 6, and a fuel
    // surcharge of 5%.
    limits(map("clientCode", "J20A", "fromBranchCode", DELHI, "toBranchCode", MUMBAI, "fromPcCode", DELHI,
        "toPcCode", MUMBAI, "cft", 6, "consignmentLiability", "CLIENT_LIABILITY"))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.response.maximumRatePerKg").value(20))
        .andExpect(jsonPath("$.response.maximumCft").value(6))
        .andExpect(jsonPath("$.response.maximumFuelSurchargePercent").value(5));
  }

  /** Limits are per cft: a request without one is refused. */
  @Test
  public void requestWithoutCftIsRefused() throws Exception {
    seedRetailContract("J20B", "20");
    // This is the same request without cft, and the limit lookup refuses it.
    limits(map("clientCode", "J20B", "fromBranchCode", DELHI, "toBranchCode", MUMBAI, "fromPcCode", DELHI,
        "toPcCode", MUMBAI, "consignmentLiability", "CLIENT_LIABILITY"))
        .andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.errorMessage").value("Cft value cannot be null"));
  }

  /**
   * Serialises the request map to JSON and posts it with the retail auth headers.
   */
  private org.springframework.test.web.servlet.ResultActions limits(Object request) throws Exception {
    return mockMvc.perform(post("/cnbook/micromarket/limit").headers(retailAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(request)));
  }
}
