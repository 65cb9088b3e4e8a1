/*
 * Describes one custom field by name, input type and a list of values, and reads back its fixed
 * value when the type calls for one.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.CustomFieldInputType;

import java.util.List;

import org.springframework.util.StringUtils;

public class CustomField {

  private String fieldName;
  private CustomFieldInputType inputType;
  private List<String> values;

  public CustomField() {
  }

  public CustomField(String fieldName, CustomFieldInputType inputType, List<String> values) {
    this.fieldName = fieldName;
    this.inputType = inputType;
    this.values = values;
  }

  public String getFieldName() {
    return this.fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public CustomFieldInputType getInputType() {
    return this.inputType;
  }

  public void setInputType(CustomFieldInputType inputType) {
    this.inputType = inputType;
  }

  /**
   * A null or empty string leaves the type unchanged; otherwise valueOf needs an exact,
   * case-sensitive constant name and throws IllegalArgumentException on any other text.
   */
  public void setInputType(String inputType) {
    if (!StringUtils.isEmpty(inputType)) {
      this.inputType = CustomFieldInputType.valueOf(inputType);
    }
  }

  public List<String> getValues() {
    return this.values;
  }

  /**
   * Returns the first listed value only for FIXED_VALUE fields; a null inputType throws
   * NullPointerException, and an empty values list throws IndexOutOfBoundsException.
   */
  public String getFixedValue() {
      if (inputType.equals(CustomFieldInputType.FIXED_VALUE)) {
          return values.get(0);
      } else {
          return null;
      }
  }

  public void setValues(List<String> values) {
    this.values = values;
  }

  @Override
  public String toString() {
    return String.format("CustomField:{fieldName=%s, inputType=%s, values=%s}", fieldName, inputType,
        values);
  }
}
