/*
 * Static metamodel for ConsignmentCustomFieldMetadata. The JPA provider assigns these handles when
 * the persistence unit starts, so Criteria queries can name its attributes with type checks.
 */
package com.dortavik.zoom.common.model.consignmentcustomfields;

import com.dortavik.zoom.common.enums.CustomFieldsMetadataIdentifier;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentCustomFieldMetadata.class)
public abstract class ConsignmentCustomFieldMetadata_ extends AbstractEntity_ {
  public static volatile SingularAttribute<ConsignmentCustomFieldMetadata, CustomFieldsMetadataIdentifier> customFieldsMetadataIdentifier;
  public static volatile SingularAttribute<ConsignmentCustomFieldMetadata, String> fieldName;
  public static volatile SingularAttribute<ConsignmentCustomFieldMetadata, Long> id;
  /**
   * Declared as a SingularAttribute of Set<String> because the converter stores the whole set in
   * one column; Criteria cannot join it or apply collection functions to it.
   */
  public static volatile SingularAttribute<ConsignmentCustomFieldMetadata, Set<String>> enumValues;
}
