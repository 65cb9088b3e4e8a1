/*
 * Gives Criteria queries typed references to the four attributes of
 * ConsignmentAutofillRecommendation. The JPA provider fills these fields at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentAutofillRecommendation.class)
public abstract class ConsignmentAutofillRecommendation_ extends AbstractEntity_ {

  /**
   * inputMetadata and outputMetadata are both typed String, matching the text columns in the
   * entity.
   */
  public static volatile SingularAttribute<ConsignmentAutofillRecommendation, String> inputMetadata;
  public static volatile SingularAttribute<ConsignmentAutofillRecommendation, String> cnote;
  public static volatile SingularAttribute<ConsignmentAutofillRecommendation, String> outputMetadata;
  public static volatile SingularAttribute<ConsignmentAutofillRecommendation, Long> id;

}
