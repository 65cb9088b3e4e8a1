/*
 * Keys that group stored subscription entries: every entity, or CN only.
 */
package com.dortavik.zoom.whatsapp.bot.client.enums;

public enum EntityType {
    SUBSCRIPTION_ALL, SUBSCRIPTION_CN
}
