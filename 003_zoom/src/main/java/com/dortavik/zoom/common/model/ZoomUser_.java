/*
 * JPA static metamodel for ZoomUser, with one typed attribute per mapped field. The provider
 * assigns these when the persistence unit starts, so they are null before that. Criteria queries
 * use them, for example ZoomUser_.email, to refer to fields in a type-checked way.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ZoomUser.class)
public abstract class ZoomUser_ extends AbstractEntity_ {
  /**
   * Singular rather than a MapAttribute, because the converter stores the whole map in one column;
   * Criteria can treat it only as a single value.
   */
  public static volatile SingularAttribute<ZoomUser, Map<String, String>> metadata;
  public static volatile SingularAttribute<ZoomUser, Boolean> dropSupport;
  public static volatile SingularAttribute<ZoomUser, Long> locationId;
  public static volatile SingularAttribute<ZoomUser, Long> bpId;
  public static volatile SingularAttribute<ZoomUser, String> employeeId;
  public static volatile SingularAttribute<ZoomUser, Long> id;
  public static volatile SingularAttribute<ZoomUser, Boolean> pickupSupport;
  public static volatile SingularAttribute<ZoomUser, User> user;
  public static volatile SingularAttribute<ZoomUser, String> email;
  public static volatile SingularAttribute<ZoomUser, String> zoomUserType;
  public static volatile SingularAttribute<ZoomUser, OperationalStatus> status;
}
