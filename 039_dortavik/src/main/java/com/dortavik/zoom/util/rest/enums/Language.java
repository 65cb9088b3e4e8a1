/*
 * Language codes with display names; defaultLanguage is the string "en", not the enum constant.
 */
package com.dortavik.zoom.util.rest.enums;

public enum Language {
  en("English"),
  bn("Bengali"),
  hi("Hindi"),
  ml("Malayalam"),
  mr("Marathi"),
  ta("Tamil"),
  te("Telugu");

  public String getDisplayName() {
    return displayName;
  }

  private String displayName;

  Language(String displayName) {
    this.displayName = displayName;
  }

  public static final String defaultLanguage = en.name();
}
