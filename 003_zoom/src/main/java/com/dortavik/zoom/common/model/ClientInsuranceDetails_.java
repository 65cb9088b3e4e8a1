/*
 * Static JPA metamodel for the ClientInsuranceDetails entity: the persistence provider assigns
 * each public static field an attribute object when the persistence unit starts. Criteria queries
 * then name properties through these typed fields instead of strings.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The fields hold null until the provider populates them. Because they are volatile, the
 * provider's assignment is visible to every thread that later builds a query.
 */
@StaticMetamodel(ClientInsuranceDetails.class)
public abstract class ClientInsuranceDetails_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ClientInsuranceDetails, Long> insuranceHolderAddressId;
	public static volatile SingularAttribute<ClientInsuranceDetails, String> fromLocations;
	public static volatile SingularAttribute<ClientInsuranceDetails, String> insuranceHolderEmail;
	public static volatile SingularAttribute<ClientInsuranceDetails, Long> clientId;
	public static volatile SingularAttribute<ClientInsuranceDetails, String> clientCustomerCode;
	public static volatile SingularAttribute<ClientInsuranceDetails, String> clientName;
	public static volatile SingularAttribute<ClientInsuranceDetails, String> insuranceHolderPhone;
	public static volatile SingularAttribute<ClientInsuranceDetails, String> clientCode;
	public static volatile SingularAttribute<ClientInsuranceDetails, Long> id;
	public static volatile SingularAttribute<ClientInsuranceDetails, String> insuranceHolderName;
	public static volatile SingularAttribute<ClientInsuranceDetails, Boolean> isActive;

}
