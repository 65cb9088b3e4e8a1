/*
 * JPA entity mapped to the pickup_request_drop_details table, one row per drop of a pickup holding
 * the destination pincode, edd, box and unit counts, weight, volume, dimensions, approximate price
 * and product category. It links to other rows only through plain id columns such as pickupId and
 * fcDetailId, not entity relations, and Lombok generates its accessors, builder and constructors.
 */
package com.dortavik.zoom.common.model.pickupprocess;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.PackagePrivate;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = false)
@Entity
@Table(name = "pickup_request_drop_details")
@Auditable(auditTableName = "pickup_request_drop_details")
@SuppressWarnings("unused")
public class PickupRequestDropDetails extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Identity generation leaves the id null until the row is inserted, so an entity made by the
   * builder has no id before it is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  Long id;

  @Column(name = "pickup_id")
  Long pickupId;

  @Column(name = "to_pincode")
  String toPincode;

  @Column(name = "edd")
  String edd;

  @Column(name = "number_of_boxes")
  Integer numberOfBoxes;

  @Column(name = "weight")
  BigDecimal weight;

  @Column(name = "volume")
  BigDecimal volume;

  @Column(name = "approx_price")
  BigDecimal approxPrice;

  @Column(name = "length")
  BigDecimal length;

  @Column(name = "width")
  BigDecimal width;

  @Column(name = "height")
  BigDecimal height;

  @Column(name = "number_of_units")
  Integer numberOfUnits;

  @Column(name = "unit")
  String unit;

  @Column(name = "pickup_product_category_id")
  Long pickupProductCategoryId;

  @Column(name = "pickup_product_category")
  String pickupProductCategory;

  @Column(name = "fc_detail_id")
  Long fcDetailId;

  @PackagePrivate
  @Builder.Default
  @Column(name = "is_active")
  boolean isActive = true;
}
