/*
 * Fetches the caller's Zoom user through ZoomUserService, using the email and token that
 * AuthenticationInterceptor stores in UserContext. The result is saved as JSON under the attribute
 * key Zoom User Payload Key. A ZoomRestException or serialization failure is only logged and the
 * request continues, so later readers must handle a missing attribute.
 */
package com.dortavik.zoom.billing.interceptor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.finance.context.UserContext;
import com.dortavik.zoom.backend.client.ZoomUserService;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Interceptor to fetch zoom user object from zoom-backend API and provide it for easier retrieval
 * later.
 */
@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class ZoomUserLocationInterceptor extends HandlerInterceptorAdapter {

  private final ZoomUserService zoomUserSevice;

  private final ObjectMapper objectMapper;

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
      Object handler) {
    if (request.getMethod().equals(HttpMethod.OPTIONS.toString())) {
      return true;
    }

    UserContext userContext = UserContext.current();
    try {
      Optional<ZoomUserDto> zoomUserDTO = zoomUserSevice
          .getZoomUserWithEffectiveOuMappings(userContext.getEmail(), userContext.getToken());

      // An empty Optional leaves the attribute unset and logs nothing.
      if (zoomUserDTO.isPresent()) {
        log.info("API call to fetch zoom user successful. Zoom returned object: {}",
            zoomUserDTO.get());
        try {
          // The DTO is stored as a JSON string, not as an object, so readers must deserialize it
          // from the attributes map.
          String zoomUserPayload = objectMapper.writeValueAsString(zoomUserDTO.get());
          userContext.getAttributes().put("Zoom User Payload Key", zoomUserPayload);
        } catch (JsonProcessingException e) {
          log.error("Exception while parsing ZoomUserDto object: {}, Exception: ", zoomUserDTO.get(), e);
        }
      }
    } catch (ZoomRestException e) {
      log.error("Failed to fetch zoom user for email: {}", userContext.getEmail(), e);
    }
    return true;
  }
}
