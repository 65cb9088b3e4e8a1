/*
 * Static metamodel for ClientCustomFieldMetadata. The JPA provider fills it when the persistence
 * unit starts, and it gives Criteria queries typed handles for identifier, fieldName and id
 * alongside those inherited from AbstractEntity_.
 */
package com.dortavik.zoom.common.model.clientcustomfields;

import com.dortavik.zoom.common.enums.ClientCustomFieldsMetadataIdentifier;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientCustomFieldMetadata.class)
public abstract class ClientCustomFieldMetadata_ extends AbstractEntity_ {
  public static volatile SingularAttribute<ClientCustomFieldMetadata, ClientCustomFieldsMetadataIdentifier>
      identifier;
  public static volatile SingularAttribute<ClientCustomFieldMetadata, String> fieldName;
  public static volatile SingularAttribute<ClientCustomFieldMetadata, Long> id;
}
