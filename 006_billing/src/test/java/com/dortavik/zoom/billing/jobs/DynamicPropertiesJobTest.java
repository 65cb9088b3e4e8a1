/*
 * Checks the dynamic property endpoints: a property is added, updated, read and then deactivated.
 * The key J35 is used only by these tests, so each GET sees only the rows the test wrote.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/**
 * A dynamic property is added (global types held for every service), changed to a new active
 * row and deactivated; changing one that does not exist is answered with code 400.
 */
public class DynamicPropertiesJobTest extends BookJobsSupport {

  @Test
  public void propertyIsAddedChangedAndDeactivated() throws Exception {
    // The request names ZOOM_CORPORATE, but HARD_RE_TAG_ENABLED is stored as COMMON_FOR_ALL.
    mockMvc.perform(asDev(post("/dynamic-property")).content(json(map("type", "HARD_RE_TAG_ENABLED", "key", "J35",
        "value", "true", "serviceType", "ZOOM_CORPORATE")))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.serviceType").value("COMMON_FOR_ALL"));
    // The update sends no serviceType and still finds the property by type and key.
    mockMvc.perform(asDev(put("/dynamic-property")).content(json(map("type", "HARD_RE_TAG_ENABLED", "key", "J35",
        "value", "false")))).andExpect(jsonPath("$.response.value").value("false"));
    // The GET answers with the property itself, so value is read at the root and not under
    // response.
    mockMvc.perform(asDev(get("/dynamic-property")).param("type", "HARD_RE_TAG_ENABLED").param("key", "J35"))
        .andExpect(jsonPath("$.value").value("false"));

    mockMvc.perform(asDev(post("/dynamic-property/HARD_RE_TAG_ENABLED/deactivate")).param("key", "J35"))
        .andExpect(jsonPath("$.response.isActive").value(false));
    // Once deactivated, the property is no longer returned and the body is empty.
    mockMvc.perform(asDev(get("/dynamic-property")).param("type", "HARD_RE_TAG_ENABLED").param("key", "J35"))
        .andExpect(content().string(""));
  }

  @Test
  public void changingAMissingPropertyIsAnswered400() throws Exception {
    // Only the body's appErrorCode is checked to be 400, together with the exact error message;
    // the HTTP status is not checked.
    mockMvc.perform(asDev(put("/dynamic-property")).content(json(map("type", "HARD_RE_TAG_ENABLED",
        "key", "J35-NONE", "value", "1")))).andExpect(jsonPath("$.appErrorCode").value(400))
        .andExpect(jsonPath("$.errorMessage")
            .value("Failed to update dynamic property: Dynamic property does not exist"));
  }
}
