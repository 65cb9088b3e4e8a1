/*
 * Runs the /billing_property CRUD endpoints as the dev user: create, read by name, update, delete
 * by id. Each change is read back through the next GET. It also checks that a second create with
 * the same name is refused, and that a viewer token gets 401.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/**
 * A billing property is created, read, changed (the change read back at once) and deleted;
 * a second property of the same name is refused, and so is a user without the dev role.
 */
public class BillingPropertiesJobTest extends BookJobsSupport {

  @Test
  public void propertyIsCreatedChangedAndDeleted() throws Exception {
    // Kept so that the same body can be posted again later as the duplicate.
    String property = json(map("name", "J34_LIMIT", "value", "10"));
    mockMvc.perform(asDev(post("/billing_property")).content(property)).andExpect(status().isOk());
    mockMvc.perform(asDev(get("/billing_property")).param("name", "J34_LIMIT")).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.value").value("10"));
    // The update names the property rather than giving its id, and the next GET must already show
    // 20.
    mockMvc.perform(asDev(put("/billing_property")).content(json(map("name", "J34_LIMIT", "value", "20"))))
        .andExpect(status().isOk());
    mockMvc.perform(asDev(get("/billing_property")).param("name", "J34_LIMIT"))
        .andExpect(jsonPath("$.response.value").value("20"));

    // J34_LIMIT already exists, so reposting it gives 400.
    mockMvc.perform(asDev(post("/billing_property")).content(property)).andExpect(status().isBadRequest());
    // Delete takes an id, so it is read from the active row with that name.
    Long id = jdbc.queryForObject("select id from billing_property where name = 'J34_LIMIT' and is_active = 1",
        Long.class);
    mockMvc.perform(asDev(delete("/billing_property/" + id))).andExpect(status().isOk());
    // After delete, the GET by name returns no response field at all.
    mockMvc.perform(asDev(get("/billing_property")).param("name", "J34_LIMIT"))
        .andExpect(jsonPath("$.response").doesNotExist());
  }

  @Test
  public void propertiesNeedTheDevRole() throws Exception {
    // The viewer token has no dev role, so even a read is refused with 401.
    mockMvc.perform(get("/billing_property").param("name", "J34_LIMIT").header("Authorization", bearer("viewer"))
        .header("Business", "ZOOM_CORPORATE")).andExpect(status().isUnauthorized());
  }
}
