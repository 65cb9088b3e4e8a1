/*
 * CONFIRMED is the only stored value counted as subscribed.
 */
package com.dortavik.zoom.whatsapp.bot.client.enums;

public enum SubscriptionStatus {
    CONFIRMED
}
