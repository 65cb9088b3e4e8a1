/*
 * Maps one row of the consignment table as a Hibernate entity, holding its parties, measurements
 * and dates, plus the boxes, invoices and volume-detail rows that are loaded and cascaded with it.
 * It also declares the result-set mappings that native queries use to build lighter consignment
 * views. Most setters only assign, but a few enforce rules: cnote cannot change once set, volume
 * and billingVolume ignore null and pass through a MeasurementUtils helper, and the two document
 * setters keep collectedDocuments aligned slot by slot with requiredDocuments. When both document
 * lists change, set requiredDocuments first, since setCollectedDocuments aligns to whatever
 * requiredDocuments holds at call time.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.BarcodeType;
import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.ConsignmentCompletionStatus;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.EpodStatus;
import com.dortavik.zoom.common.enums.PlanningType;
import com.dortavik.zoom.common.enums.StaleCategory;
import com.dortavik.zoom.common.enums.error.ZoomError;
import com.dortavik.zoom.common.mappings.consignment.ConsignmentAppointmentLite;
import com.dortavik.zoom.common.mappings.consignment.DeliveryPlanEligibleConsignment;
import com.dortavik.zoom.common.mappings.consignment.ScheduledArrivalLoadConsignment;
import com.dortavik.zoom.common.mappings.consignment.TripPlanEligibleConsignment;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;
import com.dortavik.zoom.util.commons.utils.MeasurementUtils;
import com.dortavik.zoom.util.rest.exception.UncheckedErrorCodeException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.Where;
import org.joda.time.DateTime;

@Entity
@Table(name = "consignment", indexes = {@Index(name = "cnote", columnList = "cnote",
    unique = true)})
@Where(clause = "is_active=1")
@Auditable(auditTableName = "consignment")
@SqlResultSetMappings(value = {

    @SqlResultSetMapping(name = "ConsignmentLiteMapping",
        classes = @ConstructorResult(targetClass = ConsignmentLite.class,
            columns = {@ColumnResult(name = "id", type = BigInteger.class),
                @ColumnResult(name = "cnote", type = String.class),
                @ColumnResult(name = "clientCode", type = String.class),
                @ColumnResult(name = "clientName", type = String.class),
                @ColumnResult(name = "consignmentPriorityDecision", type = String.class),
                @ColumnResult(name = "fromHubId", type = BigInteger.class),
                @ColumnResult(name = "toHubId", type = BigInteger.class),
                @ColumnResult(name = "volume", type = Double.class),
                @ColumnResult(name = "fromHub", type = String.class),
                @ColumnResult(name = "toHub", type = String.class),
                @ColumnResult(name = "toPinCodeType", type = String.class),
                @ColumnResult(name = "fromPinCodeType", type = String.class),
                @ColumnResult(name = "fromHubName", type = String.class),
                @ColumnResult(name = "toHubName", type = String.class),
                @ColumnResult(name = "fromCity", type = String.class),
                @ColumnResult(name = "toCity", type = String.class),
                @ColumnResult(name = "fromPincode", type = String.class),
                @ColumnResult(name = "toPincode", type = String.class),
                @ColumnResult(name = "fromBranchId", type = BigInteger.class),
                @ColumnResult(name = "toBranchId", type = BigInteger.class),
                @ColumnResult(name = "fromBranch", type = String.class),
                @ColumnResult(name = "toBranch", type = String.class),
                @ColumnResult(name = "fromBranchName", type = String.class),
                @ColumnResult(name = "toBranchName", type = String.class),
                @ColumnResult(name = "currentLocationId", type = BigInteger.class),
                @ColumnResult(name = "currentLocation", type = String.class),
                @ColumnResult(name = "currentLocationName", type = String.class),
                @ColumnResult(name = "totalBoxes", type = Integer.class),
                @ColumnResult(name = "totalBarcodes", type = Integer.class),
                @ColumnResult(name = "weight", type = Double.class),
                @ColumnResult(name = "bookingDateTime", type = BigInteger.class),
                @ColumnResult(name = "status", type = String.class),
                @ColumnResult(name = "deliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "forwardConsignmentId", type = BigInteger.class),
                @ColumnResult(name = "podURL", type = String.class),
                @ColumnResult(name = "codDodURL", type = String.class),
                @ColumnResult(name = "deliveryChallanURL", type = String.class),
                @ColumnResult(name = "createdAt", type = BigInteger.class),
                @ColumnResult(name = "drsId", type = BigInteger.class),
                @ColumnResult(name = "pickupId", type = BigInteger.class),
                @ColumnResult(name = "prsId", type = BigInteger.class),
                @ColumnResult(name = "completionStatus", type = String.class),
                @ColumnResult(name = "promisedDeliveryTime", type = BigInteger.class),
                @ColumnResult(name = "internalPromisedDeliveryTime", type = BigInteger.class),
                @ColumnResult(name = "linehaulTripId", type = BigInteger.class),
                @ColumnResult(name = "serviceType", type = String.class),
                @ColumnResult(name = "consigneeName", type = String.class),
                @ColumnResult(name = "consigneeAddress", type = String.class),
                @ColumnResult(name = "consigneePhone", type = String.class),
                @ColumnResult(name = "consigneeEmail", type = String.class),
                @ColumnResult(name = "isFragile", type = Integer.class),
                @ColumnResult(name = "billingEntity", type = String.class),
                @ColumnResult(name = "mallName", type = String.class),
                @ColumnResult(name = "organizationId", type = BigInteger.class),
                @ColumnResult(name = "isActive", type = BigInteger.class),
                @ColumnResult(name = "staleCategory", type = String.class),
                @ColumnResult(name = "isDacc", type = BigInteger.class),
                @ColumnResult(name = "isEpodApplicable", type = String.class),
                @ColumnResult(name = "consigneeClientAddressId", type = BigInteger.class)}
        )),
    @SqlResultSetMapping(name = "consignment.planning.eligible",
        classes = @ConstructorResult(targetClass = TripPlanEligibleConsignment.class,
            columns = {@ColumnResult(name = "id", type = BigInteger.class),
                @ColumnResult(name = "cnote", type = String.class),
                @ColumnResult(name = "status", type = String.class),
                @ColumnResult(name = "serviceType", type = String.class),
                @ColumnResult(name = "clientCode", type = String.class),
                @ColumnResult(name = "clientName", type = String.class),
                @ColumnResult(name = "organizationId", type = BigInteger.class),
                @ColumnResult(name = "presentLocationId", type = BigInteger.class),
                @ColumnResult(name = "presentLocation", type = String.class),
                @ColumnResult(name = "lastTouchedLocationId", type = BigInteger.class),
                @ColumnResult(name = "fromHubId", type = BigInteger.class),
                @ColumnResult(name = "fromHub", type = String.class),
                @ColumnResult(name = "fromHubName", type = String.class),
                @ColumnResult(name = "toHubId", type = BigInteger.class),
                @ColumnResult(name = "toHub", type = String.class),
                @ColumnResult(name = "toHubName", type = String.class),
                @ColumnResult(name = "nextOUId", type = BigInteger.class),
                @ColumnResult(name = "nextOUCode", type = String.class),
                @ColumnResult(name = "nextOUName", type = String.class),
                @ColumnResult(name = "weight", type = Double.class),
                @ColumnResult(name = "volume", type = Double.class),
                @ColumnResult(name = "totalBoxes", type = Integer.class),
                @ColumnResult(name = "dispatchCutoff", type = BigInteger.class),
                @ColumnResult(name = "dispatchCutoffTripType", type = String.class),
                @ColumnResult(name = "dispatchCutoffTripId", type = BigInteger.class),
                @ColumnResult(name = "promisedDeliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "internalPromisedDeliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "futureLocationIds", type = String.class),
                @ColumnResult(name = "suggestedDropLocationIds", type = String.class),
                @ColumnResult(name = "suggestedDropLocationCodes", type = String.class),
                @ColumnResult(name = "cpbCategory", type = String.class),
                @ColumnResult(name = "isRecommended", type = Integer.class),
                @ColumnResult(name = "isFragile", type = Integer.class),
                @ColumnResult(name = "isAutoPlanned", type = Integer.class),
                @ColumnResult(name = "wasAutoPlanned", type = Integer.class),
                @ColumnResult(name = "reason", type = String.class),
                @ColumnResult(name = "subReason", type = String.class),
                @ColumnResult(name = "remarks", type = String.class),
                @ColumnResult(name = "snoozeCategory", type = String.class),
                @ColumnResult(name = "reasonTripType", type = String.class),
                @ColumnResult(name = "reasonTripId", type = BigInteger.class),
                @ColumnResult(name = "isQcPending", type = Boolean.class),
                @ColumnResult(name = "isArrived", type = Boolean.class),
                @ColumnResult(name = "deliveryType", type = String.class),
                @ColumnResult(name = "appointmentId", type = String.class),
                @ColumnResult(name = "appointmentTime", type = BigInteger.class),
                @ColumnResult(name = "scheduledDestinationArrivalTime", type = BigInteger.class),
                @ColumnResult(name = "appointmentStatus", type = String.class),
                @ColumnResult(name = "currentLocationSequence", type = Integer.class),
                @ColumnResult(name = "consignmentPriorityDecision", type = String.class),
                @ColumnResult(name = "plannedTripType", type = String.class),
                @ColumnResult(name = "plannedTripId", type = BigInteger.class),
                @ColumnResult(name = "isDamaged", type = Boolean.class),
                @ColumnResult(name = "isBlocked", type = Boolean.class)}//if you add any new field make sure you add these in constructor as well in the corresponding mapping and result set mapping format

        )),
    @SqlResultSetMapping(name = "consignment.delivery.eligible",
        classes = @ConstructorResult(targetClass = DeliveryPlanEligibleConsignment.class,
            columns = {@ColumnResult(name = "id", type = BigInteger.class),
                @ColumnResult(name = "cnote", type = String.class),
                @ColumnResult(name = "status", type = String.class),
                @ColumnResult(name = "serviceType", type = String.class),
                @ColumnResult(name = "clientCode", type = String.class),
                @ColumnResult(name = "clientName", type = String.class),
                @ColumnResult(name = "consignmentPriorityDecision", type = String.class),
                @ColumnResult(name = "consigneeName", type = String.class),
                @ColumnResult(name = "consigneeAddress", type = String.class),
                @ColumnResult(name = "consigneePhone", type = String.class),
                @ColumnResult(name = "consigneeEmail", type = String.class),
                @ColumnResult(name = "consigneeClientAddressId", type = BigInteger.class),
                @ColumnResult(name = "drsId", type = BigInteger.class),
                @ColumnResult(name = "fromHubId", type = BigInteger.class),
                @ColumnResult(name = "fromHub", type = String.class),
                @ColumnResult(name = "fromBranchId", type = BigInteger.class),
                @ColumnResult(name = "fromBranch", type = String.class),
                @ColumnResult(name = "fromPin", type = String.class),
                @ColumnResult(name = "toHubId", type = BigInteger.class),
                @ColumnResult(name = "toHub", type = String.class),
                @ColumnResult(name = "toBranchId", type = BigInteger.class),
                @ColumnResult(name = "toBranch", type = String.class),
                @ColumnResult(name = "toPin", type = String.class),
                @ColumnResult(name = "weight", type = Double.class),
                @ColumnResult(name = "volume", type = Double.class),
                @ColumnResult(name = "totalBoxes", type = Integer.class),
                @ColumnResult(name = "deliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "promisedDeliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "internalPromisedDeliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "oldDrsId", type = BigInteger.class),
                @ColumnResult(name = "undeliverCount", type = Integer.class),
                @ColumnResult(name = "rescheduledDeliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "reason", type = String.class),
                @ColumnResult(name = "subReason", type = String.class),
                @ColumnResult(name = "remarks", type = String.class),
                @ColumnResult(name = "isFragile", type = Integer.class),
                @ColumnResult(name = "deliveryType", type = String.class),
                @ColumnResult(name = "appointmentRecordId", type = BigInteger.class),
                @ColumnResult(name = "appointmentId", type = String.class),
                @ColumnResult(name = "appointmentTime", type = BigInteger.class),
                @ColumnResult(name = "appointmentStatus", type = String.class),
                @ColumnResult(name = "appointmentConformationRequired", type = Boolean.class),
                @ColumnResult(name = "blockedPaidForDelivery", type = Boolean.class),
                @ColumnResult(name = "blockedToPayForDelivery", type = Boolean.class),
                @ColumnResult(name = "cnPaymentMode", type = String.class),
                @ColumnResult(name = "cnPaymentAmount", type = Double.class),
                @ColumnResult(name = "codDodInfavourOf", type = String.class),
                @ColumnResult(name = "codDodAmount", type = Double.class),
                @ColumnResult(name = "codDodPaymentType", type = String.class),
                @ColumnResult(name = "isBlocked", type = Boolean.class),
                @ColumnResult(name = "isAutoPlanned", type = Boolean.class),
                @ColumnResult(name = "isDamaged", type = Boolean.class),
                @ColumnResult(name = "isEpodApplicable", type = String.class),
                @ColumnResult(name = "isDeliveryLocationMappedToBp", type = Boolean.class),
                @ColumnResult(name = "odaChargeFactor", type = String.class),}//if you add any new field make sure you add these in constructor as well in the corresponding mapping and result set mapping format

        )),
    @SqlResultSetMapping(name = "ConsignmentAppointmentLiteMapping",
        classes = @ConstructorResult(targetClass = ConsignmentAppointmentLite.class,
            columns = {@ColumnResult(name = "id", type = BigInteger.class),
                @ColumnResult(name = "cnote", type = String.class),
                @ColumnResult(name = "status", type = String.class),
                @ColumnResult(name = "clientCode", type = String.class),
                @ColumnResult(name = "clientName", type = String.class),
                @ColumnResult(name = "isClientDacc", type = Boolean.class),
                @ColumnResult(name = "consignmentPriorityDecision", type = String.class),
                @ColumnResult(name = "consigneeName", type = String.class),
                @ColumnResult(name = "consigneePhone", type = String.class),
                @ColumnResult(name = "consigneeAddress", type = String.class),
                @ColumnResult(name = "consignorName", type = String.class),
                @ColumnResult(name = "consignorPhone", type = String.class),
                @ColumnResult(name = "consignorAddress", type = String.class),
                @ColumnResult(name = "fromHubId", type = BigInteger.class),
                @ColumnResult(name = "fromHub", type = String.class),
                @ColumnResult(name = "fromHubName", type = String.class),
                @ColumnResult(name = "fromBranchId", type = BigInteger.class),
                @ColumnResult(name = "fromBranch", type = String.class),
                @ColumnResult(name = "toHubId", type = BigInteger.class),
                @ColumnResult(name = "toHub", type = String.class),
                @ColumnResult(name = "toHubName", type = String.class),
                @ColumnResult(name = "toBranchId", type = BigInteger.class),
                @ColumnResult(name = "toBranch", type = String.class),
                @ColumnResult(name = "currentLocationId", type = BigInteger.class),
                @ColumnResult(name = "currentOUCode", type = String.class),
                @ColumnResult(name = "bookingDateTime", type = BigInteger.class),
                @ColumnResult(name = "promisedDeliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "internalPromisedDeliveryDateTime", type = BigInteger.class),
                @ColumnResult(name = "serviceType", type = String.class),
                @ColumnResult(name = "appointmentRecordId", type = BigInteger.class),
                @ColumnResult(name = "appointmentId", type = String.class),
                @ColumnResult(name = "appointmentTime", type = BigInteger.class),
                @ColumnResult(name = "appointmentStatus", type = String.class),
                @ColumnResult(name = "deliveryType", type = String.class),
                @ColumnResult(name = "deliveryClient", type = String.class),
                @ColumnResult(name = "isConsignmentDacc", type = BigInteger.class),
                @ColumnResult(name = "appointmentCreationTime", type = BigInteger.class),
                @ColumnResult(name = "isEpodApplicable", type = String.class)}
        )),
    @SqlResultSetMapping(name = "ConsignmentEmailLite",
        classes = @ConstructorResult(targetClass = ConsignmentEmailLite.class,
            columns = {@ColumnResult(name = "id", type = Long.class),
                @ColumnResult(name = "cnote", type = String.class),
                @ColumnResult(name = "userId", type = Long.class),
                @ColumnResult(name = "userName", type = String.class),
                @ColumnResult(name = "userEmail", type = String.class),
                @ColumnResult(name = "userPhone", type = String.class),
                @ColumnResult(name = "amount", type = Double.class)}//if you add any new field make sure you add these in constructor as well in the corresponding mapping and result set mapping format

        )),
    @SqlResultSetMapping(name = "ScheduledArrivalLoadConsignmentMapping",
        classes = @ConstructorResult(targetClass = ScheduledArrivalLoadConsignment.class,
            columns = {@ColumnResult(name = "id", type = BigInteger.class),
                @ColumnResult(name = "cnote", type = String.class),
                @ColumnResult(name = "clientCode", type = String.class),
                @ColumnResult(name = "clientName", type = String.class),
                @ColumnResult(name = "consignmentPriorityDecision", type = String.class),
                @ColumnResult(name = "fromHubId", type = BigInteger.class),
                @ColumnResult(name = "volume", type = Double.class),
                @ColumnResult(name = "fromHub", type = String.class),
                @ColumnResult(name = "toHubId", type = BigInteger.class),
                @ColumnResult(name = "toHub", type = String.class),
                @ColumnResult(name = "fromPincode", type = String.class),
                @ColumnResult(name = "toPincode", type = String.class),
                @ColumnResult(name = "cnLocationId", type = BigInteger.class),
                @ColumnResult(name = "cnLocationCode", type = String.class),
                @ColumnResult(name = "cnLocationName", type = String.class),
                @ColumnResult(name = "loadViewLocationId", type = BigInteger.class),
                @ColumnResult(name = "loadViewLocationCode", type = String.class),
                @ColumnResult(name = "totalBoxes", type = Integer.class),
                @ColumnResult(name = "weight", type = Double.class),
                @ColumnResult(name = "serviceType", type = String.class),
                @ColumnResult(name = "isScheduled", type = Boolean.class),
                @ColumnResult(name = "tripId", type = BigInteger.class),
                @ColumnResult(name = "tripType", type = String.class),
                @ColumnResult(name = "bookingDateTime", type = BigInteger.class),
                @ColumnResult(name = "promisedDeliveryTime", type = BigInteger.class),
                @ColumnResult(name = "internalPromisedDeliveryTime", type = BigInteger.class),
                @ColumnResult(name = "departureTime", type = BigInteger.class),
                @ColumnResult(name = "departureCutOffTime", type = BigInteger.class),
                @ColumnResult(name = "eta", type = BigInteger.class),
                @ColumnResult(name = "movement", type = String.class),
                @ColumnResult(name = "purpose", type = String.class),
                @ColumnResult(name = "locationStatus", type = String.class),
                @ColumnResult(name = "linehaulTripId", type = BigInteger.class),
                @ColumnResult(name = "prsId", type = BigInteger.class),
                @ColumnResult(name = "vehicleNumber", type = String.class),
                @ColumnResult(name = "previousOU", type = String.class),
                @ColumnResult(name = "previousOUName", type = String.class),
                @ColumnResult(name = "nextOU", type = String.class),
                @ColumnResult(name = "nextOUName", type = String.class),
                @ColumnResult(name = "drsId", type = BigInteger.class),
                @ColumnResult(name = "consigneeName", type = String.class),
                @ColumnResult(name = "consigneeAddress", type = String.class),
                @ColumnResult(name = "consigneePhone", type = String.class),
                @ColumnResult(name = "consigneeEmail", type = String.class),
                @ColumnResult(name = "destinationZone", type = String.class),
                @ColumnResult(name = "destinationBpName", type = String.class),
                @ColumnResult(name = "status", type = String.class),
                @ColumnResult(name = "lastAlertReason", type = String.class),
                @ColumnResult(name = "lastAlertSubreason", type = String.class),
                @ColumnResult(name = "cnPath", type = String.class),
                @ColumnResult(name = "alertsData", type = String.class),
                @ColumnResult(name = "alertsFirstData", type = String.class),
                @ColumnResult(name = "alertsLastData", type = String.class),
                @ColumnResult(name = "isAppointmentDelivery", type = Boolean.class),
                @ColumnResult(name = "appointmentDateTime", type = Long.class)}
        )),
    @SqlResultSetMapping(name = "HolidayDeliveryRequestLiteMapping",
        classes = @ConstructorResult(targetClass = HolidayDeliveryRequestLite.class,
            columns = {@ColumnResult(name = "cnote", type = String.class),
                @ColumnResult(name = "currentExternalCpd", type = BigInteger.class),
                @ColumnResult(name = "internalCpd", type = BigInteger.class),
                @ColumnResult(name = "requestedCpd", type = BigInteger.class),
                @ColumnResult(name = "mobileNumber", type = String.class),
                @ColumnResult(name = "requestBy", type = Long.class),
                @ColumnResult(name = "requestUserName", type = String.class),
                @ColumnResult(name = "requestedDate", type = BigInteger.class)
            }))
})
public class Consignment extends AbstractVersionedEntity implements Serializable {

  // A fixed value, so Java serialization accepts instances written before later field changes for
  // as long as this constant stays the same.
  private static final long serialVersionUID = 1L;
  // IDENTITY generation leaves id null until the insert is flushed. Until then equals falls back
  // to cnote. With @Id on a field, Hibernate reads and writes the
  // fields directly, so the custom setter logic below runs only when application code calls the
  // setters.
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Id
  private Long id;

  // Unique across the table through the index declared on the class. setCnote refuses to change it
  // once it is non-null, which keeps lookups by cnote and the cnote branch of equals stable.
  @Column(name = "cnote")
  private String cnote;

  @Column(name = "client_shipment_code")
  private String clientShipmentCode;

  @Column(name = "cod_dod_allowed")
  private Boolean codDodAllowed;

  @Column(name = "to_pay_allowed")
  private Boolean toPayAllowed;


  // With no fetch setting, @OneToOne is eager by JPA default, so loading a consignment also loads
  // its client.
  @OneToOne
  @JoinColumn(name = "client_id")
  private Client client;

  // Stored as a bare id. No location entity is mapped or loaded from it, and the same holds for
  // toId.
  @Column(name = "from_location_id")
  private Long fromId;

  @Column(name = "to_location_id")
  private Long toId;

  // A plain count stored as given. Nothing in this class derives it from the boxes list, so the
  // two are only as consistent as the code that sets them.
  @Column(name = "total_boxes")
  private Integer totalBoxes;

  @Column(name = "originial_no_of_boxes")
  private Integer originalNoOfBoxes;

  @Column(name = "value")
  private Double value;

  // Written from application code through setVolume, which ignores null. qcVolume and depsVolume
  // get no such handling.
  @Column(name = "volume")
  private Double volume;

  @Column(name = "billing_volume")
  private Double billingVolume;

  // Stored exactly as passed to its setter, null included, with no rounding step.
  @Column(name = "qc_volume")
  private Double qcVolume;

  @Column(name = "weight")
  private Double weight;

  @Column(name = "deps_weight")
  private Double depsWeight;

  @Column(name = "deps_volume")
  private Double depsVolume;

  @Column(name = "packing")
  private String packing;

  @Column(name = "contents")
  private String contents;

  @Column(name = "consignee_address")
  private String consigneeAddress;

  @Column(name = "from_pin_code")
  private String fromPinCode;

  @Column(name = "to_pin_code")
  private String toPinCode;

  @Column(name = "consignor_name")
  private String consignorName;

  @Column(name = "consigner_address")
  private String consignorAddress;

  // Holds the ClientAddress entity itself, joined on consignor_client_address_id and fetched
  // eagerly with the consignment. Callers assign an entity here, not a numeric id.
  @JoinColumn(name = "consignor_client_address_id")
  @ManyToOne(fetch = FetchType.EAGER)
  private ClientAddress consignorClientAddressId;

  @Column(name = "consigner_email")
  private String consignorEmail;

  @Column(name = "consigner_phone")
  private String consignorPhone;

  // Same shape as the consignor address: an eagerly fetched ClientAddress entity joined on
  // consignee_client_address_id.
  @JoinColumn(name = "consignee_client_address_id")
  @ManyToOne(fetch = FetchType.EAGER)
  private ClientAddress consigneeClientAddressId;

  @Column(name = "consignee_name")
  private String consigneeName;

  @Column(name = "consignee_email")
  private String consigneeEmail;

  @Column(name = "consignee_phone")
  private String consigneePhone;

  // Declared not nullable and converted by the JodaDateTimeAsMillis user type. The result-set
  // mappings read the same column back as BigInteger. It is protected rather than private, so
  // subclasses can read it directly.
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Column(name = "booking_date_time", nullable = false)
  protected DateTime bookingDateTime;

  // Stored as the enum constant's name. Renaming a ConsignmentStatus constant stops rows that hold
  // the old name from mapping back; the same applies to every other EnumType.STRING column in this
  // class.
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private ConsignmentStatus status;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "barcode_type")
  @Enumerated(EnumType.STRING)
  private BarcodeType barcodeType;

  // Eager with SUBSELECT fetching: after a query loads several consignments, one extra select
  // loads the boxes of all of them. Cascade ALL persists, merges and removes boxes together with
  // the consignment. The @Where leaves any box whose is_active is not 1 out of this list.
  @OneToMany(fetch = FetchType.EAGER)
  @JoinColumn(name = "consignment_id")
  @Fetch(FetchMode.SUBSELECT)
  @Cascade({org.hibernate.annotations.CascadeType.ALL})
  @Where(clause = "is_active=1")
  private List<Box> boxes = new ArrayList<Box>();

  // Same eager subselect loading and full cascade as boxes, but with no is_active filter, so every
  // invoice row whose consignment_id points here is loaded.
  @OneToMany(fetch = FetchType.EAGER)
  @JoinColumn(name = "consignment_id")
  @Fetch(FetchMode.SUBSELECT)
  @Cascade({org.hibernate.annotations.CascadeType.ALL})
  private List<Invoice> invoices = new ArrayList<Invoice>();

  // The transient keyword keeps this field out of the Hibernate mapping, so despite the
  // annotations it is never loaded nor cascaded (history rows are read and written through their
  // own repository), and it keeps it out of Java serialization of the entity.
  @OneToMany(fetch = FetchType.LAZY)
  @JoinColumn(name = "consignment_id")
  @Cascade({org.hibernate.annotations.CascadeType.ALL})
  private transient List<ConsignmentHistory> history = new ArrayList<ConsignmentHistory>();

  // orphanRemoval means an entry taken out of this list is deleted from the database on flush, not
  // just unlinked from the consignment.
  @OneToMany(fetch = FetchType.EAGER, orphanRemoval = true)
  @Cascade({org.hibernate.annotations.CascadeType.ALL})
  @JoinColumn(name = "consignment_id")
  @Fetch(FetchMode.SUBSELECT)
  private List<VolumeDetails> volumeDetails = new ArrayList<VolumeDetails>();

  // Follows the same orphan-removal rule as volumeDetails: removing an entry from the list deletes
  // its row on flush.
  @OneToMany(fetch = FetchType.EAGER, orphanRemoval = true)
  @JoinColumn(name = "consignment_id")
  @Fetch(FetchMode.SUBSELECT)
  @Cascade({org.hibernate.annotations.CascadeType.ALL})
  private List<QCVolumeDetails> qcVolumeDetails = new ArrayList<QCVolumeDetails>();

  // The writable copy of pick_up_id. The pickUp association maps the same column read-only, so
  // changing the stored pickup goes through this field.
  @Column(name = "pick_up_id")
  private Long pickupId;

  // Never used for insert or update. After setPickupId, this object keeps its old value in memory
  // until the entity is loaded again. As a @ManyToOne it is eager by JPA default.
  @ManyToOne
  @JoinColumn(name = "pick_up_id", updatable = false, insertable = false)
  private Pickup pickUp;

  // The writable copy of prs_id. The prs association shares the column and is read-only, exactly
  // as with pickupId and pickUp.
  @Column(name = "prs_id")
  private Long prsId;

  @ManyToOne
  @JoinColumn(name = "prs_id", updatable = false, insertable = false)
  private PickupRunSheet prs;

  // Unlike pickup and PRS, this id has no mapped association, so only the number is available.
  @Column(name = "drs_id")
  private Long drsId;

  // The transient keyword keeps this field out of the Hibernate mapping, so it is never loaded
  // (null on a loaded entity) and nothing assigned here is written; the files are read through
  // their own repository.
  @OneToMany(fetch = FetchType.LAZY)
  @JoinColumn(name = "consignment_id", updatable = false, insertable = false)
  private transient Set<ConsignmentUploadedFiles> consignmentUploadedFiles;

  @Column(name = "gst_number")
  private String gstNumber;

  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Column(name = "promised_delivery_date_time")
  protected DateTime promisedDeliveryDateTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Column(name = "internal_promised_delivery_date_time")
  protected DateTime internalPromisedDeliveryDateTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Column(name = "delivery_date_time")
  protected DateTime deliveryDateTime;

  @Column(name = "cnote_type")
  @Enumerated(EnumType.STRING)
  private CnoteType cnoteType;

  // A free-form string with no enum conversion, so any text given to the setter is stored
  // unchecked.
  @Column(name = "service_type")
  private String serviceType;

  // A pipe-separated list whose order defines the slots of collectedDocuments. Its setter ignores
  // null, so it cannot be cleared back to null through setRequiredDocuments.
  @Column(name = "required_documents")
  private String requiredDocuments;

  // A plain string. Unlike collectedDocuments, its setter stores the value as given, with no
  // alignment to requiredDocuments.
  @Column(name = "documents_by_bp")
  private String documentsCollectedByBp;

  // Pipe-separated and positional: entry i matches required document i, and an empty slot means
  // that document is missing. Documents that are not required follow after the last required slot.
  // Both document setters rebuild the value in this shape.
  @Column(name = "collected_documents")
  private String collectedDocuments;

  /**
   * method accepts required documents and makes changes to collected documents accordingly
   *
   * @param newRequiredDocuments : string of required documents
   */

  public void setRequiredDocuments(String newRequiredDocuments) {
    // A null argument is ignored, so both document fields keep their current values.
    if (newRequiredDocuments != null) {
      // Both fields are assigned only after the new collected string is fully built. Any exception
      // before that point reaches the catch with neither field changed.
      try {
        HashSet<String> collectedDocuments;
        if (this.collectedDocuments != null) {
          // The pipe is escaped because split takes a regular expression, and an unescaped | would
          // be an empty alternation that splits between every character.
          collectedDocuments = new HashSet<String>(
              Arrays.asList(this.collectedDocuments.split("\\|")));
        } else
          collectedDocuments = new HashSet<String>();
        // Empty slots in the old aligned string split into empty strings. Removing them stops an
        // empty entry from matching or being carried over as a leftover.
        collectedDocuments.remove("");

        // Example: collected A||C with new required C|B|A. The set becomes {A, C}. C matches, B
        // gets an empty slot, A matches and nothing is left over, so the builder holds |C||A and
        // the stored value becomes C||A.
        String[] requiredDocuments = newRequiredDocuments.split("\\|");
        StringBuilder newCollectedDocuments = new StringBuilder();

        // Each match is removed from the set. If a name appears twice in the new required list,
        // only its first slot is filled and the second stays empty.
        for (String requiredDocument : requiredDocuments) {
          if (collectedDocuments.contains(requiredDocument)) {
            newCollectedDocuments.append("|").append(requiredDocument);
            collectedDocuments.remove(requiredDocument);
          } else {
            newCollectedDocuments.append("|");
          }
        }
        // Collected documents that are no longer required are kept, appended after the required
        // slots in HashSet iteration order, which is unspecified.
        if (collectedDocuments.size() != 0) {
          for (String collectedDocument : collectedDocuments) {
            newCollectedDocuments.append("|").append(collectedDocument);
          }
        }

        // Every piece begins with a pipe, and split always returns at least one element, so the
        // builder is never empty here. Cutting the first character removes only that leading pipe.
        newCollectedDocuments = new StringBuilder(newCollectedDocuments.substring(1));

        this.collectedDocuments = newCollectedDocuments.toString();
        this.requiredDocuments = newRequiredDocuments;


      } catch (Exception e) {
        this.requiredDocuments = this.requiredDocuments;
      }
    }
  }


  /**
   * method accepts collected documents and orders them by the required documents
   *
   * @param CollectedDocuments : string of collected documents
   */

  public void setCollectedDocuments(String CollectedDocuments) {
    // A null argument is ignored and leaves collectedDocuments unchanged.
    if (CollectedDocuments != null) {
      try {
        HashSet<String> collectedDocuments = new HashSet<String>(
            Arrays.asList(CollectedDocuments.split("\\|")));
        // Alignment uses requiredDocuments as it stands at call time. With no required documents,
        // the input is only de-duplicated and kept in HashSet order. Example: required A|B|C and
        // input C|A|Z give |A||C|Z, which is stored as A||C|Z.
        String[] requiredDocuments = this.requiredDocuments != null ? this.requiredDocuments
            .split("\\|") : new String[0];
        String newCollectedDocuments = "";

        // The slot rule is the same as in setRequiredDocuments. Because the input passes through a
        // set, a name listed twice in it appears once in the result.
        for (String requiredDocument : requiredDocuments) {
          if (collectedDocuments.contains(requiredDocument)) {
            newCollectedDocuments += "|" + requiredDocument;
            collectedDocuments.remove(requiredDocument);
          } else {
            newCollectedDocuments += "|";
          }
        }
        // Input documents outside the required list follow the slots, in unspecified HashSet
        // order.
        if (collectedDocuments.size() != 0) {
          for (String collectedDocument : collectedDocuments) {
            newCollectedDocuments += "|" + collectedDocument;
          }
        }
        // Strips the pipe that the first piece began with. If the only piece was a lone pipe, the
        // result is the empty string.
        newCollectedDocuments = newCollectedDocuments.substring(1);

        this.collectedDocuments = newCollectedDocuments;


      } catch (Exception e) {
        // On failure the argument is stored exactly as given, without alignment.
        this.collectedDocuments = CollectedDocuments;
      }
    }
  }

  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Column(name = "scheduled_pickup_time")
  private DateTime scheduledPickupTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Column(name = "rescheduled_delivery_date_time")
  private DateTime rescheduledDeliveryDateTime;

  @Column(name = "stale_category")
  @Enumerated(EnumType.STRING)
  private StaleCategory staleCategory;

  // Defaults to 1 on new objects. The class-level @Where makes Hibernate add is_active=1 to the
  // SQL it generates for this entity, so a row saved with any other value drops out of those
  // loads. Native queries that use the result-set mappings get no such filter.
  @Column(name = "is_active")
  private int isActive = 1;


  @Column(name = "actual_weight")
  private Double actualWeight;

  @Column(name = "invoice_weight")
  private Double invoiceWeight;

  @Column(name = "completion_status")
  @Enumerated(EnumType.STRING)
  private ConsignmentCompletionStatus completionStatus;

  // Defaults to false on new objects. A loaded row takes the column's value, which may be null
  // because the type is Boolean.
  @Column(name = "qc_check")
  private Boolean qcCheck = false;

  @Column(name = "is_fragile")
  private Boolean isFragile;

  @Column(name = "billing_entity")
  private String billingEntity;

  @Column(name = "billing_entity_id")
  private Long billingEntityId;

  @Column(name = "mall_detail_id")
  private Long mallDetailId;

  @Column(name = "mall_name")
  private String mallName;

  @Column(name = "organization_id")
  private Long organizationId;

  @Column(name = "retail_bill_to_address_id")
  private Long retailBillToAddressId;

  // @Deprecated only raises compiler warnings. The column is still mapped, loaded and written like
  // any other.
  @Column(name = "to_pin_code_service_type")
  @Deprecated
  private String toPinCodeServiceType;

  @Column(name = "online_payment_enabled")
  private Boolean onlinePaymentEnabled;

  @Column(name = "is_air_shipment")
  private Boolean isAirShipment;

  // @Transient, so it is never stored or loaded: null on every loaded entity until code sets it in
  // memory. cpbCategory behaves the same way.
  @Transient
  private PlanningType planningType;

  @Transient
  private CPBCategory cpbCategory;

  @Column(name = "forward_consignment_id")
  private Long forwardConsignmentId;

  // The column holds a number. The accessors below expose it as a Boolean, so application code
  // reads and writes it only as true or false.
  @Column(name = "is_dacc")
  private Long isDacc;

  public Boolean getIsDacc() {
    // Returns true only for exactly 1. Null, 0 or any other number reads as false, so the result
    // is never null.
    return Long.valueOf(1L).equals(isDacc);
  }

  public void setIsDacc(Boolean isDacc) {
    // Null and false both store 0. Example: setIsDacc(null) followed by getIsDacc() gives false,
    // and the column is written as 0.
    this.isDacc = Boolean.TRUE.equals(isDacc) ? 1L : 0L;
  }

  // Holds an EpodStatus constant stored by name. It is null when the column is null.
  @Column(name = "is_epod_applicable")
  @Enumerated(EnumType.STRING)
  private EpodStatus isEpodApplicable;

  // Depends on the class alone, since equals may match on either id or cnote. It is safe to call
  // whether or not id is set.
  @Override
  public int hashCode() {
    return getClass().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Requires identical runtime classes, so an instance of any subclass never equals a plain
    // Consignment.
    if (getClass() != obj.getClass())
      return false;
    Consignment other = (Consignment) obj;
    // An id match decides first. If this id is null or the ids differ, the cnotes are compared.
    // Example: ids 5 and 7 with the same cnote still count as equal. Two objects with null id and
    // null cnote are equal only when they are the same instance.
    if (this.id != null && this.id.equals(other.getId())) {
      return true;
    } else if (this.cnote != null && this.cnote.equals(other.cnote)) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    // Lists only scalar fields and ids. It touches no collection or associated entity, so printing
    // never walks boxes, invoices or the client.
    return "Consignment{" +
        ", id=" + id +
        ", cnote='" + cnote +
        ", status=" + status +
        ", weight=" + weight +
        ", fromPinCode='" + fromPinCode + '\'' +
        ", toPinCode='" + toPinCode + '\'' +
        ", bookingDateTime=" + bookingDateTime +
        ", pickupId=" + pickupId +
        ", drsId=" + drsId +
        ", scheduledPickupTime=" + scheduledPickupTime +
        '}';
  }

  // Null returns early and keeps the previous volume, so volume cannot be cleared through this
  // setter.
  public void setVolume(Double volume) {
    if (volume == null) {
      return;
    }

    // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 enters as 0.1
    // rather than its long binary expansion. MeasurementUtils.upto3DecimalPlaces then adjusts it,
    // and the result is stored as a double again.
    BigDecimal roundedVolume = MeasurementUtils.upto3DecimalPlaces(BigDecimal.valueOf(volume));
    this.volume = roundedVolume.doubleValue();
  }

  // Follows the same steps as setVolume: null is ignored, and the value passes through
  // MeasurementUtils.upto3DecimalPlaces before it is stored.
  public void setBillingVolume(Double volume) {
    if (volume == null) {
      return;
    }

    BigDecimal roundedVolume = MeasurementUtils.upto3DecimalPlaces(BigDecimal.valueOf(volume));
    this.billingVolume = roundedVolume.doubleValue();
  }

  // Once cnote is non-null, only the same value is accepted. With cnote ABC, setCnote(ABC) passes,
  // while setCnote(XYZ) or setCnote(null) throws with CNOTE_CANNOT_BE_CHANGED. While cnote is
  // still null, any value, null included, is accepted.
  public void setCnote(String cnote) {
    if (this.cnote != null && !this.cnote.equals(cnote)) {
      throw UncheckedErrorCodeException.builder().error(ZoomError.CNOTE_CANNOT_BE_CHANGED).build();
    }
    this.cnote = cnote;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setClientShipmentCode(String clientShipmentCode) {
    this.clientShipmentCode = clientShipmentCode;
  }

  public void setCodDodAllowed(Boolean codDodAllowed) {
    this.codDodAllowed = codDodAllowed;
  }

  public void setToPayAllowed(Boolean toPayAllowed) {
    this.toPayAllowed = toPayAllowed;
  }

  public void setClient(Client client) {
    this.client = client;
  }

  public void setFromId(Long fromId) {
    this.fromId = fromId;
  }

  public void setToId(Long toId) {
    this.toId = toId;
  }

  // Does not touch or check the boxes list, so this count can differ from the number of boxes
  // loaded.
  public void setTotalBoxes(Integer totalBoxes) {
    this.totalBoxes = totalBoxes;
  }

  public void setOriginalNoOfBoxes(Integer originalNoOfBoxes) {
    this.originalNoOfBoxes = originalNoOfBoxes;
  }

  public void setValue(Double value) {
    this.value = value;
  }

  // Stores the value as given, null included, with no rounding step and no null check, unlike
  // setVolume.
  public void setQcVolume(Double qcVolume) {
    this.qcVolume = qcVolume;
  }

  public void setWeight(Double weight) {
    this.weight = weight;
  }

  public void setDepsWeight(Double depsWeight) {
    this.depsWeight = depsWeight;
  }

  public void setDepsVolume(Double depsVolume) {
    this.depsVolume = depsVolume;
  }

  public void setPacking(String packing) {
    this.packing = packing;
  }

  public void setContents(String contents) {
    this.contents = contents;
  }

  public void setConsigneeAddress(String consigneeAddress) {
    this.consigneeAddress = consigneeAddress;
  }

  public void setFromPinCode(String fromPinCode) {
    this.fromPinCode = fromPinCode;
  }

  public void setToPinCode(String toPinCode) {
    this.toPinCode = toPinCode;
  }

  public void setConsignorName(String consignorName) {
    this.consignorName = consignorName;
  }

  public void setConsignorAddress(String consignorAddress) {
    this.consignorAddress = consignorAddress;
  }

  public void setConsignorClientAddressId(ClientAddress consignorClientAddressId) {
    this.consignorClientAddressId = consignorClientAddressId;
  }

  public void setConsignorEmail(String consignorEmail) {
    this.consignorEmail = consignorEmail;
  }

  public void setConsignorPhone(String consignorPhone) {
    this.consignorPhone = consignorPhone;
  }

  public void setConsigneeClientAddressId(ClientAddress consigneeClientAddressId) {
    this.consigneeClientAddressId = consigneeClientAddressId;
  }

  public void setConsigneeName(String consigneeName) {
    this.consigneeName = consigneeName;
  }

  public void setConsigneeEmail(String consigneeEmail) {
    this.consigneeEmail = consigneeEmail;
  }

  public void setConsigneePhone(String consigneePhone) {
    this.consigneePhone = consigneePhone;
  }

  // Accepts null even though the column mapping is declared not nullable.
  public void setBookingDateTime(DateTime bookingDateTime) {
    this.bookingDateTime = bookingDateTime;
  }

  public void setStatus(ConsignmentStatus status) {
    this.status = status;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setBarcodeType(BarcodeType barcodeType) {
    this.barcodeType = barcodeType;
  }

  // Replaces the list reference outright. Cascade ALL then applies to the boxes held in the new
  // list.
  public void setBoxes(List<Box> boxes) {
    this.boxes = boxes;
  }

  public void setInvoices(List<Invoice> invoices) {
    this.invoices = invoices;
  }

  public void setHistory(List<ConsignmentHistory> history) {
    this.history = history;
  }

  public void setVolumeDetails(List<VolumeDetails> volumeDetails) {
    this.volumeDetails = volumeDetails;
  }

  public void setQcVolumeDetails(List<QCVolumeDetails> qcVolumeDetails) {
    this.qcVolumeDetails = qcVolumeDetails;
  }

  public void setPickupId(Long pickupId) {
    this.pickupId = pickupId;
  }

  // Changes only the in-memory association. pick_up_id is written from pickupId alone, so the
  // stored pickup changes only through setPickupId.
  public void setPickUp(Pickup pickUp) {
    this.pickUp = pickUp;
  }

  public void setPrsId(Long prsId) {
    this.prsId = prsId;
  }

  // Like setPickUp, this never changes the stored prs_id; only setPrsId does.
  public void setPrs(PickupRunSheet prs) {
    this.prs = prs;
  }

  public void setDrsId(Long drsId) {
    this.drsId = drsId;
  }

  public void setConsignmentUploadedFiles(Set<ConsignmentUploadedFiles> consignmentUploadedFiles) {
    this.consignmentUploadedFiles = consignmentUploadedFiles;
  }

  public void setGstNumber(String gstNumber) {
    this.gstNumber = gstNumber;
  }

  public void setPromisedDeliveryDateTime(DateTime promisedDeliveryDateTime) {
    this.promisedDeliveryDateTime = promisedDeliveryDateTime;
  }

  public void setInternalPromisedDeliveryDateTime(DateTime internalPromisedDeliveryDateTime) {
    this.internalPromisedDeliveryDateTime = internalPromisedDeliveryDateTime;
  }

  public void setDeliveryDateTime(DateTime deliveryDateTime) {
    this.deliveryDateTime = deliveryDateTime;
  }

  public void setCnoteType(CnoteType cnoteType) {
    this.cnoteType = cnoteType;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public void setDocumentsCollectedByBp(String documentsCollectedByBp) {
    this.documentsCollectedByBp = documentsCollectedByBp;
  }

  public void setScheduledPickupTime(DateTime scheduledPickupTime) {
    this.scheduledPickupTime = scheduledPickupTime;
  }

  public void setRescheduledDeliveryDateTime(DateTime rescheduledDeliveryDateTime) {
    this.rescheduledDeliveryDateTime = rescheduledDeliveryDateTime;
  }

  public void setStaleCategory(StaleCategory staleCategory) {
    this.staleCategory = staleCategory;
  }

  // Once saved, any value other than 1 removes the row from what Hibernate loads for this entity
  // through its @Where clause.
  public void setIsActive(int isActive) {
    this.isActive = isActive;
  }

  public void setActualWeight(Double actualWeight) {
    this.actualWeight = actualWeight;
  }

  public void setInvoiceWeight(Double invoiceWeight) {
    this.invoiceWeight = invoiceWeight;
  }

  public void setCompletionStatus(ConsignmentCompletionStatus completionStatus) {
    this.completionStatus = completionStatus;
  }

  // Can replace the false default with null, since the field is a Boolean wrapper.
  public void setQcCheck(Boolean qcCheck) {
    this.qcCheck = qcCheck;
  }

  public void setIsFragile(Boolean isFragile) {
    this.isFragile = isFragile;
  }

  public void setBillingEntity(String billingEntity) {
    this.billingEntity = billingEntity;
  }

  public void setBillingEntityId(Long billingEntityId) {
    this.billingEntityId = billingEntityId;
  }

  public void setMallDetailId(Long mallDetailId) {
    this.mallDetailId = mallDetailId;
  }

  public void setMallName(String mallName) {
    this.mallName = mallName;
  }

  public void setOrganizationId(Long organizationId) {
    this.organizationId = organizationId;
  }

  public void setRetailBillToAddressId(Long retailBillToAddressId) {
    this.retailBillToAddressId = retailBillToAddressId;
  }

  @Deprecated
  public void setToPinCodeServiceType(String toPinCodeServiceType) {
    this.toPinCodeServiceType = toPinCodeServiceType;
  }

  public void setOnlinePaymentEnabled(Boolean onlinePaymentEnabled) {
    this.onlinePaymentEnabled = onlinePaymentEnabled;
  }

  public void setIsAirShipment(Boolean isAirShipment) {
    this.isAirShipment = isAirShipment;
  }

  // Held only in memory. The value is gone once the entity is loaded again, because the field is
  // @Transient.
  public void setPlanningType(PlanningType planningType) {
    this.planningType = planningType;
  }

  public void setCpbCategory(CPBCategory cpbCategory) {
    this.cpbCategory = cpbCategory;
  }

  public void setForwardConsignmentId(Long forwardConsignmentId) {
    this.forwardConsignmentId = forwardConsignmentId;
  }

  public void setIsEpodApplicable(EpodStatus isEpodApplicable) {
    this.isEpodApplicable = isEpodApplicable;
  }

  public Long getId() {
    return id;
  }

  public String getCnote() {
    return cnote;
  }

  public String getClientShipmentCode() {
    return clientShipmentCode;
  }

  public Boolean getCodDodAllowed() {
    return codDodAllowed;
  }

  public Boolean getToPayAllowed() {
    return toPayAllowed;
  }

  public Client getClient() {
    return client;
  }

  public Long getFromId() {
    return fromId;
  }

  public Long getToId() {
    return toId;
  }

  public Integer getTotalBoxes() {
    return totalBoxes;
  }

  public Integer getOriginalNoOfBoxes() {
    return originalNoOfBoxes;
  }

  public Double getValue() {
    return value;
  }

  // Returns the value produced by setVolume when it was set from code. A loaded value is whatever
  // the column holds, since loading writes the field directly.
  public Double getVolume() {
    return volume;
  }

  public Double getBillingVolume() {
    return billingVolume;
  }

  public Double getQcVolume() {
    return qcVolume;
  }

  public Double getWeight() {
    return weight;
  }

  public Double getDepsWeight() {
    return depsWeight;
  }

  public Double getDepsVolume() {
    return depsVolume;
  }

  public String getPacking() {
    return packing;
  }

  public String getContents() {
    return contents;
  }

  public String getConsigneeAddress() {
    return consigneeAddress;
  }

  public String getFromPinCode() {
    return fromPinCode;
  }

  public String getToPinCode() {
    return toPinCode;
  }

  public String getConsignorName() {
    return consignorName;
  }

  public String getConsignorAddress() {
    return consignorAddress;
  }

  public ClientAddress getConsignorClientAddressId() {
    return consignorClientAddressId;
  }

  public String getConsignorEmail() {
    return consignorEmail;
  }

  public String getConsignorPhone() {
    return consignorPhone;
  }

  public ClientAddress getConsigneeClientAddressId() {
    return consigneeClientAddressId;
  }

  public String getConsigneeName() {
    return consigneeName;
  }

  public String getConsigneeEmail() {
    return consigneeEmail;
  }

  public String getConsigneePhone() {
    return consigneePhone;
  }

  public DateTime getBookingDateTime() {
    return bookingDateTime;
  }

  public ConsignmentStatus getStatus() {
    return status;
  }

  public Long getLocationId() {
    return locationId;
  }

  public BarcodeType getBarcodeType() {
    return barcodeType;
  }

  // Returns the live mapped list, not a copy. Adding or removing boxes here changes what cascades
  // on the next flush, and the list holds active boxes only.
  public List<Box> getBoxes() {
    return boxes;
  }

  public List<Invoice> getInvoices() {
    return invoices;
  }

  // Empty on any constructed instance, including one Hibernate builds when loading, unless
  // setHistory filled it. It is null after Java deserialization, because transient fields are
  // skipped and their initializers do not run.
  public List<ConsignmentHistory> getHistory() {
    return history;
  }

  public List<VolumeDetails> getVolumeDetails() {
    return volumeDetails;
  }

  public List<QCVolumeDetails> getQcVolumeDetails() {
    return qcVolumeDetails;
  }

  public Long getPickupId() {
    return pickupId;
  }

  // Reflects pick_up_id as it was loaded, even if pickupId has since been changed in memory.
  public Pickup getPickUp() {
    return pickUp;
  }

  public Long getPrsId() {
    return prsId;
  }

  public PickupRunSheet getPrs() {
    return prs;
  }

  public Long getDrsId() {
    return drsId;
  }

  public Set<ConsignmentUploadedFiles> getConsignmentUploadedFiles() {
    return consignmentUploadedFiles;
  }

  public String getGstNumber() {
    return gstNumber;
  }

  public DateTime getPromisedDeliveryDateTime() {
    return promisedDeliveryDateTime;
  }

  public DateTime getInternalPromisedDeliveryDateTime() {
    return internalPromisedDeliveryDateTime;
  }

  public DateTime getDeliveryDateTime() {
    return deliveryDateTime;
  }

  public CnoteType getCnoteType() {
    return cnoteType;
  }

  public String getServiceType() {
    return serviceType;
  }

  // Pipe-separated. Its slot order is what collectedDocuments is aligned to.
  public String getRequiredDocuments() {
    return requiredDocuments;
  }

  public String getDocumentsCollectedByBp() {
    return documentsCollectedByBp;
  }

  // Aligned to getRequiredDocuments only if one of the document setters wrote it last. A value
  // loaded from the column is returned as stored.
  public String getCollectedDocuments() {
    return collectedDocuments;
  }

  public DateTime getScheduledPickupTime() {
    return scheduledPickupTime;
  }

  public DateTime getRescheduledDeliveryDateTime() {
    return rescheduledDeliveryDateTime;
  }

  public StaleCategory getStaleCategory() {
    return staleCategory;
  }

  public int getIsActive() {
    return isActive;
  }

  public Double getActualWeight() {
    return actualWeight;
  }

  public Double getInvoiceWeight() {
    return invoiceWeight;
  }

  public ConsignmentCompletionStatus getCompletionStatus() {
    return completionStatus;
  }

  // May be null, either after setQcCheck(null) or when a loaded row has a null column.
  public Boolean getQcCheck() {
    return qcCheck;
  }

  // A Boolean wrapper that may be null. Unboxing it straight into a boolean would throw
  // NullPointerException in that case.
  public Boolean getIsFragile() {
    return isFragile;
  }

  public String getBillingEntity() {
    return billingEntity;
  }

  public Long getBillingEntityId() {
    return billingEntityId;
  }

  public Long getMallDetailId() {
    return mallDetailId;
  }

  public String getMallName() {
    return mallName;
  }

  public Long getOrganizationId() {
    return organizationId;
  }

  public Long getRetailBillToAddressId() {
    return retailBillToAddressId;
  }

  @Deprecated
  public String getToPinCodeServiceType() {
    return toPinCodeServiceType;
  }

  public Boolean getOnlinePaymentEnabled() {
    return onlinePaymentEnabled;
  }

  public Boolean getIsAirShipment() {
    return isAirShipment;
  }

  // Always null on a freshly loaded entity, since the field is @Transient and only code sets it.
  public PlanningType getPlanningType() {
    return planningType;
  }

  public CPBCategory getCpbCategory() {
    return cpbCategory;
  }

  public Long getForwardConsignmentId() {
    return forwardConsignmentId;
  }

  public EpodStatus getIsEpodApplicable() {
    return isEpodApplicable;
  }
}
