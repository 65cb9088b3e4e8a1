/*
 * The two outcomes a response can report: success or failure.
 */
package com.dortavik.zoom.util.rest.enums;

public enum ResponseStatus {
  SUCCESS,
  FAILURE
}
