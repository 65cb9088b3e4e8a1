/*
 * Checks that GET /cnbook/auditlogs/{id} returns the audit entries the audit service holds for
 * that book id, as a page. A request without a page parameter is refused.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/** A book's audit trail, page by page (counted from 1), from the audit service. */
public class AuditTrailJobTest extends BookJobsSupport {

  @Test
  public void auditTrailOfTheBookComesFromTheAuditService() throws Exception {
    seed("/audit", map("appId", "ZOOM_BILLING", "ownerAssetId", "92601", "assetClass", "CONSIGNMENT_BOOK",
        "payload", new Object[] {map("fieldName", "totalCharges", "oldValue", "1200", "newValue", "1260")},
        "createdBy", "dev"));
    // An entry for another book, which must not be counted in the 92601 page.
    seed("/audit", map("appId", "ZOOM_BILLING", "ownerAssetId", "92602", "createdBy", "dev"));

    // totalElements of 1 shows that only the 92601 entry is returned, with its payload intact.
    mockMvc.perform(asDev(get("/cnbook/auditlogs/92601")).param("page", "1")).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.totalElements").value(1))
        .andExpect(jsonPath("$.response.auditData[0].payload[0].newValue").value("1260"));
  }

  @Test
  public void auditTrailNeedsAPage() throws Exception {
    // No page param gives a 400.
    mockMvc.perform(asDev(get("/cnbook/auditlogs/92601"))).andExpect(status().isBadRequest());
  }
}
