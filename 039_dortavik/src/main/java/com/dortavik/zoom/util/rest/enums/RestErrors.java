/*
 * Fixed REST-module errors, each with a code, title and description. The constructor records all
 * three in a per-constant map keyed by ErrorDetailType names and also keeps the title in its own
 * field, which getTitle and getErrorMessage both return.
 */
package com.dortavik.zoom.util.rest.enums;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum RestErrors {

  ERROR_IN_API_CALL("R0001", "Error in API call", "API call could not be completed."),
  /**
   * Title and description are %s templates that callers fill in, e.g. String.format("Error: %s",
   * "timeout") gives "Error: timeout".
   */
  ERROR_WITH_MSG("R0002", "Error: %s", "%s"),
  API_TIMEOUT_ERROR("R0003", "API timed out", "API execution is taking longer than expected."),
  API_EXECUTION_ERROR("R0004", "API execution failed", "API execution failed."),
  CONFIGURATION_ERROR("R0005", "Configuration Error", "NA"),
  BASE_URL_NULL_ERROR("R0006", "Base url cannot be null", "Base url cannot be null."),
  BASE_URL_WHITE_SPACE_ERROR("R0007", "Base url cannot have white space", "Base url cannot have white space."),
  REST_EXECUTOR_NULL_ERROR("R0008", "Rest executor cannot be null", "Rest executor cannot be null.");
  private final String title;
  private final Map<String, String> errorDetailMap = new ConcurrentHashMap<>();

  RestErrors(String errorCode, String errorTitle ,String errorDescription) {
    errorDetailMap.put(
            ErrorDetailType.code.name(),
            errorCode);
    errorDetailMap.put(
            ErrorDetailType.title.name(),
            errorTitle);
    errorDetailMap.put(
            ErrorDetailType.description.name(),
            errorDescription);
    this.title = errorTitle;
  }
  public String getTitle() {
    return title;
  }

  /**
   * Older name of getTitle, kept for callers written against it.
   */
  public String getErrorMessage() {
    return title;
  }

  /**
   * Returns this constant's own map, keyed code, title and description, e.g. for ERROR_IN_API_CALL
   * the code key maps to R0001.
   */
  public Map<String, String> getErrorDetailMap() {
    return errorDetailMap;
  }
}
