/*
 * Books two consignments under one seeded contract, then marks the first BILLED through an
 * INVOICE_CREATION_ACK event on Kafka and the second through POST /trigger/invoice-ack. The event
 * is handled by a consumer, so its result is polled with await. The trigger's result is asserted
 * right after the reply. A second test sends the status PAID through the trigger, expects a 4xx,
 * and checks the book's status is unchanged.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.http.MediaType;

/** Invoicing's INVOICE_CREATION_ACK (or POST /trigger/invoice-ack) marks the invoiced books BILLED. */
public class InvoiceAckJobTest extends JobEventsSupport {

  @Test
  public void acknowledgedBooksAreBilled() throws Exception {
    seedContract("J15A", "J15A-CT", "J15A-LN", "12");
    long first = book("J15A-CN1", "J15A");
    long second = book("J15A-CN2", "J15A");

    // Only the first book's id is listed, so the second stays unbilled until the trigger call
    // below.
    sendTyped(INVOICE_ACK_TOPIC, "INVOICE_CREATION_ACK", "INV-J15A", map("serviceType", "ZOOM_CORPORATE",
        "cnBookIds", list(String.valueOf(first)), "invoiceNumber", "INV-J15A", "cnBookStatus", "BILLED"));
    await(() -> "BILLED".equals(bookStatus(first)));

    mockMvc.perform(post("/trigger/invoice-ack").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(map(
            "cnBookIds", list(String.valueOf(second)), "invoiceNumber", "INV-J15B", "cnBookStatus", "BILLED"))))
        .andExpect(status().isOk());
    // Asserted without waiting: the test expects the trigger to have updated the book before it
    // replies.
    assertEquals("BILLED", bookStatus(second));
  }

  /** A status invoicing does not know is refused and leaves the book as it was. */
  @Test
  public void unknownStatusIsRefused() throws Exception {
    seedContract("J15C", "J15C-CT", "J15C-LN", "12");
    long id = book("J15C-CN1", "J15C");
    // Kept from just after booking, so the check compares against whatever status booking set
    // rather than a fixed value.
    String before = bookStatus(id);

    mockMvc.perform(post("/trigger/invoice-ack").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(map(
            "cnBookIds", list(String.valueOf(id)), "invoiceNumber", "INV-J15C", "cnBookStatus", "PAID"))))
        .andExpect(status().is4xxClientError());
    assertEquals(before, bookStatus(id));
  }

  private String bookStatus(long id) {
    // Reads the status straight from consignment_book by id rather than through an endpoint.
    return jdbc.queryForObject("select cn_book_status from consignment_book where id = ?", String.class, id);
  }
}
