package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * J17: invoicing's FRANCHISE_GST_PASSBOOK_UPDATE_EVENT posts a book's GST difference to the
 * franchise passbook in zoombook (CN_TAXATION).
 */
public class J17FranchiseGstJobTest extends JobEventsSupport {

  /** IGST going from 0 to 18 is a debit of 18 on the client's passbook. */
  @Test
  public void gstDifferenceIsPostedToThePassbook() throws Exception {
    seedContract("J17A", "J17A-CT", "J17A-LN", "12");
    long id = book("J17A-CN1", "J17A");

    sendTyped(CHANGE_LOG_ACK_TOPIC, "FRANCHISE_GST_PASSBOOK_UPDATE_EVENT", String.valueOf(id),
        map("cnBookId", String.valueOf(id), "igstAmountFrom", 0, "igstAmountTo", 18));
    await(() -> !jdbc.queryForList("select 1 from zoombook_client_request_mapping where org_code = ?", "J17A").isEmpty());
    assertEquals(0, new BigDecimal("18").compareTo(jdbc.queryForObject(
        "select amount from zoombook_client_request_mapping where org_code = ?", BigDecimal.class, "J17A")));
  }

  /** A GST update for a book that does not exist fails and is parked for replay under the book id. */
  @Test
  public void gstUpdateOfAnUnknownBookIsParkedForReplay() throws Exception {
    sendTyped(CHANGE_LOG_ACK_TOPIC, "FRANCHISE_GST_PASSBOOK_UPDATE_EVENT", "99171",
        map("cnBookId", "99171", "igstAmountFrom", 0, "igstAmountTo", 18));
    await(() -> parkedForReplay("99171", CHANGE_LOG_ACK_TOPIC));
  }
}
