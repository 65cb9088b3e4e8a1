/*
 * Maps one row of the retail_payment_master table to a JPA entity. Each row holds charge values
 * keyed by a from location and a to location: a charge basis, a per-unit cost, several flat charge
 * amounts, percentages for fuel surcharge, rov charge and service tax, a conversion factor and an
 * active flag. The class only stores and returns these values. No method here combines them into a
 * charge. Every column is a wrapper type, so a NULL in the table reaches callers as null rather
 * than zero.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentChargeBasisType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "retail_payment_master")
@Entity
public class RetailPaymentMaster extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * IDENTITY has the database assign the id during the insert, so a new instance carries a null id
   * until it is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  /**
   * Both locations are plain strings with no mapped relationship, so matching a route relies on
   * exact string equality in whatever query reads this table.
   */
  @Column(name = "from_location")
  private String fromLocation;
  @Column(name = "to_location")
  private String toLocation;
  /**
   * EnumType.STRING writes the constant's name into charge_basis. Renaming a
   * ConsignmentChargeBasisType constant therefore makes existing rows fail to load, while
   * reordering constants is harmless.
   */
  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ConsignmentChargeBasisType chargeBasis;
  @Column(name = "per_unit_cost")
  private Double perUnitCost;
  @Column(name = "base_freight")
  private Double baseFreight;
  @Column(name = "docket_charges")
  private Double docketCharges;
  /**
   * Each percentage and its matching amount (fuelSurcharges, rovCharges) are separate columns.
   * Setting one does not change the other, so callers that use both must keep the pair consistent.
   */
  @Column(name = "fuel_surcharge_percent")
  private Double fuelSurchargePercent;
  @Column(name = "fuel_surcharges")
  private Double fuelSurcharges;
  /**
   * The column is rov_charge_percent but the field is rovChargesPercent, so JPQL and criteria
   * queries must use the field name and native SQL the column name.
   */
  @Column(name = "rov_charge_percent")
  private Double rovChargesPercent;
  @Column(name = "rov_charges")
  private Double rovCharges;
  @Column(name = "oda_charges")
  private Double odaCharges;
  @Column(name = "handling_charges")
  private Double handlingCharges;
  @Column(name = "vas_charges")
  private Double vasCharges;
  @Column(name = "cod_dod_base_price")
  private Double codDodBasePrice;
  @Column(name = "other_charges")
  private Double otherCharges;
  @Column(name = "service_tax_percent")
  private Double serviceTaxPercent;
  /**
   * No default is set, so a new instance leaves conversionFactor null and any arithmetic on it
   * needs a null check first.
   */
  @Column(name = "conversion_factor")
  private Double conversionFactor;
  /**
   * Boolean lets active be null as well as true or false. Boolean.TRUE.equals(getActive()) treats
   * null as inactive, whereas unboxing it in an if condition throws NullPointerException on null.
   */
  @Column(name = "active")
  private Boolean active;

  public void setId(Long id) {
    this.id = id;
  }

  public void setFromLocation(String fromLocation) {
    this.fromLocation = fromLocation;
  }

  public void setToLocation(String toLocation) {
    this.toLocation = toLocation;
  }

  public void setChargeBasis(ConsignmentChargeBasisType chargeBasis) {
    this.chargeBasis = chargeBasis;
  }

  public void setPerUnitCost(Double perUnitCost) {
    this.perUnitCost = perUnitCost;
  }

  public void setBaseFreight(Double baseFreight) {
    this.baseFreight = baseFreight;
  }

  public void setDocketCharges(Double docketCharges) {
    this.docketCharges = docketCharges;
  }

  public void setFuelSurchargePercent(Double fuelSurchargePercent) {
    this.fuelSurchargePercent = fuelSurchargePercent;
  }

  public void setFuelSurcharges(Double fuelSurcharges) {
    this.fuelSurcharges = fuelSurcharges;
  }

  public void setRovChargesPercent(Double rovChargesPercent) {
    this.rovChargesPercent = rovChargesPercent;
  }

  public void setRovCharges(Double rovCharges) {
    this.rovCharges = rovCharges;
  }

  public void setOdaCharges(Double odaCharges) {
    this.odaCharges = odaCharges;
  }

  public void setHandlingCharges(Double handlingCharges) {
    this.handlingCharges = handlingCharges;
  }

  public void setVasCharges(Double vasCharges) {
    this.vasCharges = vasCharges;
  }

  public void setCodDodBasePrice(Double codDodBasePrice) {
    this.codDodBasePrice = codDodBasePrice;
  }

  public void setOtherCharges(Double otherCharges) {
    this.otherCharges = otherCharges;
  }

  public void setServiceTaxPercent(Double serviceTaxPercent) {
    this.serviceTaxPercent = serviceTaxPercent;
  }

  public void setConversionFactor(Double conversionFactor) {
    this.conversionFactor = conversionFactor;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public Long getId() {
    return this.id;
  }

  public String getFromLocation() {
    return this.fromLocation;
  }

  public String getToLocation() {
    return this.toLocation;
  }

  public ConsignmentChargeBasisType getChargeBasis() {
    return this.chargeBasis;
  }

  public Double getPerUnitCost() {
    return this.perUnitCost;
  }

  public Double getBaseFreight() {
    return this.baseFreight;
  }

  public Double getDocketCharges() {
    return this.docketCharges;
  }

  public Double getFuelSurchargePercent() {
    return this.fuelSurchargePercent;
  }

  public Double getFuelSurcharges() {
    return this.fuelSurcharges;
  }

  public Double getRovChargesPercent() {
    return this.rovChargesPercent;
  }

  public Double getRovCharges() {
    return this.rovCharges;
  }

  public Double getOdaCharges() {
    return this.odaCharges;
  }

  public Double getHandlingCharges() {
    return this.handlingCharges;
  }

  public Double getVasCharges() {
    return this.vasCharges;
  }

  public Double getCodDodBasePrice() {
    return this.codDodBasePrice;
  }

  public Double getOtherCharges() {
    return this.otherCharges;
  }

  public Double getServiceTaxPercent() {
    return this.serviceTaxPercent;
  }

  public Double getConversionFactor() {
    return this.conversionFactor;
  }

  public Boolean getActive() {
    return this.active;
  }

}
