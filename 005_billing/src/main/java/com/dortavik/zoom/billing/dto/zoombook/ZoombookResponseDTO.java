/*
 * Generic wrapper pairing a payload of any type T with a status code, status text and error
 * message; Lombok generates the accessors, constructors and builder.
 */
package com.dortavik.zoom.billing.dto.zoombook;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ZoombookResponseDTO<T> {

  private T response;
  /**
   * As a primitive int, this reads 0 rather than null on any instance whose builder or no-args
   * constructor never set it.
   */
  private int statusCode;
  private String status;
  private String errorMessage;
}
