/*
 * Three agent tags: CPB_SUMMARY internal, CPB_SUMMARY external, and EXTERNAL_API_HIT.
 */
package com.dortavik.zoom.kairos.enums;

public enum UserAgent {
  CPB_SUMMARY_INTERNAL, CPB_SUMMARY_EXTERNAL, EXTERNAL_API_HIT;
}
