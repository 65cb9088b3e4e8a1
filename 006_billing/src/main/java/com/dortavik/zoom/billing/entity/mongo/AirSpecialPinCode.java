/*
 * Maps one MongoDB document of air_special_pin_code; each @Field names the stored snake_case key.
 */
package com.dortavik.zoom.billing.entity.mongo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A pincode with special handling for Dortavik Air.
 */
@Document(collection = "air_special_pin_code")
@Getter
@Setter
@ToString
public class AirSpecialPinCode {

  @Id
  private String id;

  @Field("code")
  private String code;

  /**
   * New instances start active; loading overwrites this only when the document holds is_active.
   */
  @Field("is_active")
  private Boolean isActive = Boolean.TRUE;
}
