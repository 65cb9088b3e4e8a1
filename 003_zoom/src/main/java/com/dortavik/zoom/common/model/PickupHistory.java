/*
 * JPA entity for the pickup_history table, with one row per recorded state of a pickup. The main
 * constructor copies a Pickup's identifiers, status, schedule and contact details into typed
 * columns and a JSON-converted metadata map. equals and hashCode identify a row by pickup, status,
 * date and time slot. compareTo orders rows by creation time. The named result mapping lets native
 * queries return lightweight PickupFailureLite objects instead of full entities.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.DeviceIdType;
import com.dortavik.zoom.common.enums.DeviceType;
import com.dortavik.zoom.common.enums.PickupActionType;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A native query using PickupFailureLiteMapping must alias its columns exactly as id and
 * failureReason. PickupFailureLite needs a constructor taking (Long, String) in that order.
 */
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "pickup_history")
@SqlResultSetMappings(
        @SqlResultSetMapping(name = "PickupFailureLiteMapping",
                classes = @ConstructorResult(targetClass = PickupFailureLite.class,
                        columns = {
                                @ColumnResult(name = "id", type = Long.class),
                                @ColumnResult(name = "failureReason", type = String
                                        .class)
                        })
        )
)
public class PickupHistory extends AbstractEntity implements Serializable,
        Comparable<PickupHistory> {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "pickup_id")
    private Long pickupId;

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private PickupStatus status;

    @Column(name = "longitude")
    private Double longitude;

    @Column(name = "latitude")
    private Double latitude;

    @Column(name = "action_type")
    @Enumerated(EnumType.STRING)
    private PickupActionType actionType;

    @Column(name = "captain_distance_from_pickup_location_in_meters")
    private Double captainDistanceFromPickupLocationInMeters;

    @Column(name = "device_id")
    private String deviceId;

    @Column(name = "app_version")
    private String appVersion;

    @Column(name = "device_id_type")
    @Enumerated(EnumType.STRING)
    private DeviceIdType deviceIdType;

    @Column(name = "device_type")
    @Enumerated(EnumType.STRING)
    private DeviceType deviceType;

    @Column(name = "failure_reason_id")
    private Long failureReasonId;

    @Column(name = "bp_id")
    private Long bpId;

    @Column(name = "user_id")
    private Long userId;

    @Column(name = "pickup_date")
    private Long pickupDate;

    @Column(name = "pickup_time_slot")
    private String pickupTimeSlot;

    // The whole map is stored in one column through JsonConverter, so queries cannot filter on
    // individual keys through the entity model.
    @Convert(converter = JsonConverter.class)
    @Column(name = "pickup_metadata")
    private Map<String, String> pickupMetadata;

    // Snapshots the given pickup at this moment; later changes to the pickup do not reach this
    // row. The pickup's date must be non-null, because its millis are read unconditionally.
    public PickupHistory(Pickup pickup, String editReason, Long ciBookingId) {
        setPickupId(pickup.getId());
        setStatus(pickup.getPickupStatus());
        setCreatedById(pickup.getCreatedById());
        setLastUpdatedById(pickup.getLastUpdatedById());

        if (pickup.getBusinessPartnerId() != null)
            setBpId(pickup.getBusinessPartnerId());

        Map<String, String> pickupMetaData = new HashMap<>();
        // A null edit reason or CI booking id is stored as an empty string so that the key is
        // always present. The other contact fields are copied as they are and may be null.
        pickupMetaData.put("editReason", editReason == null ? "" : editReason);
        pickupMetaData.put("weightRange", pickup.getWeightRange());
        pickupMetaData.put("detailedAddress", pickup.getDetailedAddress());
        pickupMetaData.put("pincode", pickup.getPincode());
        // String.valueOf on a null clientId produces the four-character text "null" rather than a
        // null value.
        pickupMetaData.put("clientId", String.valueOf(pickup.getClientId()));
        pickupMetaData.put("contactPerson", pickup.getContactPerson());
        pickupMetaData.put("email", pickup.getEmail());
        pickupMetaData.put("mobileNumber", pickup.getMobileNo());
        pickupMetaData.put("clientIntegrationBookingId",
                ciBookingId == null ? "" : ciBookingId.toString());
        setPickupMetadata(pickupMetaData);

        if (pickup.getUserId() != null)
            setUserId(pickup.getUserId());

        setFailureReasonId(pickup.getFailureReasonId());

        // The date is kept as epoch milliseconds in a Long column, so range filters compare plain
        // numbers.
        setPickupDate(pickup.getPickupDate().getMillis());

        setPickupTimeSlot(pickup.getPickupTimeSlot());

    }

    // The id and the device, location and action columns are ignored here. Two rows for the same
    // pickup, status, date and slot are equal, so a HashSet keeps only one of them.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PickupHistory that = (PickupHistory) o;
        if (pickupId != null ? !pickupId.equals(that.pickupId) : that.pickupId != null) return false;
        if (status != that.status) return false;
        if (pickupDate != null ? !pickupDate.equals(that.pickupDate) : that.pickupDate != null) return false;
        return pickupTimeSlot != null ? pickupTimeSlot.equals(that.pickupTimeSlot) : that.pickupTimeSlot == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, folded with the usual multiply-by-31 scheme so that
        // equal rows hash alike. A null field contributes 0.
        int result = pickupId != null ? pickupId.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (pickupDate != null ? pickupDate.hashCode() : 0);
        result = 31 * result + (pickupTimeSlot != null ? pickupTimeSlot.hashCode() : 0);
        return result;
    }

    // Sorts ascending by createdAt. For example, if this row was created at 10:00 and the other at
    // 10:05, the result is -1. With identical timestamps, the ids decide, so ids 7 and 9 give a
    // negative result. Any later timestamp returns 1. Both createdAt and id must be non-null.
    @Override
    public int compareTo(PickupHistory h1) {
        int whenequals = this.createdAt.equals(h1.getCreatedAt()) ? this.getId().compareTo(h1.getId()) : 1;
        return this.createdAt.isBefore(h1.getCreatedAt()) ? -1 : whenequals;
    }

}
