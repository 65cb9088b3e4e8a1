package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.AdjustmentChargeDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserLocationMappingDto;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;
import com.dortavik.zoom.stubs.standin.StandinServer;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.dortavik.zoom.util.rest.service.impl.ZoomRestExecutorWithTimeoutImpl;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.client.RestTemplate;

/**
 * Example: the three backend calls the billing service makes (a user's OU mappings, passbook
 * headers, retail adjustment charges), against the logistics backend of the stand-in server in
 * stubs/, after giving it a user and two consignments. With no argument it starts the stand-in on
 * a free port; with one, it uses the stand-in running at that URL (e.g. http://localhost:8089).
 * <pre>mvn -q -f 004_client/pom.xml test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.dortavik.zoom.backend.client.BackendClientExample</pre>
 */
public class BackendClientExample {

  /** Every backend service, as the billing service's scan of the package creates them. */
  @Configuration
  @ComponentScan("com.dortavik.zoom.backend.client")
  @EnableConfigurationProperties
  @Import({AsyncConfig.class, SerDeConfig.class, RestTemplateConfig.class,
      ZoomRestExecutorWithTimeoutImpl.class})
  public static class ClientConfig {
  }

  /** Starts the stand-in server on a free port and returns its URL. */
  static String startStandin() {
    ConfigurableApplicationContext standin = new SpringApplicationBuilder(StandinServer.class)
        .run("--server.port=0");
    return "http://localhost:" + standin.getEnvironment().getProperty("local.server.port");
  }

  /** The client's beans, pointed at the backend of the stand-in at baseUrl. */
  static ConfigurableApplicationContext startClient(String baseUrl) {
    return new SpringApplicationBuilder(ClientConfig.class).web(WebApplicationType.NONE)
        .properties("service.name=backend-example", "zoom.backend.url=" + baseUrl + "/backend",
            "zoom.backend.prefix=zoom.backend", "zoom.backend.timeout.millis=5000")
        .run();
  }

  /** Gives the backend a zoom user at its own location, mapped to one more. */
  static void addUser(String baseUrl, String email, String ownLocation, String mappedLocation) {
    Map<String, Object> user = new LinkedHashMap<>();
    user.put("email", email);
    user.put("locationCode", ownLocation);
    user.put("zoomUserLocationMappingDTO",
        Collections.singletonList(Collections.singletonMap("locationCode", mappedLocation)));
    new RestTemplate().postForObject(baseUrl + "/backend/master/user/zoomUser", user, Map.class);
  }

  /** Gives the backend a retail consignment booked for the amount. */
  static void addConsignment(String baseUrl, String cnote, String clientCode, double paymentAmount) {
    Map<String, Object> consignment = new LinkedHashMap<>();
    consignment.put("cnote", cnote);
    consignment.put("clientCode", clientCode);
    consignment.put("status", "DELIVERED");
    consignment.put("paymentType", "CASH");
    consignment.put("paymentAmount", paymentAmount);
    new RestTemplate().postForObject(baseUrl + "/backend/operations/consignments",
        Collections.singletonList(consignment), Map.class);
  }

  static AdjustmentChargeDto charge(String amount, OtherAdjustmentChargeReason reason) {
    return AdjustmentChargeDto.builder().adjustmentChargeAmount(new BigDecimal(amount)).reason(reason)
        .build();
  }

  public static void main(String[] args) throws Exception {
    String baseUrl = args.length > 0 ? args[0] : startStandin();
    addUser(baseUrl, "ops@example.com", "DEL1", "BLR1");
    addConsignment(baseUrl, "5000001", "RETAIL", 250.0);
    addConsignment(baseUrl, "5000002", "RETAIL", 80.0);
    ConfigurableApplicationContext client = startClient(baseUrl);

    ZoomUserDto user = client.getBean(ZoomUserService.class)
        .getZoomUserWithEffectiveOuMappings("ops@example.com", "token").get();
    System.out.println("OU mappings of " + user.getEmail() + ": " + user.getZoomUserLocationMappingDTO()
        .stream().map(ZoomUserLocationMappingDto::getLocationCode).collect(Collectors.toList()));

    Boolean adjusted = client.getBean(ZoomPaymentService.class).handleAdjustmentCharges("5000001",
        Arrays.asList(charge("12.50", OtherAdjustmentChargeReason.HARD_COPY_POD_CHARGES)), "token");
    System.out.println("adjustment charges of 5000001 taken: " + adjusted);

    for (PassbookConsignmentHeadersDTO header : client.getBean(ZoomConsignmentService.class)
        .getHeadersForPassbook("5000001,5000002", "token").get()) {
      System.out.printf("passbook %s %s %s %.2f%n", header.getCnote(), header.getStatus(),
          header.getPaymentType(), header.getPaymentAmount());
    }
    System.exit(0);
  }
}
