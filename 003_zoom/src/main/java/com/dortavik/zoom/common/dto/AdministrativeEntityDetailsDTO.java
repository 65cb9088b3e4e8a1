/*
 * Mutable carrier for one administrative entity's summary fields, with Lombok getters, setters,
 * toString and both no-arg and all-args constructors.
 */
package com.dortavik.zoom.common.dto;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "code", "name",
    "reportingAdministrativeEntity", "locationType", "owner", "isActive"})))
public class AdministrativeEntityDetailsDTO {
  private Long id;
  private String code;
  private String name;
  private String reportingAdministrativeEntity;
  private String locationType;
  private String owner;
  private Boolean isActive;
}
