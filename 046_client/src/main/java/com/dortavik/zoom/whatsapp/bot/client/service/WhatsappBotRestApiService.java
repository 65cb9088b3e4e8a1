/*
 * Contract for fetching stored key-value entries grouped by phone number for given search
 * criteria. Failures surface as ZoomRestException.
 */
package com.dortavik.zoom.whatsapp.bot.client.service;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.request.KeyValueStoreSearchDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;

import java.util.List;

public interface WhatsappBotRestApiService {

    /**
     * The result type matches the list type declared for GET_KEY_VALUE_STORE.
     */
    List<KeyValueStorePerPhoneNumberResponseDto> getKeyValueStoreList(
            KeyValueStoreSearchDto keyValueStoreSearchDto) throws ZoomRestException;

}
