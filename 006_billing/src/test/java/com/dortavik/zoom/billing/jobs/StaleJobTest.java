/*
 * Books a corporate consignment, posts stale triggers against it, and reads the book status
 * straight from the store. The first test records the status before marking the book stale. It
 * checks that the ledger row moving to STALE kept that status as its from state, then expects the
 * unstale event to restore it. The second test shows that the RTO category leaves the status
 * untouched.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;

import org.junit.Test;

/**
 * A stale consignment's book goes STALE with a ledger entry (POST /trigger/cnbook/stale), and
 * the unstale event (CN_UNSTALE_FINANCE) restores the status it had.
 */
public class StaleJobTest extends BillingAppTestBase {

  @Test
  public void staleThenUnstaleRestoresTheStatus() throws Exception {
    seedContract("J05A", "J05A-CT", "J05A-LN", "12");
    call(post("/trigger/cnbook"), consignment("J05A-CN1", "J05A")).andExpect(status().isOk());
    String before = book("cn_book_status", "J05A-CN1", String.class);

    call(post("/trigger/cnbook/stale"), map("cnote", "J05A-CN1", "serviceType", "ZOOM_CORPORATE",
        "staleCategory", "MISROUTE")).andExpect(status().isOk());
    assertEquals("STALE", book("cn_book_status", "J05A-CN1", String.class));
    // The ledger's from_state_code on the move to STALE is the status that unstale restores, so it
    // must equal the status captured before.
    assertEquals(before, jdbc.queryForObject("select l.from_state_code from entity_action_ledger l"
        + " join consignment_book b on l.entity_code = b.id where b.cnote = ? and l.to_state_code = 'STALE'",
        String.class, "J05A-CN1"));

    sendZoomEvent("CN_UNSTALE_FINANCE", 5001L, map("cnote", "J05A-CN1", "serviceType", "ZOOM_CORPORATE"));
    // Unstale arrives as a topic event, so the restored status is awaited.
    await(() -> before.equals(book("cn_book_status", "J05A-CN1", String.class)));
  }

  /** A stale event of category RTO leaves the book as it is. */
  @Test
  public void returnToOriginIsNotMarkedStale() throws Exception {
    seedContract("J05B", "J05B-CT", "J05B-LN", "12");
    call(post("/trigger/cnbook"), consignment("J05B-CN1", "J05B")).andExpect(status().isOk());
    String before = book("cn_book_status", "J05B-CN1", String.class);

    call(post("/trigger/cnbook/stale"), map("cnote", "J05B-CN1", "serviceType", "ZOOM_CORPORATE",
        "staleCategory", "RTO")).andExpect(status().isOk());

    assertEquals(before, book("cn_book_status", "J05B-CN1", String.class));
  }
}
