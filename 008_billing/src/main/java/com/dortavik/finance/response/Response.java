package com.dortavik.finance.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Envelope of every finance service reply: the payload, or an application error code and message.
 *
 * @param <T> type of the payload
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Response<T> {

  private T response;
  private Integer appErrorCode;
  private String errorMessage;

  public Response(T response) {
    this.response = response;
  }
}
