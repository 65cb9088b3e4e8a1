package com.dortavik.distributed.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runs the annotated method only while holding all the given locks, taken together (all or none)
 * and released when it returns or throws. If they cannot be taken in time the method does not
 * run and the call fails.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Locks {

  Lock[] value();
}
