/*
 * Method marker with no members, kept at runtime so reflection can detect it on a method.
 */
package com.dortavik.zoom.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface RunSecurityAspect {
}
