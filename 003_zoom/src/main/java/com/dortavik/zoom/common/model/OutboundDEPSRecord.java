/*
 * Maps one row of the outbound_deps_record table. The row holds a DEPS id, the outbound location,
 * its status, shortage-package status and DEPS type, the ids of the people it was reported to and
 * of the verifying in-charge, and free-text situation, complication and resolution notes. Lombok
 * generates the accessors, the constructors, toString and a builder. The class also declares a
 * named native-query result mapping, "OutboundDEPSRecordDetailMapping", which turns joined query
 * rows into OutboundDEPSRecordDetailDto objects rather than into this entity.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.dto.OutboundDEPSRecordDetailDto;
import com.dortavik.zoom.common.enums.DEPSType;
import com.dortavik.zoom.common.enums.OutboundDEPSShortagePackageStatus;
import com.dortavik.zoom.common.enums.OutboundDEPSStatus;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
@AllArgsConstructor
@Builder
@Entity
@Table(name = "outbound_deps_record")
@SqlResultSetMappings({
    // The 22 column results are passed to an OutboundDEPSRecordDetailDto constructor in the order
    // listed, so the native query must alias its columns with these exact names. The DTO must have
    // a constructor whose parameter order and types match, for example String for both status
    // columns and Long for createdAt. Adding, removing or reordering an entry means changing that
    // constructor too.
    @SqlResultSetMapping(name = "OutboundDEPSRecordDetailMapping", classes = @ConstructorResult(
        targetClass = OutboundDEPSRecordDetailDto.class, columns = {
        @ColumnResult(name = "id", type = Long.class), @ColumnResult(name = "depsId", type = Long.class),
        @ColumnResult(name = "outboundDepsStatus", type = String.class),
        @ColumnResult(name = "outboundLocationId", type = Long.class),
        @ColumnResult(name = "outboundLocation", type = String.class),
        @ColumnResult(name = "clientId",type = Long.class),
        @ColumnResult(name = "depsType", type = String.class),
        @ColumnResult(name = "barcode", type = String.class), @ColumnResult(name = "cnote", type = String.class),
        @ColumnResult(name = "serviceType", type = String.class), @ColumnResult(name = "boxId", type = Long.class),
        @ColumnResult(name = "depsStatus", type = String.class),
        @ColumnResult(name = "inboundLocationId", type = Long.class),
        @ColumnResult(name = "reportedLocationName", type = String.class),
        @ColumnResult(name = "clientCode", type = String.class),
        @ColumnResult(name = "clientName", type = String.class),
        @ColumnResult(name = "consignmentPriorityDecision", type = String.class),
        @ColumnResult(name = "damageContentStatus", type = String.class),
        @ColumnResult(name = "vehicleNumber", type = String.class), @ColumnResult(name = "tripId", type = Long.class),
        @ColumnResult(name = "tripType", type = String.class), @ColumnResult(name = "createdAt", type = Long.class),
    }))
})
public class OutboundDEPSRecord extends AbstractCreateDeleteEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  // Filled by the database identity column on insert, so it stays null on a new instance until it
  // is persisted.
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "deps_id")
  private Long depsId;

  @Column(name = "outbound_location_id")
  private Long outboundLocationId;

  // Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable,
  // while reordering constants is harmless.
  @Column(name = "outbound_deps_status")
  @Enumerated(EnumType.STRING)
  private OutboundDEPSStatus outboundDEPSStatus;

  // The field name differs from the column, shortage_package_status. Criteria queries use the
  // field name and native SQL uses the column name.
  @Column(name = "shortage_package_status")
  @Enumerated(EnumType.STRING)
  private OutboundDEPSShortagePackageStatus outboundDEPSShortagePackageStatus;

  @Column(name = "deps_type")
  @Enumerated(EnumType.STRING)
  private DEPSType depsType;

  @Column(name = "reported_to_id")
  private Long reportedToId;

  @Column(name = "verify_incharge_id")
  private Long verifyInchargeId;

  @Column(name = "situation")
  private String situation;

  @Column(name = "complication")
  private String complication;

  @Column(name = "resolution")
  private String resolution;

}
