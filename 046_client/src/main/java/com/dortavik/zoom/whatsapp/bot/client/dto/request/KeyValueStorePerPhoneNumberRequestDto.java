/*
 * Request item naming one phone number and, for each entity type key, the entity ids to look up
 * for it. Lombok generates the accessors, the constructors and the builder.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.request;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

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
public class KeyValueStorePerPhoneNumberRequestDto {

    @NotBlank
    private String phoneNumber;

    @NotEmpty
    private Map<String, List<String>> entityTypeToEntityIdListMap;
}
