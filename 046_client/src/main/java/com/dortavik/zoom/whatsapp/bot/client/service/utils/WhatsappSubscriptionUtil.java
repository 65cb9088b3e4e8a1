/*
 * Static helper that builds the key-value store search request from a list of phone numbers and an
 * entity map.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.utils;

import com.dortavik.zoom.whatsapp.bot.client.dto.request.KeyValueStorePerPhoneNumberRequestDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.request.KeyValueStoreSearchDto;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public final class WhatsappSubscriptionUtil {

  public static KeyValueStoreSearchDto constructKeyValueStoreSearchDto(
      @NotBlank final List<String> phoneNumbers,
      @NotNull final Map<String, List<String>> entityTypeToEntityIdListMap) {
    // Each phone number becomes one request entry carrying the full entity map, so two numbers and
    // a one-type map give two entries with identical maps; an empty list yields no entries.
    return KeyValueStoreSearchDto.builder()
        .keyValueStorePerPhoneNumberRequestDtos(phoneNumbers.stream()
            .map(phoneNumber -> KeyValueStorePerPhoneNumberRequestDto.builder()
                .phoneNumber(phoneNumber)
                .entityTypeToEntityIdListMap(entityTypeToEntityIdListMap).build())
            .collect(Collectors.toList())).build();
  }

  /**
   * Throwing here also blocks instantiation through reflection.
   */
  private WhatsappSubscriptionUtil() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }
}
