/*
 * Declares the lookup that sends a key-value store search to the WhatsApp bot and returns one
 * store result per phone number, throwing ZoomRestException when the call fails.
 */
package com.dortavik.zoom.whatsapp.bot.client.service;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.request.KeyValueStoreSearchDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;

import java.util.List;

public interface WhatsappBotRestApiService {

    List<KeyValueStorePerPhoneNumberResponseDto> hitWhatsappApiAndGetKeyValueStoreList(KeyValueStoreSearchDto keyValueStoreSearchDto)
            throws ZoomRestException;
}
