/*
 * Static JPA metamodel for ClientUser. Once the provider populates the fields at startup, Criteria
 * queries get typed access to its id, user id, ClientRole and OperationalStatus attributes.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ClientRole;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientUser.class)
public abstract class ClientUser_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ClientUser, ClientRole> clientRole;
	public static volatile SingularAttribute<ClientUser, Long> id;
	public static volatile SingularAttribute<ClientUser, Long> userId;
	public static volatile SingularAttribute<ClientUser, OperationalStatus> status;

}
