package com.dortavik.zoom.billing.jobs;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * A franchise's passbook as zoombook keeps it: balance, the transactions of a period and its
 * summary; a period without transactions is reported as such.
 */
public class PassbookViewsJobTest extends BookJobsSupport {

  @Test
  public void passbookBalanceTransactionsAndSummary() throws Exception {
    // The window opens a second before the transactions are posted and closes a second after (the
    // `to` value below), so both entries, stamped between the two clock reads, fall inside it.
    long from = System.currentTimeMillis() - 1000;
    HttpHeaders client = new HttpHeaders();
    client.set("clientKey", "zoom-billing");
    client.set("clientToken", "t");
    // Both entries are for org J31ORG with distinct clientRequestId values: a CREDIT of 500 and a
    // DEBIT of 120, sent with the clientKey and clientToken headers built above.
    new RestTemplate().postForObject(standinUrl() + "/zoombook/transaction/v2", new HttpEntity<>(Arrays.asList(
        map("transactionType", "CREDIT", "clientRequestId", "J31-R1", "tenantType", "BF", "functionType", "PASSBOOK",
            "orgCode", "J31ORG", "amount", 500, "transactionHeader", "RECHARGE", "reference", "J31-RCH1"),
        map("transactionType", "DEBIT", "clientRequestId", "J31-R2", "tenantType", "BF", "functionType", "PASSBOOK",
            "orgCode", "J31ORG", "amount", 120, "transactionHeader", "CN", "reference", "J31-RCH2")), client),
        Map.class);
    String to = String.valueOf(System.currentTimeMillis() + 1000);

    // The expected balance is 500 credited minus 120 debited, which is 380.
    mockMvc.perform(asDev(get("/zb/view/J31ORG"))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.balance").value(380.0));
    // Both posted transactions lie within [from, to], so the compiled list has a length of 2.
    mockMvc.perform(asDev(get("/zb/view/compile")).param("orgCode", "J31ORG").param("from", String.valueOf(from))
        .param("to", to)).andExpect(status().isOk()).andExpect(jsonPath("$.response.length()").value(2));
    mockMvc.perform(asDev(get("/zb/view/summary")).param("orgCode", "J31ORG").param("from", String.valueOf(from))
        .param("to", to)).andExpect(status().isOk()).andExpect(jsonPath("$.response").exists());
  }

  /** The MIS of a franchise's books gives each book's charges and its delivery ODA category. */
  @Test
  @SuppressWarnings("unchecked")
  public void misOfTheFranchiseBooks() throws Exception {
    seedContract("J31F", "J31F-CT", "J31F-LN", "12");
    Map<String, Object> contract = (Map<String, Object>) ((Map<String, Object>) standinGet(
        "/cms/master/clientcontracts/J31F-CT")).get("response");
    contract.put("serviceType", ServiceType.ZOOM_FRANCHISE.name());
    seed("/cms/master/clientcontracts", contract);
    ConsignmentDTO consignment = consignment("J31F-CN1", "J31F");
    consignment.setServiceType(ServiceType.ZOOM_FRANCHISE.name());
    // The MIS later shows the ODA category ODA_1_2 as "Oda 1 2", which the last assertion expects.
    consignment.setDeliveryOdaCategory("ODA_1_2");
    mockMvc.perform(post("/cnbook/bf/unbilled/disable-balance-check").header("Authorization", bearer("dev"))
        .header("Business", "ZOOM_FRANCHISE").contentType(MediaType.APPLICATION_JSON).content(json(consignment)))
        .andExpect(status().isOk());
    seed("/backend/operations/consignments", Collections.singletonList(map("cnote", "J31F-CN1", "status", "BOOKED",
        "createdAt", consignment.getBookingTimestamp())));

    // The window is the booking timestamp plus or minus 1000 ms, so it holds just this book.
    mockMvc.perform(asDev(get("/zb/view/mis/cn")).param("orgCode", "J31F")
        .param("from", String.valueOf(consignment.getBookingTimestamp() - 1000))
        .param("to", String.valueOf(consignment.getBookingTimestamp() + 1000))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response").value(containsString("J31F-CN1,BOOKED")))
        .andExpect(jsonPath("$.response").value(containsString("Oda 1 2")));
  }

  @Test
  public void periodWithoutTransactionsIsReported() throws Exception {
    // The range 1000 to 2000 is a single second in 1970 in epoch milliseconds, so no transaction
    // of J31ORG can fall in it.
    mockMvc.perform(asDev(get("/zb/view/compile")).param("orgCode", "J31ORG").param("from", "1000")
        .param("to", "2000")).andExpect(jsonPath("$.errorMessage").value("No transactions in the given date range."));
  }
}
