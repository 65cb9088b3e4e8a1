/*
 * Spring component that picks a SubscriptionHandler bean for a subscription entity kind. Both
 * handler beans are injected by qualifier through the Lombok-generated constructor. CN maps to the
 * CN handler. Every other kind, and null, falls back to the default handler.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.factory;

import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription.SubscriptionHandler;

import java.util.Optional;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Slf4j
@Component("subscriptionFactory")
@RequiredArgsConstructor
public class SubscriptionFactory {

    @Qualifier("cnSubscriptionHandler")
    @NonNull private final SubscriptionHandler cnSubscriptionHandler;

    @Qualifier("defaultSubscriptionHandler")
    @NonNull private final SubscriptionHandler defaultSubscriptionHandler;


    /**
     * Returns the handler for the given subscription entity.
     * Returns the default handler for other entities or null.
     */
    public SubscriptionHandler getSubscriptionHandler(SubscriptionEntity entityType) {

        // A null entityType skips the map step and reaches orElse, so the switch never sees null
        // and cannot throw NullPointerException.
        return Optional.ofNullable(entityType)
                .map(type ->
                {
                    switch (entityType){
                        case CN:
                            log.info(" factory returning handler of cnSubscriptionHandler");
                            return cnSubscriptionHandler;
                        // DEFAULT_ENTITY, and any constant added later, lands here.
                        default:
                            return defaultSubscriptionHandler;
                    }
                } )
                .orElse(defaultSubscriptionHandler);
    }
}
