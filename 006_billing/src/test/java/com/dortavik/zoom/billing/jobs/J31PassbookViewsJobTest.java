package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

/**
 * J31: a franchise's passbook as zoombook keeps it: balance, the transactions of a period and its
 * summary; a period without transactions is reported as such.
 */
public class J31PassbookViewsJobTest extends J24JobsSupport {

  @Test
  public void passbookBalanceTransactionsAndSummary() throws Exception {
    long from = System.currentTimeMillis() - 1000;
    HttpHeaders client = new HttpHeaders();
    client.set("clientKey", "zoom-billing");
    client.set("clientToken", "t");
    new RestTemplate().postForObject(standinUrl() + "/zoombook/transaction/v2", new HttpEntity<>(Arrays.asList(
        map("transactionType", "CREDIT", "clientRequestId", "J31-R1", "tenantType", "BF", "functionType", "PASSBOOK",
            "orgCode", "J31ORG", "amount", 500, "transactionHeader", "RECHARGE", "reference", "J31-RCH1"),
        map("transactionType", "DEBIT", "clientRequestId", "J31-R2", "tenantType", "BF", "functionType", "PASSBOOK",
            "orgCode", "J31ORG", "amount", 120, "transactionHeader", "CN", "reference", "J31-RCH2")), client),
        Map.class);
    String to = String.valueOf(System.currentTimeMillis() + 1000);

    mockMvc.perform(asDev(get("/zb/view/J31ORG"))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.balance").value(380.0));
    mockMvc.perform(asDev(get("/zb/view/compile")).param("orgCode", "J31ORG").param("from", String.valueOf(from))
        .param("to", to)).andExpect(status().isOk()).andExpect(jsonPath("$.response.length()").value(2));
    mockMvc.perform(asDev(get("/zb/view/summary")).param("orgCode", "J31ORG").param("from", String.valueOf(from))
        .param("to", to)).andExpect(status().isOk()).andExpect(jsonPath("$.response").exists());
  }

  @Test
  public void periodWithoutTransactionsIsReported() throws Exception {
    mockMvc.perform(asDev(get("/zb/view/compile")).param("orgCode", "J31ORG").param("from", "1000")
        .param("to", "2000")).andExpect(jsonPath("$.errorMessage").value("No transactions in the given date range."));
  }
}
