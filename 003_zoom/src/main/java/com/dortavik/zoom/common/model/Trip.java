/*
 * JPA entity for one row of the trip table, holding vehicle, schedule, actual-time, route,
 * partner, vendor, driver and user data, plus a metadata object converted to and from the column
 * by TripJsonConverter. The class also declares two named native-query result mappings that build
 * the TripLite and TripLiteV2 projections straight from SQL rows, without loading Trip itself.
 * Several foreign keys appear twice on the same column: once as a writable id field and once as a
 * read-only @ManyToOne association. The id field is therefore what gets written, and setRoute is
 * the one setter that updates both together. Equality and hashing use only the generated id.
 */
package com.dortavik.zoom.common.model;

import brave.internal.Nullable;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.TripJsonConverter;
import com.dortavik.zoom.common.dto.TripMetadataDTO;
import com.dortavik.zoom.common.enums.LinehaulTripSourceType;
import com.dortavik.zoom.common.enums.TripStatus;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;
import java.math.BigInteger;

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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * This table stores the details related to a trip.
 *
 */
@Entity
@Table(name = "trip")
@Auditable(auditTableName = "trip")
@SqlResultSetMappings({
  // A native query that names TripLiteMapping gets one TripLite per row, built by passing these
  // twenty columns, in this order, to TripLite's constructor. Each name must equal a SQL column
  // alias, but the position decides which constructor parameter receives the value. Reordering
  // columns here without changing the constructor hands values to the wrong parameters, or fails
  // where the types differ. Timestamps arrive as BigInteger, not DateTime. TripLiteV2Mapping works
  // the same way for TripLiteV2 with thirty-seven columns, and its metadata column arrives as raw
  // text.
  @SqlResultSetMapping(
    name = "TripLiteMapping",
    classes =
      @ConstructorResult(
        targetClass = TripLite.class,
        columns = {
          @ColumnResult(name = "id", type = BigInteger.class),
          @ColumnResult(name = "partnerTripCode", type = String.class),
          @ColumnResult(name = "vehicleNumber", type = String.class),
          @ColumnResult(name = "vehicleType", type = String.class),
          @ColumnResult(name = "vendorCode", type = String.class),
          @ColumnResult(name = "scheduledDispatchTime", type = BigInteger.class),
          @ColumnResult(name = "scheduledArrivalTime", type = BigInteger.class),
          @ColumnResult(name = "status", type = String.class),
          @ColumnResult(name = "pilotName", type = String.class),
          @ColumnResult(name = "pilotContactNumber", type = String.class),
          @ColumnResult(name = "startLocation", type = String.class),
          @ColumnResult(name = "endLocation", type = String.class),
          @ColumnResult(name = "routeCode", type = String.class),
          @ColumnResult(name = "startLLocationId", type = BigInteger.class),
          @ColumnResult(name = "endLocationId", type = BigInteger.class),
          @ColumnResult(name = "trackingStatus", type = String.class),
          @ColumnResult(name = "totalWeight", type = Double.class),
          @ColumnResult(name = "totalVolume", type = Double.class),
          @ColumnResult(name = "totalBoxes", type = Integer.class),
            @ColumnResult(name = "type", type = String.class)
        }
      )
  ),
  @SqlResultSetMapping(
    name = "TripLiteV2Mapping",
    classes =
      @ConstructorResult(
        targetClass = TripLiteV2.class,
        columns = {
          @ColumnResult(name = "id", type = BigInteger.class),
          @ColumnResult(name = "partnerTripCode", type = String.class),
          @ColumnResult(name = "vehicleNumber", type = String.class),
          @ColumnResult(name = "vehicleType", type = String.class),
          @ColumnResult(name = "sealNumber", type = String.class),
          @ColumnResult(name = "scheduledPlacementTime", type = BigInteger.class),
          @ColumnResult(name = "scheduledDispatchTime", type = BigInteger.class),
          @ColumnResult(name = "dispatchTime", type = BigInteger.class),
          @ColumnResult(name = "arrivalTime", type = BigInteger.class),
          @ColumnResult(name = "scheduledArrivalTime", type = BigInteger.class),
          @ColumnResult(name = "status", type = String.class),
          @ColumnResult(name = "delayReasonsArrival", type = String.class),
          @ColumnResult(name = "delayReasonsDispatch", type = String.class),
          @ColumnResult(name = "wrongEntryReasons", type = String.class),
          @ColumnResult(name = "totalWeight", type = Double.class),
          @ColumnResult(name = "totalVolume", type = Double.class),
          @ColumnResult(name = "totalBoxes", type = Integer.class),
          @ColumnResult(name = "totalUnloadingWeight", type = Double.class),
          @ColumnResult(name = "totalUnloadingVolume", type = Double.class),
          @ColumnResult(name = "totalUnloadingBoxes", type = Integer.class),
          @ColumnResult(name = "totalCns", type = Integer.class),
          @ColumnResult(name = "totalUnloadingCns", type = Integer.class),
          @ColumnResult(name = "zoomTripType", type = String.class),
          @ColumnResult(name = "feederVendorCode", type = String.class),
          @ColumnResult(name = "feederVendorId", type = BigInteger.class),
          @ColumnResult(name = "feederVendorName", type = String.class),
          @ColumnResult(name = "driverName", type = String.class),
          @ColumnResult(name = "driverNumber", type = String.class),
          @ColumnResult(name = "plannedCns", type = Integer.class),
          @ColumnResult(name = "loadedCns", type = Integer.class),
          @ColumnResult(name = "trackingStatus", type = String.class),
          @ColumnResult(name = "tripSourceType", type = String.class),
          @ColumnResult(name = "tripCost", type = Double.class),
          @ColumnResult(name = "volumeCapacity", type = Double.class),
          @ColumnResult(name = "unloadingVolumePercentage", type = Double.class),
          @ColumnResult(name = "loadingBasedPlanningEnabled", type = Boolean.class),
          @ColumnResult(name = "metadata", type = String.class),
        }
      )
  )
})
public class Trip extends AbstractVersionedEntity implements Serializable {

