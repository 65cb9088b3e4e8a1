/*
 * JPA entity stored in the premium_charge table. It adds one required amount, total, to the fields
 * inherited from ConsignmentAttribute, and Lombok generates its builder, accessors, toString and
 * constructors.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "premium_charge")
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "total" })))
@NoArgsConstructor
@ToString
@Auditable
@Getter
@Setter
public class PremiumCharge extends ConsignmentAttribute {

    // The column is declared non-nullable, so a generated schema rejects rows without an amount.
    @Column(name = "total", nullable = false)
    private BigDecimal total;
}
