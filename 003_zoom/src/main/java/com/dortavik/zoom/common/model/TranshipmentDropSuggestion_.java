/*
 * JPA static metamodel for TranshipmentDropSuggestion, used for typed attribute references in
 * Criteria queries.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TranshipmentDropSuggestion.class)
public abstract class TranshipmentDropSuggestion_ extends AbstractEntity_ {

  public static volatile SingularAttribute<TranshipmentDropSuggestion, Long> id;
  public static volatile SingularAttribute<TranshipmentDropSuggestion, Long> toLocationId;
  public static volatile SingularAttribute<TranshipmentDropSuggestion, Long> suggestedDropLocationId;
  public static volatile SingularAttribute<TranshipmentDropSuggestion, Long> fromLocationId;
  /**
   * isActive is Boolean here, so criteria comparisons use true or false, whereas
   * TranshipmentDropSuggestionAdhoc_ types its isActive as Integer.
   */
  public static volatile SingularAttribute<TranshipmentDropSuggestion, Boolean> isActive;

}
