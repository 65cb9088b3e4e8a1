/*
 * Imports two DSR plan CSVs for the same date, OU (DELHI) and client J33A. The second import adds
 * a row for an unknown OU, which fails alone while the good row becomes version 2. The test then
 * checks that a search returns only the latest version, and that the versions listed for that date
 * hold both imports.
 */
package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.finance.enums.ImportType;

import java.text.SimpleDateFormat;

import org.junit.Test;

/**
 * DSR plans come in by CSV import, a second import of the same day, OU and client becoming
 * its next version; they are searched and listed by version. A row of an unknown OU is rejected.
 */
public class PlansJobTest extends BookJobsSupport {

  /**
   * Every upload starts with this header, and each data row gives its values in this column order,
   * with the date as dd/mm/yyyy.
   */
  static final String HEADER = "Date(dd/mm/yyyy),OU Code,Client Code,Basic Revenue,VAS Revenue,"
      + "Charged Weight,Actual Weight,Basic Yield,Total Yield\n";

  @Test
  public void importedPlansAreVersionedAndSearchable() throws Exception {
    seed("/cms/master/clients", map("code", "J33A", "name", "Client J33A"));
    upload(ImportType.ZOOM_DSR_PLAN, HEADER + "03/02/2026," + DELHI + ",J33A,1000,100,90,80,11,12\n")
        .andExpect(jsonPath("$.response.status").value("COMPLETED"));
    // The same date, OU and client come in again with basic revenue 1500, together with one row
    // for OU NOWHERE. That row is the single failed row, so the status is COMPLETED_WITH_ERRORS
    // rather than COMPLETED.
    upload(ImportType.ZOOM_DSR_PLAN, HEADER + "03/02/2026," + DELHI + ",J33A,1500,100,90,80,11,12\n"
        + "03/02/2026,NOWHERE,J33A,1,1,1,1,1,1\n")
        .andExpect(jsonPath("$.response.status").value("COMPLETED_WITH_ERRORS"))
        .andExpect(jsonPath("$.response.failedRows").value(1));

    // The search window runs from epoch 0 to a minute ahead. A count of 1 with revenue 1500 at
    // version 2 shows that the search returns the current version, not both.
    mockMvc.perform(asDev(post("/plan/search")).content(json(map("clientCodes", new String[] {"J33A"},
        "createdFrom", 0, "createdTo", System.currentTimeMillis() + 60000)))).andExpect(status().isOk())
        .andExpect(jsonPath("$.count").value(1))
        .andExpect(jsonPath("$.content[0].basicRevenue").value(1500.0))
        .andExpect(jsonPath("$.content[0].version").value(2));
    // SimpleDateFormat parses the date as midnight in the JVM's default time zone. The date's
    // version list then holds both imports, so its length is 2.
    long date = new SimpleDateFormat("dd/MM/yyyy").parse("03/02/2026").getTime();
    mockMvc.perform(asDev(get("/plan/versions/date/" + date))).andExpect(status().isOk())
        .andExpect(jsonPath("$.length()").value(2));
  }
}
