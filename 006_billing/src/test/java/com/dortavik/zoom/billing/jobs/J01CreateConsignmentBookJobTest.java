package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * J01: a booking becomes a consignment book priced from the client's contract and lane, from the
 * booking event on the billing topic and from POST /trigger/cnbook.
 */
public class J01CreateConsignmentBookJobTest extends BillingAppTestBase {

  /** 100 kg at 12 per kg is a freight of 1200 with a 5% fuel surcharge of 60: 1260. */
  @Test
  public void triggerCreatesTheBookWithItsCharges() throws Exception {
    seedContract("J01A", "J01A-CT", "J01A-LN", "12");

    call(post("/trigger/cnbook"), consignment("J01A-CN1", "J01A"))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.response.cnote").value("J01A-CN1"));

    assertEquals(0, new BigDecimal("1260").compareTo(book("total_charges", "J01A-CN1", BigDecimal.class)));
    assertEquals(0, new BigDecimal("1200").compareTo(jdbc.queryForObject("select f.total from basic_freight f"
        + " join consignment_book b on b.id = f.cn_book_id where b.cnote = ?", BigDecimal.class, "J01A-CN1")));
  }

  /** The booking event on the billing topic: 100 kg at 10 per kg is 1000 and 50. */
  @Test
  public void bookingEventCreatesTheBook() throws Exception {
    seedContract("J01B", "J01B-CT", "J01B-LN", "10");

    sendZoomEvent("CN_CREATION_FINANCE", 1001L, consignment("J01B-CN1", "J01B"));

    await(() -> book("total_charges", "J01B-CN1", BigDecimal.class) != null);
    assertEquals(0, new BigDecimal("1050").compareTo(book("total_charges", "J01B-CN1", BigDecimal.class)));
    assertEquals("J01B-LN", book("lane_rate_code", "J01B-CN1", String.class));
  }

  /**
   * A client without a contract gets no book: the booking is kept as a failed consignment and a
   * contracting error is published.
   */
  @Test
  public void bookingWithoutContractBecomesAFailedConsignment() throws Exception {
    call(post("/trigger/cnbook"), consignment("J01C-CN1", "J01C")).andExpect(status().isOk());

    assertNull(book("cnote", "J01C-CN1", String.class));
    assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from failed_consignment where cnote = ?",
        Integer.class, "J01C-CN1"));
    assertFalse(published(CONTRACTING_ERROR_TOPIC, value -> value.contains("J01C-CN1")).isEmpty());
  }
}
