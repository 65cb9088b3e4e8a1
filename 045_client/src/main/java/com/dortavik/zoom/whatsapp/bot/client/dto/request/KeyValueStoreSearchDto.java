/*
 * Wraps the per-phone-number lookup requests; @Valid cascades validation into each list element,
 * so every element's own phone number and map constraints are checked.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.request;

import java.util.List;

import javax.validation.Valid;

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
public class KeyValueStoreSearchDto {

  @Valid private List<KeyValueStoreListPerPhoneNumberRequestDto>
      keyValueStoreListPerPhoneNumberRequestDtos;
}
