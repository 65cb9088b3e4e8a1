/*
 * JPA entity mapping billing_property rows as name and value string pairs, inheriting the fields
 * of BaseAuditableEntity. Lombok supplies the builder, accessors, both constructors and toString,
 * and the no-argument constructor is what JPA uses to instantiate rows.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;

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
@Table(name = "billing_property")
@Builder
@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Auditable
public class BillingProperty extends BaseAuditableEntity {
  @Column(name = "name")
  private String name;

  @Column(name = "value")
  private String value;
}
