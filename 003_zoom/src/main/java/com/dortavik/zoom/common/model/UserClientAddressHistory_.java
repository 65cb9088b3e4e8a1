/*
 * JPA static metamodel for UserClientAddressHistory. Each handle mirrors one entity field by name
 * and type, and the provider populates them at startup for use in Criteria queries.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AddressType;
import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UserClientAddressHistory.class)
public abstract class UserClientAddressHistory_ extends AbstractEntity_ {

  public static volatile SingularAttribute<UserClientAddressHistory, AddressType> addressType;
	public static volatile SingularAttribute<UserClientAddressHistory, EntityType> entityType;
	public static volatile SingularAttribute<UserClientAddressHistory, Long> clientAddressId;
	/**
	 * Typed Long to match this entity's entityId, unlike the String handle of the same name in
	 * UploadedFileRecord_.
	 */
	public static volatile SingularAttribute<UserClientAddressHistory, Long> entityId;
	public static volatile SingularAttribute<UserClientAddressHistory, Long> id;
	public static volatile SingularAttribute<UserClientAddressHistory, Long> userId;

}
