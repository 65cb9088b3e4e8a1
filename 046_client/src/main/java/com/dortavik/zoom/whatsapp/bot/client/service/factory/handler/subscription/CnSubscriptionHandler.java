/*
 * Extends default subscription handling with CN entity-specific entries. It wraps the default
 * handler bean and requests both the SUBSCRIPTION_ALL key and a SUBSCRIPTION_CN key holding the
 * given entity id. A phone number counts as subscribed when the default check passes or a CN entry
 * for that id is CONFIRMED.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription;

import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStoreDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.EntityType;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionStatus;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.SubscriptionHandlerDecorator;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("cnSubscriptionHandler")
public class CnSubscriptionHandler extends SubscriptionHandlerDecorator {

    @Autowired
    public CnSubscriptionHandler(@Qualifier("defaultSubscriptionHandler") SubscriptionHandler defaultSubscriptionHandler) {
        super(defaultSubscriptionHandler);
    }

    @Override
    public Map<String, List<String>> getEntityTypeToEntityIdListMap(
            SubscriptionEntity entityType, String entityId) {
        // The default map holds SUBSCRIPTION_ALL with an empty list. For entityId "42" the result
        // becomes {SUBSCRIPTION_ALL=[], SUBSCRIPTION_CN=["42"]}.
        Map<String, List<String>> entityTypeToEntityIdListMap = super.getEntityTypeToEntityIdListMap(entityType, entityId);
        // This put works only because the default handler returns a fresh mutable
        // ConcurrentHashMap.
        entityTypeToEntityIdListMap
                .put(EntityType.SUBSCRIPTION_CN.toString(), Collections.singletonList(entityId));
        return entityTypeToEntityIdListMap;
    }

    @Override
    public boolean getSubscriptionStatusForEntityIdAndPhoneNumber(
            String entityId, @Valid KeyValueStorePerPhoneNumberResponseDto keyValueStorePerPhoneNumberResponseDto) {

        // A missing CN key yields an empty list, so the stream matches nothing and only the
        // default result decides.
        final List<KeyValueStoreDto> keyValueStoreDtoResponse = keyValueStorePerPhoneNumberResponseDto
                .getEntityTypeToKeyValueStoreListMap()
                .getOrDefault(EntityType.SUBSCRIPTION_CN.toString(), Collections.emptyList());
        // Confirmed if subscribed to all, or if a CN entry matches this entityId with value
        // CONFIRMED. The stream runs only when the default check fails; a null entityId matches
        // no CN entry.
        return super.getSubscriptionStatusForEntityIdAndPhoneNumber(entityId, keyValueStorePerPhoneNumberResponseDto)
                || keyValueStoreDtoResponse.stream()
                .anyMatch(keyValueStoreResponseDto -> (entityId != null && entityId.equals(keyValueStoreResponseDto.getEntityId())
                        && SubscriptionStatus.CONFIRMED.name().equals(keyValueStoreResponseDto.getValue())));
    }
}
