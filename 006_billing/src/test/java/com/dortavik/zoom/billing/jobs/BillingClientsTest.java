/*
 * Builds a separate Spring context that holds the two Feign clients and ZoomBillingServiceImpl the
 * way a calling service would, and routes their HTTP into the running billing service through
 * MockMvc. The custom Feign Client turns each Feign request into a MockMvc request and copies back
 * the status, headers and body. A RequestInterceptor adds the caller's token and Business header
 * to every request. The test sets the static MockMvc and token before refreshing the caller
 * context, then checks a filtered search and summary through ConsignmentBookClient and a paginated
 * search through ZoomBillingService.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

import com.dortavik.zoom.billing.client.ConsignmentBookClient;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;
import com.dortavik.zoom.billing.service.ZoomBillingService;
import com.dortavik.zoom.billing.service.impl.ZoomBillingServiceImpl;

import feign.Client;
import feign.RequestInterceptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.context.PropertyPlaceholderAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.MapPropertySource;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 007's ConsignmentBookClient and 005's ZoomBillingClient (through ZoomBillingService) in a caller's
 * own context, as another service holds them, calling the started billing service's search and
 * summary. The caller sends its user's token and Business header with every call; its HTTP goes
 * into the service in this JVM.
 */
public class BillingClientsTest extends BookJobsSupport {

  /** The caller's configuration (no @Configuration: the service's component scan must not take it). */
  @ImportAutoConfiguration({FeignAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class,
      JacksonAutoConfiguration.class, PropertyPlaceholderAutoConfiguration.class})
  @EnableFeignClients(clients = {ConsignmentBookClient.class,
      com.dortavik.zoom.billing.client.ZoomBillingClient.class})
  @Import(ZoomBillingServiceImpl.class)
  static class Caller {

    // Static because the caller context creates its own Caller instance, and the test must hand in
    // the MockMvc before refresh.
    static MockMvc service;

    // Read on every request, so the value set before the calls is the one sent.
    static String token;

    @Bean
    RequestInterceptor userHeaders() {
      // Runs on each Feign request before the Client, so its headers reach the copy loop below.
      return template -> template.header("Authorization", token).header("Business", "ZOOM_CORPORATE");
    }

    /** Feign's HTTP, answered by the billing service under test. */
    @Bean
    Client billingService() {
      // Stands in for Feign's network client, so no socket is opened and the call runs in this
      // JVM.
      return (request, options) -> {
        // Maps Feign's method name onto Spring's HttpMethod and keeps the full URL built from the
        // configured base.
        MockHttpServletRequestBuilder call = request(HttpMethod.valueOf(request.httpMethod().name()), request.url());
        // Copies every value of every header, including Authorization and Business from the
        // interceptor.
        request.headers().forEach((name, values) -> values.forEach(value -> call.header(name, value)));
        // Content is set only when Feign has a body, since GET calls carry none.
        if (request.body() != null) {
          call.content(request.body());
        }
        try {
          MockHttpServletResponse reply = service.perform(call).andReturn().getResponse();
          Map<String, Collection<String>> headers = new HashMap<>();
          reply.getHeaderNames().forEach(name -> headers.put(name, reply.getHeaders(name)));
          // Feign's builder is given an empty reason, and the body bytes are passed on for Feign's
          // decoder.
          return feign.Response.builder().status(reply.getStatus()).reason("").request(request)
              .headers(headers).body(reply.getContentAsByteArray()).build();
        } catch (Exception e) {
          // Client.execute may only throw IOException, so MockMvc's checked exceptions are
          // wrapped.
          throw new IllegalStateException(e);
        }
      };
    }
  }

  @Test
  public void searchAndSummaryThroughTheClients() throws Exception {
    book("J24C", "J24C-CN1");
    // Both statics must be set before any client call, because the Client and the interceptor read
    // them per request.
    Caller.service = mockMvc;
    Caller.token = bearer("dev");
    ConsignmentFilterRequestDTO filter = new ConsignmentFilterRequestDTO();
    filter.setClientCodes(Collections.singletonList("J24C"));
    try (AnnotationConfigApplicationContext caller = new AnnotationConfigApplicationContext()) {
      // Both URL properties are placed first and point at the same base, so each client resolves
      // its url from them.
      caller.getEnvironment().getPropertySources().addFirst(new MapPropertySource("caller",
          map("zoom.billing.feign.url", "http://billing", "zoombilling.feign.url", "http://billing")));
      caller.register(Caller.class);
      caller.refresh();
      ConsignmentBookClient client = caller.getBean(ConsignmentBookClient.class);

      List<ConsignmentFilterResponseDTO> page = client.getCNBooksByFilters(1, 20, filter).getContent();
      assertEquals("J24C-CN1", page.get(0).getConsignmentNumber());
      Map<String, ConsignmentBookSummaryDTO> summary = client.getSummary(filter).getResponse();
      // The single J24C book falls under DATA_MISSING with a count of 1.
      assertEquals(Long.valueOf(1), summary.get("DATA_MISSING").getCount());
      // Page 1 of size 5 through the service wrapper returns the same book.
      assertEquals("J24C-CN1", caller.getBean(ZoomBillingService.class)
          .getPaginatedCnBooksByFilters(1, 5, filter).get(0).getConsignmentNumber());
    }
  }
}
