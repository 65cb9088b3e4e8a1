package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/**
 * A client's annexure template is kept under a code made from client, type and service, is
 * registered with invoicing, listed for the client and downloaded as its CSV header; a template
 * for a client CMS does not know is refused with CMS's answer. The source template users pick
 * columns from ships with the service.
 */
public class AnnexureJobTest extends BookJobsSupport {

  @Test
  public void clientTemplateIsKeptListedAndDownloaded() throws Exception {
    seed("/cms/master/clients", map("code", "J32A", "name", "Client J32A"));
    String template = json(map("clientCode", "J32A", "serviceType", "ZOOM_CORPORATE", "type", "UNIT_INVOICE",
        "name", "Monthly", "columns", new Object[] {map("key", "cnote", "displayKey", "Cnote"),
            map("key", "totalCharges", "displayKey", "Total", "displayKeyAlias", "Amount")}));

    mockMvc.perform(asDev(post("/annexures/clients")).content(template)).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.code").value("J32A-UNIT_INVOICE-ZOOM_CORPORATE-0"));
    mockMvc.perform(asDev(get("/annexures/J32A-UNIT_INVOICE-ZOOM_CORPORATE-0"))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.name").value("Monthly"));
    mockMvc.perform(asDev(get("/annexures/clients/J32A/lite")).param("type", "UNIT_INVOICE"))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.response[0].code").value("J32A-UNIT_INVOICE-ZOOM_CORPORATE-0"));
    mockMvc.perform(asDev(get("/annexures/J32A-UNIT_INVOICE-ZOOM_CORPORATE-0/download")))
        .andExpect(status().isOk()).andExpect(content().string("Cnote,Amount\n"));
  }

  @Test
  public void shippedSourceTemplateIsServed() throws Exception {
    seedContract("J32B", "J32B-CT", "J32B-LN", "12");
    mockMvc.perform(asDev(get("/annexures/source")).param("clientcode", "J32B")).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.clientCode").value("J32B"))
        .andExpect(jsonPath("$.response.columns[0].key").value("cnote"));
  }

  @Test
  public void templateOfAnUnknownClientIsRefused() throws Exception {
    mockMvc.perform(asDev(post("/annexures/clients")).content(json(map("clientCode", "J32-NONE",
        "serviceType", "ZOOM_CORPORATE", "name", "X")))).andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.errorMessage").value("No client J32-NONE"));
  }
}
