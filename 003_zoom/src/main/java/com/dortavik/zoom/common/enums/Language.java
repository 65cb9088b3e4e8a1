/*
 * Supported languages keyed by lowercase two-letter code, each with an English display name;
 * defaultLanguage holds the string en.
 */
package com.dortavik.zoom.common.enums;

public enum Language {
  en("English"), bn("Bengali"), hi("Hindi"), ml("Malyalam"), mr("Marathi"), ta("Tamil"),
  te("Telugu");

  private String displayName;
  public static final String defaultLanguage = en.name();

  public String getDisplayName() {
    return displayName;
  }

  Language(String displayName) {
    this.displayName = displayName;
  }
}
