/*
 * Maps one row of the vehicle table to a JPA entity whose fields are read and written only through
 * Lombok-generated getters and setters. Links to users, business partners, vendors and vehicle
 * types are kept as plain Long ids. Enum columns hold constant names, and the three DateTime
 * columns go through the JodaDateTimeAsMillis user type named in their @Type. Version fields come
 * from AbstractVersionedEntity, and a newly constructed instance starts active and AVAILABLE.
 */
package com.dortavik.zoom.common.model;

import brave.internal.Nullable;

import com.dortavik.zoom.common.converter.StringSetJsonConverter;
import com.dortavik.zoom.common.enums.VehicleAvailabilityStatus;
import com.dortavik.zoom.common.enums.VehicleBodyType;
import com.dortavik.zoom.common.enums.VehicleLegType;
import com.dortavik.zoom.common.enums.VehicleOwnerType;
import com.dortavik.zoom.common.enums.VehiclePartnerType;
import com.dortavik.zoom.common.enums.VehicleStatus;
import com.dortavik.zoom.common.enums.VehicleVendorType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "vehicle")
public class Vehicle extends AbstractVersionedEntity implements Serializable {

  /**
   * Kept at 1 so serialized instances stay readable across rebuilds; changing it makes earlier
   * serialized forms fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * With IDENTITY the database assigns the key on insert, so id stays null on a new instance until
   * it is persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  /**
   * Stored as a bare number with no JPA relationship, so loading a vehicle never loads the user;
   * the partner, vendor and vehicle type ids below work the same way.
   */
  @Column(name = "user_id")
  @Getter
  @Setter
  private Long userId;

  @Column(name = "business_partner_id")
  @Getter
  @Setter
  private Long businessPartnerId;

  @Column(name = "vendor_id")
  @Getter
  @Setter
  private Long vendorId;

  /**
   * EnumType.STRING writes the constant name, so reordering VehicleVendorType is harmless but
   * renaming a constant leaves existing rows unreadable; the other enum columns follow the same
   * rule.
   */
  @Column(name = "vendor_type")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private VehicleVendorType vendorType;

  @Column(name = "owner_type")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private VehicleOwnerType ownerType;

  @Column(name = "vehicle_partner_type")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private VehiclePartnerType vehiclePartnerType;

  @Column(name = "vehicle_leg_type")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private VehicleLegType vehicleLegType;

  /**
   * The named user type decides how the DateTime is written and read; availableTo uses the same
   * type, and nothing here checks that it lies after availableFrom.
   */
  @Column(name = "available_from")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Getter
  @Setter
  private DateTime availableFrom;

  @Column(name = "available_to")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Getter
  @Setter
  private DateTime availableTo;

  @Column(name = "owner_name")
  @Getter
  @Setter
  private String ownerName;

  @Column(name = "vehicle_number")
  @Getter
  @Setter
  private String vehicleNumber;

  @Column(name = "vehicle_type_id")
  @Getter
  @Setter
  private Long vehicleTypeId;

  @Column(name = "registration_number")
  @Getter
  @Setter
  private String registrationNumber;

  /**
   * Independent of isActive and vehicleAvailabilityStatus; the entity sets no rule linking the
   * three.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private VehicleStatus status;

  @Column(name = "remark")
  @Getter
  @Setter
  private String remark;

  @Column(name = "rc_front_s3url")
  @Getter
  @Setter
  private String rcFrontS3Url;

  @Column(name = "rc_back_s3url")
  @Getter
  @Setter
  private String rcBackS3Url;

  /**
   * Vehicle's view photos (S3 urls), stored as JSON.
   */
  @Nullable
  @Convert(converter = StringSetJsonConverter.class)
  @Column(name = "vehicle_s3urls")
  @Getter
  @Setter
  private Set<String> vehicleS3Urls;

  /**
   * Vehicle's Left View (S3 url).
   * */
  @Column(name = "vehicle_left_view_s3url")
  @Getter
  @Setter
  private String vehicleLeftViewS3Url;

