/*
 * Holds one MongoDB document in the bp_daily_performance collection: daily delivery and pickup
 * counters for the entity identified by bpId on one date. Callers use the one-argument constructor
 * to start a fresh record with every counter at zero, fill or add to counters through the setters,
 * and save it with a repository. Records read back from the database go through the no-argument
 * constructor, so any counter absent from the stored document stays null. All counters are boxed
 * types, so arithmetic on a null field throws NullPointerException on unboxing.
 */
package com.dortavik.zoom.common.repository.mongo;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "bp_daily_performance")
public class BpDailyPerformance {

  /**
   * Spring Data maps a field named id to Mongo's _id. It stays null until the first save, when the
   * generated ObjectId is stored here as a string.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private String id;

  @Field
  private Long bpId;

  /**
   * Neither constructor sets the date, so a caller must set it before saving or the document is
   * stored without one.
   */
  @Field
  private DateTime date;

  @Field
  private Integer pickupCNs;

  @Field
  private Double weightOfPickupCNs;

  @Field
  private Integer deliveredCNs;

  @Field
  private Integer dailyPendingDeliveryCNs;

  @Field
  private Integer mtdPendingDeliveryCNs;

  @Field
  private Integer toBeDeliveredCNs;

  @Field
  private Integer clientLocationPODs;

  @Field
  private Integer missedPickups;

  @Field
  private Integer clientLocationCnCreation;

  @Field
  private Integer badPODs;

  @Field
  private Integer delayedPickups;

  @Field
  private Double weightOfDeliveryConsignments;

  @Field
  private Double retailPaymentOutstanding;

  /**
   * Zeroes every counter and stores saId as bpId, leaving id and date null. For example, new
   * BpDailyPerformance(7L) followed by setPickupCNs(getPickupCNs() + 1) yields 1, while the same
   * increment on a loaded record whose document lacked pickupCNs throws NullPointerException.
   */
  public BpDailyPerformance(Long saId) {
    this.bpId = saId;
    this.pickupCNs = 0;
    this.weightOfPickupCNs = 0.0;
    this.deliveredCNs = 0;
    this.dailyPendingDeliveryCNs = 0;
    this.mtdPendingDeliveryCNs = 0;
    this.toBeDeliveredCNs = 0;
    this.clientLocationPODs = 0;
    this.missedPickups = 0;
    this.clientLocationCnCreation = 0;
    this.badPODs = 0;
    this.delayedPickups = 0;
    this.weightOfDeliveryConsignments = 0.0;
    this.retailPaymentOutstanding = 0.0;
  }

  public String getId() {
    return id;
  }

  public Long getBpId() {
    return bpId;
  }

  public DateTime getDate() {
    return date;
  }

  public Integer getPickupCNs() {
    return pickupCNs;
  }

  public Double getWeightOfPickupCNs() {
    return weightOfPickupCNs;
  }

  public Integer getDeliveredCNs() {
    return deliveredCNs;
  }

  public Integer getDailyPendingDeliveryCNs() {
    return dailyPendingDeliveryCNs;
  }

  public Integer getMtdPendingDeliveryCNs() {
    return mtdPendingDeliveryCNs;
  }

  public Integer getToBeDeliveredCNs() {
    return toBeDeliveredCNs;
  }

  public Integer getClientLocationPODs() {
    return clientLocationPODs;
  }

  public Integer getMissedPickups() {
    return missedPickups;
  }

  public Integer getClientLocationCnCreation() {
    return clientLocationCnCreation;
  }

  public Integer getBadPODs() {
    return badPODs;
  }

  public Integer getDelayedPickups() {
    return delayedPickups;
  }

  public Double getWeightOfDeliveryConsignments() {
    return weightOfDeliveryConsignments;
  }

  public Double getRetailPaymentOutstanding() {
    return retailPaymentOutstanding;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setBpId(Long bpId) {
    this.bpId = bpId;
  }

  public void setDate(DateTime date) {
    this.date = date;
  }

  public void setPickupCNs(Integer pickupCNs) {
    this.pickupCNs = pickupCNs;
  }

  public void setWeightOfPickupCNs(Double weightOfPickupCNs) {
    this.weightOfPickupCNs = weightOfPickupCNs;
  }

  public void setDeliveredCNs(Integer deliveredCNs) {
    this.deliveredCNs = deliveredCNs;
  }

  public void setDailyPendingDeliveryCNs(Integer dailyPendingDeliveryCNs) {
    this.dailyPendingDeliveryCNs = dailyPendingDeliveryCNs;
  }

  public void setMtdPendingDeliveryCNs(Integer mtdPendingDeliveryCNs) {
    this.mtdPendingDeliveryCNs = mtdPendingDeliveryCNs;
  }

  public void setToBeDeliveredCNs(Integer toBeDeliveredCNs) {
    this.toBeDeliveredCNs = toBeDeliveredCNs;
  }

  public void setClientLocationPODs(Integer clientLocationPODs) {
    this.clientLocationPODs = clientLocationPODs;
  }

  public void setMissedPickups(Integer missedPickups) {
    this.missedPickups = missedPickups;
  }

  public void setClientLocationCnCreation(Integer clientLocationCnCreation) {
    this.clientLocationCnCreation = clientLocationCnCreation;
  }

  public void setBadPODs(Integer badPODs) {
    this.badPODs = badPODs;
  }

  public void setDelayedPickups(Integer delayedPickups) {
    this.delayedPickups = delayedPickups;
  }

  public void setWeightOfDeliveryConsignments(Double weightOfDeliveryConsignments) {
    this.weightOfDeliveryConsignments = weightOfDeliveryConsignments;
  }

  public void setRetailPaymentOutstanding(Double retailPaymentOutstanding) {
    this.retailPaymentOutstanding = retailPaymentOutstanding;
  }

  /**
   * Leaves every field null. With two constructors and neither annotated, Spring Data uses this
   * one when reading documents and then fills fields from what is stored.
   */
  public BpDailyPerformance() {
  }
}
