/*
 * Seeds the datastore served by StandinServer over plain HTTP, then starts a separate non-web
 * Spring context whose datastore client services read those records back and print them. main
 * picks the base URL, posts every record through put and record, and only then starts the client
 * context, so each later lookup finds its data. The two contexts share nothing but the base URL,
 * which startClient passes in as properties. DatastoreClientTest reuses startStandin, startClient,
 * put and record for its own setup.
 */
package com.dortavik.zoom.datastore.client;

import com.dortavik.zoom.datastore.client.dto.request.AddressLatLongRequestDTO;
import com.dortavik.zoom.datastore.client.dto.request.PincodeFilteringServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.request.ServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.service.AddressLatLongEntityService;
import com.dortavik.zoom.datastore.client.service.DatastoreDefaultRestService;
import com.dortavik.zoom.datastore.client.service.RetailClientCodeRestService;
import com.dortavik.zoom.datastore.client.service.ServiceabilityRestService;
import com.dortavik.zoom.datastore.datastructures.dto.request.ClientAddressSuggestionRequestDto;
import com.dortavik.zoom.datastore.enums.AddressLatLongEntityType;
import com.dortavik.zoom.datastore.enums.PincodeServiceType;
import com.dortavik.zoom.stubs.standin.StandinServer;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.dortavik.zoom.util.rest.service.impl.ZoomRestExecutorWithTimeoutImpl;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.client.RestTemplate;

/**
 * Example: a retail client code, pincode serviceability, serviceable pincodes, an address's
 * lat/long and address suggestions, from the datastore (the stand-in server in stubs/), after
 * putting a few records into it. With no argument it starts the stand-in on a free port; with one,
 * it uses the stand-in running at that URL (e.g. http://localhost:8089).
 * <pre>mvn -q -f 011_datastore/pom.xml exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.dortavik.zoom.datastore.client.DatastoreClientExample</pre>
 */
public class DatastoreClientExample {

  /**
   * Scans the whole datastore package for the client services and imports the async, serialization
   * and RestTemplate configs plus the timeout-bound rest executor they are wired with.
   * EnableConfigurationProperties lets property-bound settings pick up the values that startClient
   * supplies.
   */
  @Configuration
  @EnableConfigurationProperties
  @ComponentScan("com.dortavik.zoom.datastore")
  @Import({AsyncConfig.class, SerDeConfig.class, RestTemplateConfig.class,
      ZoomRestExecutorWithTimeoutImpl.class})
  public static class ClientConfig {
  }

  /**
   * Port 0 makes the OS choose a free port, which is read back from local.server.port to build the
   * URL; the context is never closed and runs until the JVM exits.
   */
  static String startStandin() {
    ConfigurableApplicationContext standin = new SpringApplicationBuilder(StandinServer.class)
        .run("--server.port=0");
    return "http://localhost:" + standin.getEnvironment().getProperty("local.server.port");
  }

  static ConfigurableApplicationContext startClient(String baseUrl) {
    // Points every datastore URL and prefix property the client services may read at the same
    // baseUrl, with a 5000 ms timeout, so all calls go to one server.
    return new SpringApplicationBuilder(ClientConfig.class).web(WebApplicationType.NONE)
        .properties("service.name=datastore-example", "zoom.datastore.url=" + baseUrl,
            "zoom.datastore.prefix=zoom.datastore", "zoom.datastore.default.url=" + baseUrl,
            "zoom.datastore.default.prefix=zoom.datastore", "zoom.datastore.base.url=" + baseUrl,
            "zoom.datastore.property.prefix=zoom.datastore", "zoom.datastore.timeout.millis=5000")
        .run();
  }

  /** Puts a record into the datastore at baseUrl, e.g. path /retail-client-code. */
  static void put(String baseUrl, String path, Object record) {
    // A bare RestTemplate is used instead of the client beans, so seeding works before startClient
    // has run; the Map reply is dropped.
    new RestTemplate().postForObject(baseUrl + path, record, Map.class);
  }

