package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Round-off charge of a retail consignment: the amount that rounds the book's total, kept as its
 * own charge so the sum of the charges equals the billed total.
 */
@Entity
@Table(name = "round_off_charge")
@Auditable
@ToString(callSuper = true)
@NoArgsConstructor
public class RoundOffCharge extends ValueAddedServiceCharge {
}
