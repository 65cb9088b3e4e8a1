/*
 * Drives RestServiceImpl, with the timeout executor bean from the Spring context, against a JDK
 * HttpServer that starts on a free port before each test and stops after it. Every reply is a JSON
 * envelope with status and statusCode, plus a payload or an errorMessage. The tests expect the
 * payload to come back unwrapped on SUCCESS and a ZoomRestException on FAILURE. The /slow handler
 * stalls on odd-numbered calls past the 800 ms client timeout set under the test.client prefix.
 * The slowCalls counter shows how many requests reached the server, which is how retries are
 * counted.
 */
package com.dortavik.zoom.util.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.util.rest.service.impl.ZoomRestExecutorWithTimeoutImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.micrometer.core.instrument.MeterRegistry;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * REST calls through RestServiceImpl and the envelope executor against a local HTTP server.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = {AsyncConfig.class, SerDeConfig.class, RestTemplateConfig.class,
    ZoomRestExecutorWithTimeoutImpl.class})
@TestPropertySource(properties = {"service.name=rest-test", "test.client.timeout.millis=800",
    "test.client.retry.backoff.millis=10"})
public class RestServiceImplTest {

  // GET_SLOW and GET_SLOW_NO_RETRY hit the same path and differ only in the retry flag, so the
  // timeout test isolates that flag.
  @Getter
  @AllArgsConstructor
  enum TestRestRequest implements RetryRestRequest {
    GET_ITEM("/items/{id}", HttpMethod.GET, ResponseJavaTypes.MAP_STRING_STRING, false),
    GET_SLOW("/slow", HttpMethod.GET, ResponseJavaTypes.STRING, true),
    GET_SLOW_NO_RETRY("/slow", HttpMethod.GET, ResponseJavaTypes.STRING, false);

    private final String endpoint;
    private final HttpMethod httpMethod;
    /**
     * Type the envelope's payload is read into, e.g. a String-to-String map for /items/{id}.
     */
    private final JavaType returnType;
    private final boolean retryEndpoint;
  }

  @Autowired
  private Environment environment;
  // Picks the executor bean by name from the imported ZoomRestExecutorWithTimeoutImpl
  // configuration.
  @Autowired
  @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
  private RestExecutorWithTimeout executor;
  // Used only to check that a call left a timer named http.client.requests.
  @Autowired
  private MeterRegistry meterRegistry;

  private HttpServer server;
  // JUnit 4 makes a new test instance per method, so the count starts at 0 in each test.
  private final AtomicInteger slowCalls = new AtomicInteger();
  private RestService restService;

  @Before
  public void startServer() throws IOException {
    // Port 0 lets the OS choose a free port; a backlog of 0 takes the system default.
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    // Several threads let a retried /slow request be served while the first one is still sleeping
    // in its handler.
    server.setExecutor(Executors.newFixedThreadPool(4));
    server.createContext("/items/", exchange -> {
      // e.g. path /items/42 gives id "42".
      String id = exchange.getRequestURI().getPath().substring("/items/".length());
      if ("missing".equals(id)) {
        // Only the id "missing" gets a FAILURE envelope, with errorMessage "no item missing".
        reply(exchange, "{\"status\":\"FAILURE\",\"statusCode\":1,\"errorMessage\":\"no item " + id + "\"}");
      } else {
        // Echoes the X-User-Agent request header into the payload so the test can see what the
        // client sent; it expects the service.name value "rest-test".
        reply(exchange, "{\"status\":\"SUCCESS\",\"statusCode\":0,\"payload\":{\"id\":\"" + id
            + "\",\"agent\":\"" + exchange.getRequestHeaders().getFirst("X-User-Agent") + "\"}}");
      }
    });
    server.createContext("/slow", exchange -> {
      // Every first call of a pair is slower than the client's timeout.
      if (slowCalls.incrementAndGet() % 2 == 1) {
        sleep(3000);
      }
      reply(exchange, "{\"status\":\"SUCCESS\",\"statusCode\":0,\"payload\":\"call " + slowCalls.get() + "\"}");
    });
    server.start();
    restService = new RestServiceImpl();
    // The base URL uses the port the server actually bound; "test.client" is the prefix of the
    // timeout and backoff properties above.
    restService.initialise(environment, "http://localhost:" + server.getAddress().getPort(), executor,
        "test.client");
  }

  @After
  public void stopServer() {
    // A delay of 0 stops without waiting for exchanges still in progress, such as a handler still
    // sleeping.
    server.stop(0);
  }

  @Test
  public void successUnwrapsThePayloadAndFailureEnvelopeThrows() throws ZoomRestException {
    // {id} in the endpoint is filled from the path variable map, giving /items/42; "tok" is passed
    // as the token.
    Optional<Map<String, String>> item = restService.executeRest(TestRestRequest.GET_ITEM,
        Collections.singletonMap("id", "42"), Collections.<String, String>emptyMap(), null, "tok", null);
    assertEquals("42", item.get().get("id"));
    assertEquals("rest-test", item.get().get("agent"));
    assertNotNull(meterRegistry.find("http.client.requests").timer());

    try {
      // "missing" draws the FAILURE envelope; the expected message is "Error: " followed by its
      // errorMessage.
      restService.executeRest(TestRestRequest.GET_ITEM, Collections.singletonMap("id", "missing"),
          Collections.<String, String>emptyMap(), null, null, null);
      fail("FAILURE envelope must throw");
    } catch (ZoomRestException e) {
      assertEquals("Error: no item missing", e.getMessage());
    }
  }

  @Test
  public void timeoutIsRetriedOnlyForRetryEndpoints() throws ZoomRestException {
    // Call 1 times out, the retry flag allows another attempt after the 10 ms backoff, and call 2
    // answers "call 2", so the counter is 2.
    Optional<String> payload = restService.executeRest(TestRestRequest.GET_SLOW, null,
        (Map<String, String>) null, null, null, null);
    assertEquals("call 2", payload.get());
    assertEquals(2, slowCalls.get());

    try {
      // Call 3 is odd and sleeps; without retry the client gives up with code R0003, and the
      // counter stays at 3, showing no second attempt.
      restService.executeRest(TestRestRequest.GET_SLOW_NO_RETRY, null, (Map<String, String>) null, null,
          null, null);
      fail("timeout without retry must throw");
    } catch (ZoomRestException e) {
      assertEquals("API execution is taking longer than expected. Error code: R0003", e.getMessage());
      assertTrue(e.getErrorDetails().get(0).containsValue("R0003"));
    }
    assertEquals(3, slowCalls.get());
  }

  // Sends 200 with the content length in UTF-8 bytes rather than characters; closing the body
  // stream ends the exchange.
  private static void reply(HttpExchange exchange, String json) throws IOException {
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  // Restores the thread's interrupt flag instead of dropping it when the sleep is cut short.
  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
