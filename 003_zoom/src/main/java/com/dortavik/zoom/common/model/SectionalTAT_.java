/*
 * JPA static metamodel for SectionalTAT, populated by the persistence provider for type-checked
 * Criteria queries, for example finding the active row for a given fromLocationId and
 * toLocationId.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SectionalTAT.class)
public abstract class SectionalTAT_ extends AbstractEntity_ {

  public static volatile SingularAttribute<SectionalTAT, Double> googleDistanceKm;
  public static volatile SingularAttribute<SectionalTAT, Long> defaultTatMillis;
  /**
   * A singular attribute holding the whole Set, because the converter stores the set as one column
   * value.
   */
  public static volatile SingularAttribute<SectionalTAT, Set<SectionalTAT.VendorSpecificSectionalTAT>> vendorSpecificDetails;
  public static volatile SingularAttribute<SectionalTAT, Long> id;
  public static volatile SingularAttribute<SectionalTAT, Long> toLocationId;
  public static volatile SingularAttribute<SectionalTAT, Long> fromLocationId;
  public static volatile SingularAttribute<SectionalTAT, Double> staticDistanceKm;
  public static volatile SingularAttribute<SectionalTAT, Boolean> isActive;
  public static volatile SingularAttribute<SectionalTAT, Long> googleTimeMillis;

}
