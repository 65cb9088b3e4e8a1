package com.dortavik.finance.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import org.springframework.context.annotation.Configuration;

/**
 * Joda date-times (the timestamps of the CMS contract DTOs) and Optional values (the replies of
 * GET /billing_property) in the service's shared JSON mapper, which its HTTP message converters and
 * Feign decoders use.
 */
@Configuration
public class JodaJacksonConfig {

  public JodaJacksonConfig(ObjectMapper objectMapper) {
    objectMapper.registerModule(new JodaModule()).registerModule(new Jdk8Module());
  }
}
