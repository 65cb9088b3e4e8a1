/*
 * Handles subscriptions not tied to one entity. It requests only the SUBSCRIPTION_ALL key and
 * reports a phone number confirmed when any entry under that key has value CONFIRMED. The entityId
 * argument is ignored by both methods.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription;

import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStoreDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.EntityType;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionStatus;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("defaultSubscriptionHandler")
public class DefaultSubscriptionHandler implements SubscriptionHandler {

    private static final Logger log = LoggerFactory.getLogger(DefaultSubscriptionHandler.class);

    @Override
    public Map<String, List<String>> getEntityTypeToEntityIdListMap(SubscriptionEntity entityType, String entityId) {
        // A new map is built on each call, so callers can add keys without affecting other calls.
        // ConcurrentHashMap rejects null keys and values.
        Map<String, List<String>> entityTypeToEntityIdListMap = new ConcurrentHashMap<>();
        // The SUBSCRIPTION_ALL key carries no entity ids, so its list is empty.
        entityTypeToEntityIdListMap.put(EntityType.SUBSCRIPTION_ALL.toString(), Collections.emptyList());
        return entityTypeToEntityIdListMap;
    }

    @Override
    public boolean getSubscriptionStatusForEntityIdAndPhoneNumber(String entityId, @Valid KeyValueStorePerPhoneNumberResponseDto keyValueStorePerPhoneNumberResponseDto) {

        boolean isConfirmed = false;
        final List<KeyValueStoreDto> keyValueStoreDtoResponse = keyValueStorePerPhoneNumberResponseDto
                .getEntityTypeToKeyValueStoreListMap()
                .getOrDefault(EntityType.SUBSCRIPTION_ALL.toString(), Collections.emptyList());
        // This check only short-circuits, since anyMatch on an empty list also gives false.
        if (!keyValueStoreDtoResponse.isEmpty()) {
            // For example, entries with values [other, CONFIRMED] give true, while no entries or
            // no SUBSCRIPTION_ALL key give false.
            isConfirmed = keyValueStoreDtoResponse
                    .stream().anyMatch(keyValueStoreResponseDto -> SubscriptionStatus.CONFIRMED.name().equals(keyValueStoreResponseDto.getValue()));
        }
        return isConfirmed;
    }
}
