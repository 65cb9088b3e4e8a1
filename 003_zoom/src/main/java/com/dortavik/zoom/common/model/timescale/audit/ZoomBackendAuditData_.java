/*
 * Static JPA metamodel for ZoomBackendAuditData, filled by the JPA provider at startup and used to
 * name its attributes in typed Criteria queries. It has no parent metamodel because the entity
 * extends no mapped superclass.
 */
package com.dortavik.zoom.common.model.timescale.audit;

import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(ZoomBackendAuditData.class)
public abstract class ZoomBackendAuditData_ {
    public static volatile SingularAttribute<ZoomBackendAuditData, String> createdByEmail;
    public static volatile SingularAttribute<ZoomBackendAuditData, String> traceId;
    /**
     * Typed with Joda DateTime to match the entity field, while the stored form is decided by the
     * entity's custom Hibernate type.
     */
    public static volatile SingularAttribute<ZoomBackendAuditData, DateTime> createdAt;
    public static volatile SingularAttribute<ZoomBackendAuditData, Long> id;
    public static volatile SingularAttribute<ZoomBackendAuditData, String> eventType;
    /**
     * Exposed as a single attribute; the column holds one JSON value.
     */
    public static volatile SingularAttribute<ZoomBackendAuditData, Map<String, String>> row;
    public static volatile SingularAttribute<ZoomBackendAuditData, Long> tableRowId;
    public static volatile SingularAttribute<ZoomBackendAuditData, String> tableName;
}
