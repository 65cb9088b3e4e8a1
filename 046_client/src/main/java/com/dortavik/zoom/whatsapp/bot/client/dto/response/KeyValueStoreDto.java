/*
 * One stored value for a phone number, entity type and entity id. When deserializing, JSON
 * properties that have no matching field are ignored rather than raising an error.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.whatsapp.bot.client.enums.EntityType;

import javax.validation.constraints.NotBlank;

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
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyValueStoreDto {

    @NotBlank
    private String phoneNumber;

    @NotBlank
    private EntityType entityType;

    /**
     * entityId and value carry no constraints, so either may be null.
     */
    private String entityId;

    private String value;

}
