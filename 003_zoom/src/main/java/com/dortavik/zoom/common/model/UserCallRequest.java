/*
 * Maps the user_call_request table: a request type, user and pickup ids, a pincode, latitude and
 * longitude, the uui string and an active flag.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.UserCallRequestType;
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
@Table(name = "user_call_request")
public class UserCallRequest extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Kept as text, which keeps any leading zeros that a number would drop.
   */
  @Column(name = "pincode")
  private String pincode;

  @Column(name = "user_call_request_type")
  @Enumerated(EnumType.STRING)
  private UserCallRequestType userCallRequestType;

  /**
   * latitude and longitude are separate nullable Doubles, and either may be null on its own, so
   * check both before using them as a position.
   */
  @Column(name = "latitude")
  private Double latitude;

  @Column(name = "uui")
  private String uui;

  /**
   * pickupId and userId are plain ids with no JPA association.
   */
  @Column(name = "pickup_id")
  private Long pickupId;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "user_id")
  private Long userId;

  @Column(name = "longitude")
  private Double longitude;
}
