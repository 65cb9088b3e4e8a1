package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;

import java.math.BigDecimal;

import org.junit.Test;

/** An update of the booking re-prices its book (PUT /trigger/cnbook and the CN_UPDATE_FINANCE event). */
public class UpdateConsignmentBookJobTest extends BillingAppTestBase {

  /** 150 kg instead of 100 at 12 per kg: 1800 freight and 90 fuel surcharge. */
  @Test
  public void weightUpdateRepricesTheBook() throws Exception {
    seedContract("J02A", "J02A-CT", "J02A-LN", "12");
    ConsignmentDTO consignment = consignment("J02A-CN1", "J02A");
    create(consignment);
    consignment.setActualWeight(new BigDecimal("150"));

    call(put("/trigger/cnbook"), consignment).andExpect(status().isOk());

    assertEquals(0, new BigDecimal("1890").compareTo(total("J02A-CN1")));
  }

  /** The same update as an event: 200 kg is 2400 and 120. */
  @Test
  public void updateEventRepricesTheBook() throws Exception {
    seedContract("J02B", "J02B-CT", "J02B-LN", "12");
    ConsignmentDTO consignment = consignment("J02B-CN1", "J02B");
    create(consignment);
    consignment.setActualWeight(new BigDecimal("200"));

    sendZoomEvent("CN_UPDATE_FINANCE", 2001L, consignment);

    await(() -> new BigDecimal("2520").compareTo(total("J02B-CN1")) == 0);
  }

  /** An update of a consignment billing never booked is dropped: no book appears. */
  @Test
  public void updateOfAnUnknownConsignmentIsDropped() throws Exception {
    call(put("/trigger/cnbook"), consignment("J02C-CN1", "J02C")).andExpect(status().isOk());

    assertNull(total("J02C-CN1"));
  }

  private void create(ConsignmentDTO consignment) throws Exception {
    call(post("/trigger/cnbook"), consignment).andExpect(status().isOk());
  }

  private BigDecimal total(String cnote) {
    return book("total_charges", cnote, BigDecimal.class);
  }
}
