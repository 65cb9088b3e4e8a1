/*
 * Two activity kinds, loading and unloading, with no attached data.
 */
package com.dortavik.zoom.common.enums.vas;

public enum ActivityType {
  LOADING,
  UNLOADING
}
