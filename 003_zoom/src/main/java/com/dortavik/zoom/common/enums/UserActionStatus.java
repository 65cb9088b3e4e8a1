/*
 * Records a user's answer to an action request, or that none was needed.
 */
package com.dortavik.zoom.common.enums;

public enum UserActionStatus {

  ACCEPTED,
  REJECTED,
  NOT_REQUIRED,
  NO_ACTION

}
