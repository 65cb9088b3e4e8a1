/*
 * Names the express app request kinds: booking or callback.
 */
package com.dortavik.zoom.common.enums;

public enum UserCallRequestType {
  EXPRESS_APP_BOOKING, EXPRESS_APP_CALLBACK
}
