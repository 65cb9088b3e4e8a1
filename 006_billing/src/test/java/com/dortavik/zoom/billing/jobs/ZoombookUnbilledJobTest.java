package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * Zoombook requests left in INIT are reconciled with zoombook: one zoombook did post is
 * reversed, one it never got fails. A franchise booking's unbilled debit is refused beyond the
 * passbook's balance and posted once recharged.
 */
public class ZoombookUnbilledJobTest extends BookJobsSupport {

  @Test
  public void reconciliationReversesPostedInitRequestsAndFailsTheOthers() throws Exception {
    HttpHeaders client = zoombookClient();
    // Only J30-REQ1 reaches zoombook, as a debit of 100 on J30ORG's UNBILLED passbook. J30-REQ2
    // exists only in the local table.
    new RestTemplate().postForObject(standinUrl() + "/zoombook/transaction/v2", new HttpEntity<>(
        Collections.singletonList(map("transactionType", "DEBIT", "clientRequestId", "J30-REQ1", "tenantType", "BF",
            "functionType", "UNBILLED", "orgCode", "J30ORG", "amount", 100, "transactionHeader", "CN",
            "reference", "J30-CN1")), client), Map.class);
    // Both rows are INIT for the same org, function and amount. The only difference reconcile can
    // see is whether zoombook holds the request id.
    long posted = initRequest("J30-REQ1");
    long lost = initRequest("J30-REQ2");

    mockMvc.perform(asDev(post("/trigger/zoombook/reconcile"))).andExpect(status().isOk());

    // The posted row becomes RECONCILED, a further mapping row points back at it through
    // reconciled_against, and the UNBILLED balance nets to zero. Together these show the 100 debit
    // was reversed.
    assertEquals("RECONCILED", requestStatus(posted));
    // Zoombook never received this request, so there is nothing to reverse and the row is marked
    // FAILURE.
    assertEquals("FAILURE", requestStatus(lost));
    assertEquals("RECONCILED", jdbc.queryForObject(
        "select status from zoombook_client_request_mapping where reconciled_against = ?", String.class, posted));
    assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(String.valueOf(((Map<?, ?>) ((Map<?, ?>) new RestTemplate()
        .exchange(standinUrl() + "/zoombook/transaction/balance?orgCode=J30ORG&functionType=UNBILLED&tenantType=BF",
            org.springframework.http.HttpMethod.GET, new HttpEntity<>(client), Map.class).getBody())
        .get("response")).get("balance")))));
  }

  /** 100 kg at 12 with 5% fuel surcharge: a debit of 1260, refused on an empty passbook. */
  @Test
  @SuppressWarnings("unchecked")
  public void unbilledDebitNeedsTheFranchiseBalance() throws Exception {
    seedContract("J30B", "J30B-CT", "J30B-LN", "12");
    Map<String, Object> contract = (Map<String, Object>) ((Map<String, Object>) standinGet(
        "/cms/master/clientcontracts/J30B-CT")).get("response");
    contract.put("serviceType", ServiceType.ZOOM_FRANCHISE.name());
    seed("/cms/master/clientcontracts", contract);
    ConsignmentDTO consignment = consignment("J30B-CN1", "J30B");
    consignment.setServiceType(ServiceType.ZOOM_FRANCHISE.name());

    // No recharge has happened yet, so the passbook is empty and the debit is refused with a 400
    // and this message.
    mockMvc.perform(post("/cnbook/bf/unbilled").header("Authorization", bearer("dev"))
        .header("Business", "ZOOM_FRANCHISE")
        .contentType(MediaType.APPLICATION_JSON).content(json(consignment))).andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.errorMessage").value("Insufficient balance. Please recharge."));

    HttpHeaders client = zoombookClient();
    // A credit of 2000 on J30B's PASSBOOK covers the debit described above.
    new RestTemplate().postForObject(standinUrl() + "/zoombook/transaction/v2", new HttpEntity<>(
        Collections.singletonList(map("transactionType", "CREDIT", "clientRequestId", "J30-RECHARGE",
            "tenantType", "BF",
            "functionType", "PASSBOOK", "orgCode", "J30B", "amount", 2000, "transactionHeader", "RECHARGE")), client),
        Map.class);
    // The same consignment is posted again as the retry after the recharge. This time it succeeds,
    // and the amount returned is the debit taken.
    mockMvc.perform(post("/cnbook/bf/unbilled").header("Authorization", bearer("dev"))
        .header("Business", "ZOOM_FRANCHISE")
        .contentType(MediaType.APPLICATION_JSON).content(json(consignment))).andExpect(status().isOk())
        .andExpect(jsonPath("$.response.amount").value(1260.0));
    assertEquals("SUCCESS", jdbc.queryForObject("select status from zoombook_client_request_mapping"
        + " where org_code = 'J30B' and reference = 'J30B-CN1'", String.class));
  }

  private static HttpHeaders zoombookClient() {
    HttpHeaders client = new HttpHeaders();
    client.set("clientKey", "zoom-billing");
    client.set("clientToken", "t");
    return client;
  }

  /**
   * Writes an INIT row straight to the table, bypassing the service, with the audit columns filled
   * by hand. The id is read back by client_request_id, so each call needs a new request id;
   * otherwise queryForObject matches more than one row and throws.
   */
  private long initRequest(String clientRequestId) {
    long now = System.currentTimeMillis();
    jdbc.update("insert into zoombook_client_request_mapping (created_timestamp, is_active, record_version_number,"
        + " updated_timestamp, amount, client_request_id, function_type, org_code, status, tenant_type)"
        + " values (?, 1, 0, ?, 100, ?, 'UNBILLED', 'J30ORG', 'INIT', 'BF')", now, now, clientRequestId);
    return jdbc.queryForObject("select id from zoombook_client_request_mapping where client_request_id = ?",
        Long.class, clientRequestId);
  }

  private String requestStatus(long id) {
    return jdbc.queryForObject("select status from zoombook_client_request_mapping where id = ?", String.class, id);
  }
}
