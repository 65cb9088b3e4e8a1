/*
 * JPA entity for state_level_hsn_code_exemption. It records, for each state or union territory id
 * and HSN code id, whether e-way bills are exempted, together with an active flag. Lombok supplies
 * the builder, constructors and accessors.
 */
package com.dortavik.zoom.common.model.ewaybill;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "state_level_hsn_code_exemption")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class StateLevelHsnCodeExemption {

  private static final long serialVersionUID = 1L;
  /**
   * The database identity column assigns the id on insert, so it is null before persisting.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  @Column(name = "state_or_union_territory_id")
  private Long stateOrUnionTerritoryId;
  @Column(name = "hsn_code_id")
  private Long hsnCodeId;
  @Column(name = "is_ewaybill_exempted")
  private Boolean isEwaybillExempted;
  @Column(name = "is_active")
  private Boolean isActive;
}