  // Explicit version id for Java serialization; changing it makes previously serialized Trip
  // objects fail to deserialize.
  private static final long serialVersionUID = 1L;

  // Assigned by the database identity column on insert, so it is null on a new Trip until the
  // insert happens; equals and hashCode depend on it.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "partner_trip_code")
  private String partnerTripCode;

  @Column(name = "vehicle_number")
  private String vehicleNumber;

  @Column(name = "vehicle_type")
  private String vehicleType;

  @Column(name = "seal_number")
  private String sealNumber;

  // Every DateTime field in this class goes through the same custom user type named in @Type, so
  // that class, not plain JPA timestamp handling, decides how values are stored; the native
  // mappings above read these columns back as BigInteger.
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "scheduled_placement_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime scheduledPlacementTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "placement_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime placementTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "scheduled_dispatch_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime scheduledDispatchTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "dispatch_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime dispatchTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "scheduled_arrival_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime scheduledArrivalTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "arrival_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime arrivalTime;

  // Writable copy of route_id. The route association below shares this column read-only, so this
  // field alone decides what is stored.
  @Column(name = "route_id")
  private Long routeId;

  @Column(name = "trip_cost")
  private Double tripCost;

  // Read-only view of route_id because insertable and updatable are false: assigning a Route here
  // without also setting routeId changes nothing in the row. JPA loads a @ManyToOne eagerly unless
  // told otherwise.
  @ManyToOne
  @JoinColumn(name = "route_id", insertable = false, updatable = false)
  private Route route;

  // Stored as the enum constant's name, so renaming a TripStatus constant leaves existing rows
  // with that value unreadable.
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private TripStatus status;

  // The writable source of business_partner_id; the businessPartner association below cannot
  // change this column.
  @Column(name = "business_partner_id")
  private Long businessPartnerId;

  // Read-only like route. setBusinessPartner does not touch businessPartnerId, so setting only the
  // object leaves the stored column as it was.
  @ManyToOne
  @JoinColumn(name = "business_partner_id", insertable = false, updatable = false)
  private BusinessPartner businessPartner;

