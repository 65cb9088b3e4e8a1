package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Retail spot discounts are created through POST /retail-discount and read back by code; the
 * internal SPOT_DISCOUNT_USAGE_COUNT event adds the discount's uses to its count in CMS.
 */
public class RetailSpotDiscountJobTest extends JobEventsSupport {

  @Test
  public void spotDiscountIsCreatedAndReadBack() throws Exception {
    // A single priority gives a single parameter, so this create must succeed. The generated code
    // is taken from response.code for the lookup below.
    MvcResult created = create(1).andExpect(status().isOk()).andReturn();
    String code = objectMapper.readTree(created.getResponse().getContentAsString()).at("/response/code").asText();

    // The expected values are exactly those create wrote: the name, type HO and the action params
    // 5 of the first parameter.
    mockMvc.perform(get("/retail-discount/" + code).headers(retailAuth()))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.response.name").value("Monsoon"))
        .andExpect(jsonPath("$.response.retailDiscountType").value("HO"))
        .andExpect(jsonPath("$.response.discountParameters[0].action.params").value("5"));
  }

  /** Two parameters of one discount may not share a priority. */
  @Test
  public void duplicatePriorityIsRefused() throws Exception {
    // Three parameters, all at priority 1, must be refused with a 400 carrying this message.
    create(1, 1, 1).andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.errorMessage").value("Duplicate Priority Order"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void usageCountReachesCms() throws Exception {
    seed("/cms/master/discounts", map("code", "J21-SD", "usageCount", 2));
    // The event is keyed by the discount code and carries a usage of 3 for the seeded discount.
    sendTyped(INTERNAL_TOPIC, "SPOT_DISCOUNT_USAGE_COUNT", "J21-SD", map("discountCode", "J21-SD", "usageCount", 3));
    // The seeded count of 2 plus the event's 3 must reach 5, so the event adds to the stored count
    // rather than replacing it. The check goes through await rather than a direct assertion.
    await(() -> ((Number) ((Map<String, Object>) ((Map<String, Object>) standinGet("/cms/master/discounts/J21-SD"))
        .get("response")).get("usageCount")).intValue() == 5);
  }

  /**
   * Posts a discount named Monsoon, of type HO and effective now. Every argument becomes one
   * parameter with that priorityOrder, so repeats in the arguments are sent as repeats.
   */
  private org.springframework.test.web.servlet.ResultActions create(int... priorities) throws Exception {
    java.util.List<Object> parameters = new java.util.ArrayList<>();
    for (int priority : priorities) {
      parameters.add(map("priorityOrder", priority,
          "clauses", list(map("conditionFeatureCode", "FLAT_TOTAL_FREIGHT", "operator", "GREATER_THAN", "params", "500")),
          "action", map("actionFeatureCode", "TOTAL_FREIGHT_AMOUNT", "type", "PERCENT", "params", "5")));
    }
    return mockMvc.perform(post("/retail-discount").headers(retailAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(map("name", "Monsoon",
            "retailDiscountType", "HO", "effectiveDate", System.currentTimeMillis(), "discountParameters", parameters))));
  }
}
