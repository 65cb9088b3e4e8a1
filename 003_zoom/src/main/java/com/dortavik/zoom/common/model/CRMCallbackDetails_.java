/*
 * Static JPA metamodel for CRMCallbackDetails, filled by the persistence provider at startup so
 * that Criteria queries can refer to the entity's attributes with checked types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CRMCallSourceType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CRMCallbackDetails.class)
public abstract class CRMCallbackDetails_ extends AbstractEntity_ {
  public static volatile SingularAttribute<CRMCallbackDetails, String> callId;
  public static volatile SingularAttribute<CRMCallbackDetails, Boolean> callTriggered;
  /**
   * Capitalized to match the entity field CampaignMappingId exactly, since the provider pairs
   * metamodel fields with attributes by name.
   */
  public static volatile SingularAttribute<CRMCallbackDetails, Long> CampaignMappingId;
  public static volatile SingularAttribute<CRMCallbackDetails, String> uui;
  public static volatile SingularAttribute<CRMCallbackDetails, Long> id;
  public static volatile SingularAttribute<CRMCallbackDetails, Long> userId;
  public static volatile SingularAttribute<CRMCallbackDetails, String> callReason;
  public static volatile SingularAttribute<CRMCallbackDetails, CRMCallSourceType> callType;
}
