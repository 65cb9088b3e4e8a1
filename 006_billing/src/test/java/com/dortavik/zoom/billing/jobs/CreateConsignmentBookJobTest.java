package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A booking becomes a consignment book priced from the client's contract and lane, from the
 * booking event on the billing topic and from POST /trigger/cnbook.
 */
public class CreateConsignmentBookJobTest extends BillingAppTestBase {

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

  /** A booking event without a movement type that names a forward book is a return of that book. */
  @Test
  public void bookingEventNamingAForwardBookIsItsReturn() throws Exception {
    seedContract("J01E", "J01E-CT", "J01E-LN", "10");
    sendZoomEvent("CN_CREATION_FINANCE", 1005L, consignment("J01E-CN1", "J01E"));
    await(() -> book("total_charges", "J01E-CN1", BigDecimal.class) != null);

    ConsignmentDTO rto = consignment("J01E-CN2", "J01E");
    rto.setReferenceCnote("J01E-CN1");
    sendZoomEvent("CN_CREATION_FINANCE", 1006L, rto);

    await(() -> book("cn_movement_type", "J01E-CN2", String.class) != null);
    assertEquals("RETURN", book("cn_movement_type", "J01E-CN2", String.class));
    assertEquals("J01E-CN1", book("reference_cnote", "J01E-CN2", String.class));
    await(() -> "J01E-CN2".equals(book("reference_cnote", "J01E-CN1", String.class)));
  }

  /** An appointment delivery under a per-kg appointment charge that has no rate adds nothing: 1260. */
  @Test
  public void appointmentDeliveryWithoutItsPerKgRateAddsNothing() throws Exception {
    seedContract("J01D", "J01D-CT", "J01D-LN", "12", "APPOINTMENT_DELIVERY", "FLAT_RATE_PER_KG");
    ConsignmentDTO consignment = consignment("J01D-CN1", "J01D");
    consignment.setIsAppointmentDelivery(true);

    call(post("/trigger/cnbook"), consignment).andExpect(status().isOk());

    assertEquals(0, new BigDecimal("1260").compareTo(book("total_charges", "J01D-CN1", BigDecimal.class)));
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
