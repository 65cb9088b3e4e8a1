/*
 * Contract for checking which of the given phone numbers hold a subscription for an entity kind
 * and an optional entity id.
 */
package com.dortavik.zoom.whatsapp.bot.client.service;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.lang.Nullable;

public interface WhatsappBotSubscriptionService {

    /**
     * Under bean validation the phone list must be non-empty and the kind non-null. A null
     * entityId matches no CN-specific entry in the CN handler.
     */
    List<SubscriptionResponseDto> checkIfUserSubscriptionExistsForEntity(
            @NotEmpty List<String> phoneNumbers,
            @NotNull SubscriptionEntity subscriptionEntity,
            @Nullable String entityId) throws ZoomRestException;
}
