/*
 * Runtime field marker: an update that changes a field carrying it makes HistoryUtilServiceImpl
 * write a history row.
 */
package com.dortavik.zoom.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface UpdatesHistory {
}
