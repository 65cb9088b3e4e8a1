/*
 * Checks that the billing Feign clients reach a real HTTP endpoint and read its JSON page. A JDK
 * HttpServer stands in for the consignment book service: it records the query string and body of
 * each request and always answers with the same one-entry page. A Spring context with no web
 * server then calls the endpoint through ConsignmentBookClient directly and through
 * ZoomBillingServiceImpl. The test asserts both what the client sent and what it decoded.
 */
package com.dortavik.zoom.billing.client;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;
import com.dortavik.zoom.billing.service.ZoomBillingService;
import com.dortavik.zoom.billing.service.impl.ZoomBillingServiceImpl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Both Feign clients of billing's own API in one context, as the billing app scans them, calling a
 * local server that answers /cnbook/search with one page.
 */
public class BillingFeignClientsTest {

  /**
   * Bound to port 0 in start(), so each run gets a free port chosen by the system.
   */
  private HttpServer server;
  private ConfigurableApplicationContext context;
  /**
   * Overwritten by every request, so after the second call it holds that call's query, not the
   * first.
   */
  private String requestQuery;
  private String requestBody;

  /**
   * Builds only the Feign clients of the client package and the billing service implementation,
   * with auto-configuration supplying the HTTP and JSON support.
   */
  @Configuration
  @EnableAutoConfiguration
  @EnableFeignClients("com.dortavik.zoom.billing.client")
  @Import(ZoomBillingServiceImpl.class)
  static class ClientConfig {
  }

  @Before
  public void start() throws Exception {
    // Port 0 lets the system pick a free port; the real port is read back from getAddress() once
    // the server has started.
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/cnbook/search", exchange -> {
      requestQuery = exchange.getRequestURI().getQuery();
      try (InputStream in = exchange.getRequestBody()) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4 KB chunks until read() returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
          body.write(buffer, 0, n);
        }
        requestBody = new String(body.toByteArray(), StandardCharsets.UTF_8);
      }
      // Fixed reply for any filter: total count 41, page 2 of size 20, holding one RETURN
      // consignment, CN7, whose cnBookId is "7".
      byte[] reply = ("{\"content\":[{\"cnBookId\":\"7\",\"consignmentNumber\":\"CN7\",\"cnMovementType\":\"RETURN\"}],"
          + "\"count\":41,\"pageNumber\":2,\"pageSize\":20}").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      // The exact length is declared up front, so the JDK server sends a fixed-length body instead
      // of chunked encoding.
      exchange.sendResponseHeaders(200, reply.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(reply);
      }
    });
    server.start();
    // Both url properties point at the same local server, so every Feign client in the context
    // talks to the stub.
    String url = "http://localhost:" + server.getAddress().getPort();
    context = new SpringApplicationBuilder(ClientConfig.class).web(WebApplicationType.NONE)
        .properties("zoom.billing.feign.url=" + url, "zoombilling.feign.url=" + url).run();
  }

  @After
  public void stop() {
    // The context is closed before the server stops, so no client is still calling a dead port.
    context.close();
    server.stop(0);
  }

  @Test
  public void searchReturnsThePageThroughBothClients() {
    ConsignmentFilterRequestDTO filter = new ConsignmentFilterRequestDTO();
    filter.setClientCodes(Arrays.asList("SAMPLECO"));

    PaginatedResponse<ConsignmentFilterResponseDTO> page =
        context.getBean(ConsignmentBookClient.class).getCNBooksByFilters(2, 20, filter);
    assertThat(page.getCount()).isEqualTo(41L);
    assertThat(page.getContent()).extracting(ConsignmentFilterResponseDTO::getConsignmentNumber)
        .containsExactly("CN7");
    assertThat(requestQuery).contains("page=2").contains("size=20");
    assertThat(requestBody).contains("\"clientCodes\":[\"SAMPLECO\"]");

    // the billing service wrapper keeps only the page content
    List<ConsignmentFilterResponseDTO> content =
        context.getBean(ZoomBillingService.class).getPaginatedCnBooksByFilters(1, 5, filter);
    // The stub ignores page 1 and size 5 and sends the same page again, so only its content list,
    // the single entry with id "7", comes back.
    assertThat(content).extracting(ConsignmentFilterResponseDTO::getCnBookId).containsExactly("7");
    assertThat(requestQuery).contains("page=1").contains("size=5");
  }
}
