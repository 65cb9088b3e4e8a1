/*
 * Maps one consignment_pincode_service_type row. For a consignment it holds the service type,
 * extra charge factor and extra TAT of the origin (from) and destination (to) pincodes, each in
 * internal and external variants, plus an ODA type. The class only stores these values and derives
 * none from another. Lombok supplies the accessors, toString and the no-arg constructor.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DeliveryODAType;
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

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "consignment_pincode_service_type")
public class ConsignmentPincodeServiceType extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "to_pincode_service_type_internal")
  private String toPincodeServiceTypeInternal;

  /**
   * Charge factors and TATs are boxed Integers, so an unset column reads as null, not 0, and
   * unboxing it for arithmetic throws a NullPointerException.
   */
  @Column(name = "from_pincode_extra_charge_factor_external")
  private Integer fromPincodeExtraChargeFactorExternal;

  @Column(name = "from_pincode_extra_tat_internal")
  private Integer fromPincodeExtraTATInternal;

  /**
   * consignmentId is a plain column, not a mapped relation.
   */
  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "to_pincode_extra_charge_factor_external")
  private Integer toPincodeExtraChargeFactorExternal;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "to_pincode_extra_tat_external")
  private Integer toPincodeExtraTATExternal;

  @Column(name = "to_pincode_extra_charge_factor_internal")
  private Integer toPincodeExtraChargeFactorInternal;

  @Column(name = "to_pincode_service_type")
  private String toPincodeServiceType;

  @Column(name = "to_pincode_extra_tat_internal")
  private Integer toPincodeExtraTATInternal;

  /**
   * The ODA type is stored by enum name, so renaming a DeliveryODAType constant breaks reading
   * existing rows.
   */
  @Column(name = "oda_type")
  @Enumerated(EnumType.STRING)
  private DeliveryODAType odaType;

  @Column(name = "from_pincode_extra_charge_factor_internal")
  private Integer fromPincodeExtraChargeFactorInternal;

  @Column(name = "from_pincode_service_type")
  private String fromPincodeServiceType;

  @Column(name = "from_pincode_service_type_internal")
  private String fromPincodeServiceTypeInternal;

  @Column(name = "from_pincode_extra_tat_external")
  private Integer fromPincodeExtraTATExternal;
}
