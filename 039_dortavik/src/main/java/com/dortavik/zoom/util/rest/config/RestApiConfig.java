/*
 * Builds the RestTemplate bean named ZoomUtilsRestTemplate, which AbstractRestApiServiceImpl
 * injects by that qualifier for its calls. Bodies are converted either by Jackson, using the
 * shared SerDeConfig mapper, or as form data.
 */
package com.dortavik.zoom.util.rest.config;

import com.dortavik.zoom.util.commons.SerDeConfig;

import java.util.Arrays;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestApiConfig {

  @Bean("ZoomUtilsRestTemplate")
  public RestTemplate getRestTemplate() {
    RestTemplate restTemplate = new RestTemplate();
    MappingJackson2HttpMessageConverter mappingJackson2HttpMessageConverter =
        new MappingJackson2HttpMessageConverter();
    mappingJackson2HttpMessageConverter.setObjectMapper(SerDeConfig.objectMapper);
    FormHttpMessageConverter formHttpMessageConverter = new FormHttpMessageConverter();
    // setMessageConverters replaces the default list, so only these two converters exist, and they
    // are tried in this order: JSON before form encoding.
    restTemplate.setMessageConverters(
        Arrays.<HttpMessageConverter<?>>asList(mappingJackson2HttpMessageConverter,
            formHttpMessageConverter));
    return restTemplate;
  }
}
