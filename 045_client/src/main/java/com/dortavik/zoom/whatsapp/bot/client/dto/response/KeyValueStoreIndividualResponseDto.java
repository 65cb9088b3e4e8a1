/*
 * Holds one stored value for a phone number, entity type and entity id, as read from a JSON
 * response; unknown JSON properties are skipped instead of failing deserialization.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.whatsapp.bot.client.enums.EntityType;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyValueStoreIndividualResponseDto {

  @NotBlank private String phoneNumber;

  @NotBlank private EntityType entityType;
  private String entityId;
  private String value;
}
