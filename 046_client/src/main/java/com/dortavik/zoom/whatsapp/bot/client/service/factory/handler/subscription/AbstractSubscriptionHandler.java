/*
 * Declares the contract for subscription handlers: expanding an entity type and id into id lists
 * keyed by string, and checking an entity id's subscription status against per-phone-number
 * key-value data.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription;

import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

public interface AbstractSubscriptionHandler {

  Map<String, List<String>> getEntityTypeToEntityIdListMap(SubscriptionEntity entityType,
      String entityId);

  Boolean getSubscriptionStatusForEntityIdAndPhoneNumber(
      String entityId,
      @Valid KeyValueStorePerPhoneNumberResponseDto keyValueStorePerPhoneNumberResponseDto);
}
