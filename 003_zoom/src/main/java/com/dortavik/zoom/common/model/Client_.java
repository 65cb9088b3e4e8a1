/*
 * Lets Criteria queries on Client filter and select through typed attribute references covering
 * identifiers, codes and names, priority, status, notification lists and many Boolean policy
 * flags. The provider assigns each field when the persistence unit starts, and the fields hold
 * null until then. Attributes declared on the superclass come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ClientPriority;
import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.VasType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for Client. The set-valued properties are stored in one column each through a
 * converter, so they are singular attributes that Criteria queries reach through a plain path get.
 * Every field name, spelling included, must match the Client property exactly, or the provider
 * leaves it unpopulated.
 */
@StaticMetamodel(Client.class)
public abstract class Client_ extends AbstractEntity_ {

	public static volatile SingularAttribute<Client, String> displayName;
	/**
	 * Unit comes from a shared utility enum package, while the other enums here come from
	 * common.enums.
	 */
	public static volatile SingularAttribute<Client, Unit> defaultVolumeUnit;
	/**
	 * Boolean attributes are wrapper types. A row holding NULL matches neither isTrue nor isFalse
	 * in SQL, so finding unset flags needs an isNull test.
	 */
	public static volatile SingularAttribute<Client, Boolean> isDacc;
	public static volatile SingularAttribute<Client, String> oldClientCode;
	public static volatile SingularAttribute<Client, Set<VasType>> defaultEnabledVas;
	/**
	 * organizationId, samLeadId and samUserId are typed Long rather than as entities, so they are
	 * plain value columns. Criteria compares them with id values and cannot join through them.
	 */
	public static volatile SingularAttribute<Client, Long> organizationId;
	public static volatile SingularAttribute<Client, Set<String>> notificationCcList;
	public static volatile SingularAttribute<Client, Long> samLeadId;
	public static volatile SingularAttribute<Client, Boolean> isDefaultFragile;
	/**
	 * IndustryType has no import, so it resolves from this package.
	 */
	public static volatile SingularAttribute<Client, IndustryType> industryType;
	public static volatile SingularAttribute<Client, Boolean> insuranceExcluded;
	public static volatile SingularAttribute<Client, Boolean> blockedToPayForDelivery;
	public static volatile SingularAttribute<Client, Boolean> ewaybillExempted;
	public static volatile SingularAttribute<Client, CnoteType> cnoteType;
	public static volatile SingularAttribute<Client, Set<String>> clientNotificationList;
	public static volatile SingularAttribute<Client, Long> id;
	public static volatile SingularAttribute<Client, String> billingName;
	public static volatile SingularAttribute<Client, Boolean> hasBillingEntity;
	public static volatile SingularAttribute<Client, Boolean> blockedShortageCns;
	public static volatile SingularAttribute<Client, Set<String>> notificationToList;
	public static volatile SingularAttribute<Client, Boolean> exemptFromDimensionRoundUp;
	public static volatile SingularAttribute<Client, Boolean> laneRateBypass;
	public static volatile SingularAttribute<Client, Long> samUserId;
	public static volatile SingularAttribute<Client, Boolean> fodApplicable;
	public static volatile SingularAttribute<Client, Boolean> epodAplicable;
	public static volatile SingularAttribute<Client, Boolean> rtoApplicable;
	public static volatile SingularAttribute<Client, Boolean> blockedDamagePilferageCns;
	public static volatile SingularAttribute<Client, String> bdm;
	/**
	 * This attribute is called priority, while ClientPriorityMapping_ names the same enum
	 * clientPriority. A query correlating the two must use each class's own attribute name.
	 */
	public static volatile SingularAttribute<Client, ClientPriority> priority;
	public static volatile SingularAttribute<Client, Boolean> blockedPaidForDelivery;
	public static volatile SingularAttribute<Client, String> cbm;
	public static volatile SingularAttribute<Client, Boolean> isOnlinePaymentEnabled;
	public static volatile SingularAttribute<Client, Boolean> isHolidayDeliveryPickupAllowed;
	public static volatile SingularAttribute<Client, Boolean> pickupGeofenceAdherence;
	public static volatile SingularAttribute<Client, Boolean> deliveryWithoutDocsAllowed;
	public static volatile SingularAttribute<Client, String> clientCode;
	public static volatile SingularAttribute<Client, String> name;
	public static volatile SingularAttribute<Client, String> rbm;
	public static volatile SingularAttribute<Client, Boolean> insuranceReqd;
	/**
	 * Shares the OperationalStatus enum with ClientUser_.status, so the same constants filter both
	 * entities.
	 */
	public static volatile SingularAttribute<Client, OperationalStatus> status;

}
