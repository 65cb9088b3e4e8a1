/*
 * Checked exception thrown by compareObjects, carrying the underlying reflection or class-mismatch
 * failure as its cause.
 */
package com.dortavik.zoom.common.utils;

@SuppressWarnings("serial")
public class BeanComparatorException extends Exception {

  public BeanComparatorException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