  // Place to store the instructions for the trip
  @Column(name = "instructions")
  private String instructions;

  // Field to store the source type of the trip
  @Column(name = "generation_source_type")
  @Enumerated(EnumType.STRING)
  private LinehaulTripSourceType sourceType = LinehaulTripSourceType.ADHOC;

  // Field to store the source id of the trip
  @Column(name = "generation_source_id")
  private Long sourceId;

  @Column(name = "vehicle_location_str")
  private String vehicleLocationStr;

  // Field to hold timestamp of latest vehicle location update
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "vehicle_location_update_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime vehicleLocationUpdateTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "actual_start_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime actualStartTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "actual_end_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime actualEndTime;

  // Starts at 0 for trips built in code; a loaded row overwrites it with the stored value, which
  // may be null.
  @Column(name = "percent_util")
  private Integer percentUtil = 0;

  // Stored by constant name, so the same renaming rule as status applies.
  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType type;

  // The writable source of feeder_vendor_id; the feederVendor association reads the same column
  // but never writes it.
  @Column(name = "feeder_vendor_id")
  private Long feederVendorId;

  // Kept in its own column, and nothing in this class keeps it in step with feederVendorId or
  // feederVendor.
  @Column(name = "feeder_vendor_code")
  private String feederVendorCode;

  // Read-only view of feeder_vendor_id; setFeederVendor alone does not change the stored id.
  @ManyToOne
  @JoinColumn(name = "feeder_vendor_id", insertable = false, updatable = false)
  private FeederVendor feederVendor;

  @Column(name = "driver_name")
  private String driverName;

  @Column(name = "driver_number")
  private String driverNumber;

  // The writable source of user_id; the user association shares the column read-only.
  @Column(name = "user_id")
  private Long userId;

  // Starts as FALSE for trips built in code, but the setter and loaded rows can make it null.
  @Column(name = "is_air")
  private Boolean isAir = Boolean.FALSE;

  // Read-only view of user_id; to change the stored user, set userId.
  @ManyToOne
  @JoinColumn(name = "user_id", insertable = false, updatable = false)
  private User user;

  // Trips built in code start with an empty DTO. A loaded trip holds whatever TripJsonConverter
  // produced from the column, and @Nullable marks that this can be null.
  @Nullable
  @Convert(converter = TripJsonConverter.class)
  @Column(name = "metadata")
  private TripMetadataDTO metadata = new TripMetadataDTO();

  // Copies the route's id into routeId, because the route association itself is never written.
  // Whatever id the Route carries at call time is what gets stored. A null argument throws
  // NullPointerException on route.getId() before either field changes.
  public void setRoute(Route route) {
    this.routeId = route.getId();
    this.route = route;
  }

