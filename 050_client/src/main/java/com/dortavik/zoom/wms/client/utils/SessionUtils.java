/*
 * Keeps per-request values (an auth token, the current user, its location details and a latency
 * flag) as attributes on the HTTP request that Spring's RequestContextHolder binds to the current
 * thread. Every accessor goes through getRequest, so outside a request-bound thread the setters do
 * nothing and the getters return null, a default or an exception. Values last only for that one
 * request, and the setters must run earlier in the same request for the getters to see them.
 */
package com.dortavik.zoom.wms.client.utils;

import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.wms.client.dto.AbstractDto;
import com.dortavik.zoom.wms.client.dto.common.SessionLocationDetailsDto;
import com.dortavik.zoom.wms.client.dto.common.UserDto;
import com.dortavik.zoom.wms.client.enums.QcImageCapturingType;

import java.util.Optional;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import lombok.NonNull;

import org.springframework.lang.Nullable;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public final class SessionUtils {

  private static final String ATTRIBUTE_TOKEN = "attr_token";
  private static final String ATTRIBUTE_USER = "attr_user";
  private static final String ATTRIBUTE_LOCATION = "attr_location";
  private static final String ATTRIBUTE_LATENCY_TOLERABLE = "attr_latency_tolerable";

  /**
   * Throwing here also stops reflective instantiation, so no instance can ever exist.
   */
  private SessionUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  /**
   * Empty when no request attributes are bound to the current thread.
   */
  public static Optional<ServletRequestAttributes> getRequestAttributes() {
    return Optional.ofNullable((ServletRequestAttributes) RequestContextHolder.getRequestAttributes());
  }

  private static Optional<HttpServletRequest> getRequest() {
    return getRequestAttributes().map(ServletRequestAttributes::getRequest);
  }

  public static String getToken() {
    return getRequest().map(r -> r.getAttribute(ATTRIBUTE_TOKEN)).map(String.class::cast).orElse(null);
  }

  public static void setToken(String token) {
    getRequest().ifPresent(r -> r.setAttribute(ATTRIBUTE_TOKEN, token));
  }

  private static Optional<UserDto> getUser() {
    // A missing attribute casts to null, which Optional.map turns into an empty Optional.
    return getRequest().map(r -> (UserDto) r.getAttribute(ATTRIBUTE_USER));
  }

  public static String getNonNullUserEmail() {
    // Uses a fixed fallback address when there is no request or user, or when the user's email is
    // null.
    return getUser().map(UserDto::getEmail).orElse("master@wms.example");
  }

  public static Optional<String> getUserEmail() {
    return getUser().map(UserDto::getEmail);
  }

  public static Long getNonNullUserId() {
    // Likewise returns a fixed fallback id when there is no request or user, or when the user's id
    // is null.
    return getUser().map(AbstractDto::getId).orElse(57L);
  }

  public static void setUser(UserDto user) {
    getRequest().ifPresent(r -> r.setAttribute(ATTRIBUTE_USER, user));
  }

  public static void setLocation(SessionLocationDetailsDto location) {
    getRequest().ifPresent(r -> r.setAttribute(ATTRIBUTE_LOCATION, location));
  }

  public static String getRemoteAddr() {
    return getRequest().map(ServletRequest::getRemoteAddr).orElse(null);
  }

  @NonNull
  public static String getSessionUserLocationCode() {
    // Throws ZoomException when there is no request or location attribute, or when the code is
    // null.
    return getRequest()
            .map(r -> (SessionLocationDetailsDto) r.getAttribute(ATTRIBUTE_LOCATION))
            .map(SessionLocationDetailsDto::getCode)
            .orElseThrow(() -> new ZoomException("Could not fetch location details from session"));
  }

  @NonNull
  public static String getSessionUserLocationArrivalProcessingTime() {
    return getRequest()
        .map(r -> (SessionLocationDetailsDto) r.getAttribute(ATTRIBUTE_LOCATION))
        .map(SessionLocationDetailsDto::getArrivalProcessingTime)
        .orElseThrow(() ->
            new ZoomException("Could not fetch location's arrival processing time from session."));
  }

  @Nullable
  public static String getSessionUserClusterCode() {
    // Unlike the location code, a missing cluster code yields null rather than an exception.
    return getRequest()
            .map(r -> (SessionLocationDetailsDto) r.getAttribute(ATTRIBUTE_LOCATION))
            .map(SessionLocationDetailsDto::getReportingClusterCode)
            .orElse(null);
  }

  @Nullable
  public static Boolean getSessionUserLocationBoxAuditAutoApproval() {
    return getRequest()
        .map(r -> (SessionLocationDetailsDto) r.getAttribute(ATTRIBUTE_LOCATION))
        .map(SessionLocationDetailsDto::getBoxAuditAutoApproval)
        .orElse(null);
  }

  @Nullable
  public static QcImageCapturingType getSessionUserLocationQcImageCapturingType() {
    // Returns DISABLED, not null, when the request, the location or its setting is missing.
    return getRequest()
        .map(r -> (SessionLocationDetailsDto) r.getAttribute(ATTRIBUTE_LOCATION))
        .map(SessionLocationDetailsDto::getQcImageCapturing)
        .orElse(QcImageCapturingType.DISABLED);
  }

  public static boolean isLatencyTolerable() {
    // Stays true unless disableLatencyTolerable ran earlier in this same request, and nothing here
    // can set it back to true.
    return getRequest()
        .map(r -> (Boolean) r.getAttribute(ATTRIBUTE_LATENCY_TOLERABLE))
        .orElse(Boolean.TRUE);
  }

  public static void disableLatencyTolerable() {
    getRequest().ifPresent(r -> r.setAttribute(ATTRIBUTE_LATENCY_TOLERABLE, Boolean.FALSE));
  }
}
