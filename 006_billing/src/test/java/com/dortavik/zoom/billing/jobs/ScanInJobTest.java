package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * A franchise booking debited to the franchise's unbilled passbook waits in DATA_MISSING until
 * its first scan-in (CN_FIRST_SCAN_IN_FINANCE) makes it UNBILLED; a booking at the company's
 * liability then also asks for its insurance policy.
 */
public class ScanInJobTest extends BillingAppTestBase {

  @Test
  public void firstScanInMakesTheFranchiseBookUnbilled() throws Exception {
    ConsignmentDTO consignment = franchiseBooking("J07F");
    // The balance-check-free path lets the booking through without any recharge first. It leaves
    // the book in DATA_MISSING until scan-in arrives.
    call(post("/cnbook/bf/unbilled/disable-balance-check"), consignment).andExpect(status().isOk());
    assertEquals("DATA_MISSING", book("cn_book_status", "J07F-CN1", String.class));

    // The liability is set only after booking, so it is the scan-in event that carries the company
    // liability which also asks for the insurance policy.
    consignment.setConsignmentLiability(ConsignmentLiability.DORTAVIK_LIABILITY);
    sendZoomEvent("CN_FIRST_SCAN_IN_FINANCE", 7101L, consignment);
    // The scan-in is consumed from the event topic, so the status change is awaited rather than
    // asserted at once.
    await(() -> "UNBILLED".equals(book("cn_book_status", "J07F-CN1", String.class)));
    // After scan-in the PASSBOOK balance stands at -1260 and UNBILLED at zero, so the amount ends
    // up debited on the passbook with nothing left in unbilled.
    assertEquals(0, new BigDecimal("-1260").compareTo(balance("J07F", "PASSBOOK")));
    assertEquals(0, BigDecimal.ZERO.compareTo(balance("J07F", "UNBILLED")));
    // The scan-in must be republished on the internal topic naming this cnote. published returns
    // the matching messages, so a non-empty result is the pass.
    assertFalse(published(INTERNAL_TOPIC, v -> v.contains("J07F-CN1") && v.contains("CN_FIRST_SCAN_IN_FINANCE"))
        .isEmpty());
  }

  /** A scan-in of a cnote billing never booked, or of a corporate book, changes nothing. */
  @Test
  public void scanInOfAnUnknownOrCorporateConsignmentIsIgnored() throws Exception {
    // J07G-CN1 was never booked, so the cnote column lookup must stay null, proving that scan-in
    // creates no book.
    call(post("/trigger/cnbook/scanin"), consignment("J07G-CN1", "J07G")).andExpect(status().isOk());
    assertNull(book("cnote", "J07G-CN1", String.class));
    seedContract("J07H", "J07H-CT", "J07H-LN", "12");
    // J07H is booked through the plain trigger as a corporate book. Its status is captured before
    // scan-in and must be unchanged afterwards.
    call(post("/trigger/cnbook"), consignment("J07H-CN1", "J07H")).andExpect(status().isOk());
    String status = book("cn_book_status", "J07H-CN1", String.class);
    call(post("/trigger/cnbook/scanin"), consignment("J07H-CN1", "J07H")).andExpect(status().isOk());
    assertEquals(status, book("cn_book_status", "J07H-CN1", String.class));
  }

  /** The franchise's balance in one of its zoombook passbooks. */
  private static BigDecimal balance(String org, String functionType) {
    // The direct zoombook call carries the billing client key and token headers, like the other
    // zoombook calls in these tests.
    HttpHeaders client = new HttpHeaders();
    client.set("clientKey", "zoom-billing");
    client.set("clientToken", "t");
    Map<?, ?> reply = new RestTemplate().exchange(standinUrl() + "/zoombook/transaction/balance?orgCode=" + org
        + "&functionType=" + functionType + "&tenantType=BF", HttpMethod.GET, new HttpEntity<>(client), Map.class)
        .getBody();
    // The balance is passed through String.valueOf so that whatever numeric type the JSON reader
    // produced becomes a BigDecimal.
    return new BigDecimal(String.valueOf(((Map<?, ?>) reply.get("response")).get("balance")));
  }

  /**
   * A franchise (org) with a franchise contract and lane Delhi-Mumbai, a billing address at Delhi
   * and an invoice setting billing GST from Delhi.
   */
  @SuppressWarnings("unchecked")
  private static ConsignmentDTO franchiseBooking(String org) {
    seedContract(org, org + "-CT", org + "-LN", "12");
    // The contract that seedContract stored is fetched back, switched to the franchise service
    // type and seeded again. The booking then resolves a franchise contract on the same lane.
    Map<String, Object> contract = (Map<String, Object>) ((Map<String, Object>) standinGet(
        "/cms/master/clientcontracts/" + org + "-CT")).get("response");
    contract.put("serviceType", ServiceType.ZOOM_FRANCHISE.name());
    seed("/cms/master/clientcontracts", contract);
    seed("/cms/master/clients", map("code", org, "name", "Franchise " + org, "addresses", Collections.singletonList(
        map("state", "DL", "city", "Delhi", "pincode", DELHI_PINCODE, "primary", true, "addressType", "BILLING"))));
    seed("/invoicing/master/invoice/setting", map("clientCode", org, "serviceType", ServiceType.ZOOM_FRANCHISE.name(),
        "gstApplicability", "FIXED", "state", "DL", "dortavikGstApplicability", "ORIGIN", "dortavikState", "DL"));
    // The consignment's states match the origin GST setting seeded above: from DL to MH.
    ConsignmentDTO consignment = consignment(org + "-CN1", org);
    consignment.setServiceType(ServiceType.ZOOM_FRANCHISE.name());
    consignment.setFromStateIsoCode("DL");
    consignment.setToStateIsoCode("MH");
    return consignment;
  }
}
