/*
 * Wraps a call result as either a payload marked SUCCESS, built by of, or a null payload marked
 * FAILURE with a message, built by failure.
 */
package com.dortavik.zoom.datastore.client.dto.response;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class Response<T> {
  @Setter @Getter private T response;
  @Setter @Getter private ResponseStatus status;

  @Setter @Getter private String errorMessage;

  /**
   * Success is assumed, so a null payload still reports SUCCESS.
   */
  public Response(T response) {
    this.response = response;
    this.status = ResponseStatus.SUCCESS;
    this.errorMessage = null;
  }

  public static <T> Response<T> of(T response) {
    return new Response(response);
  }

  public static <T> Response<T> failure(String errorMessage) {
    return new Response(null, ResponseStatus.FAILURE, errorMessage);
  }

  /**
   * Leaves every field null, including status, until the setters fill them.
   */
  public Response() {
  }

  public Response(final T response, final ResponseStatus status, final String errorMessage) {
    this.response = response;
    this.status = status;
    this.errorMessage = errorMessage;
  }

  public enum ResponseStatus {
    SUCCESS,
    FAILURE
  }
}
