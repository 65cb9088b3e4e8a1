/*
 * Drives ErrorCorrectionService against StandinServer. main builds the service in a non-web
 * context, posts a weight and a volume measurement for a fresh consignment note, prints their
 * counts and reads the QC data back. The QC data is fetched by id, and the post does not return
 * that id, so consignmentQcDataId finds it by listing the consignments over plain HTTP.
 * ErrorCorrectionServiceTest reuses startStandin, startClient, measured and box.
 */
package com.dortavik.zoom.error.correction.client;

import com.dortavik.zoom.error.correction.client.dto.ConsignmentQcDataResponseDTO;
import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDTO;
import com.dortavik.zoom.error.correction.client.dto.VolumeDetailDTO;
import com.dortavik.zoom.error.correction.client.enums.EntityType;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.error.correction.client.service.ErrorCorrectionService;
import com.dortavik.zoom.stubs.standin.StandinServer;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.dortavik.zoom.util.rest.service.impl.ZoomRestExecutorWithTimeoutImpl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.client.RestTemplate;

/**
 * Example: checks the error-correction (QC) service's health, posts a consignment's measured
 * weight and volume, counts them per property and reads the consignment's QC data back, from the
 * stand-in server in stubs/. With no argument it starts the stand-in on a free port; with one, it
 * uses the stand-in running at that URL (e.g. http://localhost:8089).
 * <pre>mvn -q -f 015_client/pom.xml exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.dortavik.zoom.error.correction.client.ErrorCorrectionClientExample</pre>
 */
public class ErrorCorrectionClientExample {

  /**
   * Only the client's service package is scanned, alongside the serialization, async and
   * timeout-bound rest executor configs.
   */
  @Configuration
  @ComponentScan("com.dortavik.zoom.error.correction.client.service")
  @Import({AsyncConfig.class, SerDeConfig.class, RestTemplateConfig.class,
      ZoomRestExecutorWithTimeoutImpl.class})
  public static class ClientConfig {
  }

  static String startStandin() {
    ConfigurableApplicationContext standin = new SpringApplicationBuilder(StandinServer.class)
        .run("--server.port=0");
    return "http://localhost:" + standin.getEnvironment().getProperty("local.server.port");
  }

  /**
   * Returns just the service bean; its context is never closed and lives until the JVM exits.
   */
  static ErrorCorrectionService startClient(String baseUrl) {
    return new SpringApplicationBuilder(ClientConfig.class).web(WebApplicationType.NONE)
        .properties("service.name=error-correction-example", "zoom.error.correction.url=" + baseUrl,
            "zoom.error.correction.property.prefix=zoom.error.correction",
            "zoom.error.correction.timeout.millis=5000")
        .run().getBean(ErrorCorrectionService.class);
  }

  /**
   * Every measurement is for a consignment note (EntityType.CN), located at BLR and active, with
   * reference number QC- plus the note, so CN1 gets QC-CN1.
   */
  static EntityValueRequestDTO measured(String cnote, Property property,
      List<Map<String, String>> boxes) {
    return EntityValueRequestDTO.builder().entityType(EntityType.CN).entityId(cnote)
        .property(property).value(boxes).locationCode("BLR").referenceNo("QC-" + cnote)
        .isActive(true).build();
  }

  /**
   * Pairs alternating keys and string values in order, so box("weightPerBox", "12.5", "noOfBoxes",
   * "2") gives {weightPerBox=12.5, noOfBoxes=2}; an odd argument count throws
   * ArrayIndexOutOfBoundsException.
   */
  static Map<String, String> box(String... keyValues) {
    Map<String, String> box = new java.util.LinkedHashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) {
      box.put(keyValues[i], keyValues[i + 1]);
    }
    return box;
  }

  /** The id the QC service gave the consignment's QC data. */
  @SuppressWarnings("unchecked")
  static Long consignmentQcDataId(String baseUrl, String cnote) {
    List<Map<String, Object>> consignments =
        new RestTemplate().getForObject(baseUrl + "/consignment/qc/list", List.class);
    // Takes the first listed consignment whose cnote matches and converts its JSON number id to
    // Long, returning null when none matches.
    return consignments.stream().filter(c -> cnote.equals(c.get("cnote")))
        .map(c -> ((Number) c.get("id")).longValue()).findFirst().orElse(null);
  }

  public static void main(String[] args) throws Exception {
    String baseUrl = args.length > 0 ? args[0] : startStandin();
    ErrorCorrectionService service = startClient(baseUrl);
    System.out.println("health: " + service.healthCheck().orElse(false));

    // A time-based note keeps repeated runs against one running server from adding to an earlier
    // run's counts.
    String cnote = "CN" + System.currentTimeMillis();
    // Weight is 2 boxes of 12.5 and volume is 2 boxes of 10x10x12 IN. The third trailing string is
    // the client key, which ErrorCorrectionServiceTest shows must not be null.
    service.postMeasuredValues(Arrays.asList(
        measured(cnote, Property.WEIGHT, Arrays.asList(box("weightPerBox", "12.5", "noOfBoxes", "2"))),
        measured(cnote, Property.VOLUME, Arrays.asList(
            box("length", "10", "breadth", "10", "height", "12", "unit", "IN", "noOfBoxes", "2")))),
        "ops@example.com", "client-key-1", "token-1");
    System.out.println("counts for " + cnote + ": "
        + service.getCountByEntityTypeAndEntityId("CN", cnote, "ops@example.com", "client-key-1",
        "token-1").orElse(null));

    ConsignmentQcDataResponseDTO data = service
        .getConsignmentQcDetails(consignmentQcDataId(baseUrl, cnote), "client-key-1").get();
    // For 2 boxes of 12.5, the total weight is 25, as ErrorCorrectionServiceTest asserts for the
    // same boxes.
    System.out.println("QC data of " + data.getCnote() + ": total weight "
        + data.getWeightDTOS().get(0).calculateAndGetTotalWeight());
    for (VolumeDetailDTO volume : data.getQcVolumeDetailDTOS()) {
      // The volume is computed in place, so getVolume is read only after this call.
      volume.calculateAndUpdateVolume();
      System.out.println("  volume " + volume.getVolume() + " ft3 for " + volume.getNoOfBoxes()
          + " boxes of " + volume.getLength() + "x" + volume.getBreadth() + "x"
          + volume.getHeight() + " " + volume.getUnit());
    }
    // Exits explicitly, because the web context started by startStandin would otherwise keep the
    // JVM running.
    System.exit(0);
  }
}
