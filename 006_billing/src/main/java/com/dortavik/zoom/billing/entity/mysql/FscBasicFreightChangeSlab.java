/*
 * Persists one slab row of a fuel surcharge's basic-freight-change table: a from/to range with a
 * rate, tied to its owning fuel surcharge through a required foreign key. Slabs are built either
 * from raw values or from a SlabDTO. isEqual compares a stored slab with an incoming DTO so
 * callers can tell whether the slab's values differ.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;

import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "fsc_basic_freight_change_slab")
@Auditable
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class FscBasicFreightChangeSlab extends BaseAuditableEntity {
  /**
   * Persisting or merging a slab also applies that operation to its fuel surcharge. Removing a slab
   * leaves its fuel surcharge in place.
   */
  @ManyToOne(
      fetch = FetchType.EAGER,
      cascade = {
        CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH
      }) // NOSONAR
  @JoinColumn(name = "fuel_surcharge_id", nullable = false)
  @JsonIgnore
  private FuelSurcharge fuelSurcharge;

  @Column(name = "slab_from")
  private BigDecimal from;

  @Column(name = "slab_to")
  private BigDecimal to;

  @Column(name = "rate")
  private BigDecimal rate;

  /**
   * A slab created without arguments starts with a zero rate rather than null, while from, to and
   * fuelSurcharge stay null until set.
   */
  public FscBasicFreightChangeSlab() {
    rate = BigDecimal.ZERO;
  }

  public FscBasicFreightChangeSlab(
      FuelSurcharge fuelSurcharge, BigDecimal from, BigDecimal to, BigDecimal rate) {
    this.fuelSurcharge = fuelSurcharge;
    this.from = from;
    this.to = to;
    this.rate = rate;
  }

  /**
   * The DTO's value field becomes the slab's rate; the range bounds are taken over as they are.
   */
  public FscBasicFreightChangeSlab(FuelSurcharge fuelSurcharge, SlabDTO slabDTO) {
    this.fuelSurcharge = fuelSurcharge;
    this.from = slabDTO.getFrom();
    this.to = slabDTO.getTo();
    this.rate = slabDTO.getValue();
  }

  /**
   * Uses compareTo rather than equals so scale is ignored: 2.5 and 2.50 match here, though
   * BigDecimal.equals would treat them as different. A null bound or rate on either side throws
   * NullPointerException.
   */
  public boolean isEqual(SlabDTO slabDTO) {
    return from.compareTo(slabDTO.getFrom()) == 0
        && to.compareTo(slabDTO.getTo()) == 0
        && rate.compareTo(slabDTO.getValue()) == 0;
  }

  @Override
  public String toString() {
    // Reads the id through fuelSurcharge, so calling this on a slab that has no surcharge set
    // throws.
    return "Fuel Surcharge "
        + fuelSurcharge.getId()
        + " From "
        + from
        + " To "
        + to
        + " Rate "
        + rate;
  }

}
