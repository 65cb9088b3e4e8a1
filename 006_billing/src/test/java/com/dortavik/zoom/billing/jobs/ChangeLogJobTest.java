package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/**
 * A change to a billed book leaves a change log (GET /cnbook/{id}/changelogs); invoicing's
 * CHANGE_LOG_ACK_EVENT marks it consumed by its note.
 */
public class ChangeLogJobTest extends JobEventsSupport {

  /** Excluding the 60 fuel surcharge of a billed book is a change of -60, consumed by note CN-J16A. */
  @Test
  public void changeLogOfABilledBookIsConsumedByItsNote() throws Exception {
    long id = billedBookWithChangeLog("J16A");
    mockMvc.perform(get("/cnbook/" + id + "/changelogs").headers(devAuth()))
        .andExpect(status().isOk()).andExpect(jsonPath("$.response[0].totalChange").value(-60.0));
    long logId = jdbc.queryForObject("select id from change_log where cn_book_id = ?", Long.class, id);

    sendTyped(CHANGE_LOG_ACK_TOPIC, "CHANGE_LOG_ACK_EVENT", "CN-J16A",
        map("cnoteNumber", "CN-J16A", "changeLogIds", list(logId), "changeLogType", "NOTE"));
    await(() -> "CONSUMED".equals(jdbc.queryForObject("select status from change_log where id = ?", String.class, logId)));
    assertEquals("CN-J16A", jdbc.queryForObject("select consumer_id from change_log where id = ?", String.class, logId));
  }

  /** An acknowledgement of a log type invoicing does not send fails and is parked for replay. */
  @Test
  public void acknowledgementOfAnUnknownLogTypeIsParkedForReplay() throws Exception {
    sendTyped(CHANGE_LOG_ACK_TOPIC, "CHANGE_LOG_ACK_EVENT", "CN-J16X",
        map("cnoteNumber", "CN-J16X", "changeLogIds", list(1L), "changeLogType", "REFUND"));
    await(() -> parkedForReplay("CN-J16X", CHANGE_LOG_ACK_TOPIC));
  }

  private long billedBookWithChangeLog(String client) throws Exception {
    seedContract(client, client + "-CT", client + "-LN", "12");
    long id = book(client + "-CN1", client);
    sendTyped(INVOICE_ACK_TOPIC, "INVOICE_CREATION_ACK", "INV-" + client, map("cnBookIds",
        list(String.valueOf(id)), "invoiceNumber", "INV-" + client, "cnBookStatus", "BILLED"));
    await(() -> "BILLED".equals(jdbc.queryForObject(
        "select cn_book_status from consignment_book where id = ?", String.class, id)));
    sendCompassEvent("ZOOM_VAS_EXCLUSION_CREATION", id, map("cnote", client + "-CN1", "excludedVas", list("FuelSurcharge")));
    await(() -> !jdbc.queryForList("select 1 from change_log where cn_book_id = ?", id).isEmpty());
    return id;
  }
}
