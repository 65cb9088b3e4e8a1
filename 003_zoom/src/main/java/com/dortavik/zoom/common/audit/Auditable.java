/*
 * Runtime type marker naming the audit table and the field that holds the row id, which defaults
 * to id.
 */
package com.dortavik.zoom.common.audit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Auditable {
  String auditTableName();
  String auditTablePrimaryKeyFieldName() default "id";
}
