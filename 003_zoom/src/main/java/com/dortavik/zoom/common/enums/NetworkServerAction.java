/*
 * Start or stop command for a network server.
 */
package com.dortavik.zoom.common.enums;

public enum NetworkServerAction {
  START, STOP
}
