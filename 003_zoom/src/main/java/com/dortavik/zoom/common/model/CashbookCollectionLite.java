/*
 * Holds one flattened cashbook collection row read by a native query, with the collector's name
 * and phone and the bank as text instead of ids.
 */
package com.dortavik.zoom.common.model;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok builds the all-args constructor with its parameters in field declaration order, which is
 * the order in which CashbookCollection's CashbookCollectionLite result mapping supplies its 14
 * columns, so moving or adding a field breaks that mapping.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
    "id", "collectedTime", "numberOfCns", "status", "collectionById", "collectionByName",
    "collectionByPhone", "collectionMode", "amount", "agreedAmount", "bank", "chequeNumber",
    "referenceNumber", "createdLocationId"})))
@NoArgsConstructor
@ToString
public class CashbookCollectionLite {

  @Getter
  @Setter
  private Long id;

  @Getter
  @Setter
  private Long collectedTime;

  @Getter
  @Setter
  private Long numberOfCns;

  @Getter
  @Setter
  private String status;

  @Getter
  @Setter
  private Long collectionById;

  @Getter
  @Setter
  private String collectionByName;

  @Getter
  @Setter
  private String collectionByPhone;

  @Getter
  @Setter
  private String collectionMode;

  @Getter
  @Setter
  private Double amount;

  @Getter
  @Setter
  private Double agreedAmount;

  @Getter
  @Setter
  private String bank;

  @Getter
  @Setter
  private String chequeNumber;

  @Getter
  @Setter
  private String referenceNumber;

  @Getter
  @Setter
  private Long createdLocationId;
}
