/*
 * Answers, for each phone number the remote store reports on, whether that number is subscribed to
 * a given entity. The SubscriptionFactory picks a SubscriptionHandler for the entity type, and the
 * handler turns the type and optional id into a map of entity types to id lists.
 * WhatsappSubscriptionUtil wraps the phone numbers and that map into one search request, and
 * WhatsappBotRestApiService fetches the stored values. The same handler then decides each number's
 * status.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.impl;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotRestApiService;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotSubscriptionService;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.SubscriptionFactory;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription.SubscriptionHandler;
import com.dortavik.zoom.whatsapp.bot.client.service.utils.WhatsappSubscriptionUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;

@Service
public class WhatsappBotSubscriptionServiceImpl implements WhatsappBotSubscriptionService {

  private static final Logger log = LoggerFactory
      .getLogger(WhatsappBotSubscriptionServiceImpl.class);
  private final WhatsappBotRestApiService whatsappBotRestApiService;
  private final SubscriptionFactory subscriptionFactory;

  @Override
  public List<SubscriptionResponseDto> checkIfUserSubscriptionExistsForEntity(
      @NotNull final List<String> phoneNumbers,
      @NotNull final SubscriptionEntity entityType, @Nullable final String entityId)
      throws ZoomRestException {
    // The handler chosen here is reused in the mapping below, so building the map and judging
    // status follow the same entity-type rules.
    final SubscriptionHandler subscriptionHandler =
        this.subscriptionFactory.getSubscriptionHandler(entityType);
    final Map<String, List<String>> entityTypeToEntityIdListMap =
        subscriptionHandler.getEntityTypeToEntityIdListMap(entityType, entityId);
    // All phone numbers go out in a single remote call; a missing response surfaces as
    // ZoomRestException from the API service rather than as an empty list.
    final List<KeyValueStorePerPhoneNumberResponseDto> keyValueStorePerPhoneNumberResponseDtos =
        whatsappBotRestApiService.getKeyValueStoreList(
            WhatsappSubscriptionUtil.constructKeyValueStoreSearchDto(phoneNumbers,
                entityTypeToEntityIdListMap));
    // One result is produced per entry in the response, not per input number, so the output
    // follows the response's order and count; entityId may be null and is passed to the handler as
    // is.
    return keyValueStorePerPhoneNumberResponseDtos.stream().map(
        keyValueStoreListForPhoneNumberResponseDto -> SubscriptionResponseDto
            .builder().phoneNumber(keyValueStoreListForPhoneNumberResponseDto.getPhoneNumber())
            .isSubscribed(subscriptionHandler.getSubscriptionStatusForEntityIdAndPhoneNumber(
                entityId, keyValueStoreListForPhoneNumberResponseDto)).build())
        .collect(Collectors.toList());
  }

  @Autowired
  public WhatsappBotSubscriptionServiceImpl(
      final WhatsappBotRestApiService whatsappBotRestApiService,
      final SubscriptionFactory subscriptionFactory) {
    this.whatsappBotRestApiService = whatsappBotRestApiService;
    this.subscriptionFactory = subscriptionFactory;
  }
}
