package com.dortavik.zoom.backend.client.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Where the logistics backend is: its base URL ("zoom.backend.url") and the prefix of the client's
 * timeout and retry properties ("zoom.backend.prefix", e.g. zoom.backend), which every backend
 * service hands to its RestService.
 */
@Configuration
@ConfigurationProperties("zoom.backend")
public class ZoomBackendClientRestConfig {

  private String url;
  private String prefix;

  public String getUrl() {
    return url;
  }

  public String getPrefix() {
    return prefix;
  }

  @SuppressWarnings("unused")
  public void setUrl(final String url) {
    this.url = url;
  }

  @SuppressWarnings("unused")
  public void setPrefix(final String prefix) {
    this.prefix = prefix;
  }

}
