/*
 * Feeds the delivery-pending stream two unparsable records and then three alerts that differ only
 * in consignment id and reason, then reads the two defect topics back to see where each alert
 * went. The three ids run on from one fresh newId, so the predicates pick out this run's records
 * on topics other tests also write to.
 */
package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.cpbsummary.enums.EventName;

import org.junit.Test;

/**
 * Delivery pending: alerts are routed by their reason to the consignee-issues or the
 * uncontrolled-delay defect; any other reason goes nowhere.
 */
public class DeliveryPendingJobsTest extends CpbSummaryTestSupport {

  @Test
  public void alertsAreRoutedByReason() {
    long consignee = newId();
    long uncontrolled = consignee + 1;
    long other = consignee + 2;
    // An empty value and broken JSON go in first, so the alerts after them also show that the
    // stream keeps running past bad records.
    sendRaw("delivery_pending_event", "x", "");
    sendRaw("delivery_pending_event", "x", "{]");
    for (Object[] alert : new Object[][] {{consignee, "Consignee not available"},
        {uncontrolled, "Uncontrolled Delay: road closed"}, {other, "Vehicle breakdown"}}) {
      assertTrue(inject("deliverypending", "delivery_pending_event",
          event(EventName.CN_DELIVERY_PENDING_ALERT, (Long) alert[0], "REASON", alert[1],
              "ALERT_TYPE", "DELIVERY_PENDING", "ALERT_CREATED_AT", now(), "REACHED_SINCE", 3600)));
    }

    assertEquals("DELIVERY_PENDING_CONSIGNEE_ISSUES", awaitJson("consignee_issues_defect",
        v -> v.path("consignmentId").asLong() == consignee).get("metricName").asText());
    assertEquals("DELIVERY_PENDING_UNCONTROLLED_DELAY", awaitJson("uncontrolled_delay_defect",
        v -> v.path("consignmentId").asLong() == uncontrolled).get("metricName").asText());
    // For 2000 ms, neither the unmatched reason nor the uncontrolled-delay alert may show up on
    // the consignee-issues topic.
    assertFalse(anyJson("consignee_issues_defect", v -> v.path("consignmentId").asLong() == other
        || v.path("consignmentId").asLong() == uncontrolled, 2000));
  }
}
