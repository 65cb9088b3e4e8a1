/*
 * Holds one pickup alert as a document in the pickup_alert collection, adding to the shared alert
 * entity the pickup's type, linked entity, date and time slot, client, load, address, contacts and
 * status. Lombok generates the accessors, a no-argument constructor and a toString over these
 * fields, so callers fill an alert through setters.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.PickupAlertType;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.pojo.AbstractAlertEntity;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "pickup_alert")
@Getter
@Setter
@ToString
@NoArgsConstructor
public class PickupAlert extends AbstractAlertEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private String id;

  @Field
  private PickupAlertType alertType;

  @Field
  private Long entityId;

  @Field
  private Long pickupDate;

  @Field
  private String pickupTimeSlot;
  
  @Field
  private String clientCode;

  @Field
  private String clientName;

  @Field
  private String weightRange;

  @Field
  private Integer numberOfBoxes;

  @Field
  private String displayName;

  @Field
  private String detailedAddress;
  
  @Field
  private String pincode;
  
  @Field
  private String mobileNo;
  
  @Field
  private String userName;

  @Field
  private String userMobile;
  
  @Field
  private PickupStatus pickupStatus;
  
  @Field
  private Boolean isCeAlert;
  
  /**
   * As a primitive, priority is 0 on a new alert until set and is never null, unlike the boxed
   * fields above.
   */
  @Field
  private int priority;
}