  // Two trips match only when they have exactly the same runtime class and EqualsBuilder finds
  // their ids equal; no other field counts. EqualsBuilder treats two null ids as equal, so any two
  // Trip objects that have not yet been inserted compare equal.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Trip trip = (Trip) o;
    return new EqualsBuilder()
        .append(this.id, trip.id)
        .isEquals();
  }

  // Hashes only id, consistent with equals. With seeds 17 and 37, a null id gives 17*37 = 629, and
  // id 5 gives 629 + 5 = 634. The hash changes when the id is assigned on insert, so a HashSet
  // that held the trip before then no longer finds it.
  @Override
  public int hashCode() {
    return new HashCodeBuilder(17, 37)
        .append(this.id)
        .toHashCode();
  }

  public Long getId() {
    return id;
  }

  public String getPartnerTripCode() {
    return this.partnerTripCode;
  }

  public String getVehicleNumber() {
    return this.vehicleNumber;
  }

  public String getVehicleType() {
    return this.vehicleType;
  }

  public String getSealNumber() {
    return this.sealNumber;
  }

  public DateTime getScheduledPlacementTime() {
    return this.scheduledPlacementTime;
  }

  public DateTime getPlacementTime() {
    return this.placementTime;
  }

  public DateTime getScheduledDispatchTime() {
    return this.scheduledDispatchTime;
  }

  public DateTime getDispatchTime() {
    return this.dispatchTime;
  }

  public DateTime getScheduledArrivalTime() {
    return this.scheduledArrivalTime;
  }

  public DateTime getArrivalTime() {
    return this.arrivalTime;
  }

  public Long getRouteId() {
    return this.routeId;
  }

  public Double getTripCost() {
    return this.tripCost;
  }

  // Can differ from getRouteId in memory after setRouteId, because that setter leaves this field
  // unchanged.
  public Route getRoute() {
    return this.route;
  }

  public TripStatus getStatus() {
    return this.status;
  }

  public Long getBusinessPartnerId() {
    return this.businessPartnerId;
  }

  public BusinessPartner getBusinessPartner() {
    return this.businessPartner;
  }

  public String getInstructions() {
    return this.instructions;
  }

  public LinehaulTripSourceType getSourceType() {
    return this.sourceType;
  }

  public Long getSourceId() {
    return this.sourceId;
  }

  public String getVehicleLocationStr() {
    return this.vehicleLocationStr;
  }

  public DateTime getVehicleLocationUpdateTime() {
    return this.vehicleLocationUpdateTime;
  }

  public DateTime getActualStartTime() {
    return this.actualStartTime;
  }

  public DateTime getActualEndTime() {
    return this.actualEndTime;
  }

  public Integer getPercentUtil() {
    return this.percentUtil;
  }

  public ZoomTripType getType() {
    return this.type;
  }

  public Long getFeederVendorId() {
    return this.feederVendorId;
  }

  public String getFeederVendorCode() {
    return this.feederVendorCode;
  }

  public FeederVendor getFeederVendor() {
    return this.feederVendor;
  }

  public String getDriverName() {
    return this.driverName;
  }

  public String getDriverNumber() {
    return this.driverNumber;
  }

  public Long getUserId() {
    return this.userId;
  }

  // Returns a Boolean that may be null, so unboxing it directly can throw.
  public Boolean getIsAir() {
    return this.isAir;
  }

  public User getUser() {
    return this.user;
  }

  // May return null if setMetadata(null) was called or the converter produced null.
  public TripMetadataDTO getMetadata() {
    return this.metadata;
  }

  // Changing the id changes equality and hash, and JPA uses it to decide which row the entity
  // stands for.
  public void setId(Long id) {
    this.id = id;
  }

  public void setPartnerTripCode(String partnerTripCode) {
    this.partnerTripCode = partnerTripCode;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setSealNumber(String sealNumber) {
    this.sealNumber = sealNumber;
  }

  public void setScheduledPlacementTime(DateTime scheduledPlacementTime) {
    this.scheduledPlacementTime = scheduledPlacementTime;
  }

  public void setPlacementTime(DateTime placementTime) {
    this.placementTime = placementTime;
  }

  public void setScheduledDispatchTime(DateTime scheduledDispatchTime) {
    this.scheduledDispatchTime = scheduledDispatchTime;
  }

  public void setDispatchTime(DateTime dispatchTime) {
    this.dispatchTime = dispatchTime;
  }

  public void setScheduledArrivalTime(DateTime scheduledArrivalTime) {
    this.scheduledArrivalTime = scheduledArrivalTime;
  }

  public void setArrivalTime(DateTime arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  // Only the id changes, and the stored route_id follows it. The route field keeps its old object,
  // so getRoute and getRouteId can disagree until the entity is read again.
  public void setRouteId(Long routeId) {
    this.routeId = routeId;
  }

  public void setTripCost(Double tripCost) {
    this.tripCost = tripCost;
  }

  public void setStatus(TripStatus status) {
    this.status = status;
  }

  // This is the setter that changes the stored business_partner_id; businessPartner is not
  // refreshed here.
  public void setBusinessPartnerId(Long businessPartnerId) {
    this.businessPartnerId = businessPartnerId;
  }

  // Sets only the read-only association, leaving businessPartnerId and the stored column as they
  // were.
  public void setBusinessPartner(BusinessPartner businessPartner) {
    this.businessPartner = businessPartner;
  }

  public void setInstructions(String instructions) {
    this.instructions = instructions;
  }

  public void setSourceType(LinehaulTripSourceType sourceType) {
    this.sourceType = sourceType;
  }

  public void setSourceId(Long sourceId) {
    this.sourceId = sourceId;
  }

  public void setVehicleLocationStr(String vehicleLocationStr) {
    this.vehicleLocationStr = vehicleLocationStr;
  }

  public void setVehicleLocationUpdateTime(DateTime vehicleLocationUpdateTime) {
    this.vehicleLocationUpdateTime = vehicleLocationUpdateTime;
  }

  public void setActualStartTime(DateTime actualStartTime) {
    this.actualStartTime = actualStartTime;
  }

  public void setActualEndTime(DateTime actualEndTime) {
    this.actualEndTime = actualEndTime;
  }

  public void setPercentUtil(Integer percentUtil) {
    this.percentUtil = percentUtil;
  }

  public void setType(ZoomTripType type) {
    this.type = type;
  }

  // This is what the row stores for feeder_vendor_id; feederVendorCode and feederVendor are left
  // unchanged.
  public void setFeederVendorId(Long feederVendorId) {
    this.feederVendorId = feederVendorId;
  }

  public void setFeederVendorCode(String feederVendorCode) {
    this.feederVendorCode = feederVendorCode;
  }

  // Sets only the read-only association; feederVendorId must be set for the stored column to
  // change.
  public void setFeederVendor(FeederVendor feederVendor) {
    this.feederVendor = feederVendor;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public void setDriverNumber(String driverNumber) {
    this.driverNumber = driverNumber;
  }

  // Changes the stored user_id; the user field is not refreshed.
  public void setUserId(Long userId) {
    this.userId = userId;
  }

  // Accepts null, which replaces the FALSE default.
  public void setIsAir(Boolean isAir) {
    this.isAir = isAir;
  }

  // Sets only the read-only association, leaving userId untouched.
  public void setUser(User user) {
    this.user = user;
  }

  // Accepts null, which replaces the empty default DTO.
  public void setMetadata(TripMetadataDTO metadata) {
    this.metadata = metadata;
  }

  // Builds text from every getter, including the Route, BusinessPartner, FeederVendor and User
  // objects, so their own toString output is embedded in this string.
  @Override
  public String toString() {
    return "Trip(id=" + this.getId() + ", partnerTripCode=" + this.getPartnerTripCode() + ", vehicleNumber=" + this.getVehicleNumber() + ", vehicleType=" + this.getVehicleType() + ", sealNumber=" + this.getSealNumber() + ", scheduledPlacementTime=" + this.getScheduledPlacementTime() + ", placementTime=" + this.getPlacementTime() + ", scheduledDispatchTime=" + this.getScheduledDispatchTime() + ", dispatchTime=" + this.getDispatchTime() + ", scheduledArrivalTime=" + this.getScheduledArrivalTime() + ", arrivalTime=" + this.getArrivalTime() + ", routeId=" + this.getRouteId() + ", tripCost=" + this.getTripCost() + ", route=" + this.getRoute() + ", status=" + this.getStatus() + ", businessPartnerId=" + this.getBusinessPartnerId() + ", businessPartner=" + this.getBusinessPartner() + ", instructions=" + this.getInstructions() + ", sourceType=" + this.getSourceType() + ", sourceId=" + this.getSourceId() + ", vehicleLocationStr=" + this.getVehicleLocationStr() + ", vehicleLocationUpdateTime=" + this.getVehicleLocationUpdateTime() + ", actualStartTime=" + this.getActualStartTime() + ", actualEndTime=" + this.getActualEndTime() + ", percentUtil=" + this.getPercentUtil() + ", type=" + this.getType() + ", feederVendorId=" + this.getFeederVendorId() + ", feederVendorCode=" + this.getFeederVendorCode() + ", feederVendor=" + this.getFeederVendor() + ", driverName=" + this.getDriverName() + ", driverNumber=" + this.getDriverNumber() + ", userId=" + this.getUserId() + ", isAir=" + this.getIsAir() + ", user=" + this.getUser() + ", metadata=" + this.getMetadata() + ")";
  }
}
