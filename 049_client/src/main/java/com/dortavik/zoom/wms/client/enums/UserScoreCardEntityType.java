/*
 * Entity kinds a user score card can reference, with tasks the only one.
 */
package com.dortavik.zoom.wms.client.enums;

public enum UserScoreCardEntityType {
  TASK;
}
