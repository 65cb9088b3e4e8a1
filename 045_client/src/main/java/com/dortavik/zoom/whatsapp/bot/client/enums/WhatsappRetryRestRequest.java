/*
 * Lists REST calls to the bot service that a retrying client can make. Each constant pairs an
 * endpoint path, an HTTP method, the Jackson type the response body is read into and a retry flag.
 * Lombok getters expose these values to implement RetryRestRequest.
 */
package com.dortavik.zoom.whatsapp.bot.client.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStoreListPerPhoneNumberResponseDto;

import java.util.List;

import lombok.Getter;

import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

@Getter
public enum WhatsappRetryRestRequest implements RetryRestRequest {
  /**
   * The response is read as a List of per-phone-number DTOs built with TypeFactory, because a
   * plain Class object cannot carry the list's element type.
   */
  GET_KEY_VALUE_STORE(
      "/key-val",
      HttpMethod.POST,
      TypeFactory.defaultInstance()
          .constructCollectionType(
              List.class, KeyValueStoreListPerPhoneNumberResponseDto.class),
      true);

  @NonNull private String endpoint;
  @NonNull private HttpMethod httpMethod;
  @NonNull private JavaType returnType;

  private boolean retryEndpoint;

  WhatsappRetryRestRequest(
      @NonNull final String endpoint,
      @NonNull final HttpMethod httpMethod,
      @NonNull final JavaType returnType,
      final boolean retryEndpoint) {
    // Enum constants are built when the class initializes, so a null argument here would make
    // loading this enum fail.
    if (endpoint == null) {
      throw new NullPointerException("endpoint is marked non-null but is null");
    }
    if (httpMethod == null) {
      throw new NullPointerException("httpMethod is marked non-null but is null");
    }
    if (returnType == null) {
      throw new NullPointerException("returnType is marked non-null but is null");
    }
    this.endpoint = endpoint;
    this.httpMethod = httpMethod;
    this.returnType = returnType;
    this.retryEndpoint = retryEndpoint;
  }
}
