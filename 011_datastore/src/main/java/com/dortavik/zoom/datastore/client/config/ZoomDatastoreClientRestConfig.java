/*
 * Holds the base URL and path prefix that the datastore REST client services hand to their
 * RestService; Spring binds both through the setters, from properties under zoom.datastore for
 * this bean.
 */
package com.dortavik.zoom.datastore.client.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("zoom.datastore")
public class ZoomDatastoreClientRestConfig {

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
