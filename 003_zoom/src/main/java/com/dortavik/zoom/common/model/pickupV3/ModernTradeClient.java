/*
 * Maps modern_trade_client: an identifier, a display name, two details-required flags and an
 * active flag.
 */
package com.dortavik.zoom.common.model.pickupV3;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "modern_trade_client")
public class ModernTradeClient extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Null on a new instance until the database assigns it on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * identifier and displayName are separate columns, and nothing here makes either of them unique.
   */
  @Column(name = "identifier")
  private String identifier;

  /**
   * Boolean flags, so a NULL column reads as null, and unboxing it directly throws
   * NullPointerException.
   */
  @Column(name = "fc_details_required")
  private Boolean fcDetailsRequired;

  @Column(name = "display_name")
  private String displayName;

  @Column(name = "appointment_details_required")
  private Boolean appointmentDetailsRequired;

  @Column(name = "is_active")
  private Boolean isActive;
}
