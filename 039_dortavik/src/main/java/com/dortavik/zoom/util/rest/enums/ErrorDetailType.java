/*
 * Names used as keys in error-detail maps, as RestErrors does.
 */
package com.dortavik.zoom.util.rest.enums;

public enum ErrorDetailType {
  code,
  title,
  description,
  parameter
}
