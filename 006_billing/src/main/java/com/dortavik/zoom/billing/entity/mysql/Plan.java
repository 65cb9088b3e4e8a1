/*
 * Maps a row of the plan table to a JPA entity carrying revenue, weight and yield figures keyed by
 * service type, date, ou code and client code, plus audit fields inherited from
 * BaseAuditableEntity. Lombok generates the accessors, the no-argument constructor JPA requires,
 * an all-arguments constructor and a builder.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
    "serviceType",
    "date",
    "ouCode",
    "clientCode",
    "basicRevenue",
    "vasRevenue",
    "chargedWeight",
    "actualWeight",
    "basicYield",
    "totalYield",
    "version"
})))
@Builder
@Entity
@Table(name = "plan")
public class Plan extends BaseAuditableEntity {

  // Stored as the constant's name, so renaming a constant breaks existing rows.
  @Column(name = "service_type")
  @Enumerated(EnumType.STRING)
  private ServiceType serviceType;

  // Only the calendar day is kept; the time of day is dropped.
  @Column(name = "date", nullable = false)
  @Temporal(TemporalType.DATE)
  private Date date;

  @Column(name = "ou_code")
  private String ouCode;

  @Column(name = "client_code")
  private String clientCode;

  @Column(name = "basic_revenue")
  private BigDecimal basicRevenue;

  @Column(name = "vas_revenue")
  private BigDecimal vasRevenue;

  @Column(name = "charged_weight")
  private BigDecimal chargedWeight;

  @Column(name = "actual_weight")
  private BigDecimal actualWeight;

  @Column(name = "basic_yield")
  private BigDecimal basicYield;

  @Column(name = "total_yield")
  private BigDecimal totalYield;

  @Column(name = "version")
  private Integer version;

}
