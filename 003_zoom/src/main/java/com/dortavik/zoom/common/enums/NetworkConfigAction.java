/*
 * Commands that can be issued against a network configuration: run, stop, dequeue or delete.
 */
package com.dortavik.zoom.common.enums;

public enum NetworkConfigAction {
  RUN, STOP, DEQUEUE, DELETE
}
