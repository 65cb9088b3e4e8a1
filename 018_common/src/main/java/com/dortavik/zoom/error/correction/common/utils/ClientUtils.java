/*
 * Parses the "clientId" entry from the current thread's request storage as a Long, and turns any
 * value that Long.valueOf rejects into an ErrorCorrectionException.
 */
package com.dortavik.zoom.error.correction.common.utils;

import com.dortavik.zoom.error.correction.common.ErrorCorrectionException;
import com.dortavik.zoom.util.thread.local.storage.RequestThreadDataStorage;

import java.util.Optional;

public final class ClientUtils {

  private ClientUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static Long getClientId() {
    try {
      return
          Long.valueOf(RequestThreadDataStorage.GET_FROM_MAP.apply("clientId").orElse(""));
    }
    catch(NumberFormatException ne) {
      // The NumberFormatException is not passed on as the cause, so callers see only this message.
      throw new ErrorCorrectionException("Invalid client Id. Please try again ");
    }
  }
}
