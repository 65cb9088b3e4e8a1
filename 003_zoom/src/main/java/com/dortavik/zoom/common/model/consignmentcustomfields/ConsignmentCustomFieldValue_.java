/*
 * Static metamodel for ConsignmentCustomFieldValue. The JPA provider fills it when the persistence
 * unit starts, so Criteria queries can filter on consignmentId, metadataId, isActive and the other
 * attributes with compile-time type checks.
 */
package com.dortavik.zoom.common.model.consignmentcustomfields;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentCustomFieldValue.class)
public abstract class ConsignmentCustomFieldValue_ extends AbstractEntity_ {
  public static volatile SingularAttribute<ConsignmentCustomFieldValue, Long> metadataId;
  /**
   * Singular because the converter maps the map to one column, so Criteria can only compare it as
   * a whole value.
   */
  public static volatile SingularAttribute<ConsignmentCustomFieldValue, Map<String, String>> jsonValue;
  public static volatile SingularAttribute<ConsignmentCustomFieldValue, Long> consignmentId;
  /**
   * Refers to the Java field index, which is stored in the array_index column.
   */
  public static volatile SingularAttribute<ConsignmentCustomFieldValue, Integer> index;
  public static volatile SingularAttribute<ConsignmentCustomFieldValue, Long> id;
  public static volatile SingularAttribute<ConsignmentCustomFieldValue, Boolean> isActive;
  public static volatile SingularAttribute<ConsignmentCustomFieldValue, String> value;
}
