/*
 * Carries one phone number and the ids to look up for it, grouped in a map from a string entity
 * type to its id list; Bean Validation rejects a blank number and a null map.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.request;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class KeyValueStoreListPerPhoneNumberRequestDto {

  @NotBlank private String phoneNumber;

  @NotNull private Map<String, List<String>> entityTypeToEntityIdListMap;
}
