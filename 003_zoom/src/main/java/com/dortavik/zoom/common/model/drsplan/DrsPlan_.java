/*
 * Static JPA metamodel that Criteria queries use to refer to DrsPlan fields as typed attributes.
 * The provider populates the fields at startup, and inherited attributes come through
 * AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model.drsplan;

import com.dortavik.zoom.common.enums.PartnerType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DrsPlan.class)
public abstract class DrsPlan_ extends AbstractVersionedEntity_ {

  /**
   * Declared volatile so that values the provider sets during bootstrap are visible to every
   * thread that builds queries.
   */
  public static volatile SingularAttribute<DrsPlan, Long> drsId;
  public static volatile SingularAttribute<DrsPlan, Long> locationId;
  public static volatile SingularAttribute<DrsPlan, Long> id;
  public static volatile SingularAttribute<DrsPlan, Double> maxWeight;
  public static volatile SingularAttribute<DrsPlan, PartnerType> partnerType;
  public static volatile SingularAttribute<DrsPlan, Long> partnerId;
  public static volatile SingularAttribute<DrsPlan, String> vehicleType;
  public static volatile SingularAttribute<DrsPlan, Double> existingPlannedWeight;
}
