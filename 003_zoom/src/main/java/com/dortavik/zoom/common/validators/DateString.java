/*
 * Declares a Bean Validation constraint together with its validator, which tries to parse the
 * string with a Joda formatter and reports whether that worked.
 */
package com.dortavik.zoom.common.validators;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The annotated string must be a calendar date written yyyy-MM-dd. Null passes, so presence is
 * enforced separately.
 */
@Documented
@Constraint(validatedBy = DateString.Validator.class)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface DateString {

  String message() default "Date must be written yyyy-MM-dd";

  // groups and payload are required members of any Bean Validation constraint; the empty defaults
  // put it in the Default group.
  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};

  class Validator implements ConstraintValidator<DateString, String> {

    /**
     * Joda formatters are immutable and thread-safe, so one static instance serves every
     * validation.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
      if (value == null) {
        return true;
      }
      try {
        // Parsing rejects text that does not fit the pattern and also field values out of range,
        // such as month 13 or day 32; both failures are IllegalArgumentExceptions.
        FORMAT.parseLocalDate(value);
        return true;
      } catch (IllegalArgumentException e) {
        return false;
      }
    }
  }
}
