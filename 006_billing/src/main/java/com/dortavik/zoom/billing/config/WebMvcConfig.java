package com.dortavik.zoom.billing.config;

import com.dortavik.zoom.billing.interceptor.AuthenticationInterceptor;
import com.dortavik.zoom.billing.interceptor.RequestContextInterceptor;
import com.dortavik.zoom.billing.interceptor.ZoomUserLocationInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers the request interceptors in the order they depend on each other: the OAuth2 user
 * context first (ZoomUserLocationInterceptor reads its email and token), then the Business header
 * check, then the zoom user lookup. The unauthenticated support endpoints carry neither token nor
 * header, so they are left out.
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

  private static final String UNAUTH_PATHS = "/master/support/**";

  @Autowired
  private AuthenticationInterceptor authenticationInterceptor;

  @Autowired
  private RequestContextInterceptor requestContextInterceptor;

  @Autowired
  private ZoomUserLocationInterceptor zoomUserLocationInterceptor;

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    registry.addInterceptor(authenticationInterceptor).excludePathPatterns(UNAUTH_PATHS);
    registry.addInterceptor(requestContextInterceptor).excludePathPatterns(UNAUTH_PATHS);
    registry.addInterceptor(zoomUserLocationInterceptor).excludePathPatterns(UNAUTH_PATHS);
  }
}
