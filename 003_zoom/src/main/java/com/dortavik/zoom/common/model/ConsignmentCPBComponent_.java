/*
 * Supplies typed static references to the six attributes of ConsignmentCPBComponent for Criteria
 * API queries, which the JPA provider fills when the persistence unit starts.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBReasonEntityType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentCPBComponent.class)
public abstract class ConsignmentCPBComponent_ extends AbstractEntity_ {

  public static volatile SingularAttribute<ConsignmentCPBComponent, Long> cpbReasonEntityId;
  public static volatile SingularAttribute<ConsignmentCPBComponent, CPBReasonEntityType> cpbReasonEntityType;
  public static volatile SingularAttribute<ConsignmentCPBComponent, Long> consignmentId;
  public static volatile SingularAttribute<ConsignmentCPBComponent, Long> id;
  /**
   * Named after the Java attribute, not the component_id column, because metamodel fields must
   * match entity attribute names.
   */
  public static volatile SingularAttribute<ConsignmentCPBComponent, Long> cpbComponentId;
  public static volatile SingularAttribute<ConsignmentCPBComponent, String> clientFacingReasonSubReason;

}
