package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.finance.enums.ImportType;
import com.dortavik.zoom.billing.BillingAppTestBase;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Shared steps of the job tests on booked books: a corporate book made the way the booking trigger
 * makes it, and requests as the dev user of the corporate business.
 */
public abstract class BookJobsSupport extends BillingAppTestBase {

  @Autowired
  protected MongoTemplate mongoTemplate;

  /** Books 100 kg of the client from Delhi to Mumbai (its contract and lane at 12 per kg); the book's id. */
  protected long book(String clientCode, String cnote) throws Exception {
    seedContract(clientCode, clientCode + "-CT", clientCode + "-LN", "12");
    mockMvc.perform(asDev(post("/trigger/cnbook")).content(json(consignment(cnote, clientCode))))
        .andExpect(status().isOk());
    return jdbc.queryForObject("select id from consignment_book where cnote = ? and is_active = 1", Long.class,
        cnote);
  }

  /** The request with user dev's bearer token, the corporate Business header and a JSON body type. */
  protected static MockHttpServletRequestBuilder asDev(MockHttpServletRequestBuilder request) {
    return request.header("Authorization", bearer("dev")).header("Business", "ZOOM_CORPORATE")
        .contentType(MediaType.APPLICATION_JSON);
  }

  protected String json(Object value) throws Exception {
    return objectMapper.writeValueAsString(value);
  }

  /** Uploads the CSV text as an import file of the type (POST /imports). */
  protected ResultActions upload(ImportType type, String csv, String... additionalParam) throws Exception {
    MockHttpServletRequestBuilder request = multipart("/imports").file(new MockMultipartFile("file", type + ".csv",
        "text/csv", csv.getBytes(StandardCharsets.UTF_8))).param("importtype", type.name());
    if (additionalParam.length > 0) {
      request.param("additionalparam", additionalParam);
    }
    return mockMvc.perform(request.header("Authorization", bearer("dev")).header("Business", "ZOOM_CORPORATE"));
  }
}
