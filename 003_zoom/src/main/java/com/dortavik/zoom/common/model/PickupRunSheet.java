/*
 * Maps one row of the pickup_run_sheet table to a JPA entity, and also declares the
 * PickupRunSheetLite mapping that native queries use to build lighter read-only rows. The business
 * partner and user are eagerly loaded many-to-one links. The OA user, location, cash closure and
 * feeder vendor are kept as plain Long values. Status and vehicle type are stored by enum name,
 * and every field is read and written through plain getters and setters with no logic in between.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.PRSVehicleType;
import com.dortavik.zoom.common.enums.PickupRunSheetStatus;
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

@Entity
@Table(name = "pickup_run_sheet")
@Auditable(auditTableName = "pickup_run_sheet")
@SqlResultSetMappings({
    // A native query that names this mapping must return columns with exactly these aliases. The
    // provider passes them in this order to the PickupRunSheetLite constructor whose parameter
    // types match, which is the 18-argument one, so adding, removing or reordering a column means
    // changing that constructor too. Ids and cutOffTime are read as BigInteger, and vehicleType,
    // receivingDate and status as String, not as the entity's Long and enum types.
    @SqlResultSetMapping(
        name = "PickupRunSheetLiteMapping",
        classes = @ConstructorResult(
            targetClass = PickupRunSheetLite.class,
            columns = {
                @ColumnResult(name = "id", type = BigInteger.class),
                @ColumnResult(name = "cutOffTime", type = BigInteger.class),
                @ColumnResult(name = "vehicleNumber", type = String.class),
                @ColumnResult(name = "numberOfCN", type = Integer.class),
                @ColumnResult(name = "numberOfBoxes", type = Integer.class),
                @ColumnResult(name = "totalWeight", type = Double.class),
                @ColumnResult(name = "totalVolume", type = Double.class),
                @ColumnResult(name = "bpId", type = BigInteger.class),
                @ColumnResult(name = "bpName", type = String.class),
                @ColumnResult(name = "pickupUserId", type = BigInteger.class),
                @ColumnResult(name = "pickupUserName", type = String.class),
                @ColumnResult(name = "pickupUserRole", type = String.class),
                @ColumnResult(name = "locationId", type = BigInteger.class),
                @ColumnResult(name = "locCode", type = String.class),
                @ColumnResult(name = "vendorName", type = String.class),
                @ColumnResult(name = "vehicleType", type = String.class),
                @ColumnResult(name = "receivingDate", type = String.class),
                @ColumnResult(name = "status", type = String.class)
            }))
})
public class PickupRunSheet extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  // The database assigns the key on insert, so id stays null on a new instance until it is
  // persisted.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  // Eager fetch loads the business partner together with every run sheet that is read, including
  // each row of a list query; the foreign key column is bp_Id.
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "bp_Id")
  @UpdatesHistory
  private BusinessPartner businessPartner;

  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "user_id")
  @UpdatesHistory
  private User user;

  // Unlike user, the OA user and the location are held as raw ids, so no related entity is loaded
  // for them through this class.
  @Column(name = "oa_user_id")
  @UpdatesHistory
  private Long oaUserId;

  @Column(name = "location_id")
  @UpdatesHistory
  private Long locationId;

  @Column(name = "vendor_name")
  private String 	vendorName;

  @Column(name = "cash_closure")
  private Long 		cashClosure;

  @Column(name = "vehicle_number")
  private String 	vehicleNumber;

  // Stored as the enum constant's name, so renaming a PickupRunSheetStatus constant leaves
  // existing rows whose text no longer maps to any value.
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private PickupRunSheetStatus status;

  // Also stored by name, so the same renaming rule applies to PRSVehicleType constants.
  @Column(name = "vehicle_type")
  @Enumerated(EnumType.STRING)
  private PRSVehicleType vehicleType;

  @Column(name = "dock_number")
  private String dockNumber;

  @Column(name = "market_trip_cost")
  private Double marketTripCost;

  @Column(name = "feeder_vendor_id")
  private Long feederVendorId;

  // Starts as false, so a new sheet persists false rather than null when the flag is never set;
  // calling setIsAir(null) still clears it.
  @Column(name = "is_air")
  private Boolean isAir = false;

  public Long getId() {
    return id;
  }

  public BusinessPartner getBusinessPartner() {
    return businessPartner;
  }

  public User getUser() {
    return user;
  }

  public Long getOaUserId() {
    return oaUserId;
  }

  public Long getLocationId() {
    return locationId;
  }

  public String getVendorName() {
    return vendorName;
  }

  public Long getCashClosure() {
    return cashClosure;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  public PickupRunSheetStatus getStatus() {
    return status;
  }

  public PRSVehicleType getVehicleType() {
    return vehicleType;
  }

  public String getDockNumber() {
    return dockNumber;
  }

  public Double getMarketTripCost() {
    return marketTripCost;
  }

  public Long getFeederVendorId() {
    return feederVendorId;
  }

  public Boolean getIsAir() {
    return isAir;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setBusinessPartner(BusinessPartner businessPartner) {
    this.businessPartner = businessPartner;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public void setOaUserId(Long oaUserId) {
    this.oaUserId = oaUserId;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  public void setCashClosure(Long cashClosure) {
    this.cashClosure = cashClosure;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setStatus(PickupRunSheetStatus status) {
    this.status = status;
  }

  public void setVehicleType(PRSVehicleType vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setDockNumber(String dockNumber) {
    this.dockNumber = dockNumber;
  }

  public void setMarketTripCost(Double marketTripCost) {
    this.marketTripCost = marketTripCost;
  }

  public void setFeederVendorId(Long feederVendorId) {
    this.feederVendorId = feederVendorId;
  }

  public void setIsAir(Boolean isAir) {
    this.isAir = isAir;
  }
}
