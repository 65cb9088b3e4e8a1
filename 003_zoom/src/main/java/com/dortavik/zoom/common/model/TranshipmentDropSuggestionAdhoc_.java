/*
 * JPA static metamodel for TranshipmentDropSuggestionAdhoc that gives Criteria queries typed
 * handles on its columns.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(TranshipmentDropSuggestionAdhoc.class)
public abstract class TranshipmentDropSuggestionAdhoc_ extends AbstractEntity_ {

  public static volatile SingularAttribute<TranshipmentDropSuggestionAdhoc, Long> id;
  public static volatile SingularAttribute<TranshipmentDropSuggestionAdhoc, Long> toLocationId;
  public static volatile SingularAttribute<TranshipmentDropSuggestionAdhoc, Long> suggestedDropLocationId;
  public static volatile SingularAttribute<TranshipmentDropSuggestionAdhoc, DateTime> deactivatedAt;
  public static volatile SingularAttribute<TranshipmentDropSuggestionAdhoc, Long> fromLocationId;
  /**
   * Queries on isActive compare the stored column value, not the entity getter that returns 0 once
   * expiresAt has passed. A filter for active rows therefore also needs an expiresAt condition to
   * leave out expired ones.
   */
  public static volatile SingularAttribute<TranshipmentDropSuggestionAdhoc, Integer> isActive;
  public static volatile SingularAttribute<TranshipmentDropSuggestionAdhoc, DateTime> expiresAt;

}
