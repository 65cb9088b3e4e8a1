/*
 * Lists supported app languages; each constant's name is the short language code and
 * getDisplayName returns its readable label.
 */
package com.dortavik.zoom.common.enums;

public enum AppLanguage {

  en("English"),  //english to be the first
  bn("Bengali"),
  hi("Hindi"),
  ml("Malyalam"),
  mr("Marathi"),
  ta("Tamil"),
  te("Telugu");

  private String displayName;

  public String getDisplayName() {
    return this.displayName;
  }

  AppLanguage(String displayName) {
    this.displayName = displayName;
  }
}
