/*
 * Labels a proof of delivery as clean or unclean.
 */
package com.dortavik.zoom.common.enums;

public enum PodType {
  CLEAN, UNCLEAN
}
