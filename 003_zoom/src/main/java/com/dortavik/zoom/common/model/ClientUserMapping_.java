/*
 * Static JPA metamodel for ClientUserMapping, whose four declared attributes hold an id, a user
 * id, a client id and a client address id. The provider fills these fields at startup for typed
 * Criteria queries.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientUserMapping.class)
public abstract class ClientUserMapping_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ClientUserMapping, Long> clientId;
	public static volatile SingularAttribute<ClientUserMapping, Long> clientAddressId;
	public static volatile SingularAttribute<ClientUserMapping, Long> id;
	public static volatile SingularAttribute<ClientUserMapping, Long> userId;

}
