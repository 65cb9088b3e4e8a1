/*
 * Runtime-retained field annotation carrying two access-level lists, excluded and allowed, both
 * empty unless set.
 */
package com.dortavik.zoom.common.annotation;

import com.dortavik.zoom.common.enums.UserAccessLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// include by default
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface ExcludeForUserAccessLevel {
  // With neither list set, the field names no access level at all.
  UserAccessLevel [] excludedAccessLevels() default {};
  UserAccessLevel [] allowedAccessLevels() default {};
}
