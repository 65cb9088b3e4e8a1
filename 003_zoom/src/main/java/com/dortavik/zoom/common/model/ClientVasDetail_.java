/*
 * Static JPA metamodel for ClientVasDetail, populated by the provider at startup for typed
 * Criteria paths.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ClientVasType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientVasDetail.class)
public abstract class ClientVasDetail_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ClientVasDetail, Long> clientId;
	/**
	 * Declared as a singular Map attribute because JsonConverter stores the whole map in one
	 * column. Criteria therefore treats the map as a single value and offers no join into its
	 * entries.
	 */
	public static volatile SingularAttribute<ClientVasDetail, Map<String, String>> vasMetadata;
	public static volatile SingularAttribute<ClientVasDetail, Boolean> financeActivated;
	public static volatile SingularAttribute<ClientVasDetail, ClientVasType> clientVasType;
	public static volatile SingularAttribute<ClientVasDetail, Long> id;
	/**
	 * Uses the property name rather than the column name use_consignor_address.
	 */
	public static volatile SingularAttribute<ClientVasDetail, Boolean> useConsignorAddressAsCodDodAddress;
	public static volatile SingularAttribute<ClientVasDetail, Boolean> isActive;

}
