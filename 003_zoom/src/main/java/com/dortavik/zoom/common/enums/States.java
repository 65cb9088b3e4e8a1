/*
 * Maps Indian states and union territories to an IN- style ISO code, a display name and a
 * two-digit code, and resolves any of the three back to its constant. A static block fills three
 * lookup maps once, when the class loads. The from* methods read those maps and throw
 * ZoomException when nothing matches.
 */
package com.dortavik.zoom.common.enums;

import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

public enum States {
  Andaman_and_Nicobar_Islands("IN-AN", "Andaman and Nicobar Islands", "35"),
  Andhra_Pradesh("IN-AP", "Andhra Pradesh", "37"),
  Arunachal_Pradesh("IN-AR", "Arunachal Pradesh", "12"),
  Assam("IN-AS", "Assam", "18"),
  Bihar("IN-BR", "Bihar", "10"),
  Chandigarh("IN-CH", "Chandigarh", "04"),
  Chhattisgarh("IN-CT", "Chhattisgarh", "22"),
  Dadra_and_Nagar_Haveli_and_Daman_and_Diu("IN-DH", "Dadra and Nagar Haveli and Daman and Diu", "26"),
  Delhi("IN-DL", "Delhi", "07"),
  Goa("IN-GA", "Goa", "30"),
  Gujarat("IN-GJ", "Gujarat", "24"),
  Haryana("IN-HR", "Haryana", "06"),
  Himachal_Pradesh("IN-HP", "Himachal Pradesh", "02"),
  Jammu_Kashmir("IN-JK", "Jammu Kashmir", "01"),
  Jharkhand("IN-JH", "Jharkhand", "20"),
  Karnataka("IN-KA", "Karnataka", "29"),
  Kerala("IN-KL", "Kerala", "32"),
  Ladakh("IN-LA", "Ladakh", "38"),
  Lakshadweep("IN-LD", "Lakshadweep", "31"),
  Madhya_Pradesh("IN-MP", "Madhya Pradesh", "23"),
  Maharashtra("IN-MH", "Maharashtra", "27"),
  Manipur("IN-MN", "Manipur", "14"),
  Meghalaya("IN-ML", "Meghalaya", "17"),
  Mizoram("IN-MZ", "Mizoram", "15"),
  Nagaland("IN-NL", "Nagaland", "13"),
  Odisha("IN-OR", "Odisha", "21"),
  Puducherry("IN-PY", "Puducherry", "34"),
  Punjab("IN-PB", "Punjab", "03"),
  Rajasthan("IN-RJ", "Rajasthan", "08"),
  Sikkim("IN-SK", "Sikkim", "11"),
  Tamilnadu("IN-TN", "Tamilnadu", "33"),
  Telangana("IN-TG", "Telangana", "36"),
  Tripura("IN-TR", "Tripura", "16"),
  Uttar_Pradesh("IN-UP", "Uttar Pradesh", "09"),
  Uttarakhand("IN-UT", "Uttarakhand", "05"),
  West_Bengal("IN-WB", "West Bengal", "19");

  private final String isoCode;
  private final String displayName;
  private final String twoDigitCode;

  /**
   * Keys are upper-cased display names, so lookups by display name ignore case.
   */
  private static final Map<String, States> BY_DISPLAY_NAME = new HashMap<>();
  /**
   * Keys are stored exactly as declared. Every declared ISO code is already upper case, which
   * fromIsoCode's upper-casing of its input relies on.
   */
  private static final Map<String, States> BY_ISO_CODE = new HashMap<>();
  private static final Map<String, States> BY_TWO_DIGIT_CODE = new HashMap<>();


  static {
    // The maps are filled here and not in the constructor because they are still null while the
    // constants are being built. All declared codes are distinct, so no put overwrites another; a
    // duplicate would silently replace the earlier constant.
    for (States state : values()) {
      BY_DISPLAY_NAME.put(state.getDisplayName().toUpperCase(), state);
      BY_ISO_CODE.put(state.getIsoCode(), state);
      BY_TWO_DIGIT_CODE.put(state.getTwoDigitCode(), state);
    }
  }

  public static States fromDisplayName(@NonNull String displayName) {
    States state = BY_DISPLAY_NAME.get(displayName.toUpperCase());
    if (state == null) {
      throw new ZoomException("No state constant exists with display name: %s" ,displayName);
    }
    return state;
  }

  /**
   * Upper-cases the input, so "in-dl" resolves to Delhi.
   */
  public static States fromIsoCode(@NonNull String isoCode) {
    States state = BY_ISO_CODE.get(isoCode.toUpperCase());
    if (state == null) {
      throw new ZoomException("No state constant exists with iso code: %s" ,isoCode);
    }
    return state;
  }

  /**
   * Matches exactly with no padding, so "07" resolves to Delhi while "7" throws ZoomException.
   */
  public static States fromTwoDigitCode(@NonNull String twoDigitCode) {
    States state = BY_TWO_DIGIT_CODE.get(twoDigitCode);
    if (state == null) {
      throw new ZoomException("No state constant exists with two digit code: %s" ,twoDigitCode);
    }
    return state;
  }

  public String getIsoCode() {
    return isoCode;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getTwoDigitCode() {
    return twoDigitCode;
  }

  States(String isoCode, String displayName, String twoDigitCode) {
    this.isoCode = isoCode;
    this.displayName = displayName;
    this.twoDigitCode = twoDigitCode;
  }
}
