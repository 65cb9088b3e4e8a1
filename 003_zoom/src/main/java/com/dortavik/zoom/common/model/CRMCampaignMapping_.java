/*
 * Static JPA metamodel for CRMCampaignMapping: the provider sets each field at startup and
 * Criteria queries use the fields as typed attribute paths. The vendor attribute is named
 * crmCallVendor, after the entity field rather than the call_vendor column.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CRMCallSourceType;
import com.dortavik.zoom.common.enums.CRMCallVendor;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CRMCampaignMapping.class)
public abstract class CRMCampaignMapping_ extends AbstractEntity_ {
  public static volatile SingularAttribute<CRMCampaignMapping, CRMCallVendor> crmCallVendor;
  public static volatile SingularAttribute<CRMCampaignMapping, Long> id;
  public static volatile SingularAttribute<CRMCampaignMapping, Boolean> isActive;
  public static volatile SingularAttribute<CRMCampaignMapping, Long> userId;
  public static volatile SingularAttribute<CRMCampaignMapping, String> campaignName;
  public static volatile SingularAttribute<CRMCampaignMapping, CRMCallSourceType> callType;
}
