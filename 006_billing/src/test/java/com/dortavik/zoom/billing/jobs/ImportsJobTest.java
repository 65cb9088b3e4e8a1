/*
 * Runs one import of type ZOOM_DSR_PLAN through the import endpoints: fetch the sample, upload a
 * file, find its log and read the file back. The upload is tagged with the additional parameter
 * J36-RUN, and the log and file lookups filter on that tag, so they only work after the upload. A
 * second test uploads an empty file and gets a FAILED import inside an HTTP 200 reply.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.finance.enums.ImportType;

import org.hamcrest.Matchers;
import org.junit.Test;

/**
 * The import framework: a type's sample file, an upload run by its handler, the import's log
 * found by its additional parameter and the uploaded file read back; an empty file fails.
 */
public class ImportsJobTest extends BookJobsSupport {

  @Test
  public void uploadIsRunLoggedAndKept() throws Exception {
    // PlansJobTest's header plus exactly one data row, which is why totalRows is expected to be 1.
    String file = PlansJobTest.HEADER + "04/02/2026," + DELHI + ",OTHERS,10,1,1,1,1,1\n";

    // The sample for the type must match PlansJobTest.HEADER exactly, so the header constant and
    // the import's template change together.
    mockMvc.perform(asDev(get("/imports/sample")).param("importtype", "ZOOM_DSR_PLAN")).andExpect(status().isOk())
        .andExpect(content().string(PlansJobTest.HEADER));
    upload(ImportType.ZOOM_DSR_PLAN, file, "J36-RUN").andExpect(status().isOk())
        .andExpect(jsonPath("$.response.status").value("COMPLETED"))
        .andExpect(jsonPath("$.response.totalRows").value(1));
    mockMvc.perform(asDev(get("/imports/importlogs")).param("importtype", "ZOOM_DSR_PLAN")
        .param("additionalparam", "J36-RUN")).andExpect(jsonPath("$.count").value(1));
    // The stored file must come back unchanged, header and row included.
    mockMvc.perform(asDev(get("/imports/files")).param("additionalparam", "J36-RUN").param("type", "IMPORT"))
        .andExpect(status().isOk()).andExpect(content().string(file));
  }

  @Test
  public void emptyFileFails() throws Exception {
    // A failed import still answers HTTP 200; the failure shows only in response.status and an
    // error message naming the missing OU Code column.
    upload(ImportType.ZOOM_DSR_PLAN, "").andExpect(status().isOk())
        .andExpect(jsonPath("$.response.status").value("FAILED"))
        .andExpect(jsonPath("$.response.errorMessage").value(Matchers.containsString("Missing column OU Code")));
  }
}
