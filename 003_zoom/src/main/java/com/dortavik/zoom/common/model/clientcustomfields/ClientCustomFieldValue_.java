/*
 * Static metamodel for ClientCustomFieldValue, with typed handles for metadataId, clientId, id,
 * isActive and value. metadataId and clientId are plain Long attributes, so Criteria queries
 * compare raw ids rather than navigating joins.
 */
package com.dortavik.zoom.common.model.clientcustomfields;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientCustomFieldValue.class)
public abstract class ClientCustomFieldValue_ extends AbstractEntity_ {
  public static volatile SingularAttribute<ClientCustomFieldValue, Long> metadataId;
  public static volatile SingularAttribute<ClientCustomFieldValue, Long> clientId;
  public static volatile SingularAttribute<ClientCustomFieldValue, Long> id;
  public static volatile SingularAttribute<ClientCustomFieldValue, Boolean> isActive;
  public static volatile SingularAttribute<ClientCustomFieldValue, String> value;
}
