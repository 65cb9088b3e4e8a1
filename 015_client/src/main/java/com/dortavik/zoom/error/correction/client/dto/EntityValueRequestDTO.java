/*
 * Request body that sets a value for one property of one entity, tagged with location code,
 * reference number and an active flag, with Lombok-generated accessors, builder and constructors.
 */
package com.dortavik.zoom.error.correction.client.dto;

import com.dortavik.zoom.error.correction.client.enums.EntityType;
import com.dortavik.zoom.error.correction.client.enums.Property;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class EntityValueRequestDTO {

  private Long id;
  @NotNull
  private EntityType entityType;
  @NotNull
  private String entityId;
  @NotNull
  private Property property;
  private List<Map<String, String>> value;
  @NotNull
  private String locationCode;
  @NotNull
  private String referenceNo;
  @NotNull
  private Boolean isActive;
}
