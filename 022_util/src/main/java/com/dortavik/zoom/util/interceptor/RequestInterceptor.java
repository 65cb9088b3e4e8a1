/*
 * Copies a configured set of request headers into same-named attributes of the current request
 * before the handler runs, and removes them afterwards. Names reach headerList through addHeader,
 * preHandle writes them through RequestThreadDataStorage, and postHandle and afterCompletion
 * remove the same keys.
 */
package com.dortavik.zoom.util.interceptor;

import com.dortavik.zoom.util.thread.local.storage.RequestThreadDataStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.NonNull;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * This interceptor copies the configured request headers into the request
 * attributes while a request is processed.
 *
 * The attributes are removed again after the request is handled.
 */
@Component
public class RequestInterceptor implements HandlerInterceptor {

  private List<String> headerList = new ArrayList<>();

  private static Consumer<List<String>> REMOVE_ALL_HEADERS = headers ->
      headers.stream().forEach(header -> RequestThreadDataStorage.REMOVE_FROM_MAP.accept(header));

  public void addHeader(@NonNull String header) {
    this.headerList.add(header);
  }

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
      throws Exception {
    // A header absent from the request gives null, which the servlet API treats as removing the
    // attribute.
    headerList.stream().forEach(
        header -> RequestThreadDataStorage.PUT_TO_MAP.accept(header, request.getHeader(header)));
    // Returning true lets processing continue to the handler.
    return true;
  }

  @Override
  public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView)
      throws Exception {
    REMOVE_ALL_HEADERS.accept(headerList);
  }

  @Override
  public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception exception)
      throws Exception {
    // Runs even when the handler threw, unlike postHandle, so the attributes are removed either
    // way.
    REMOVE_ALL_HEADERS.accept(headerList);
  }

}
