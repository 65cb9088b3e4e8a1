/*
 * Maps a feeder_vendor row describing a transport vendor in a cluster: its identity, tax and
 * contact details, operational status, air-vendor flag and vendor type. Its expense types live in
 * the separate feeder_vendor_expense_type table and are loaded eagerly together with the vendor.
 * Lombok supplies the accessors, toString and the no-arg constructor.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.vms.enums.ExpenseType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "feeder_vendor")
public class FeederVendor extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "vendor_type")
  @Enumerated(EnumType.STRING)
  private FeederVendor.VendorType vendorType;

  /**
   * One row per expense type in feeder_vendor_expense_type.
   */
  @ElementCollection(fetch = FetchType.EAGER)
  @CollectionTable(name = "feeder_vendor_expense_type",
      joinColumns = @JoinColumn(name = "feeder_vendor_id"))
  @Column(name = "expense_type")
  @Enumerated(EnumType.STRING)
  private Set<ExpenseType> expenseTypeList;

  /**
   * clusterId is a plain column, not a joined relation.
   */
  @Column(name = "cluster_id")
  private Long clusterId;

  @Column(name = "vendor_name")
  private String vendorName;

  @Column(name = "gstin")
  private String gstin;

  @Column(name = "vendor_code")
  private String vendorCode;

  @Column(name = "legal_name")
  private String legalName;

  @Column(name = "person_name")
  private String personName;

  /**
   * contactNumber is a Long, so it cannot keep leading zeros or symbols such as '+'.
   */
  @Column(name = "contact_number")
  private Long contactNumber;

  /**
   * The status is stored by OperationalStatus constant name.
   */
  @Column(name = "vendor_status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus vendorStatus;

  /**
   * This is a Boolean, so a NULL column reads as null, and unboxing it in a condition throws a
   * NullPointerException.
   */
  @Column(name = "is_air_vendor")
  private Boolean isAirVendor;

  @Column(name = "email")
  private String email;

  /**
   * The kind of transport a vendor provides. No caller names a constant, so none is declared.
   */
  public enum VendorType {
  }
}
