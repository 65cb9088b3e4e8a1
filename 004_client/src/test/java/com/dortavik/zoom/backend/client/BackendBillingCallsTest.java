package com.dortavik.zoom.backend.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortavik.zoom.backend.client.dto.response.ZoomUserLocationMappingDto;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The three backend calls the billing service makes, through the backend client's services, against
 * the stand-in backend; every backend service is created by the scan of the client's package.
 */
public class BackendBillingCallsTest {

  private static String baseUrl;
  private static ConfigurableApplicationContext client;

  @BeforeClass
  public static void start() {
    baseUrl = BackendClientExample.startStandin();
    client = BackendClientExample.startClient(baseUrl);
  }

  @Test
  public void userOuMappingsAreItsMappingsAndItsOwnLocation() throws ZoomRestException {
    BackendClientExample.addUser(baseUrl, "u1@example.com", "DEL1", "BLR1");

    List<String> locationCodes = client.getBean(ZoomUserService.class)
        .getZoomUserWithEffectiveOuMappings("u1@example.com", "token").get()
        .getZoomUserLocationMappingDTO().stream().map(ZoomUserLocationMappingDto::getLocationCode)
        .collect(Collectors.toList());
    // Mapped BLR1 is expected before own DEL1, so any change to the order of the effective
    // mappings fails here.
    assertEquals(Arrays.asList("BLR1", "DEL1"), locationCodes);
  }

  @Test
  public void adjustmentChargesShowInThePassbookHeaders() throws ZoomRestException {
    BackendClientExample.addConsignment(baseUrl, "7000001", "C1", 100.0);
    BackendClientExample.addConsignment(baseUrl, "7000002", "C1", 40.0);

    // Both charges go on 7000001 only; 7000002 stays untouched to show headers without charges.
    assertTrue(client.getBean(ZoomPaymentService.class).handleAdjustmentCharges("7000001",
        Arrays.asList(BackendClientExample.charge("12.50", OtherAdjustmentChargeReason.DISCOUNT),
            BackendClientExample.charge("7.50", OtherAdjustmentChargeReason.MATHADI_CHARGES)),
        "token"));

    // an unknown cnote is left out; the others come in the order asked
    List<PassbookConsignmentHeadersDTO> headers = client.getBean(ZoomConsignmentService.class)
        .getHeadersForPassbook("7000002,7000009,7000001", "token").get();
    assertEquals(Arrays.asList("7000002", "7000001"),
        headers.stream().map(PassbookConsignmentHeadersDTO::getCnote).collect(Collectors.toList()));
    assertEquals(40.0, headers.get(0).getPaymentAmount(), 0.001);
    // The 100.0 booked plus 12.50 and 7.50 of charges gives 120.0; the discount is counted as an
    // added charge, like the other.
    assertEquals(120.0, headers.get(1).getPaymentAmount(), 0.001);
  }

  @Test
  public void failureReplyBecomesZoomRestException() {
    try {
      client.getBean(ZoomUserService.class)
          .getZoomUserWithEffectiveOuMappings("nobody@example.com", "token");
      fail("expected a ZoomRestException");
    } catch (ZoomRestException e) {
      // The backend's failure message comes back as the exception message behind an "Error: "
      // prefix.
      assertEquals("Error: No zoom user with email nobody@example.com", e.getMessage());
    }
  }
}
