/*
 * Configures the Jackson mapper for JSON. LocalDateTime goes through the CustomTimeUtils
 * serializer and deserializer, unknown fields are ignored on read, and null fields are left out on
 * write. The setup is offered both as a Spring bean and as a static field.
 */
package com.dortavik.zoom.util.commons.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;

import java.time.LocalDateTime;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SerDeConfig {

   /**
    * Built by calling the factory method directly, so it is a separate instance from the Spring
    * bean with the same settings.
    */
   public static final ObjectMapper objectMapper = new SerDeConfig().getObjectMapper();

   @Bean("zoomUtilsObjectMapper")
   public ObjectMapper getObjectMapper() {
      ObjectMapper mapper = new ObjectMapper();
      JavaTimeModule javaTimeModule = new JavaTimeModule();
      javaTimeModule.addSerializer(LocalDateTime.class, new CustomTimeUtils.CustomLocalDateTimeSerializer());
      javaTimeModule.addDeserializer(LocalDateTime.class, new CustomTimeUtils.CustomLocalDateTimeDeSerializer());
      // Registering the module with custom LocalDateTime handlers replaces the JavaTimeModule
      // default format for that type.
      mapper.registerModule(javaTimeModule).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);
      return mapper;
   }
}
