/*
 * Groups the stored entries of one phone number by entity type key, matching the request's map
 * from entity type to id list.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.response;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class KeyValueStorePerPhoneNumberResponseDto {

    private String phoneNumber;

    private Map<String, List<KeyValueStoreDto>> entityTypeToKeyValueStoreListMap;

}
