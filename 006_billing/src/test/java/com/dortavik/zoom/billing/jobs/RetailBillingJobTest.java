/*
 * Bills retail bookings through the micromarket endpoints using retail auth. retailBooking builds
 * a fixed 100 kg Delhi to Mumbai PAID booking, and bill posts it. The tests cover a price-only
 * estimate against a stored book, refusal for a client without a retail contract, bulk billing of
 * two bookings, and the GST split on a paid book.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.MediaType;

/**
 * A retail booking is priced by POST /cnbook/micromarket/billing: with estimate=true only
 * priced, without it billed into a consignment book.
 */
public class RetailBillingJobTest extends JobEventsSupport {

  /** 100 kg at 20 per kg is a basic freight of 2000 with a 5% fuel surcharge of 100. */
  @Test
  public void estimateOnlyPricesAndBillingKeepsTheBook() throws Exception {
    // The retail contract for J19A carries a rate of 20 per kg.
    seedRetailContract("J19A", "20");
    Map<String, Object> booking = retailBooking("J19A-CN1", "J19A");
    // With estimate=true the booking is only priced: 100 kg × 20 = 2000 freight and 5% of 2000 =
    // 100 fuel, and no book row is written.
    booking.put("estimate", true);
    bill(booking).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.basicFreight").value(2000.0))
        .andExpect(jsonPath("$.response.fuelSurcharge").value(100.0));
    assertTrue(jdbc.queryForList("select 1 from consignment_book where cnote = 'J19A-CN1'").isEmpty());

    // The same map is sent again with estimate=false, which bills it into a ZOOM_RETAIL book whose
    // basic_freight row totals 2000.
    booking.put("estimate", false);
    bill(booking).andExpect(status().isOk());
    assertEquals("ZOOM_RETAIL", jdbc.queryForObject(
        "select service_type from consignment_book where cnote = 'J19A-CN1'", String.class));
    // The freight total is read through basic_freight.cn_book_id joined to the book's id.
    assertEquals(0, new BigDecimal("2000").compareTo(jdbc.queryForObject("select f.total from basic_freight f"
        + " join consignment_book b on b.id = f.cn_book_id where b.cnote = 'J19A-CN1'", BigDecimal.class)));
  }

  /** A client without a retail contract cannot be billed. */
  @Test
  public void clientWithoutRetailContractIsRefused() throws Exception {
    // No retail contract is seeded for J19B, so the request gets 400 and no book is written.
    bill(retailBooking("J19B-CN1", "J19B")).andExpect(status().isBadRequest());
    assertTrue(jdbc.queryForList("select 1 from consignment_book where cnote = 'J19B-CN1'").isEmpty());
  }

  /** Bulk billing of two NORMAL bookings answers with the charges of both and keeps both books. */
  @Test
  public void bulkBillingBillsEveryItem() throws Exception {
    seedRetailContract("J19C", "20");
    java.util.List<Map<String, Object>> bookings = java.util.Arrays.asList(retailBooking("J19C-CN1", "J19C"),
        retailBooking("J19C-CN2", "J19C"));
    // Both bookings are billed, not estimated, so the count query expects two books.
    bookings.forEach(booking -> booking.put("estimate", false));
    mockMvc.perform(post("/cnbook/micromarket/bulkbilling").headers(retailAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(bookings)))
        .andExpect(status().isOk()).andExpect(jsonPath("$.response.retailChargesDTOList.length()").value(2));
    assertEquals(Integer.valueOf(2), jdbc.queryForObject(
        "select count(*) from consignment_book where cnote in ('J19C-CN1', 'J19C-CN2')", Integer.class));
  }

  /**
   * A paid book from Delhi to Mumbai bears the meta-store's 18% of Delhi, a union territory: 9% CGST
   * and 9% UGST of the 2100 (freight and fuel), 2478 in all.
   */
  @Test
  public void bookBearsTheMetaStoreGst() throws Exception {
    // On the 2100 taxable amount, 9% CGST and 9% UGST are 189 each, and 2100 + 189 + 189 = 2478.
    seedRetailContract("J19G", "20");
    bill(retailBooking("J19G-CN1", "J19G")).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.cgstPercent").value(9.0))
        .andExpect(jsonPath("$.response.cgst").value(189.0))
        .andExpect(jsonPath("$.response.ugst").value(189.0))
        .andExpect(jsonPath("$.response.totalAmount").value(2478.0));
  }

  /**
   * Each call builds a new map stamped with the current time. The booking is 100 kg at 20 per kg
   * with 5% fuel and zero FOV and waybill charge, which gives the 2000 freight and 100 fuel the
   * tests expect.
   */
  private Map<String, Object> retailBooking(String cnote, String client) {
    long now = System.currentTimeMillis();
    return map("cnote", cnote, "clientCode", client, "serviceType", "ZOOM_RETAIL", "retailType", "NORMAL",
        "fromBranchCode", DELHI, "toBranchCode", MUMBAI, "fromPcCode", DELHI, "toPcCode", MUMBAI,
        "fromPincode", DELHI_PINCODE, "toPincode", MUMBAI_PINCODE, "actualWeight", 100, "volume", 2, "boxes", 4,
        "cft", 6, "ratePerKg", 20, "fuelSurchargePercent", 5, "fovPercent", 0, "wayBillCharge", 0,
        "customerInvoiceValue", 50000, "consignmentStatus", "CREATED", "consignmentLiability", "CLIENT_LIABILITY",
        "paymentMode", "PAID", "bookingTimestamp", now, "creationTimestamp", now,
        "consignorName", "Sender", "consignorAddress", "Delhi", "consigneeName", "Receiver", "consigneeAddress", "Mumbai");
  }

  /**
   * Posts the booking as JSON with the retail auth headers and returns the result for the caller
   * to assert on.
   */
  private org.springframework.test.web.servlet.ResultActions bill(Object booking) throws Exception {
    return mockMvc.perform(post("/cnbook/micromarket/billing").headers(retailAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(booking)));
  }
}
