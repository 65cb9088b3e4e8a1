/*
 * Groups the stored entries returned for one phone number, with each string entity-type key mapped
 * to its list of individual entries.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.response;

import java.util.List;
import java.util.Map;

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
public class KeyValueStoreListPerPhoneNumberResponseDto {

  private String phoneNumber;
  private Map<String, List<KeyValueStoreIndividualResponseDto>> entityTypeToKeyValueStoreListMap;
}
