/*
 * Maps a delivery run sheet: one vehicle dispatch from a location, carrying a set of consignments,
 * a status and scheduled and actual dispatch times. Rows with is_active other than 1 are filtered
 * out of every load through this entity, so clearing isActive acts as a soft delete. The class
 * also declares the named native-query result mappings that build three lighter read models
 * straight from SQL rows, bypassing the entity.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.DeliveryRunSheetStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigInteger;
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
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.Where;
import org.joda.time.DateTime;

@Getter
@Setter
@Entity
@Table(name = "delivery_run_sheet")
@Where(clause = "is_active=1")
@Auditable(auditTableName = "delivery_run_sheet")

@SqlResultSetMappings({
        // A native query selects this mapping by name. Each ColumnResult is read by its SQL alias
        // and converted to the listed type. The values are then passed positionally to the target
        // constructor, so alias names must match the query and this order must match the
        // constructor's parameter list exactly. Here that is 30 arguments for
        // DeliveryRunSheetLiteV2. Ids and times arrive as BigInteger and counts as Integer, so the
        // constructors must accept those types.
        @SqlResultSetMapping(
                name = "delivery.lite.mapping",
                classes = @ConstructorResult(targetClass = DeliveryRunSheetLiteV2.class, columns = {
                        @ColumnResult(name = "id", type = BigInteger.class), @ColumnResult(name = "partnerDetailsId", type = BigInteger.class),
                        @ColumnResult(name = "partnerType", type = String.class), @ColumnResult(name = "partnerId", type = BigInteger.class),
                        @ColumnResult(name = "allCnotes", type = String.class), @ColumnResult(name = "transportationPartnerName", type = String.class),
                        @ColumnResult(name = "scheduledDispatchTime", type = BigInteger.class), @ColumnResult(name = "dispatchTime", type = BigInteger.class),
                        @ColumnResult(name = "locationId", type = BigInteger.class), @ColumnResult(name = "vehicleType", type = String.class),
                        @ColumnResult(name = "vehicleNumber", type = String.class), @ColumnResult(name = "userId", type = BigInteger.class),
                        @ColumnResult(name = "userName", type = String.class), @ColumnResult(name = "userPhone", type = String.class),
                        @ColumnResult(name = "plannedCNCount", type = Integer.class), @ColumnResult(name = "loadedCNCount", type = Integer.class),
                        @ColumnResult(name = "deliveredCNCount", type = Integer.class), @ColumnResult(name = "undeliveredCNCount", type = Integer.class),
                        @ColumnResult(name = "outForDeliveryCNCount", type = Integer.class), @ColumnResult(name = "podPendingCNCount", type = Integer.class),
                        @ColumnResult(name = "totalCNCount", type = Integer.class), @ColumnResult(name = "totalWeight", type = Double.class),
                        @ColumnResult(name = "totalVolume", type = Double.class), @ColumnResult(name = "totalBoxes", type = Integer.class),
                        @ColumnResult(name = "status", type = String.class), @ColumnResult(name = "value", type = Double.class)
                        , @ColumnResult(name = "collectPayment", type = Boolean.class), @ColumnResult(name = "topayCnotes", type = String.class)
                        , @ColumnResult(name = "codDodPayment", type = Boolean.class), @ColumnResult(name = "codDodCnotes", type = String.class)

                }))
        , @SqlResultSetMapping(name = "DRSDPAppLiteMapping", classes = @ConstructorResult(targetClass = DRSDPAppLite.class, columns = {
        @ColumnResult(name = "drsId" , type = BigInteger.class),
        @ColumnResult(name = "location" , type = String.class),
        @ColumnResult(name = "consigneeAddress" , type = String.class),
        @ColumnResult(name = "clientCode" , type = String.class),
        @ColumnResult(name = "userName" , type = String.class),
        @ColumnResult(name = "userPhone" , type = String.class),
        @ColumnResult(name = "clientName" , type = String.class),
        @ColumnResult(name = "clientId" , type = BigInteger.class),
        @ColumnResult(name = "totalBoxesForClient" , type = Integer.class),
        @ColumnResult(name = "pinCode" , type = String.class),
        @ColumnResult(name = "fromTime" , type = BigInteger.class),
        @ColumnResult(name = "toTime" , type = BigInteger.class),
        @ColumnResult(name = "consignmentLastUpdatedTime" , type = BigInteger.class),
        @ColumnResult(name = "dispatchTime" , type = BigInteger.class),
        @ColumnResult(name = "organizationId" , type = BigInteger.class),
        @ColumnResult(name = "consignmentStatus" , type = String.class),
        @ColumnResult(name = "barcodeType" , type = String.class),
        @ColumnResult(name = "fromPinCode" , type = String.class),
        @ColumnResult(name = "toPinCode" , type = String.class),
        @ColumnResult(name = "consignmentId" , type = BigInteger.class),
        @ColumnResult(name = "cnote" , type = String.class),
        @ColumnResult(name = "totalBoxesForConsignment" , type = Integer.class),
        @ColumnResult(name = "weight" , type = Double.class),
        @ColumnResult(name = "cnoteType" , type = String.class),
        @ColumnResult(name = "paymentMode" , type = String.class),
        @ColumnResult(name = "paymentStatus" , type = String.class),
        @ColumnResult(name = "onlineTransactionRecordId" , type = BigInteger.class),
        @ColumnResult(name = "tan" , type = String.class),
        @ColumnResult(name = "amountPayable" , type = Double.class),
        @ColumnResult(name = "subTotal" , type = Double.class),
        @ColumnResult(name = "onlineCodDod" , type = Boolean.class),
        @ColumnResult(name = "codDodAmount" , type = Double.class),
        @ColumnResult(name = "codDodPaymentType" , type = String.class),
        @ColumnResult(name = "inFavourOf" , type = String.class),
        @ColumnResult(name = "appointmentTime" , type = BigInteger.class),
        @ColumnResult(name = "reachedAtTime" , type = BigInteger.class),
        @ColumnResult(name = "consigneeClientAddressId" , type = BigInteger.class),
        @ColumnResult(name = "isDacc" , type = Boolean.class),
        @ColumnResult(name = "deliveryWithoutDocsAllowed" , type = Boolean.class),
        @ColumnResult(name = "isEpodApplicable", type = String.class)
}))

        , @SqlResultSetMapping(name = "DrsLiteMapping", classes = @ConstructorResult(targetClass = DrsLite.class, columns = {
        @ColumnResult(name = "id", type = Long.class),
        @ColumnResult(name = "captainName", type = String.class),
        @ColumnResult(name = "captainMobileNumber", type = String.class),
        @ColumnResult(name = "vehicleNumber", type = String.class),
        @ColumnResult(name = "weightOfCNs", type = Double.class),
        @ColumnResult(name = "countOfCNs", type = Long.class)
        ,@ColumnResult(name = "locationId", type = Long.class),
        @ColumnResult(name = "plannedCNCount", type = Integer.class),
        @ColumnResult(name = "loadedCNCount", type = Integer.class)
}))
})

public class DeliveryRunSheet extends AbstractEntity implements Serializable {

  // Fixed serialization version; instances serialized under a different value will not deserialize
  // into this class.
  private static final long serialVersionUID = 1L;

  // IDENTITY generation leaves id null until insert.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "vehicle_number")
  private String vehicleNumber;

  @Column(name = "vehicle_type")
  private String vehicleType;

  @Column(name = "instructions")
  private String instructions;

  // The custom Hibernate type converts the Joda DateTime for storage. The native mappings read
  // scheduledDispatchTime and dispatchTime back as BigInteger, so the column holds a number, not a
  // SQL timestamp.
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "scheduled_dispatch_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime scheduledDispatchTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "dispatch_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime dispatchTime;

  // Separate from dispatchTime. Both columns are mapped independently and nothing here keeps them
  // in step.
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "dispatched_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime dispatchedAt;

  // Plain numeric user id with no association to a user entity.
  @Column(name = "dispatched_by_id")
  private Long dispatchedById;

  // Numeric location id; the native mappings expose it as locationId in every lite view.
  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "spot_rates")
  private Double spotRates;

  // Stored as the enum constant's name, so renaming a DeliveryRunSheetStatus constant makes
  // existing rows unreadable.
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private DeliveryRunSheetStatus status;

  // Defaults to TRUE for new objects. Because of the class-level @Where, saving false hides the
  // row from all later loads and queries through this entity while the row stays in the table.
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;

  // Loaded together with each sheet. The consignment rows carry the foreign key in drs_id, and
  // only those with is_active=1 are included. SUBSELECT means that when a query returns several
  // sheets, all their consignments come from one second query that reuses the first query as a
  // subselect, rather than one query per sheet. This side owns the link, so changes to the set can
  // update drs_id on consignment rows.
  @OneToMany(fetch = FetchType.EAGER)
  @JoinColumn(name = "drs_id")
  @Where(clause = "is_active=1")
  @Fetch(FetchMode.SUBSELECT)
  private Set<Consignment> consignments;
}
