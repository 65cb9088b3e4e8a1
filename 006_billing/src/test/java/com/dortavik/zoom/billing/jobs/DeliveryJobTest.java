/*
 * Checks delivery through POST /trigger/cnbook/delivery and un-delivery through the
 * CN_UNDELIVERY_FINANCE event. One ConsignmentDTO is reused for all three steps: it creates the
 * book, is marked DELIVERED with a timestamp, then UNDELIVERED with the timestamp cleared. Only
 * the book's consignment status and delivery timestamp are checked.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;

import org.junit.Test;

/** Delivery (POST /trigger/cnbook/delivery) and un-delivery (the CN_UNDELIVERY_FINANCE event). */
public class DeliveryJobTest extends BillingAppTestBase {

  @Test
  public void deliveryThenUndeliveryMoveTheBookStatus() throws Exception {
    seedContract("J03A", "J03A-CT", "J03A-LN", "12");
    ConsignmentDTO consignment = consignment("J03A-CN1", "J03A");
    call(post("/trigger/cnbook"), consignment).andExpect(status().isOk());
    // The same DTO is changed in place, so the delivery call names the same cnote and client as
    // the created book.
    consignment.setConsignmentStatus(ConsignmentStatus.DELIVERED);
    consignment.setDeliveryTimestamp(System.currentTimeMillis());

    call(post("/trigger/cnbook/delivery"), consignment).andExpect(status().isOk());
    assertEquals("DELIVERED", book("consignment_status", "J03A-CN1", String.class));

    consignment.setConsignmentStatus(ConsignmentStatus.UNDELIVERED);
    // The timestamp is cleared so the un-delivery event carries none; the book's
    // delivery_timestamp is expected to end up null.
    consignment.setDeliveryTimestamp(null);
    sendZoomEvent("CN_UNDELIVERY_FINANCE", 3001L, consignment);
    // The event path is asynchronous, so the test polls rather than reading once.
    await(() -> "UNDELIVERED".equals(book("consignment_status", "J03A-CN1", String.class)));
    assertNull(book("delivery_timestamp", "J03A-CN1", Long.class));
  }

  /** A delivery of a consignment billing never booked is ignored. */
  @Test
  public void deliveryOfAnUnknownConsignmentIsIgnored() throws Exception {
    ConsignmentDTO consignment = consignment("J03B-CN1", "J03B");
    consignment.setConsignmentStatus(ConsignmentStatus.DELIVERED);
    // The call still answers 200, but no book is created for the unknown cnote.
    call(post("/trigger/cnbook/delivery"), consignment).andExpect(status().isOk());
    assertNull(book("cnote", "J03B-CN1", String.class));
  }
}
