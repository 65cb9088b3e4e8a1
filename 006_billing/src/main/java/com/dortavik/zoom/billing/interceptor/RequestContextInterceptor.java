/*
 * Sets the business context in UserContext from the Business request header. The request is
 * rejected with 400 when the header is absent or does not match a BusinessContext constant.
 */
package com.dortavik.zoom.billing.interceptor;

import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.enums.BusinessContext;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Interceptor to set request specific Context in the thread
 */
@Service
@Slf4j
public class RequestContextInterceptor extends HandlerInterceptorAdapter {

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
      Object handler) {

    // OPTIONS requests skip the check.
    if (request.getMethod().equals(HttpMethod.OPTIONS.toString())) {
      return true;
    }

    UserContext userContext = UserContext.current();

    try {
      // Enum valueOf needs an exact, case-sensitive constant name. A missing header throws
      // NullPointerException and an unknown name throws IllegalArgumentException, and both are
      // caught below.
      userContext.setBusinessContext(BusinessContext.valueOf(request.getHeader("Business")));
      return true;
    } catch (Exception e) {
      try {
        response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Business Context invalid");
      } catch (IOException e1) {
        // A failed error write is only logged; false still stops the request.
        log.warn("Error in sending response : {}", ExceptionUtils.getFullStackTrace(e1));
      }
      return false;
    }
  }
}
