/*
 * Typed JPA metamodel for ConsignmentUploadedFiles, used in Criteria API queries and assigned by
 * the provider at startup. Versioned base attributes are inherited from AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import java.util.Map;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentUploadedFiles.class)
public abstract class ConsignmentUploadedFiles_ extends AbstractVersionedEntity_ {

  /**
   * The field name s3URL must match the entity field exactly, case included, for the provider to
   * bind it.
   */
  public static volatile SingularAttribute<ConsignmentUploadedFiles, String> s3URL;
  public static volatile SingularAttribute<ConsignmentUploadedFiles, String> fileName;
  /**
   * Declared as a SingularAttribute, since the entity maps metadata through a converter.
   */
  public static volatile SingularAttribute<ConsignmentUploadedFiles, Map<String, String>> metadata;
  public static volatile SingularAttribute<ConsignmentUploadedFiles, String> shortUrl;
  public static volatile SingularAttribute<ConsignmentUploadedFiles, Long> consignmentId;
  public static volatile SingularAttribute<ConsignmentUploadedFiles, Long> id;
  public static volatile SingularAttribute<ConsignmentUploadedFiles, FileTypes> fileTypes;

}
