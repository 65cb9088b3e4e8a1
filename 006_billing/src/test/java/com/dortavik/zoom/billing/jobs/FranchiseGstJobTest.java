package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * Invoicing's FRANCHISE_GST_PASSBOOK_UPDATE_EVENT posts a book's GST difference to the
 * franchise passbook in zoombook (CN_TAXATION); a franchise book's GST comes from the meta-store
 * when its billing address is tagged.
 */
public class FranchiseGstJobTest extends JobEventsSupport {

  /** IGST going from 0 to 18 is a debit of 18 on the client's passbook. */
  @Test
  public void gstDifferenceIsPostedToThePassbook() throws Exception {
    seedContract("J17A", "J17A-CT", "J17A-LN", "12");
    long id = book("J17A-CN1", "J17A");

    sendTyped(CHANGE_LOG_ACK_TOPIC, "FRANCHISE_GST_PASSBOOK_UPDATE_EVENT", String.valueOf(id),
        map("cnBookId", String.valueOf(id), "igstAmountFrom", 0, "igstAmountTo", 18));
    await(() -> !jdbc.queryForList("select 1 from zoombook_client_request_mapping where org_code = ?", "J17A").isEmpty());
    assertEquals(0, new BigDecimal("18").compareTo(jdbc.queryForObject(
        "select amount from zoombook_client_request_mapping where org_code = ?", BigDecimal.class, "J17A")));
  }

  /**
   * A franchise book tagged with its Delhi billing address takes the meta-store's 18% of its 1260:
   * within Delhi, a union territory, 9% CGST and 9% UGST, 226.80 in all.
   */
  @Test
  public void addressTagGivesTheBookTheMetaStoreGst() throws Exception {
    Map<String, Object> gst = gstOfFranchiseBookTaggedInDelhi("J17G", new BigDecimal("100"));
    assertEquals(0, new BigDecimal("113.40").compareTo((BigDecimal) gst.get("cgst")));
    assertEquals(0, new BigDecimal("113.40").compareTo((BigDecimal) gst.get("ugst")));
    assertEquals(0, new BigDecimal("226.80").compareTo((BigDecimal) gst.get("total")));
  }

  /**
   * The meta-store's 9% of a 157.50 book (12.5 kg at 12 plus 5% fuel) is 14.175, rounded half up
   * to 14.18 for each of CGST and UGST.
   */
  @Test
  public void gstAmountsRoundTheExactRateHalfUp() throws Exception {
    Map<String, Object> gst = gstOfFranchiseBookTaggedInDelhi("J17H", new BigDecimal("12.5"));
    assertEquals(0, new BigDecimal("14.18").compareTo((BigDecimal) gst.get("cgst")));
    assertEquals(0, new BigDecimal("14.18").compareTo((BigDecimal) gst.get("ugst")));
    assertEquals(0, new BigDecimal("28.36").compareTo((BigDecimal) gst.get("total")));
  }

  /**
   * Books a Delhi-to-Mumbai franchise book of the given weight at 12 per kg for client {@code code},
   * tags it with the client's Delhi billing address and returns its GST deduction.
   */
  @SuppressWarnings("unchecked")
  private Map<String, Object> gstOfFranchiseBookTaggedInDelhi(String code, BigDecimal weight) throws Exception {
    seedContract(code, code + "-CT", code + "-LN", "12");
    Map<String, Object> contract = (Map<String, Object>) ((Map<String, Object>) standinGet(
        "/cms/master/clientcontracts/" + code + "-CT")).get("response");
    contract.put("serviceType", "ZOOM_FRANCHISE");
    seed("/cms/master/clientcontracts", contract);
    seed("/cms/master/clients", map("code", code, "name", "Franchise " + code, "addresses", list(map("state", "DL",
        "primary", true, "addressType", "BILLING", "hash", code + "HASH", "gstPercentage", 18))));
    seed("/invoicing/master/invoice/setting", map("clientCode", code, "serviceType", "ZOOM_FRANCHISE",
        "gstApplicability", "FIXED", "state", "DL", "dortavikGstApplicability", "ORIGIN", "dortavikState", "DL"));
    ConsignmentDTO consignment = consignment(code + "-CN1", code);
    consignment.setServiceType("ZOOM_FRANCHISE");
    consignment.setFromStateIsoCode("DL");
    consignment.setToStateIsoCode("MH");
    consignment.setActualWeight(weight);
    call(post("/cnbook/bf/unbilled/disable-balance-check"), consignment).andExpect(status().isOk());
    long id = jdbc.queryForObject("select id from consignment_book where cnote = ?", Long.class, code + "-CN1");

    HttpHeaders franchise = devAuth();
    franchise.set("Business", "ZOOM_FRANCHISE");
    mockMvc.perform(put("/cnbook/" + id).headers(franchise).contentType(MediaType.APPLICATION_JSON)
        .content(objectMapper.writeValueAsString(map("clientAddressHash",
            EncryptionUtils.hexEncode(code + "HASH", "local-billing-salt"))))).andExpect(status().isOk());
    return jdbc.queryForMap("select cgst, ugst, total from franchise_gst_deduction where cn_book_id = ?", id);
  }

  /** A GST update for a book that does not exist fails and is parked for replay under the book id. */
  @Test
  public void gstUpdateOfAnUnknownBookIsParkedForReplay() throws Exception {
    sendTyped(CHANGE_LOG_ACK_TOPIC, "FRANCHISE_GST_PASSBOOK_UPDATE_EVENT", "99171",
        map("cnBookId", "99171", "igstAmountFrom", 0, "igstAmountTo", 18));
    await(() -> parkedForReplay("99171", CHANGE_LOG_ACK_TOPIC));
  }
}
