/*
 * Unchecked exception that can carry a list of string-to-string error maps next to its message.
 * Only the two constructors taking that list set it; all others leave it null.
 */
package com.dortavik.zoom.util.commons.exception;

import java.util.List;
import java.util.Map;

public class ZoomException extends RuntimeException {

   private static final long serialVersionUID = 1L;

   private final List<Map<String, String>> errorDetails;

   public ZoomException() {
      super();
      this.errorDetails = null;
   }

   public ZoomException(final String message, final Throwable cause) {
      super(message, cause);
      this.errorDetails = null;
   }

   public ZoomException(final String message) {
      super(message);
      this.errorDetails = null;
   }

   public ZoomException(final String message, final List<Map<String, String>> errorDetails,
                        final Throwable cause) {
      super(message, cause);
      this.errorDetails = errorDetails;
   }

   public ZoomException(final String message, final List<Map<String, String>> errorDetails) {
      super(message);
      this.errorDetails = errorDetails;
   }

   /**
    * Formats the message with String.format. A call with one String, a String and a Throwable, or
    * a String and a List picks the more specific constructor instead of this one.
    */
   public ZoomException(final String message, final Object... variables) {
      super(String.format(message, variables));
      this.errorDetails = null;
   }

   public ZoomException(final Throwable cause) {
      super(cause);
      this.errorDetails = null;
   }

   public List<Map<String, String>> getErrorDetails() {
      return errorDetails;
   }

}
