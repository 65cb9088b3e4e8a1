/*
 * JPA static metamodel for UploadedFileRecord: the persistence provider fills these static
 * attribute handles at startup so Criteria queries can name columns type-safely. Inherited
 * attributes come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UploadedFileRecord.class)
public abstract class UploadedFileRecord_ extends AbstractEntity_ {

  public static volatile SingularAttribute<UploadedFileRecord, String> s3URL;
  public static volatile SingularAttribute<UploadedFileRecord, EntityType> entityType;
  /**
   * Typed as String to match the entity's entityId field, so the two must change together.
   */
  public static volatile SingularAttribute<UploadedFileRecord, String> entityId;
  public static volatile SingularAttribute<UploadedFileRecord, Long> id;
  public static volatile SingularAttribute<UploadedFileRecord, Boolean> isActive;
  public static volatile SingularAttribute<UploadedFileRecord, FileTypes> fileType;

}
