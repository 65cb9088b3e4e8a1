/*
 * A JPA entity for table deps_record that holds one DEPS record, audited into the same table name
 * through @Auditable. It stores the scanned barcode and consignment note with their replacement
 * values, plus the location, client, trip, task and people involved. Its enum columns are stored
 * by name. Barcode setters route input through a shared sanitizer, and small helper methods derive
 * upper-case barcodes, choose the effective consignment note and classify excess and shortage
 * cases. The class also declares the native-query result mappings used to build two DTOs by
 * constructor.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.DEPSPilferageStatus;
import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.enums.DEPSType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.mappings.deps.DEPSPackageStatusDetailDto;
import com.dortavik.zoom.common.mappings.deps.DEPSRecordDetailQueryDto;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;
import com.dortavik.zoom.common.utils.ZoomUtilFunctions;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

@Entity
@Table(name = "deps_record")
@Auditable(auditTableName = "deps_record")
@Getter
@Setter
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
@SqlResultSetMappings({
    // Each ConstructorResult passes the listed aliased columns to the target DTO constructor in
    // this order, so adding, removing or reordering a column here needs a matching change in the
    // DTO constructor and in the query's aliases. Ids and reportedTime are read as BigInteger, so
    // those constructor parameters must accept BigInteger rather than Long.
    @SqlResultSetMapping(
      name = "DEPSPackageStatusDetailDtoMapping",
      classes = @ConstructorResult(
        targetClass = DEPSPackageStatusDetailDto.class,
        columns = {
          @ColumnResult(name = "depsStatus", type = String.class),
          @ColumnResult(name = "cnCount", type = Integer.class),
          @ColumnResult(name = "packageCount", type = Integer.class)
        })),
    @SqlResultSetMapping(
            name = "DEPSRecordDetailQueryDtoMapping",
            classes =
                    @ConstructorResult(
                            targetClass = DEPSRecordDetailQueryDto.class,
                            columns = {
                              @ColumnResult(name = "id", type = BigInteger.class),
                              @ColumnResult(name = "boxId", type = BigInteger.class),
                              @ColumnResult(name = "barcode", type = String.class),
                              @ColumnResult(name = "cNote", type = String.class),
                              @ColumnResult(name = "clientId", type = BigInteger.class),
                              @ColumnResult(name = "clientName", type = String.class),
                              @ColumnResult(name = "clientCode", type = String.class),
                              @ColumnResult(name = "consignmentPriorityDecision", type = String.class),
                              @ColumnResult(name = "inboundLocationId", type = BigInteger.class),
                              @ColumnResult(name = "depsType", type = String.class),
                              @ColumnResult(name = "depsStatus", type = String.class),
                              @ColumnResult(name = "reportedById", type = BigInteger.class),
                              @ColumnResult(name = "reportedByName", type = String.class),
                              @ColumnResult(name = "reportedTime", type = BigInteger.class),
                              @ColumnResult(name = "inchargeId", type = BigInteger.class),
                              @ColumnResult(name = "inchargeName", type = String.class),
                              @ColumnResult(name = "tripType", type = String.class),
                              @ColumnResult(name = "tripId", type = BigInteger.class),
                              @ColumnResult(name = "depsTaskType", type = String.class),
                              @ColumnResult(name = "taskId", type = BigInteger.class),
                              @ColumnResult(name = "vehicleNumber", type = String.class),
                              @ColumnResult(name = "newBarcode", type = String.class),
                              @ColumnResult(name = "newCnote", type = String.class),
                              @ColumnResult(name = "parentDEPSId", type = BigInteger.class)
                            }))
  })
public class DEPSRecord extends AbstractCreateDeleteEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  // With IDENTITY the database assigns the id on insert, so it stays null on a new instance until
  // it is persisted.
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "inbound_location_id")
  private Long inboundLocationId;

  @Column(name = "client_id")
  private Long clientId;

  @Column(name = "barcode")
  private String barcode;

  @Column(name = "new_barcode")
  private String newBarcode;

  @Column(name = "cnote")
  private String cNote;

  @Column(name = "new_cnote")
  private String newCnote;

  @Column(name = "box_id")
  private Long boxId;

  // EnumType.STRING stores the constant name, so reordering DEPSStatus constants is harmless, but
  // renaming one leaves existing rows unreadable.
  @Column(name = "deps_status")
  @Enumerated(EnumType.STRING)
  private DEPSStatus depsStatus;

  @Column(name = "deps_type")
  @Enumerated(EnumType.STRING)
  private DEPSType depsType;

  @Column(name = "initial_deps_type")
  @Enumerated(EnumType.STRING)
  private DEPSType initialDepsType;

  @Column(name = "deps_pilferage_status")
  @Enumerated(EnumType.STRING)
  private DEPSPilferageStatus depsPilferageStatus;

  @Column(name = "reported_by_id")
  private Long reportedById;

  @Column(name = "incharge_id")
  private Long inchargeId;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "trip_id")
  private Long tripId;

  @Column(name = "trip_type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType tripType;

  @Column(name = "reported_by_name")
  private String reportedByName;

  @Column(name = "incharge_name")
  private String inchargeName;

  @Column(name = "vehicle_number")
  private String vehicleNumber;

  @Column(name = "task_id")
  private Long taskId;

  @Column(name = "deps_task_type")
  @Enumerated(EnumType.STRING)
  private TaskType depsTaskType;

  @Column(name = "resolving_deps_id")
  private Long resolvingDEPSId;

  @Column(name = "consignment_status")
  @Enumerated(EnumType.STRING)
  private ConsignmentStatus consignmentStatus;

  @Column(name = "parent_deps_id")
  private Long parentDEPSId;

  @Column(name = "organization_id")
  private Long organizationId;

  // This explicit setter takes the place of the one Lombok @Setter would generate. The builder and
  // the all-args constructor assign the field directly, so a barcode set that way is not passed
  // through sanitizeIfNotNull.
  public void setBarcode(String barcode) {
    this.barcode = ZoomUtilFunctions.sanitizeIfNotNull(barcode);
  }

  // Like setBarcode, this applies only to values set through the setter, not to values set through
  // the builder or the all-args constructor.
  public void setNewBarcode(String barcode) {
    this.newBarcode = ZoomUtilFunctions.sanitizeIfNotNull(barcode);
  }

  // Returns null for a null barcode instead of throwing, and toUpperCase() here uses the default
  // locale.
  public String fetchUpperCaseBarCode() {
    return Objects.isNull(barcode) ? null : barcode.toUpperCase();
  }

  public String fetchUpperCaseNewBarCode() {
    return Objects.isNull(newBarcode) ? null : newBarcode.toUpperCase();
  }

  // The check is true only for an EXCESS record where both notes are present and differ. For
  // example, EXCESS with cNote "A" and newCnote "B" gives true. Equal notes, a null on either
  // side, or any other type give false.
  public boolean isValidExcessCnForStatusHandling() {
    return DEPSType.EXCESS.equals(this.depsType)
        && this.newCnote != null
        && this.cNote != null
        && !this.cNote.equals(this.newCnote);
  }

  // The equals calls are made on the constants, so a null depsType or depsTaskType yields false
  // rather than a NullPointerException.
  public boolean isShortageInLoadingTask() {
    return DEPSType.SHORTAGE.equals(this.depsType)
        && TaskType.LOADING.equals(this.depsTaskType);
  }

  // newCnote wins whenever it is non-null. For example, with cNote "A" and newCnote "B" the method
  // returns "B", with newCnote null it returns "A", and with both null it returns null.
  public String fetchCnoteForDepsRecord() {
    return Optional.ofNullable(newCnote).orElse(cNote);
  }
}
