package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;

import org.hamcrest.Matchers;
import org.junit.Test;

/**
 * ZOOM_VAS_EXCLUSION_CREATION takes an excluded charge off a book, ZOOM_VAS_EXCLUSION_DELETION
 * puts it back; GET /vas-exclusion lists the charges that can be excluded.
 */
public class VasExclusionJobTest extends JobEventsSupport {

  /** The 5% fuel surcharge (60) comes off the 1260 and returns. */
  @Test
  public void excludedFuelSurchargeLeavesTheTotalAndComesBack() throws Exception {
    mockMvc.perform(get("/vas-exclusion").headers(devAuth()))
        .andExpect(status().isOk()).andExpect(jsonPath("$.response", Matchers.hasItem("FuelSurcharge")));
    seedContract("J13A", "J13A-CT", "J13A-LN", "12");
    long id = book("J13A-CN1", "J13A");
    Object exclusion = map("cnote", "J13A-CN1", "excludedVas", list("FuelSurcharge"));

    sendCompassEvent("ZOOM_VAS_EXCLUSION_CREATION", id, exclusion);
    await(() -> total(id).compareTo(new BigDecimal("1200")) == 0);
    assertTrue(jdbc.queryForObject("select is_excluded from fuel_surcharge where cn_book_id = ?", Boolean.class, id));
    assertEquals(0, BigDecimal.ZERO.compareTo(
        jdbc.queryForObject("select total from fuel_surcharge where cn_book_id = ?", BigDecimal.class, id)));

    sendCompassEvent("ZOOM_VAS_EXCLUSION_DELETION", id, exclusion);
    await(() -> total(id).compareTo(new BigDecimal("1260")) == 0);
  }

  /** An exclusion for a cnote that has no book fails and is parked for replay under its cnote. */
  @Test
  public void exclusionForAnUnknownCnoteIsParkedForReplay() throws Exception {
    sendCompassEvent("ZOOM_VAS_EXCLUSION_CREATION", 1, map("cnote", "J13X-CN1", "excludedVas", list("FuelSurcharge")));
    await(() -> parkedForReplay("J13X-CN1", COMPASS_TOPIC));
  }

  private BigDecimal total(long id) {
    return jdbc.queryForObject("select total_charges from consignment_book where id = ?", BigDecimal.class, id);
  }
}
