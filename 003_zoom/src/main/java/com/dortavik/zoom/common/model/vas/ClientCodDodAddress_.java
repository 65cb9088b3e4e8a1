/*
 * Static metamodel for ClientCodDodAddress that the JPA provider populates at startup, so criteria
 * queries can refer to its columns through typed attributes, including the two enum-typed fields.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.enums.vas.CodDodAddressStatus;
import com.dortavik.zoom.common.enums.vas.CodDodAddressType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientCodDodAddress.class)
public abstract class ClientCodDodAddress_ extends AbstractEntity_ {

  public static volatile SingularAttribute<ClientCodDodAddress, Long> id;
  public static volatile SingularAttribute<ClientCodDodAddress, Long> clientId;
  public static volatile SingularAttribute<ClientCodDodAddress, CodDodAddressType> addressType;
  /**
   * This attribute is typed as String, so criteria predicates on it compare against plain text
   * such as the "NA" default.
   */
  public static volatile SingularAttribute<ClientCodDodAddress, String> ouCode;
  public static volatile SingularAttribute<ClientCodDodAddress, Long> clientAddressId;
  public static volatile SingularAttribute<ClientCodDodAddress, CodDodAddressStatus> status;
}
