/*
 * Static JPA metamodel for ConsignmentBookSnapshot, so Criteria queries name its columns through
 * typed attributes instead of strings. The persistence provider fills these static fields at
 * startup, and they are null before then.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.ConsignmentBookSnapshotType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * @see ConsignmentBookSnapshot
 */
@StaticMetamodel(ConsignmentBookSnapshot.class)
public abstract class ConsignmentBookSnapshot_ extends BaseAuditableEntity_ {

  public static volatile SingularAttribute<ConsignmentBookSnapshot, String> identifier;
  public static volatile SingularAttribute<ConsignmentBookSnapshot, ConsignmentBookSnapshotType> snapshotType;
  public static volatile SingularAttribute<ConsignmentBookSnapshot, Long> cnBookId;
}
