/*
 * Type-safe Criteria handles for ClientCustomFieldDetail's fieldName and fieldValue. The JPA
 * provider fills these static fields at startup, and inherited attributes come from
 * ConsignmentAttribute_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientCustomFieldDetail.class)
public abstract class ClientCustomFieldDetail_
    extends ConsignmentAttribute_ {

  public static volatile SingularAttribute<ClientCustomFieldDetail, String> fieldName;
  public static volatile SingularAttribute<ClientCustomFieldDetail, String> fieldValue;

}
