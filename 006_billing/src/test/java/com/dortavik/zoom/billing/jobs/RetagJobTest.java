package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.amazonaws.services.s3.AmazonS3;
import com.dortavik.zoom.billing.BillingAppTestBase;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

/**
 * Lane and contract retag. A client's books are re-priced on the lanes CMS holds now
 * (POST /cnbook/{client}/retag), with a CSV report in S3 mailed to the requester; a lane retag event
 * (ZOOM_LANE_RETAG) or contract retag event (ZOOM_CONTRACT_RETAG) moves one book to the lane or
 * contract it names.
 */
public class RetagJobTest extends BillingAppTestBase {

  @Autowired
  private AmazonS3 s3;

  /** The lane's rate went from 12 to 14: 1400 freight and 70 fuel surcharge. */
  @Test
  public void clientRetagRepricesOnTheCurrentLaneWithReportAndMail() throws Exception {
    seedContract("J09A", "J09A-CT", "J09A-LN", "12");
    call(post("/trigger/cnbook"), consignment("J09A-CN1", "J09A")).andExpect(status().isOk());
    new RestTemplate().put(standinUrl() + "/cms/master/zoomlanes/J09A-LN", map("clientContractCode", "J09A-CT",
        "originCity", DELHI, "destinationCity", MUMBAI, "rate", 14, "status", "ACTIVE"));

    String requestId = mockMvc.perform(post("/cnbook/J09A/retag").headers(devAuth())).andExpect(status().isOk())
        .andReturn().getResponse().getContentAsString();

    await(() -> new BigDecimal("1470").compareTo(book("total_charges", "J09A-CN1", BigDecimal.class)) == 0);
    // the report is uploaded twice, the mail goes after the second upload
    await(() -> mails().stream().anyMatch(mail -> String.valueOf(mail).contains("Recalculation report for [J09A]")
        && String.valueOf(mail).contains("dev@example.com")));
    assertTrue(s3.getObjectAsString(BUCKET, "contract-lane-retag-reports/" + requestId + ".csv")
        .contains("J09A-CN1,1260.00,J09A-CT,J09A-LN,1470.00,J09A-CT,J09A-LN"));
  }

  /** The event names lane J09B-LN2 at 20 per kg: 2000 and 100. */
  @Test
  public void laneRetagEventMovesTheBookToTheNamedLane() throws Exception {
    seedContract("J09B", "J09B-CT", "J09B-LN", "12");
    seed("/cms/master/zoomlanes", map("code", "J09B-LN2", "clientContractCode", "J09B-CT", "originCity", DELHI,
        "destinationCity", MUMBAI, "rate", 20, "status", "ACTIVE"));
    call(post("/trigger/cnbook"), consignment("J09B-CN1", "J09B")).andExpect(status().isOk());
    Map<String, Object> change = map("cnBookId", book("id", "J09B-CN1", Long.class), "cnote", "J09B-CN1",
        "oldLaneCode", "J09B-LN", "zoomLaneDTO", response("/cms/master/zoomlanes/J09B-LN2"),
        "clientContractDTO", response("/cms/master/clientcontracts/J09B-CT"));

    kafkaTemplate.send(COMPASS_TOPIC, "9001", objectMapper.writeValueAsString(map("eventName", "ZOOM_LANE_RETAG",
        "entityId", 9001, "payload", objectMapper.writeValueAsString(change)))).get();

    await(() -> "J09B-LN2".equals(book("lane_rate_code", "J09B-CN1", String.class)));
    assertEquals(0, new BigDecimal("2100").compareTo(book("total_charges", "J09B-CN1", BigDecimal.class)));
  }

  /** The event names the client's contract J09D-CT2, whose lane is 16 per kg: 1600 and 80. */
  @Test
  public void contractRetagEventMovesTheBookToTheNamedContract() throws Exception {
    seedContract("J09D", "J09D-CT", "J09D-LN", "12");
    call(post("/trigger/cnbook"), consignment("J09D-CN1", "J09D")).andExpect(status().isOk());
    seedContract("J09D", "J09D-CT2", "J09D-LN2", "16");

    kafkaTemplate.send("ZOOM_COMPASS_COMMUNICATION_CONTRACT_RETAG", "9002", objectMapper.writeValueAsString(map(
        "eventName", "ZOOM_CONTRACT_RETAG", "entityId", 9002, "payload", objectMapper.writeValueAsString(
            map("cnote", "J09D-CN1", "contractCode", "J09D-CT2"))))).get();

    await(() -> "J09D-CT2".equals(book("contract_code", "J09D-CN1", String.class)));
    assertEquals(0, new BigDecimal("1680").compareTo(book("total_charges", "J09D-CN1", BigDecimal.class)));
  }

  /** A retag is offered for corporate and air books only. */
  @Test
  public void retailRetagIsRefused() throws Exception {
    HttpHeaders retail = devAuth();
    retail.set("Business", "ZOOM_RETAIL");
    mockMvc.perform(post("/cnbook/J09C/retag").headers(retail)).andExpect(status().isBadRequest());
  }

  @SuppressWarnings("unchecked")
  private static Object response(String path) {
    return ((Map<String, Object>) standinGet(path)).get("response");
  }

  @SuppressWarnings("unchecked")
  private static List<Object> mails() {
    return (List<Object>) standinGet("/notification/email");
  }
}
