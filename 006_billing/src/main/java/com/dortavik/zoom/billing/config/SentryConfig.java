/*
 * In the production profile, creates the Sentry client from sentry.dsn and tags its reports with a
 * fixed environment tag and server name.
 */
package com.dortavik.zoom.billing.config;

import io.sentry.Sentry;
import io.sentry.SentryClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile({"production"})
public class SentryConfig {

  private static final Logger log = LoggerFactory.getLogger(SentryConfig.class);

  @Value("${sentry.dsn}")
  private String dsn;

  @Bean
  public SentryClient init() {
    SentryClient sentryClient = null;
    // Any failure here is logged and swallowed so startup continues. The bean is then null if init
    // failed, or partly configured if tagging failed.
    try {
      log.info("Initializing sentry client...");
      sentryClient = Sentry.init(dsn);
      sentryClient.addTag("environment", "Zoom Billing Prod");
      sentryClient.setServerName("Zoom Billing");
      log.info("Initialized sentry client");
    } catch (Exception e) {
      log.error("Failed to initialize sentry client. Error - {}", e);
    }
    return sentryClient;
  }
}
