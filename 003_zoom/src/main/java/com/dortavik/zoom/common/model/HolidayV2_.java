/*
 * JPA static metamodel for HolidayV2, giving Criteria queries type-safe references to its
 * attributes, with inherited ones taken from AbstractEntity_. The JPA provider assigns these
 * static fields when it builds the persistence unit, so they stay null before that. Each name and
 * type must match the HolidayV2 field it mirrors.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.HolidayLocationType;
import com.dortavik.zoom.common.enums.HolidayType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(HolidayV2.class)
public abstract class HolidayV2_ extends AbstractEntity_ {

  public static volatile SingularAttribute<HolidayV2, String> locationName;
  public static volatile SingularAttribute<HolidayV2, HolidayType> holidayType;
  public static volatile SingularAttribute<HolidayV2, DateTime> holidayEndDate;
  public static volatile SingularAttribute<HolidayV2, HolidayLocationType> locationType;
  public static volatile SingularAttribute<HolidayV2, Long> id;
  public static volatile SingularAttribute<HolidayV2, Long> sectionalTatId;
  public static volatile SingularAttribute<HolidayV2, Boolean> isActive;
  public static volatile SingularAttribute<HolidayV2, String> holidayName;
  public static volatile SingularAttribute<HolidayV2, DateTime> holidayStartDate;

}
