package com.dortavik.zoom.util.commons.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;

public final class ObjectMapperUtils {

   private static final Logger log = LoggerFactory.getLogger(ObjectMapperUtils.class);

   /**
    * Throws so that even reflective instantiation fails.
    */
   private ObjectMapperUtils() {
      throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
   }

   /**
    * Utility method to convert objects to String.
    *
    * @param objectMapper the {@link ObjectMapper} instance to be used to convert the object to String
    * @param object       the object to convert to String
    * @return JSON string if possible, else default to toString value
    */
   @Nullable
   public static String writeAsString(ObjectMapper objectMapper, Object object) {
      // Null returns null without calling the mapper.
      if (object == null) {
         return null;
      }
      // If serialization fails, the method returns toString output instead, so callers cannot tell
      // whether they got JSON.
      try {
         return objectMapper.writeValueAsString(object);
      } catch (JsonProcessingException e) {
         log.warn("Error occurred in converting object to string {}", e.getMessage());
         log.debug("Stacktrace of error: ", e);
         return String.valueOf(object);
      }
   }

}
