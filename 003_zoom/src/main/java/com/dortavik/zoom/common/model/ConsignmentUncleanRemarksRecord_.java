/*
 * Static JPA metamodel for ConsignmentUncleanRemarksRecord; it extends no base metamodel, so only
 * reason and id are reachable through it.
 */
package com.dortavik.zoom.common.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentUncleanRemarksRecord.class)
public abstract class ConsignmentUncleanRemarksRecord_ {
  public static volatile SingularAttribute<ConsignmentUncleanRemarksRecord, String> reason;
  public static volatile SingularAttribute<ConsignmentUncleanRemarksRecord, Long> id;
}
