/*
 * Answers, for each phone number, whether it is subscribed to one entity. The factory picks a
 * handler from the entity type. That handler first builds the map of entity types to entity id
 * lists that the search should cover. The phone numbers and this map become a search DTO, which is
 * sent through WhatsappBotRestApiService. Each per-phone store result that comes back is then
 * mapped to a SubscriptionResponseDto, using the same handler to decide the status.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.impl;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotRestApiService;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotSubscriptionService;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.SubscriptionFactory;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription.AbstractSubscriptionHandler;
import com.dortavik.zoom.whatsapp.bot.client.service.utils.WhatsappSubscriptionUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WhatsappBotSubscriptionServiceImpl implements WhatsappBotSubscriptionService {

    private static final Logger log = LoggerFactory.getLogger(WhatsappBotSubscriptionServiceImpl.class);

    private final WhatsappBotRestApiService whatsappBotRestApiService;
    private final SubscriptionFactory subscriptionFactory;

    /**
     * The output holds one entry per record in the REST response, in response order, not one per
     * input number. A number the bot omits gets no entry. A ZoomRestException from the lookup
     * propagates unchanged.
     */
    @Override
    public List<SubscriptionResponseDto> checkIfUserSubscriptionExistsForEntity(@NotNull List<String> phoneNumbers, @NotNull SubscriptionEntity entityType, @NotNull String entityId) throws ZoomRestException {
        // The handler is fetched once and reused for both building the query and reading the
        // response. This keeps both steps bound to the same entity type's rules.
        AbstractSubscriptionHandler subscriptionHandler = subscriptionFactory.getSubscriptionHandler(entityType);
        Map<String, List<String>> entityTypeToEntityIdListMap = subscriptionHandler.getEntityTypeToEntityIdListMap(entityType, entityId);
        List<KeyValueStorePerPhoneNumberResponseDto> keyValueStorePerPhoneNumberResponseDtos = whatsappBotRestApiService.hitWhatsappApiAndGetKeyValueStoreList(
                WhatsappSubscriptionUtil.constructKeyValueStoreSearchDto(phoneNumbers, entityTypeToEntityIdListMap));
        // For each phone's store record, the handler checks whether entityId is among the ids
        // recorded for that number. The answer becomes isSubscribed, and the phone number is
        // copied from the record.
        return keyValueStorePerPhoneNumberResponseDtos.stream()
                .map(keyValueStoreListForPhoneNumberResponseDto -> SubscriptionResponseDto.builder()
                        .phoneNumber(keyValueStoreListForPhoneNumberResponseDto.getPhoneNumber())
                        .isSubscribed(subscriptionHandler.getSubscriptionStatusForEntityIdAndPhoneNumber(entityId, keyValueStoreListForPhoneNumberResponseDto))
                        .build())
                .collect(Collectors.toList());
    }

    @Autowired
    public WhatsappBotSubscriptionServiceImpl(final WhatsappBotRestApiService whatsappBotRestApiService,
                                              final SubscriptionFactory subscriptionFactory) {
        this.whatsappBotRestApiService = whatsappBotRestApiService;
        this.subscriptionFactory = subscriptionFactory;
    }
}
