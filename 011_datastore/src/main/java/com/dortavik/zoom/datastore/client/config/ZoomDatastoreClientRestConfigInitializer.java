/*
 * Registers a second URL-and-prefix holder, named zoomDatastoreClientDefaultRestConfig and bound
 * from zoom.datastore.default; DatastoreDefaultRestServiceImpl asks for it by that name.
 */
package com.dortavik.zoom.datastore.client.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ZoomDatastoreClientRestConfigInitializer {

  @Bean("zoomDatastoreClientDefaultRestConfig")
  @ConfigurationProperties(prefix = "zoom.datastore.default")
  public ZoomDatastoreClientRestConfig zoomDatastoreClientDefaultRestConfig() {
    return new ZoomDatastoreClientRestConfig();
  }
}
