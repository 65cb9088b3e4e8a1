/*
 * Typed JPA static metamodel for AppTutorial, whose attributes let criteria queries name tutorial
 * fields with compile-time types instead of strings; attributes shared by all entities come from
 * AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AppTutorialMediaType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The provider sets these static fields when the persistence unit starts, and they are null before
 * that.
 */
@StaticMetamodel(AppTutorial.class)
public abstract class AppTutorial_ extends AbstractEntity_ {

  public static volatile SingularAttribute<AppTutorial, AppModule> appModule;
  public static volatile SingularAttribute<AppTutorial, Long> sequence;
  /**
   * Declared as a SingularAttribute, so criteria queries treat mediaMetadata as a single value,
   * not as a collection.
   */
  public static volatile SingularAttribute<AppTutorial, Set<AppTutorial.MediaMetadataDTO>> mediaMetadata;
  public static volatile SingularAttribute<AppTutorial, AppTutorialMediaType> mediaType;
  public static volatile SingularAttribute<AppTutorial, Long> id;
  public static volatile SingularAttribute<AppTutorial, Boolean> isActive;
}
