package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

/**
 * CMS's CONTRACT_CUSTOM_FIELDS_UPDATE gives the contract's unbilled books the new custom field;
 * users fill it through POST /cnbook/custom, checked against the field's input type, or through a
 * ZOOM_CUSTOM_CLIENT_FIELDS import.
 */
public class CustomFieldsJobTest extends JobEventsSupport {

  @Test
  public void contractFieldReachesTheBookAndTakesAValidValue() throws Exception {
    seedContract("J11A", "J11A-CT", "J11A-LN", "12");
    long id = book("J11A-CN1", "J11A");

    sendTyped(CMS_TOPIC, "CONTRACT_CUSTOM_FIELDS_UPDATE", "J11A-CT", map("contractCode", "J11A-CT",
        "clientCustomFields", java.util.Arrays.asList(map("fieldName", "PO_NUMBER", "inputType", "ONLY_NUMBER"),
            map("fieldName", "COST_CENTRE", "inputType", "FREE_TEXT"))));
    await(() -> jdbc.queryForList("select 1 from client_custom_field_detail where cn_book_id = ? and is_active = 1",
        id).size() == 2);
    assertNull(fieldValue(id));

    saveField(id, "4711").andExpect(status().isOk());
    assertEquals("4711", fieldValue(id));

    // a value the field's type (numbers only) does not allow is refused and the stored one stays
    saveField(id, "PO-12").andExpect(status().is4xxClientError());
    assertEquals("4711", fieldValue(id));

    // an import file of the columns of the template shipped with the service fills it too
    mockMvc.perform(multipart("/imports").file(new MockMultipartFile("file", "fields.csv", "text/csv",
        "Client Code,Cnote,client-PO_NUMBER\nJ11A,J11A-CN1,4712\n".getBytes()))
        .param("importtype", "ZOOM_CUSTOM_CLIENT_FIELDS").headers(devAuth()))
        .andExpect(jsonPath("$.response.status").value("COMPLETED"));
    assertEquals("4712", fieldValue(id));
  }

  private org.springframework.test.web.servlet.ResultActions saveField(long id, String value) throws Exception {
    return mockMvc.perform(post("/cnbook/custom").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(
            list(map("cnBookId", id, "fieldName", "PO_NUMBER", "fieldValue", value)))));
  }

  private String fieldValue(long id) {
    return jdbc.queryForObject("select field_value from client_custom_field_detail where cn_book_id = ?"
        + " and field_name = 'PO_NUMBER' and is_active = 1", String.class, id);
  }
}
