/*
 * Reads, writes and removes string-keyed attributes on the servlet request bound to the calling
 * thread, using Spring's RequestContextHolder. Each function looks up the request afresh, so they
 * work only while a request is bound to the thread.
 */
package com.dortavik.zoom.util.thread.local.storage;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stores values as attributes of the current request.
 */
public class RequestThreadDataStorage {

  // Not meant to be instantiated
  private RequestThreadDataStorage() {
    throw new IllegalStateException("RequestThreadDataStorage class");
  }

  /**
   * The cast assumes the bound attributes are servlet-based.
   */
  public static Supplier<ServletRequestAttributes> GET_REQUEST_ATTRIBUTES = () -> (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();

  private static Supplier<HttpServletRequest> GET_REQUEST = () -> GET_REQUEST_ATTRIBUTES.get().getRequest();

  public static BiConsumer<String, String> PUT_TO_MAP = (key, value) -> GET_REQUEST.get().setAttribute(key, value);

  /**
   * Stored values of any type come back through toString, and an absent attribute gives an empty
   * Optional.
   */
  public static Function<String, Optional<String>> GET_FROM_MAP = (key) -> {
    Object value = GET_REQUEST.get().getAttribute(key);
    if (value != null) {
      return Optional.of(value.toString());
    }
    return Optional.empty();
  };

  public static Consumer<String> REMOVE_FROM_MAP = key -> GET_REQUEST.get().removeAttribute(key);

}
