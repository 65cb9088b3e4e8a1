/*
 * Wraps one or more per-phone-number lookups into a single search request.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.request;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString(callSuper = true)
public class KeyValueStoreSearchDto {

    @Valid
    @NotEmpty
    private List<KeyValueStorePerPhoneNumberRequestDto> keyValueStorePerPhoneNumberRequestDtos;

}
