/*
 * Each test seeds a contract at 12 per kg and books corporate consignments, which gives 1260 a
 * book. It then posts a BATCH discount whose only clause compares cycle revenue with a threshold
 * over a time window around those bookings. The results are read from consignment_discount_log by
 * book id.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;

import org.junit.Test;
import org.springframework.http.MediaType;

/**
 * A batch (cycle) discount applies to the client's books of the cycle when their revenue meets
 * its condition: POST /trigger/client-discount/batch writes one discount log per book.
 */
public class BatchDiscountJobTest extends JobEventsSupport {

  /** Two books of 1260 are a revenue of 2520 (> 2000): 10% of it, 126 a book. */
  @Test
  public void cycleRevenueAboveTheThresholdEarnsTheDiscount() throws Exception {
    seedContract("J23A", "J23A-CT", "J23A-LN", "12");
    // The window starts one second before the bookings so that both fall inside it.
    long from = System.currentTimeMillis() - 1000;
    long first = book("J23A-CN1", "J23A");
    long second = book("J23A-CN2", "J23A");

    // Threshold 2000, so the two books' 2520 exceeds it.
    trigger("J23A", "2000", from);

    for (long id : new long[] {first, second}) {
      // 10% of each 1260 book is 126, under the code trigger builds, D-J23A-1.
      assertEquals(0, new BigDecimal("126").compareTo(jdbc.queryForObject("select discount_amount from"
          + " consignment_discount_log where cn_book_id = ? and discount_code = 'D-J23A-1'", BigDecimal.class, id)));
    }
  }

  /** A cycle whose revenue stays under the threshold earns nothing. */
  @Test
  public void cycleRevenueUnderTheThresholdEarnsNothing() throws Exception {
    seedContract("J23B", "J23B-CT", "J23B-LN", "12");
    long from = System.currentTimeMillis() - 1000;
    // One book is 1260, under 2000, so the GREATER_THAN clause fails.
    long id = book("J23B-CN1", "J23B");

    trigger("J23B", "2000", from);

    assertTrue(jdbc.queryForList("select 1 from consignment_discount_log where cn_book_id = ?", id).isEmpty());
  }

  /**
   * Posts discount D-<client>-1 for cycle 1 with a window ending one second from now, so it covers
   * books made just before. It has one condition: BATCH_REVENUE GREATER_THAN the given revenue,
   * with a 10 PERCENT action on TOTAL_FREIGHT_AMOUNT.
   */
  private void trigger(String client, String revenue, long from) throws Exception {
    mockMvc.perform(post("/trigger/client-discount/batch").headers(devAuth())
        .param("cycle", "1").param("fromtime", String.valueOf(from))
        .param("totime", String.valueOf(System.currentTimeMillis() + 1000))
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(map(
            "code", "D-" + client + "-1", "clientCode", client, "serviceType", "ZOOM_CORPORATE", "type", "BATCH",
            "conditions", list(map("code", "C1", "priorityOrder", 0,
                "clauses", list(map("featureCode", "BATCH_REVENUE", "operator", "GREATER_THAN", "params", revenue)),
                "action", map("featureCode", "TOTAL_FREIGHT_AMOUNT", "type", "PERCENT", "params", "10")))))))
        .andExpect(status().isOk());
  }
}
