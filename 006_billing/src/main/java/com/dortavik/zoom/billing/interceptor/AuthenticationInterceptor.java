/*
 * Reads the OAuth2 authentication from the SecurityContextHolder and copies the token, username,
 * authorities and selected request parameters into UserContext. It then puts a user summary into
 * the SLF4J MDC for log lines. Requests without an OAuth2Authentication are stopped with 400.
 */
package com.dortavik.zoom.billing.interceptor;

import com.google.common.base.Joiner;
import com.dortavik.finance.context.UserContext;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.MDC;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Interceptor to set user info in the UserContext
 */
@Service
@Slf4j
public class AuthenticationInterceptor extends HandlerInterceptorAdapter {

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
      Object handler) {
    // OPTIONS requests pass without any context being set.
    if (request.getMethod().equals(HttpMethod.OPTIONS.toString())) {
      return true;
    }

    String authorization = request.getHeader("Authorization");
    String token = null;
    if (authorization != null) {
      // Takes the second of exactly two space-separated parts: "Bearer abc" gives abc, while a
      // header with no space or with extra spaces leaves the token null.
      String[] tokens = authorization.split(" ");
      if (tokens.length == 2) {
        token = tokens[1];
      }
    }

    Authentication auth = SecurityContextHolder.getContext().getAuthentication();
    if (auth instanceof OAuth2Authentication) {
      OAuth2Authentication authentication = (OAuth2Authentication) auth;
      UserContext userContext = UserContext.current();
      userContext.setToken(token);
      userContext.setUsername(authentication.getName());
      Set<String> authorities = new HashSet<>();
      for (GrantedAuthority each : authentication.getAuthorities()) {
        authorities.add(each.getAuthority());
      }
      userContext.setAccessRoleSet(authorities);
      // Profile fields come from the OAuth2 request parameters, and a missing key stores null.
      Map<String, String> map = authentication.getOAuth2Request().getRequestParameters();
      userContext.setEmail(map.containsKey("email") ? map.get("email") : null);
      userContext.setContactNumber(map.containsKey("mobile") ? map.get("mobile") : null);
      userContext.setFirstName(map.containsKey("first_name") ? map.get("first_name") : null);
      userContext.setLastName(map.containsKey("last_name") ? map.get("last_name") : null);
      // Names are joined with a space and nulls are shown as empty, so first name A with no last
      // name prints "A " in the MDC entry.
      String mdcData = String.format("[appId:%s | username:%s | email:%s]",
          "CNBOOK",
          Joiner.on(" ").useForNull("").join(userContext.getFirstName(),
              StringUtils.isEmpty(userContext
                  .getLastName()) ? "" : userContext.getLastName()),
          userContext.getEmail());
      MDC.put("mdcData", mdcData);
      return true;
    }
    // Non-OAuth2 authentication ends the request here with 400; returning false stops later
    // interceptors and the handler from running.
    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
    try {
      response.flushBuffer();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }
}
