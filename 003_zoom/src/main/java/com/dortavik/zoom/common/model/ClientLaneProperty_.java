/*
 * Static JPA metamodel for ClientLaneProperty. The provider fills it at startup so that Criteria
 * queries can reach the seven attributes declared here with compile-time types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientLaneProperty.class)
public abstract class ClientLaneProperty_ extends AbstractEntity_ {

	/**
	 * Named after the property, not the column total_no_of_cn.
	 */
	public static volatile SingularAttribute<ClientLaneProperty, Long> totalCn;
	public static volatile SingularAttribute<ClientLaneProperty, Long> clientId;
	public static volatile SingularAttribute<ClientLaneProperty, Long> totalNormalToPayCn;
	public static volatile SingularAttribute<ClientLaneProperty, Long> consignorAddressId;
	public static volatile SingularAttribute<ClientLaneProperty, Long> consigneeAddressId;
	public static volatile SingularAttribute<ClientLaneProperty, Long> id;
	public static volatile SingularAttribute<ClientLaneProperty, Boolean> isActive;

}
