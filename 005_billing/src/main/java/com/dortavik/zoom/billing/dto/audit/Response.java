package com.dortavik.zoom.billing.dto.audit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Generic response wrapper carrying a payload, a status and an error message.
 *
 * @param <T> type of the wrapped payload
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class Response<T> {
  /**
   * Package-private, unlike the other fields, yet the class-level annotations still give it
   * accessors; the all-args constructor takes it first.
   */
  int statusCode;
  private T response;
  private RequestStatus status;
  private String errorMessage;

  public enum RequestStatus {
    SUCCESS, FAILURE;
  }
}
