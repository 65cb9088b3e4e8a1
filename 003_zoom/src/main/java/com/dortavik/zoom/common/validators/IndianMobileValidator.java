/*
 * Bean Validation check for fields marked @IndianMobile, also callable statically outside
 * validation. Both paths run the ten-digit pattern through ValidationUtils; the annotation path
 * accepts null, leaving presence to a separate constraint, while the static path rejects null and
 * empty.
 */
package com.dortavik.zoom.common.validators;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndianMobileValidator implements ConstraintValidator<IndianMobile, String> {

  private static final Logger log = LoggerFactory.getLogger(IndianMobileValidator.class);

  /**
   * First digit 6–9 followed by 9 digits, so 10 digits in all, with no "+" or country
   * prefix.
   */
  private static final Pattern pattern = Pattern.compile("^[6-9]([0-9]{9})$");

  private static final String entity = "Indian mobile number";

  /**
   * Accepts "9876543210" but rejects "+919876543210" and "5876543210", since the whole string must
   * match.
   */
  public static boolean isValid(String value) {
    return ValidationUtils.isValid(value, pattern, entity);
  }

  @Override
  public void initialize(IndianMobile constraintAnnotation) {}

  @Override
  public boolean isValid(String value, ConstraintValidatorContext context) {
    // Null passes here, but an empty string reaches ValidationUtils and fails.
    if (value == null) {
      return true;
    }
    return IndianMobileValidator.isValid(value);
  }
}