  /**
   * Vehicle's Right View (S3 url).
   * */
  @Column(name = "vehicle_right_view_s3url")
  @Getter
  @Setter
  private String vehicleRightViewS3Url;

  /**
   * Vehicle's Front View (S3 url).
   * */
  @Column(name = "vehicle_front_view_s3url")
  @Getter
  @Setter
  private String vehicleFrontViewS3Url;

  /**
   * Vehicle's Rear View (S3 url).
   * */
  @Column(name = "vehicle_rear_view_s3url")
  @Getter
  @Setter
  private String vehicleRearViewS3Url;

  /**
   * The TRUE initializer only affects instances made with new; a loaded row replaces it with the
   * column value, which may be null for the boxed Boolean.
   */
  @Column(name = "is_active")
  @Getter
  @Setter
  private Boolean isActive = Boolean.TRUE;

  /**
   * Mapped as a full DateTime through the same user type, so the month-and-year precision in the
   * name is not enforced here.
   */
  @Column(name = "purchase_month_and_year")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @Getter
  @Setter
  private DateTime purchaseMonthAndYear;

  @Column(name = "vehicle_body_type")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private VehicleBodyType vehicleBodyType;

  /**
   * Starts as AVAILABLE for new instances only; rows loaded from the table take whatever name the
   * column holds.
   */
  @Column(name = "availability_status")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private VehicleAvailabilityStatus vehicleAvailabilityStatus = VehicleAvailabilityStatus.AVAILABLE;

  /**
   * Free text with no check tying it to the availability status.
   */
  @Column(name = "vehicle_blocking_reason")
  @Getter
  @Setter
  private String vehicleBlockingReason;

  /**
   * Written by hand rather than by Lombok, it calls each getter in field order and prints null
   * values as null, giving for example Vehicle(id=7, userId=null, ...); inherited version fields
   * are not included.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("Vehicle(");
    sb.append("id=").append(getId());
    sb.append(", userId=").append(getUserId());
    sb.append(", businessPartnerId=").append(getBusinessPartnerId());
    sb.append(", vendorId=").append(getVendorId());
    sb.append(", vendorType=").append(getVendorType());
    sb.append(", ownerType=").append(getOwnerType());
    sb.append(", vehiclePartnerType=").append(getVehiclePartnerType());
    sb.append(", vehicleLegType=").append(getVehicleLegType());
    sb.append(", availableFrom=").append(getAvailableFrom());
    sb.append(", availableTo=").append(getAvailableTo());
    sb.append(", ownerName=").append(getOwnerName());
    sb.append(", vehicleNumber=").append(getVehicleNumber());
    sb.append(", vehicleTypeId=").append(getVehicleTypeId());
    sb.append(", registrationNumber=").append(getRegistrationNumber());
    sb.append(", status=").append(getStatus());
    sb.append(", remark=").append(getRemark());
    sb.append(", rcFrontS3Url=").append(getRcFrontS3Url());
    sb.append(", rcBackS3Url=").append(getRcBackS3Url());
    sb.append(", vehicleS3Urls=").append(getVehicleS3Urls());
    sb.append(", vehicleLeftViewS3Url=").append(getVehicleLeftViewS3Url());
    sb.append(", vehicleRightViewS3Url=").append(getVehicleRightViewS3Url());
    sb.append(", vehicleFrontViewS3Url=").append(getVehicleFrontViewS3Url());
    sb.append(", vehicleRearViewS3Url=").append(getVehicleRearViewS3Url());
    sb.append(", isActive=").append(getIsActive());
    sb.append(", purchaseMonthAndYear=").append(getPurchaseMonthAndYear());
    sb.append(", vehicleBodyType=").append(getVehicleBodyType());
    sb.append(", vehicleAvailabilityStatus=").append(getVehicleAvailabilityStatus());
    sb.append(", vehicleBlockingReason=").append(getVehicleBlockingReason());
    sb.append(")");
    return sb.toString();
  }

}
