/*
 * Holds handling-charge figures for a consignment as Lombok-generated mutable bean properties,
 * with no logic of its own. The fields are weight-slab bounds, an odc group and a value group
 * (each with a basis, a rate, bounds and a calculated charge), three handling-charge amounts and
 * the customer invoice reference.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.WeightType;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The names must follow the field declaration order, because Lombok builds the constructor
 * parameters in that order. The constructor, builder and toString cover only this class's fields,
 * not the base class's.
 */
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
    "weightType",
    "slabFrom",
    "slabTo",
    "odcChargeBasis",
    "odcChargePerUnit",
    "odcActualWeight",
    "odcBoxes",
    "odcMinimumCharge",
    "odcMaximumCharge",
    "odcCalculatedCharge",
    "valueChargeBasis",
    "valueChargePercentageInvoice",
    "valueChargeCutoff",
    "valueMinimumCharge",
    "valueMaximumCharge",
    "valueCalculatedCharge",
    "valueHandlingCharge",
    "weightHandlingCharge",
    "odcHandlingCharge",
    "customerInvoiceNumber",
    "customerInvoiceValue"
})))
@NoArgsConstructor
@Getter
@Setter
@Builder
public class HandlingChargesDTO extends AbstractConsignmentChargeDTO {

  // Every field is a boxed type, String or BigDecimal, so any field left unset reads as null.
  private WeightType weightType;
  private BigDecimal slabFrom;
  private BigDecimal slabTo;
  private ChargeBasis odcChargeBasis;
  private BigDecimal odcChargePerUnit;
  private BigDecimal odcActualWeight;
  private Integer odcBoxes;
  private BigDecimal odcMinimumCharge;
  private BigDecimal odcMaximumCharge;
  private BigDecimal odcCalculatedCharge;
  private ChargeBasis valueChargeBasis;
  private BigDecimal valueChargePercentageInvoice;
  private BigDecimal valueChargeCutoff;
  private BigDecimal valueMinimumCharge;
  private BigDecimal valueMaximumCharge;
  private BigDecimal valueCalculatedCharge;
  private BigDecimal valueHandlingCharge;
  private BigDecimal weightHandlingCharge;
  private BigDecimal odcHandlingCharge;
  private String customerInvoiceNumber;
  private BigDecimal customerInvoiceValue;

}