  /**
   * Pairs alternating key and value arguments in order, so record("code", "RC-EX1", "retailType",
   * "HOUSEHOLD") gives {code=RC-EX1, retailType=HOUSEHOLD}. An odd argument count throws
   * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
   */
  static Map<String, Object> record(Object... keyValues) {
    Map<String, Object> record = new LinkedHashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) {
      record.put((String) keyValues[i], keyValues[i + 1]);
    }
    return record;
  }

  public static void main(String[] args) throws Exception {
    String baseUrl = args.length > 0 ? args[0] : startStandin();
    put(baseUrl, "/retail-client-code", record("code", "RC-EX1", "mobileNumber", "9800000001",
        "retailType", "HOUSEHOLD", "isLastMileQcEnabled", true));
    // Both serviceability rows go in one list: 560001 is ODA and 560002 is OPA, and both are in
    // category A, the category the filter call below asks for.
    put(baseUrl, "/pincode-service/serviceability", Arrays.asList(
        record("pincode", 560001, "pincodeServiceType", "ODA", "serviceabilityCategoryName", "A",
            "chargeBucket", 2, "chargeBucketName", "B2", "additionalTat", 1),
        record("pincode", 560002, "pincodeServiceType", "OPA", "serviceabilityCategoryName", "A",
            "chargeBucket", 3, "chargeBucketName", "B3", "additionalTat", 2)));
    // The address is nested under its own key, matching the clientCode and AddressDto fields of a
    // suggestion; ADR-EX1 is the code the lat/long call below attaches to.
    put(baseUrl, "/client-address", record("clientCode", "RC-EX1", "address",
        record("code", "ADR-EX1", "detailedAddress", "12 MG Road, Bengaluru", "pincode", "560001")));
    ConfigurableApplicationContext client = startClient(baseUrl);

    RetailClientCodeRestService retail = client.getBean(RetailClientCodeRestService.class);
    System.out.println("retail client code of 9800000001: "
        + retail.getRetailClientCodeDetailsByMobileNumber("9800000001", null).orElse(null));
    System.out.println("last-mile QC consignors: "
        + retail.getConsignorCodesWhereLastMileQcEnabled(null).orElse(null));

    ServiceabilityRestService serviceability = client.getBean(ServiceabilityRestService.class);
    // The same request object is later used as the key that reads the answer out of the returned
    // map.
    ServiceabilityRequestDto request = ServiceabilityRequestDto.builder().clientCode("RC-EX1")
        .pincode(560001).type(PincodeServiceType.ODA).category("A")
        .timestamp(LocalDateTime.of(2026, 1, 1, 10, 0)).build();
    System.out.println("ODA serviceability of 560001: "
        + serviceability.getExternalServiceability(Collections.singletonList(request), null).get(request));
    System.out.println("pincodes of category A: " + serviceability.getFilteredPincodesBasedOnParams(
        PincodeFilteringServiceabilityRequestDto.builder().serviceabilityCategoryName("A").build(), null));

    // Attaches a position to ADR-EX1 for entity 42 and prints the returned ids, so the suggestion
    // lookup after it can carry that position.
    System.out.println("lat/long ids: " + client.getBean(AddressLatLongEntityService.class)
        .addAddressLatLong(Collections.singletonList(AddressLatLongRequestDTO.builder()
            .addressCode("ADR-EX1").latitude(12.9756).longitude(77.6050).gpsAccuracy(8)
            .entityType(AddressLatLongEntityType.DELIVERY_CONSIGNMENT).entityId(42).build()), null));
    System.out.println("suggestions for 'mg road': " + client.getBean(DatastoreDefaultRestService.class)
        .getSuggestedAddressesFromElasticsearch(ClientAddressSuggestionRequestDto.builder()
            .clientCode("RC-EX1").searchText("mg road").build(), null).orElse(null));
    // Exits explicitly, because the web context started by startStandin would otherwise keep the
    // JVM running.
    System.exit(0);
  }
}
