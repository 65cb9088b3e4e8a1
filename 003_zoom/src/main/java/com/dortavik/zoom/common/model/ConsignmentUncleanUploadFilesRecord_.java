/*
 * Typed JPA metamodel for ConsignmentUncleanUploadFilesRecord, filled by the provider at startup
 * and null before then. Attributes from the entity's AbstractEntity base come through the
 * inherited AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentUncleanUploadFilesRecord.class)
public abstract class ConsignmentUncleanUploadFilesRecord_ extends AbstractEntity_ {
  public static volatile SingularAttribute<ConsignmentUncleanUploadFilesRecord, String> comments;
  public static volatile SingularAttribute<ConsignmentUncleanUploadFilesRecord, Long> consignmentUploadFileId;
  public static volatile SingularAttribute<ConsignmentUncleanUploadFilesRecord, Long> consignmentId;
  public static volatile SingularAttribute<ConsignmentUncleanUploadFilesRecord, Long> id;
  /**
   * isActive is Boolean here, unlike the Integer isActive of the schedule metamodels, so
   * predicates take Boolean values.
   */
  public static volatile SingularAttribute<ConsignmentUncleanUploadFilesRecord, Boolean> isActive;
  public static volatile SingularAttribute<ConsignmentUncleanUploadFilesRecord, String> remarks;
}
