/*
 * Checks that POST /error-utils/refresh answers 200 with the body "true" when sent through asDev,
 * and 401 when sent bare.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/** The REST library's error-detail cache is rebuilt on request, for a signed-in user only. */
public class ErrorUtilsJobTest extends BookJobsSupport {

  @Test
  public void errorDetailCacheIsRefreshed() throws Exception {
    mockMvc.perform(asDev(post("/error-utils/refresh"))).andExpect(status().isOk()).andExpect(content().string("true"));
  }

  @Test
  public void refreshNeedsASignedInUser() throws Exception {
    // The request skips asDev, so it carries none of that wrapper's sign-in.
    mockMvc.perform(post("/error-utils/refresh")).andExpect(status().isUnauthorized());
  }
}
