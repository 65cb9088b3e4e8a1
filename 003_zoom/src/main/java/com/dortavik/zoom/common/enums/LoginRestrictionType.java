/*
 * Levels of login restriction, from none to a single login, a single login on the app, or no
 * login.
 */
package com.dortavik.zoom.common.enums;

public enum LoginRestrictionType {
  SINGLE_LOGIN, SINGLE_LOGIN_ON_APP, NO_LOGIN, NO_RESTRICTIONS
}
