/*
 * Describes a micro market by code, name, retail type and set of pin codes, added to the fields of
 * AbstractResponseDto. The builder, equals, hashCode and toString all include the parent's fields.
 */
package com.dortavik.zoom.datastore.datastructures.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Data
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
public class MicroMarketResponseDto extends AbstractResponseDto {

  @NotBlank
  private String code;
  @NotBlank
  private String name;
  @NotNull
  private Set<Integer> pinCodes;
  @NotBlank
  private String retailType;

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public Set<Integer> getPinCodes() {
    return pinCodes;
  }

  public String getRetailType() {
    return retailType;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setPinCodes(final Set<Integer> pinCodes) {
    this.pinCodes = pinCodes;
  }

  public void setRetailType(final String retailType) {
    this.retailType = retailType;
  }
}
