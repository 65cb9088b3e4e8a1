package com.dortavik.zoom.common.validators;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated string must be an Indian mobile number, as IndianMobileValidator checks it. Null
 * passes.
 */
@Documented
@Constraint(validatedBy = IndianMobileValidator.class)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface IndianMobile {

  String message() default "Invalid Indian mobile number";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};
}
