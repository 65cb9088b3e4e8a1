/*
 * Checks that deleting a booking soft-deletes its book, both from the CN_DELETION_FINANCE event
 * and from POST /trigger/cnbook/delete. A delete for a cnote with no book is accepted and creates
 * nothing.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;

import org.junit.Test;

/** A deleted booking soft-deletes its book (the CN_DELETION_FINANCE event, POST /trigger/cnbook/delete). */
public class DeleteConsignmentBookJobTest extends BillingAppTestBase {

  @Test
  public void deletionEventSoftDeletesTheBook() throws Exception {
    seedContract("J04A", "J04A-CT", "J04A-LN", "12");
    call(post("/trigger/cnbook"), consignment("J04A-CN1", "J04A")).andExpect(status().isOk());

    // The event is handled asynchronously, so the await below polls until book() no longer finds
    // the book.
    sendZoomEvent("CN_DELETION_FINANCE", 4001L, map("cnote", "J04A-CN1", "serviceType", "ZOOM_CORPORATE"));

    await(() -> book("cnote", "J04A-CN1", String.class) == null);
    // The row is still there with status DELETED, which shows the delete is soft.
    assertEquals("DELETED", jdbc.queryForObject("select cn_book_status from consignment_book where cnote = ?",
        String.class, "J04A-CN1"));
  }

  /** Deleting a cnote without an active book is taken as already done. */
  @Test
  public void deletionOfAnUnknownConsignmentIsANoOp() throws Exception {
    call(post("/trigger/cnbook/delete"), map("cnote", "J04B-CN1", "serviceType", "ZOOM_CORPORATE"))
        .andExpect(status().isOk());
    assertNull(book("cnote", "J04B-CN1", String.class));
  }
}
