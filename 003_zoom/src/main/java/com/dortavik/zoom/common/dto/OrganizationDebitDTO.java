/*
 * Describes one debit against an organization for a cnote: its route, client, charged weight,
 * debit amount, charge type and the CNoteCharge lines behind it. Instances come from the no-args
 * constructor plus setters, from the eight-argument constructor, or from the six-argument
 * constructor shown below.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.model.CNoteCharge;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * ConstructorProperties is attached only to the generated eight-argument constructor, so
 * property-based binding goes through it and not through the six-argument one.
 */
@AllArgsConstructor (onConstructor = @__(@ConstructorProperties(
    { "cnote",
      "fromLocation",
      "toLocation",
      "client",
      "chargedWeight",
      "debitAmount",
      "debitChargeType",
      "chargeList" })))
@NoArgsConstructor
@Getter
@Setter
@ToString
public class OrganizationDebitDTO {
  // Fields have no access modifier, so classes in the same package can read and write them without
  // the generated accessors.
  String cnote;
  String fromLocation;
  String toLocation;
  String client;
  Double chargedWeight;
  Double debitAmount;
  String debitChargeType;
  List<CNoteCharge> chargeList;

  // Leaves debitAmount and chargeList null, so callers must set them afterwards or handle null.
  public OrganizationDebitDTO(final String cnote, final String fromLocation, final String toLocation, final String client, final Double chargedWeight, final String debitChargeType) {
    this.cnote = cnote;
    this.fromLocation = fromLocation;
    this.toLocation = toLocation;
    this.client = client;
    this.chargedWeight = chargedWeight;
    this.debitChargeType = debitChargeType;
  }

}
