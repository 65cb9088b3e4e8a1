/*
 * Static metamodel for FcVehiclePlacement, populated by the JPA provider. It gives Criteria
 * queries typed access to the DRS, delivery address, status, token and rejection fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.UserActionStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(FcVehiclePlacement.class)
public abstract class FcVehiclePlacement_ extends AbstractEntity_ {

	public static volatile SingularAttribute<FcVehiclePlacement, Long> deliveryAddressId;
	public static volatile SingularAttribute<FcVehiclePlacement, DateTime> tokenGeneratedAt;
	public static volatile SingularAttribute<FcVehiclePlacement, Long> drsId;
	public static volatile SingularAttribute<FcVehiclePlacement, String> tokenNumber;
	public static volatile SingularAttribute<FcVehiclePlacement, Long> id;
	public static volatile SingularAttribute<FcVehiclePlacement, String> rejectionReason;
	public static volatile SingularAttribute<FcVehiclePlacement, UserActionStatus> status;
	/**
	 * Declared as a SingularAttribute because the set is a converted basic value held in one
	 * column. Queries can compare the whole value but cannot join into its elements.
	 */
	public static volatile SingularAttribute<FcVehiclePlacement, Set<Long>> consignmentIds;

}
