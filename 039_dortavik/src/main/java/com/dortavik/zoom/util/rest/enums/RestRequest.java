package com.dortavik.zoom.util.rest.enums;

import com.fasterxml.jackson.databind.JavaType;

import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

/**
 * One REST call: the endpoint path (may hold {name} path variables), its HTTP method and the type
 * the response payload is read into.
 */
public interface RestRequest {

  @NonNull
  String name();

  @NonNull
  String getEndpoint();

  @NonNull
  HttpMethod getHttpMethod();

  @NonNull
  JavaType getReturnType();
}
