package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A consignment moved to another client (the CN_ORG_CHANGE_FINANCE event): the old book is
 * soft-deleted and a new one priced from the new client's contract.
 */
public class OrganisationChangeJobTest extends BillingAppTestBase {

  /** The new client's lane is 15 per kg: 1500 freight and 75 fuel surcharge. */
  @Test
  public void organisationChangeRebooksUnderTheNewContract() throws Exception {
    seedContract("J06A", "J06A-CT", "J06A-LN", "12");
    seedContract("J06B", "J06B-CT", "J06B-LN", "15");
    call(post("/trigger/cnbook"), consignment("J06A-CN1", "J06A")).andExpect(status().isOk());

    sendZoomEvent("CN_ORG_CHANGE_FINANCE", 6001L, consignment("J06A-CN1", "J06B"));

    await(() -> "J06B-CT".equals(book("contract_code", "J06A-CN1", String.class)));
    assertEquals(0, new BigDecimal("1575").compareTo(book("total_charges", "J06A-CN1", BigDecimal.class)));
    assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from consignment_book where cnote = ?"
        + " and is_active = 0 and contract_code = 'J06A-CT'", Integer.class, "J06A-CN1"));
  }

  /** An organisation change of a cnote without a book books nothing. */
  @Test
  public void organisationChangeOfAnUnknownConsignmentIsIgnored() throws Exception {
    ConsignmentDTO consignment = consignment("J06C-CN1", "J06B");
    call(post("/trigger/cnbook/org/change"), consignment).andExpect(status().isOk());
    assertNull(book("cnote", "J06C-CN1", String.class));
  }
}
