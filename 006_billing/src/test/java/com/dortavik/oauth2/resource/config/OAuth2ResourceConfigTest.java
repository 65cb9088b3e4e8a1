package com.dortavik.oauth2.resource.config;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = {OAuth2ResourceConfig.class, OAuth2ResourceConfigTest.Endpoints.class})
public class OAuth2ResourceConfigTest {

  private static HttpServer signIn;

  @Autowired
  private WebApplicationContext context;

  private MockMvc mvc;

  @Configuration
  @EnableWebMvc
  @RestController
  static class Endpoints {

    @GetMapping("/dev-action")
    @PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
    public String devAction() {
      return SecurityContextHolder.getContext().getAuthentication().getName();
    }
  }

  /**
   * A sign-in service answering check-token (POST, form parameter token) for two users; other tokens
   * are refused with 400.
   */
  @BeforeClass
  public static void startSignIn() throws Exception {
    signIn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    signIn.createContext("/oauth/check_token", exchange -> {
      String query = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
      String body = null;
      if ("token=dev-token".equals(query)) {
        body = "{\"user_name\":\"dev\",\"authorities\":[\"ROLE_COMPASS_DEV_ACTION\"],\"email\":\"dev@example.com\"}";
      } else if ("token=viewer-token".equals(query)) {
        body = "{\"user_name\":\"viewer\",\"authorities\":[\"ROLE_VIEWER\"]}";
      }
      byte[] bytes = (body == null ? "{\"error\":\"invalid_token\"}" : body).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    signIn.start();
    System.setProperty("security.oauth2.resource.token-info-uri",
        "http://127.0.0.1:" + signIn.getAddress().getPort() + "/oauth/check_token");
  }

  @AfterClass
  public static void stopSignIn() {
    signIn.stop(0);
    System.clearProperty("security.oauth2.resource.token-info-uri");
  }

  @Before
  public void setUp() {
    mvc = MockMvcBuilders.webAppContextSetup(context)
        .addFilters(context.getBean("springSecurityFilterChain", Filter.class)).build();
  }

  @Test
  public void requestWithoutAKnownTokenIsRefused() throws Exception {
    mvc.perform(get("/dev-action")).andExpect(status().isUnauthorized());
    mvc.perform(get("/dev-action").header("Authorization", "Bearer forged")).andExpect(status().isUnauthorized());
  }

  @Test
  public void preAuthorizeEndpointNeedsTheAuthority() throws Exception {
    mvc.perform(get("/dev-action").header("Authorization", "Bearer viewer-token")).andExpect(status().isForbidden());
    mvc.perform(get("/dev-action").header("Authorization", "Bearer dev-token"))
        .andExpect(status().isOk()).andExpect(content().string("dev"));
  }
}
