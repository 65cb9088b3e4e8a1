/*
 * Typed JPA static metamodel for BpPincodeMapping, so criteria queries can find mappings by
 * pincode, bpId or uuid; pincode is a String attribute, so its comparisons are textual.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BpPincodeMapping.class)
public abstract class BpPincodeMapping_ extends AbstractEntity_ {

  public static volatile SingularAttribute<BpPincodeMapping, String> pincode;
  public static volatile SingularAttribute<BpPincodeMapping, Long> bpId;
  public static volatile SingularAttribute<BpPincodeMapping, Long> id;
  public static volatile SingularAttribute<BpPincodeMapping, String> uuid;
}
