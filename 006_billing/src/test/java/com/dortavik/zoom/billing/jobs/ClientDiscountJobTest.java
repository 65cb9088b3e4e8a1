/*
 * Checks that corporate client discounts can be created, read back, updated and discarded over
 * HTTP. Each test first seeds a client master record, then posts a discount map built by
 * clientDiscount and checks the JSON answers. The create helper edits the first condition's action
 * params before posting, so the same discount shape serves both an accepted and a refused request.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.MediaType;

/** Corporate client discounts are created through POST /client-discounts and read back by code. */
public class ClientDiscountJobTest extends JobEventsSupport {

  /**
   * The expected code D-J22A-ZOOM_CORPORATE-1 is made of the client code, the business and 1 for
   * the client's first discount.
   */
  @Test
  public void flatDiscountIsCreatedActiveAndReadBack() throws Exception {
    // The client is seeded first because the discount's clientName is read back as "Client J22A".
    seed("/cms/master/clients", map("code", "J22A", "name", "Client J22A"));
    create("J22A", "10").andExpect(status().isOk())
        .andExpect(jsonPath("$.response[0].code").value("D-J22A-ZOOM_CORPORATE-1"));

    mockMvc.perform(get("/client-discounts/D-J22A-ZOOM_CORPORATE-1").headers(devAuth()))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.response.status").value("ACTIVE"))
        .andExpect(jsonPath("$.response.clientName").value("Client J22A"))
        .andExpect(jsonPath("$.response.conditions[0].action.params").value("10"));
  }

  /** A percentage discount above 100 is refused. */
  @Test
  public void percentageAboveAHundredIsRefused() throws Exception {
    seed("/cms/master/clients", map("code", "J22B", "name", "Client J22B"));
    // 150 goes into the action params and is refused with 400 and the PERCENT message.
    create("J22B", "150").andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.errorMessage").value("Action param cannot be greater than 100 for PERCENT type"));
  }

  /**
   * A flat discount with an end date, updated without one, becomes open-ended and reads back with
   * no end date; discarded while no book carries it, it is DISCARDED at once.
   */
  @Test
  public void flatDiscountMadeOpenEndedThenDiscardedWithoutBooks() throws Exception {
    seed("/cms/master/clients", map("code", "J22C", "name", "Client J22C"));
    // The validity start is a minute in the past (now minus 60000 ms), so the discount is already
    // in effect.
    Map<String, Object> discount = clientDiscount("J22C", "FLAT", System.currentTimeMillis() - 60000);
    // The end is one day ahead (86400000 ms), giving the discount an end date that the update
    // below then drops.
    discount.put("validToDateTime", System.currentTimeMillis() + 86400000L);
    mockMvc.perform(post("/client-discounts").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(discount)))
        .andExpect(status().isOk());
    String code = "D-J22C-ZOOM_CORPORATE-1";

    // The update body carries only the code, and the answer has no validToDateTime, so the
    // discount becomes open-ended.
    mockMvc.perform(put("/client-discounts").headers(devAuth()).contentType(MediaType.APPLICATION_JSON)
        .content(objectMapper.writeValueAsString(map("code", code)))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.validToDateTime").doesNotExist());

    // No book has been created for J22C, so the discard takes effect at once.
    mockMvc.perform(post("/client-discounts/discard").headers(devAuth()).param("discountCodes", code))
        .andExpect(status().isOk());
    mockMvc.perform(get("/client-discounts/" + code).headers(devAuth()))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.response.status").value("DISCARDED"));
  }

  /**
   * The casts are unchecked because the discount is a map of plain Objects nested three levels
   * deep.
   */
  @SuppressWarnings("unchecked")
  private org.springframework.test.web.servlet.ResultActions create(String client, String percent) throws Exception {
    // The action map is reached as conditions, then element 0, then action, then params; the
    // structure must hold a first condition with an action map or the casts fail.
    Map<String, Object> discount = clientDiscount(client, "FLAT", System.currentTimeMillis() - 60000);
    ((Map<String, Object>) ((Map<String, Object>) ((List<Object>) discount.get("conditions")).get(0)).get("action"))
        .put("params", percent);
    return mockMvc.perform(post("/client-discounts").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(discount)));
  }
}
