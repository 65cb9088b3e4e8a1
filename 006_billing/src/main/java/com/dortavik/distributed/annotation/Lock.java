package com.dortavik.distributed.annotation;

import com.dortavik.distributed.enums.LockNamespace;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One Redis lock taken around a method annotated with {@link Locks}. The key is a template:
 * {@code #{...}} parts are SpEL evaluated against the call, with the arguments as {@code #args}
 * (e.g. {@code "#{#args[0].cnote}"}); other text is taken as it is (e.g. {@code "-1"}).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Lock {

  LockNamespace ns();

  String key();

  /**
   * Seconds to wait for the lock before the call fails; 0 waits as long as the lock library's
   * lock.wait.millis (lock.multi.wait.millis for several locks) properties say.
   */
  int timeoutInSeconds() default 0;
}
