/*
 * Runtime-retained, method-only marker that selects the methods the tracing aspect runs inside
 * their own span.
 */
package com.dortavik.zoom.util.tracer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)

public @interface WrapWithTraceAndSpan {
}
