/*
 * Base decorator that forwards both SubscriptionHandler operations to a wrapped handler.
 * Subclasses override one operation and call super, extending the wrapped result instead of
 * reimplementing it.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.factory;

import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription.SubscriptionHandler;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

public class SubscriptionHandlerDecorator implements SubscriptionHandler {

    /**
     * The wrapped handler, stored as given with no null check and used on every call.
     */
    private final SubscriptionHandler defaultSubscriptionHandler;

    public SubscriptionHandlerDecorator(SubscriptionHandler defaultSubscriptionHandler) {
        this.defaultSubscriptionHandler = defaultSubscriptionHandler;
    }

    @Override
    public Map<String, List<String>> getEntityTypeToEntityIdListMap(
            SubscriptionEntity entityType,
            String entityId) {
        // Passes the wrapped handler's map through unchanged. CnSubscriptionHandler adds a key to
        // this map, so it relies on the map being mutable.
        return defaultSubscriptionHandler.getEntityTypeToEntityIdListMap(entityType, entityId);
    }

    @Override
    public boolean getSubscriptionStatusForEntityIdAndPhoneNumber(
            String entityId,
            @Valid KeyValueStorePerPhoneNumberResponseDto keyValueStorePerPhoneNumberResponseDto) {
        return defaultSubscriptionHandler.getSubscriptionStatusForEntityIdAndPhoneNumber(entityId, keyValueStorePerPhoneNumberResponseDto);
    }
}
