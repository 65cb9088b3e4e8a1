/*
 * Persists a pickup request row: where and when goods are collected, its assignment to a business
 * partner, run sheet and user, its status, and denormalized copies of the client address. Two
 * native-query result mappings project rows into the lighter PickupLite and PickupRetailLite types
 * without loading the entity. The partner and user foreign keys are written through plain Long
 * fields, while the matching relations are read-only views of the same columns. The two time-slot
 * methods combine pickupDate with the slot text to give start and end instants in IST, falling
 * back to pickupDate when the slot can't be read.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.enums.PickupVehicleType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigInteger;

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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Class-level BatchSize lets Hibernate initialise up to 50 pending Pickup proxies with one query
 * instead of one query each.
 */
@Entity
@Table(name = "pickup")
@Auditable(auditTableName = "pickup")
@BatchSize(size = 50)
@ToString(callSuper = true)
@SqlResultSetMappings({
// ConstructorResult calls the PickupLite constructor with these columns in the listed order and
// with the declared types. A native query naming this mapping must alias its columns exactly so,
// and the constructor parameters must follow the same order; ids and epoch-millis times arrive as
// BigInteger.
@SqlResultSetMapping(
    name = "PickupLiteMapping",
    classes = @ConstructorResult(targetClass = PickupLite.class,
        columns = {
            @ColumnResult(name = "id", type = BigInteger.class),
            @ColumnResult(name = "prsId", type = BigInteger.class),
            @ColumnResult(name = "creationTime", type = BigInteger.class),
            @ColumnResult(name = "clientId", type = BigInteger.class),
            @ColumnResult(name = "clientCode", type = String.class),
            @ColumnResult(name = "clientName", type = String.class),
            @ColumnResult(name = "clientPriorityDecision", type = String.class),
            @ColumnResult(name = "bpAssigned", type = String.class),
            @ColumnResult(name = "bpId", type = BigInteger.class),
            @ColumnResult(name = "captainName", type = String.class),
            @ColumnResult(name = "captainMobileNo", type = String.class),
            @ColumnResult(name = "lastUpdatedAt", type = BigInteger.class),
            @ColumnResult(name = "consignorName", type = String.class),
            @ColumnResult(name = "consignorNameV2", type = String.class),
            @ColumnResult(name = "detailedAddress", type = String.class),
            @ColumnResult(name = "mobileNo", type = String.class),
            @ColumnResult(name = "pinCode", type = String.class),

            @ColumnResult(name = "remarks", type = String.class),
            @ColumnResult(name = "contactPerson", type = String.class),
            @ColumnResult(name = "contactNumber", type = String.class),

            @ColumnResult(name = "numberOfCN", type = Integer.class),
            @ColumnResult(name = "totalWeight", type = Double.class),
            @ColumnResult(name = "totalPkgs", type = Integer.class),
            @ColumnResult(name = "cnotesOfPickup", type = String.class),
            @ColumnResult(name = "weightRange", type = String.class),
            @ColumnResult(name = "volume", type = Double.class),
            @ColumnResult(name = "numberOfBoxes", type = Integer.class),

            @ColumnResult(name = "pickupDate", type = BigInteger.class),
            @ColumnResult(name = "pickupTimeSlot", type = String.class),

            @ColumnResult(name = "pickupStatus", type = String.class),
            @ColumnResult(name = "paymentMode", type = String.class),
            @ColumnResult(name = "locationId", type = BigInteger.class),
            @ColumnResult(name = "reachedTime", type = BigInteger.class),
            @ColumnResult(name = "failureReason", type = String.class),
            @ColumnResult(name = "failureReasonId", type = BigInteger.class),
            @ColumnResult(name = "duplicatePrqId", type = BigInteger.class),
            @ColumnResult(name = "isUnassignedPRQ", type = String.class),
            @ColumnResult(name = "vehicleNumber", type = String.class),
            @ColumnResult(name = "cutOffTime", type = BigInteger.class),

            @ColumnResult(name = "actualPickupDoneTime", type = BigInteger.class),

            @ColumnResult(name = "isRecurring", type = Integer.class),
            @ColumnResult(name = "daysOfWeek", type = String.class),
            @ColumnResult(name = "oldPrqId", type = BigInteger.class)
        }
    )
),
@SqlResultSetMapping(
    name = "PickupRetailLiteMapping",
    classes = @ConstructorResult(targetClass = PickupRetailLite.class,
        columns = {
            @ColumnResult(name = "id", type = Long.class),
            @ColumnResult(name = "pickupStatus", type = String.class),
            @ColumnResult(name = "clientAddressId", type = Long.class)
        }
    )
)
})
public class Pickup extends AbstractEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  // Eager fetch means the client address is loaded together with every Pickup, including each one
  // fetched in a list.
  @Getter
  @Setter
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "client_address_id")
  private ClientAddress clientAddress;

  @Column(name = "number_of_boxes")
  @Getter
  @Setter
  private Integer numberOfBoxes;

  @Column(name = "weight_range")
  @Getter
  @Setter
  private String weightRange;

  @Column(name = "volume")
  @Getter
  @Setter
  private Double volume;

  // Writes go through this id: the businessPartner relation below maps the same column as
  // read-only, so assigning only the relation does not change the stored column.
  @Column(name = "business_partner_id")
  @Getter
  @Setter
  private Long businessPartnerId;

  @Getter
  @Setter
  @ManyToOne
  @JoinColumn(name = "business_partner_id", insertable = false, updatable = false)
  private BusinessPartner businessPartner;

  @Getter
  @Setter
  @ManyToOne
  @JoinColumn(name = "prs_id")
  private PickupRunSheet pickupRunSheet;

  // Same pattern as the partner id: user_id is stored from this field, and the user relation below
  // only reads it.
  @Column(name = "user_id")
  @Getter
  @Setter
  private Long userId;

  @Getter
  @Setter
  @ManyToOne
  @JoinColumn(name = "user_id", insertable = false, updatable = false)
  private User user;

  @Column(name = "location_id")
  @Getter
  @Setter
  private Long locationId;

  // Stored through the named Hibernate user type rather than as a plain timestamp;
  // getPickupStartTime and getPickupEndTime derive their day from this value.
  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "pickup_date_time")
  @Getter
  @Setter
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime pickupDate;

  @Column(name = "pickup_time_slot")
  @Getter
  @Setter
  private String pickupTimeSlot;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "cut_off_time")
  @Getter
  @Setter
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime cutOffTime;

  // Stored by enum name, so renaming a PickupStatus constant breaks reading existing rows.
  @Column(name = "status")
  @Getter
  @Setter
  @Enumerated(EnumType.STRING)
  private PickupStatus pickupStatus;

  @Column(name = "remarks")
  @Getter
  @Setter
  private String remarks;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "rescheduled_date_time")
  @Getter
  @Setter
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime rescheduledDateTime;

  @Column(name = "failure_reason_id")
  @Getter
  @Setter
  private Long failureReasonId;

  @Column(name = "duplicate_prq_id")
  @Getter
  @Setter
  private Long duplicatePrqId;


  //Denormalized Client Address Data
  @Column(name = "display_name")
  @Getter
  @Setter
  private String displayName;

  @Column(name = "detailed_address")
  @Getter
  @Setter
  private String detailedAddress;

  @Column(name = "pincode")
  @Getter
  @Setter
  private String pincode;

  @Column(name = "email")
  @Getter
  @Setter
  private String email;

  @Column(name = "mobile_no")
  @Getter
  @Setter
  private String mobileNo;

  @Column(name = "client_id")
  @Getter
  @Setter
  private Long clientId;

  @Column(name = "contact_person")
  @Getter
  @Setter
  private String contactPerson;

  @Column(name = "contact_number")
  @Getter
  @Setter
  private String contactNumber;

  @Column(name = "contact_email")
  @Getter
  @Setter
  private String contactEmail;

  // Kept as an Integer flag rather than a Boolean; the PickupLite mapping reads it as Integer too.
  @Column(name = "is_recurring")
  @Getter
  @Setter
  private Integer isRecurring;

  @Column(name = "days_of_week")
  @Getter
  @Setter
  private String daysOfWeek;

  @Column(name = "report_reason")
  @Getter
  @Setter
  private String reportReason;

  @Column(name = "report_status")
  @Getter
  @Setter
  private String reportStatus;

  @Column(name = "old_prq_id")
  @Getter
  @Setter
  private Long oldPrqId;

  @Column(name = "payment_mode")
  @Getter
  @Setter
  @Enumerated(EnumType.STRING)
  private PaymentMode paymentMode;

  @Column(name = "vehicle_number")
  @Getter
  @Setter
  private String vehicleNumber;


  @Column(name = "vendor_name")
  @Getter
  @Setter
  private String vendorName;
  
  @Column(name = "vehicle_type")
  @Getter
  @Setter
  @Enumerated(EnumType.STRING)
  private PickupVehicleType vehicleType;
  
  @Column(name = "is_drop")
  @Getter
  @Setter
  private Boolean isDrop;
  
  @Column(name = "pickup_adherence")
  @Getter
  @Setter
  private Boolean pickupAdherence;

  @Column(name = "pickup_adherence_v2")
  @Getter
  @Setter
  private Boolean pickupAdherenceV2;
  
  @Column(name = "latitude_captured_on_cwh_reach")
  @Getter
  @Setter
  private Double latitudeCapturedOnCwhReach;
  
  @Column(name = "longitude_captured_on_cwh_reach")
  @Getter
  @Setter
  private Double longitudeCapturedOnCwhReach;

  // New instances default to false; rows loaded from the database overwrite this with the stored
  // value.
  @Column(name = "is_air")
  @Getter
  @Setter
  private Boolean isAir = false;

  @Column(name = "feeder_vendor_id")
  @Getter
  @Setter
  private Long feederVendorId;


  @Override
  public String getStringForAudit() {
    // Label for audit records built from id, client id and display name, for example "42: 7 - Main
    // Store"; null fields print as "null".
    return id + ": " + clientId + " - " + displayName;
  }

  // Start hour of the time slot (e.g. "10:00 - 12:00") on the pickup date in IST; falls back to pickupDate
  public Long getPickupStartTime(){
    // With no slot text there is nothing to parse, so the scheduled instant itself is the start.
    if(pickupTimeSlot==null){
      return pickupDate.getMillis();
    }
    try {
      // Converts to IST first so that midnight is taken on the Indian calendar day, then clears
      // the time of day.
      DateTime start = pickupDate.toDateTime(DateTimeZone.forID("Asia/Kolkata")).withMillisOfDay(0);

      // Strips all whitespace before splitting, so "10:00 - 12:00" becomes "10:00-12:00" and
      // splits into "10:00" and "12:00".
      String[] time = pickupTimeSlot.replaceAll("\\s","").split("-");

      // Only the hour before the colon is used and minutes are ignored, so a slot starting at
      // 10:30 gives 10:00.
      int hour = Integer.parseInt( time[0].split(":")[0]);

      return start.withHourOfDay(hour).getMillis();
    }
    catch (Exception e){
      return  pickupDate.getMillis();
    }
  }

  // End hour of the time slot in IST; an end hour of 0 means midnight of the next day
  public Long getPickupEndTime(){
    if(pickupTimeSlot==null){
      return pickupDate.getMillis();
    }

    try {
      // Same IST-midnight base as the start time.
      DateTime end = pickupDate.toDateTime(DateTimeZone.forID("Asia/Kolkata")).withMillisOfDay(0);
      String[] time = pickupTimeSlot.replaceAll("\\s","").split("-");

      // Takes the text after the dash; a slot with no dash has no second part, so the index error
      // lands in the catch and the method returns pickupDate.
      int hour = Integer.parseInt( time[1].split(":")[0]);

      // For "22:00 - 00:00" on the 5th this yields 00:00 on the 6th, keeping the end after the
      // start.
      if(hour==0){
        end = end.plusDays(1);
      }

      // Minutes are dropped here as well, so a slot ending at 12:30 ends at 12:00.
      return end.withHourOfDay(hour).getMillis();
    }
    catch (Exception e){
      return  pickupDate.getMillis();
    }
  }

}
