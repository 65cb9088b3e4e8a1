/*
 * Maps a row of the discount_usage_details table to a JPA entity holding a discount code, a group
 * key and a usage count. Lombok generates the getters, setters, builder, both constructors and
 * toString from the annotations below.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter @Setter @Builder @NoArgsConstructor @AllArgsConstructor @ToString @Entity
@Table(name = "discount_usage_details")
@Auditable
public class DiscountUsageDetails extends BaseAuditableEntity {

  private static final Logger log = LoggerFactory.getLogger(DiscountUsageDetails.class);

  @Column(name = "code")
  private String code;

  @Column(name = "group_key")
  private String groupKey;

  /**
   * Boxed Integer, so a row or a builder call that never sets it yields null, not zero.
   */
  @Column(name = "usage_count")
  private Integer usageCount;

}
