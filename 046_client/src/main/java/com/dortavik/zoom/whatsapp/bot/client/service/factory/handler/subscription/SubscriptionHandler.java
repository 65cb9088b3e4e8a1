/*
 * Strategy for one subscription entity kind. It builds the key-to-entity-id map used to query
 * stored entries, then decides from one phone number's returned entries whether that number is
 * confirmed.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription;

import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

public interface SubscriptionHandler {

    Map<String, List<String>> getEntityTypeToEntityIdListMap(
            SubscriptionEntity entityType,
            String entityId);

    /**
     * Reads entries from the DTO's entity-type map under the keys the first method produced.
     */
    boolean getSubscriptionStatusForEntityIdAndPhoneNumber(
            String entityId, @Valid KeyValueStorePerPhoneNumberResponseDto keyValueStorePerPhoneNumberResponseDto);
}
