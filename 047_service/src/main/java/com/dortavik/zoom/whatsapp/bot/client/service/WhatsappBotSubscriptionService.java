package com.dortavik.zoom.whatsapp.bot.client.service;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;

import java.util.List;

import javax.validation.constraints.NotEmpty;

/**
 * The returned list follows the entries the bot sends back, not the input list. A phone number the
 * bot omits gets no result, and the order is the response order. So callers should match results
 * by phone number rather than by position.
 */
public interface WhatsappBotSubscriptionService {

    /**
     * This getter is responsible to fetch the subscription information of a user from zoom-whatsapp-bot for a give entity
     * In this getter, we get the list of entity id mapped to the user in subscription information in key value store when a user subscribes
     * We also form the data according to which search in key value store needs to be done
     * We then check for the entity id in the entity id list and send the subscription status
     *
     * @param phoneNumbers list of phone numbers (consigner/ consignee numbers)
     * @param entityType   type of entity which has been searched
     * @param entityId     entity id for which subscription needs to be searched
     * @return mapping of the phone number and the subscription status
     * @throws ZoomRestException thrown when unable to fetch the subscription information
     */
    List<SubscriptionResponseDto> checkIfUserSubscriptionExistsForEntity(@NotEmpty List<String> phoneNumbers,
                                                                         SubscriptionEntity entityType, String entityId)
            throws ZoomRestException;
}
