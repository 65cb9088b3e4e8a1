/*
 * Checked exception for REST failures that can carry a list of error-detail maps next to the
 * message. Constructors given details but no message take the message from ErrorUtils; a single
 * map is wrapped in a one-element list, and a ZoomConfigException is first turned into a details
 * map. The deprecated constructors and the format constructor leave the details null, so
 * getErrorDetails can return null.
 */
package com.dortavik.zoom.util.rest.exception;

import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;
import com.dortavik.zoom.util.rest.util.ErrorUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZoomRestException extends Exception {

  private static final long serialVersionUID = 1L;

  private final List<Map<String, String>> errorDetails;

  @Deprecated
  public ZoomRestException(String message, Throwable cause) {
    super(message, cause);
    errorDetails = null;
  }

  public ZoomRestException(List<Map<String, String>> errorDetails, Throwable cause) {
    super(ErrorUtils.getEffectiveErrorMessage(errorDetails), cause);
    this.errorDetails = errorDetails;
  }

  public ZoomRestException(Map<String, String> errorDetailMap, Throwable cause) {
    this(Collections.singletonList(errorDetailMap), cause);
  }

  public ZoomRestException(String message, List<Map<String, String>> errorDetails, Throwable cause) {
    super(message, cause);
    this.errorDetails = errorDetails;
  }

  @Deprecated
  public ZoomRestException(String message) {
    super(message);
    errorDetails = null;
  }

  /**
   * The message is the format filled with the arguments, e.g. ("Error: %s", "timeout").
   */
  public ZoomRestException(String format, Object... args) {
    // Java tries the non-varargs constructors first, so ("msg") goes to the deprecated String
    // constructor and ("msg", someThrowable) to the String-Throwable one. This constructor is used
    // only for other argument mixes, e.g. ("Retry %d of %d", 2, 3) gives "Retry 2 of 3".
    super(String.format(format, args));
    errorDetails = null;
  }

  public ZoomRestException(String message, List<Map<String, String>> errorDetails) {
    super(message);
    this.errorDetails = errorDetails;
  }

  public ZoomRestException(List<Map<String, String>> errorDetails) {
    super(ErrorUtils.getEffectiveErrorMessage(errorDetails));
    this.errorDetails = errorDetails;
  }

  public ZoomRestException(Map<String, String> errorDetailMap) {
    this(Collections.singletonList(errorDetailMap));
  }

  public ZoomRestException(ZoomConfigException zoomConfigException) {
    this(ErrorUtils.getErrorDetailsMap(zoomConfigException), zoomConfigException);
  }

  @Deprecated
  public ZoomRestException(Throwable cause) {
    super(cause);
    errorDetails = null;
  }

  public List<Map<String, String>> getErrorDetails() {
    return errorDetails;
  }

}
