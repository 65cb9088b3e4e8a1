/*
 * Three content statuses, each carrying the readable label returned by getValue, such as Material
 * Intact.
 */
package com.dortavik.zoom.common.enums;

public enum DamageContentStatus {
  MATERIAL_INTACT("Material Intact"), MATERIAL_DAMAGED("Material Damaged"), MATERIAL_MISSING(
      "Material Missing");

  private String value;

  DamageContentStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
