/*
 * Holds a client's master settings in the clients table: names and codes, default units and VAS,
 * notification lists, blocking and applicability flags, and priority. Each collection field lives
 * in one text column through an attribute converter, and the industry type is a real relation.
 * Every other link, such as organizationId, samLeadId and samUserId, is a raw id. Enum fields are
 * stored by constant name.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.StringSetJsonConverter;
import com.dortavik.zoom.common.converter.VasTypeStringSetConverter;
import com.dortavik.zoom.common.enums.ClientPriority;
import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.VasType;
import com.dortavik.zoom.common.pojo.AbstractEntity;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "clients")
public class Client extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "display_name")
  private String displayName;

  /**
   * Stored as the Unit constant's name, so renaming a Unit constant makes rows saved under the old
   * name unreadable.
   */
  @Column(name = "default_volume_unit")
  @Enumerated(EnumType.STRING)
  private Unit defaultVolumeUnit;

  /**
   * Like the other Boolean flags, a nullable wrapper, so unboxing a null value into a boolean
   * throws NullPointerException.
   */
  @Column(name = "is_dacc")
  private Boolean isDacc;

  /**
   * Kept beside clientCode as a separate column; nothing in this mapping links the two.
   */
  @Column(name = "old_client_code")
  private String oldClientCode;

  /**
   * The whole set is one column produced by VasTypeStringSetConverter, so it cannot be queried per
   * element the way a join table could.
   */
  @Column(name = "default_enabled_vas")
  @Convert(converter = VasTypeStringSetConverter.class)
  private Set<VasType> defaultEnabledVas;

  @Column(name = "organization_id")
  private Long organizationId;

  /**
   * One JSON array through StringSetJsonConverter; a value that fails to convert is logged and
   * saved as null, and it reads back as a set with no guaranteed order.
   */
  @Column(name = "notification_cc_list")
  @Convert(converter = StringSetJsonConverter.class)
  private Set<String> notificationCcList;

  @Column(name = "sam_lead_id")
  private Long samLeadId;

  @Column(name = "is_default_fragile")
  private Boolean isDefaultFragile;

  /**
   * A ManyToOne loads eagerly by JPA default, so each Client fetch also loads its IndustryType,
   * and the generated toString prints it too.
   */
  @ManyToOne
  @JoinColumn(name = "industry_type_id")
  private IndustryType industryType;

  @Column(name = "insurance_excluded")
  private Boolean insuranceExcluded;

  @Column(name = "blocked_to_pay_for_delivery")
  private Boolean blockedToPayForDelivery;

  @Column(name = "ewaybill_exempted")
  private Boolean ewaybillExempted;

  @Column(name = "cnote_type")
  @Enumerated(EnumType.STRING)
  private CnoteType cnoteType;

  /**
   * Uses the same JSON-array converter as the other two address lists; a failed write stores null
   * rather than stopping the save.
   */
  @Column(name = "client_notification_list")
  @Convert(converter = StringSetJsonConverter.class)
  private Set<String> clientNotificationList;

  @Column(name = "billing_name")
  private String billingName;

  @Column(name = "has_billing_entity")
  private Boolean hasBillingEntity;

  @Column(name = "blocked_shortage_cns")
  private Boolean blockedShortageCns;

  @Column(name = "notification_to_list")
  @Convert(converter = StringSetJsonConverter.class)
  private Set<String> notificationToList;

  @Column(name = "exempt_from_dimension_round_up")
  private Boolean exemptFromDimensionRoundUp;

  @Column(name = "lane_rate_bypass")
  private Boolean laneRateBypass;

  @Column(name = "sam_user_id")
  private Long samUserId;

  @Column(name = "fod_applicable")
  private Boolean fodApplicable;

  @Column(name = "epod_aplicable")
  private Boolean epodAplicable;

  @Column(name = "rto_applicable")
  private Boolean rtoApplicable;

  @Column(name = "blocked_damage_pilferage_cns")
  private Boolean blockedDamagePilferageCns;

  @Column(name = "bdm")
  private String bdm;

  @Column(name = "priority")
  @Enumerated(EnumType.STRING)
  private ClientPriority priority;

  @Column(name = "blocked_paid_for_delivery")
  private Boolean blockedPaidForDelivery;

  @Column(name = "cbm")
  private String cbm;

  @Column(name = "is_online_payment_enabled")
  private Boolean isOnlinePaymentEnabled;

  @Column(name = "is_holiday_delivery_pickup_allowed")
  private Boolean isHolidayDeliveryPickupAllowed;

  @Column(name = "pickup_geofence_adherence")
  private Boolean pickupGeofenceAdherence;

  @Column(name = "delivery_without_docs_allowed")
  private Boolean deliveryWithoutDocsAllowed;

  @Column(name = "client_code")
  private String clientCode;

  @Column(name = "name")
  private String name;

  @Column(name = "rbm")
  private String rbm;

  @Column(name = "insurance_reqd")
  private Boolean insuranceReqd;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;
}
