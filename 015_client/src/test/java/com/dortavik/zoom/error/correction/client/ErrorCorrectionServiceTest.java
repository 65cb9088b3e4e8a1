/*
 * Tests ErrorCorrectionService against one StandinServer and one client, set up once in start
 * through ErrorCorrectionClientExample and shared by every test. Each test posts under its own
 * consignment note, so counts and QC data from one test do not mix into another's.
 */
package com.dortavik.zoom.error.correction.client;

import static com.dortavik.zoom.error.correction.client.ErrorCorrectionClientExample.box;
import static com.dortavik.zoom.error.correction.client.ErrorCorrectionClientExample.measured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortavik.zoom.error.correction.client.dto.ConsignmentQcDataResponseDTO;
import com.dortavik.zoom.error.correction.client.dto.VolumeDetailDTO;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.error.correction.client.service.ErrorCorrectionService;
import com.dortavik.zoom.util.commons.enums.Unit;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The QC client's calls against the stand-in error-correction service. */
public class ErrorCorrectionServiceTest {

  /**
   * The URL is kept beside the service because QC data ids are looked up by a plain HTTP listing
   * against it.
   */
  private static String baseUrl;
  private static ErrorCorrectionService service;

  @BeforeClass
  public static void start() {
    baseUrl = ErrorCorrectionClientExample.startStandin();
    service = ErrorCorrectionClientExample.startClient(baseUrl);
  }

  @Test
  public void healthCheck() throws ZoomRestException {
    assertTrue(service.healthCheck().get());
  }

  @Test
  public void measuredValuesAreCountedPerProperty() throws ZoomRestException {
    // Two weight entries and one volume entry for CN-C1 are expected to count as WEIGHT 2 and
    // VOLUME 1, so each posted entry counts once.
    assertTrue(service.postMeasuredValues(Arrays.asList(
        measured("CN-C1", Property.WEIGHT, Collections.singletonList(box("weightPerBox", "3", "noOfBoxes", "1"))),
        measured("CN-C1", Property.WEIGHT, Collections.singletonList(box("weightPerBox", "4", "noOfBoxes", "1"))),
        measured("CN-C1", Property.VOLUME, Collections.singletonList(box("length", "1", "noOfBoxes", "1")))),
        "user-1", "key-1", "token-1").get());

    Map<Property, Integer> expected = new HashMap<>();
    expected.put(Property.WEIGHT, 2);
    expected.put(Property.VOLUME, 1);
    assertEquals(expected, service.getCountByEntityTypeAndEntityId("CN", "CN-C1", "user-1", "key-1",
        "token-1").get());
  }

  @Test
  public void consignmentQcDataHoldsTheLatestBoxes() throws ZoomRestException {
    // This box names its count numberOfBoxes rather than noOfBoxes, yet the QC data should still
    // report 2 boxes, in CM as given.
    service.postMeasuredValues(Arrays.asList(
        measured("CN-Q1", Property.WEIGHT, Collections.singletonList(box("weightPerBox", "12.5", "noOfBoxes", "2"))),
        measured("CN-Q1", Property.VOLUME, Collections.singletonList(
            box("length", "30", "breadth", "30", "height", "30", "unit", "CM", "numberOfBoxes", "2")))),
        "user-1", "key-1", "token-1");

    ConsignmentQcDataResponseDTO data = service.getConsignmentQcDetails(
        ErrorCorrectionClientExample.consignmentQcDataId(baseUrl, "CN-Q1"), "key-1").get();
    assertEquals("CN-Q1", data.getCnote());
    // Two boxes of 12.5 give 25; compareTo ignores BigDecimal scale, so a result of 25.0 also
    // passes where equals would not.
    assertEquals(0, new BigDecimal("25").compareTo(data.getWeightDTOS().get(0).calculateAndGetTotalWeight()));
    VolumeDetailDTO volume = data.getQcVolumeDetailDTOS().get(0);
    assertEquals(Unit.CM, volume.getUnit());
    assertEquals(Integer.valueOf(2), volume.getNoOfBoxes());
  }

  @Test
  public void serviceFailuresBecomeZoomRestExceptions() {
    try {
      // Id 999 is taken to be absent, and the service's not-found message is expected inside the
      // exception.
      service.getConsignmentQcDetails(999L, "key-1");
      fail("unknown consignment QC data");
    } catch (ZoomRestException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("not found for id 999"));
    }
    try {
      // A null client key must fail, with the service's message about the missing key passed
      // through in the exception.
      service.postMeasuredValues(Collections.singletonList(measured("CN-X", Property.WEIGHT, null)),
          "user-1", null, "token-1");
      fail("no client key");
    } catch (ZoomRestException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("Client key has not been specified"));
    }
  }
}
