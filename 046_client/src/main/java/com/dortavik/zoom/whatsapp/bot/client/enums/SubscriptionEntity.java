/*
 * Entity kinds the factory uses to pick a subscription handler.
 */
package com.dortavik.zoom.whatsapp.bot.client.enums;

public enum  SubscriptionEntity {
    CN,
    DEFAULT_ENTITY
}
