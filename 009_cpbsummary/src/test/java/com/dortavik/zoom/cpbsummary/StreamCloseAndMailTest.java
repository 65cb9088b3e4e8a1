package com.dortavik.zoom.cpbsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.test.annotation.DirtiesContext;

/**
 * Closing the streams and the mail a stream sends when it stops. The context is closed
 * afterwards, so later tests get running streams again.
 */
@DirtiesContext
public class StreamCloseAndMailTest extends CpbSummaryTestSupport {

  @Test
  public void closeStopsEveryStreamPromptlyAndEachMailsItsState() throws Exception {
    long start = now();
    String status = rest.postForObject("/streamhandler/close", null, String.class);
    // The answer comes when the six streams are closed, not after the five-minute wait.
    assertTrue(now() - start < 60000);
    assertEquals(6, status.split("\n").length);
    assertTrue(status, !status.contains("=false"));

    // Each stream names itself in its mail; the subjects reach all three recipients.
    Set<String> subjects = new TreeSet<>();
    long end = now() + 30000;
    while (subjects.size() < 6 && now() < end) {
      MAIL.waitForIncomingEmail(1000, 1);
      for (MimeMessage message : MAIL.getReceivedMessages()) {
        if (message.getSubject().endsWith("transitioned to NOT_RUNNING state")) {
          subjects.add(message.getSubject().split(" ")[1]);
        }
      }
    }
    assertEquals(new TreeSet<>(Arrays.asList("DELAYED_PICKUP", "DELIVERY_COOLING",
        "DELIVERY_PENDING", "DISPATCH_COOLING", "LINEHAUL_DELAY", "SPILLOVER")), subjects);
    assertEquals("recipient1@alerts.example",
        MAIL.getReceivedMessages()[0].getAllRecipients()[0].toString());
  }
}
