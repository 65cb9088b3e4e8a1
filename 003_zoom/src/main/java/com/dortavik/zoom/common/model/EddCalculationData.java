/*
 * JPA entity for the edd_calculation_data table. Each row is a per-consignment snapshot of the
 * inputs and outcome of a delivery-date calculation: the TAT locations, client and service type
 * used, pickup and delivery cutoff times and day counts, location and device context, the
 * adjustments applied, and the resulting promised delivery date-times. Most values come in pairs,
 * a plain one and an internal one. The class holds no logic, and callers fill it through the
 * Lombok-generated setters or constructors. It is also marked @Auditable with an audit table of
 * the same name.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.DeviceType;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * The Lombok all-args constructor takes every non-static field in declaration order, including the
 * transient cnote, so adding, removing or reordering fields changes its signature for every
 * caller.
 */
@Entity
@Getter
@Setter
@Table(name = "edd_calculation_data")
@Auditable(auditTableName = "edd_calculation_data")
@AllArgsConstructor
@NoArgsConstructor
public class EddCalculationData extends AbstractEntity{
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY generation the database assigns the id on insert, so it stays null on a new
     * instance until the row is actually inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as a plain id rather than a mapped association, so Hibernate does no join, fetch or
     * cascade to the consignment.
     */
    @Column(name = "consignment_id")
    private Long consignmentId;

    @Column(name = "tat_from_location_id")
    private Long tatFromLocationId;

    @Column(name = "tat_to_location_id")
    private Long tatToLocationId;

    @Column(name = "tat_client_id")
    private Long tatClientId;

    @Column(name = "tat_service_type_id")
    private Long tatServiceTypeId;

    @Column(name = "client_service_type_id")
    private Long clientServiceTypeId;

    /**
     * The numeric inputs use boxed types, so null can mean a value was not supplied, which a zero
     * would not show.
     */
    @Column(name = "service_type_tat_difference")
    private Integer serviceTypeTatDifference;

    @Column(name = "service_type_internal_tat_difference")
    private Integer serviceTypeInternalTatDifference;

    /**
     * Every LocalTime field here is persisted through the custom JodaLocalTimeAsMillis Hibernate
     * user type, so any new time-of-day field should use the same type to stay consistent with
     * these columns.
     */
    @Column(name = "tat_zoom_pickup_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatZoomPickupCutoffTimeMillis;

    @Column(name = "tat_zoom_pickup_internal_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatZoomPickupInternalCutoffTimeMillis;

    @Column(name = "tat_express_pickup_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatExpressPickupCutoffTimeMillis;

    @Column(name = "tat_express_pickup_internal_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatExpressPickupInternalCutoffTimeMillis;

    @Column(name = "tat_pickup_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatPickupCutoffTimeMillis;

    @Column(name = "tat_pickup_internal_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatPickupInternalCutoffTimeMillis;

    /**
     * Day counts come in three groups (zoom, express and unqualified), and each has an internal
     * twin, matching the layout of the pickup cutoff fields above.
     */
    @Column(name = "tat_zoom_delivery_tat_days")
    private Integer tatZoomDeliveryTatDays;

    @Column(name = "tat_zoom_delivery_internal_tat_days")
    private Integer tatZoomDeliveryInternalTatDays;

    @Column(name = "tat_express_delivery_tat_days")
    private Integer tatExpressDeliveryTatDays;

    @Column(name = "tat_express_delivery_internal_tat_days")
    private Integer tatExpressDeliveryInternalTatDays;

    @Column(name = "tat_delivery_tat_days")
    private Integer tatDeliveryTatDays;

    @Column(name = "tat_delivery_internal_tat_days")
    private Integer tatDeliveryInternalTatDays;

    @Column(name = "tat_delivery_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatDeliveryCutoffTimeMillis;

    @Column(name = "tat_delivery_internal_cutoff_time_millis")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime tatDeliveryInternalCutoffTimeMillis;

    /**
     * The custom JodaDateTimeAsMillis user type governs how this column is converted to and from a
     * Joda DateTime, and the same pairing is used on both calculated date-time fields.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "effective_start_time")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime effectiveStartTime;

    @Column(name = "effective_start_location_id")
    private Long effectiveStartLocationId;

    @Column(name = "device_type")
    @Enumerated(EnumType.STRING)
    private DeviceType deviceType;

    @Column(name = "user_type")
    private String userType;

    @Column(name = "latitude")
    private Double latitude;

    @Column(name = "longitude")
    private Double longitude;

    @Column(name = "creation_location_type")
    @Enumerated(EnumType.STRING)
    private LocationTypeV2 creationLocationType;

    @Column(name = "lat_long_closest_ou_id")
    private Long latLongClosestOuId;

    /**
     * Stored as text, so numeric comparisons or sorting on distance in queries need an explicit
     * conversion.
     */
    @Column(name = "lat_long_closest_ou_distance")
    private String latLongClosestOuDistance;

    @Column(name = "location_dropoff_cut_off")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime locationDropoffCutOff;

    @Column(name = "location_dropoff_internal_cut_off")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private LocalTime locationDropoffInternalCutOff;

    @Column(name = "from_pincode_service_type")
    private String fromPincodeServiceType;

    @Column(name = "from_pincode_service_type_internal")
    private String fromPincodeServiceTypeInternal;

    @Column(name = "to_pincode_service_type")
    private String toPincodeServiceType;

    @Column(name = "to_pincode_service_type_internal")
    private String toPincodeServiceTypeInternal;

    /**
     * Primitive booleans default to false and can never be null in Java, and a NULL in the column
     * cannot be loaded into a primitive field.
     */
    @Column(name = "pickup_cutoff_cpd_increase_flag")
    private boolean pickupCutoffCpdIncreaseFlag = false;

    @Column(name = "pickup_internal_cutoff_cpd_increase_flag")
    private boolean pickupInternalCutoffCpdIncreaseFlag = false;

    /**
     * The initializer gives 0 only for the no-args constructor; the all-args constructor
     * overwrites it with whatever is passed, including null.
     */
    @Column(name = "sunday_holiday_delivery_cpd_increase_days")
    private Integer sundayHolidayDeliveryCpdIncreaseDays = 0;

    @Column(name = "sunday_holiday_delivery_internal_cpd_increase_days")
    private Integer sundayHolidayDeliveryInternalCpdIncreaseDays = 0;

    @Column(name = "overload_cpd_increase_flag")
    private boolean overloadCpdIncreaseFlag = false;

    /**
     * The outward-facing result of the calculation, stored next to its internal counterpart below
     * so the two can be compared for the same consignment.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "calculated_promised_delivery_date_time")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime calculatedPromisedDeliveryDateTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "calculated_internal_promised_delivery_date_time")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime calculatedInternalPromisedDeliveryDateTime;

    /**
     * Free-text note stored with the row alongside the calculated values.
     */
    @Column(name = "manual_change_remarks")
    private String manualChangeRemarks;

    /**
     * Not mapped to any column: it lives only on the in-memory object, is never written, and is
     * null on any instance loaded from the database.
     */
    @Transient
    private String cnote;
}
