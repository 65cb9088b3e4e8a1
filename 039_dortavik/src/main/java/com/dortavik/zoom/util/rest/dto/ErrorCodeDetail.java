package com.dortavik.zoom.util.rest.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Title and description of one error code in one language. Either may hold ${name} placeholders,
 * filled from the exception's parameters.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ErrorCodeDetail {
  private String title;
  private String description;
}
