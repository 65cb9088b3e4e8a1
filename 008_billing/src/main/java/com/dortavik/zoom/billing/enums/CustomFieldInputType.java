/*
 * Custom field input kinds, each pairing a display hint with a validation regex;
 * USER_CREATED_DROPDOWN and FIXED_VALUE hold null for both, so callers must check for null before
 * compiling.
 */
package com.dortavik.zoom.billing.enums;

import lombok.Getter;

public enum CustomFieldInputType {

  FREE_TEXT("Only characters .#[](){}+_|,-&\\/@","^[a-zA-Z0-9.#\\[\\]@(){}+_|,\\-&\\\\\\/ ]*$"),
  /**
   * "-12.5" matches, while "1.234" and "12." do not.
   */
  ONLY_NUMBER("Only Numbers upto 2 decimal places","^[+-]?(([0-9]+(\\.[0-9]{1,2})?))$"),
  DATE("Date","^[0-9]*$"),
  USER_CREATED_DROPDOWN(null, null),
  FIXED_VALUE(null, null);


  @Getter
  private String displayString;

  @Getter
  private String regex;


  CustomFieldInputType(String displayString, String regex){
    this.displayString=displayString;
    this.regex=regex;
  }

}
