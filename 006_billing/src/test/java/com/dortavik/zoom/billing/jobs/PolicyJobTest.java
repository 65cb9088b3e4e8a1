package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Internal INSURANCE_POLICY_ISSUE events issue a consignment's insurance policy (policy_event,
 * published to the policy-issue topic), reissue it on an update and cancel it on a deletion.
 */
public class PolicyJobTest extends JobEventsSupport {

  @Test
  public void policyIsIssuedReissuedAndCancelled() throws Exception {
    ConsignmentDTO consignment = consignment("J18A-CN1", "J18A");
    policyEvent("CN_CREATION_FINANCE", consignment);
    await(() -> statuses("J18A-CN1").size() == 1);
    assertEquals("CONSUMED", statuses("J18A-CN1").get(0).get("status"));
    await(() -> !published(POLICY_ISSUE_TOPIC, value -> value.contains("J18A-CN1")).isEmpty());

    consignment.setCustomerInvoiceValue(new BigDecimal("75000"));
    policyEvent("CN_UPDATE_FINANCE", consignment);
    await(() -> statuses("J18A-CN1").size() == 2);
    assertEquals("CANCELLED", statuses("J18A-CN1").get(0).get("status"));
    // the new value waits as PENDING for the nightly run that publishes it
    assertEquals("PENDING", statuses("J18A-CN1").get(1).get("status"));
    assertEquals(75000.0, ((Number) statuses("J18A-CN1").get(1).get("value")).doubleValue(), 0.001);

    policyEvent("CN_DELETION_FINANCE", consignment);
    await(() -> "CANCELLED".equals(statuses("J18A-CN1").get(1).get("status")));
  }

  /** Goods worth more than the insurer's limit get no policy. */
  @Test
  public void consignmentAboveTheInsuredLimitGetsNoPolicy() throws Exception {
    ConsignmentDTO consignment = consignment("J18B-CN1", "J18B");
    consignment.setCustomerInvoiceValue(new BigDecimal("20000000"));
    policyEvent("CN_CREATION_FINANCE", consignment);
    ConsignmentDTO insured = consignment("J18B-CN2", "J18B");
    policyEvent("CN_CREATION_FINANCE", insured);
    await(() -> statuses("J18B-CN2").size() == 1);
    assertTrue(statuses("J18B-CN1").isEmpty());
  }

  private void policyEvent(String eventName, ConsignmentDTO consignment) throws Exception {
    Map<String, Object> dto = objectMapper.convertValue(consignment, Map.class);
    dto.put("eventName", eventName);
    sendTyped(INTERNAL_TOPIC, "INSURANCE_POLICY_ISSUE", consignment.getCnote(), map("consignmentDTO", dto));
  }

  private List<Map<String, Object>> statuses(String cnote) {
    return jdbc.queryForList("select status, value from policy_event where cnote = ? order by sequence", cnote);
  }
}
