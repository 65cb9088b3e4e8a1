/*
 * Fetches key-value store entries per phone number from the WhatsApp bot over REST. The
 * RestService is created inside this bean rather than injected. Spring runs init after
 * construction and property injection, and init hands RestService the environment, base URL,
 * property prefix and timeout executor. That set-up must finish before any lookup. Each lookup
 * passes the search DTO with the GET_KEY_VALUE_STORE request and unwraps the Optional it gets
 * back. An absent result is logged and turned into a ZoomRestException.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.impl;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.whatsapp.bot.client.dto.request.KeyValueStoreSearchDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.WhatsappRetryRestRequest;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotRestApiService;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class WhatsappBotRestApiServiceImpl implements WhatsappBotRestApiService {

    private static final Logger log = LoggerFactory.getLogger(WhatsappBotRestApiServiceImpl.class);

    private final RestService restService = new RestServiceImpl();
    private final Environment environment;
    private final RestExecutorWithTimeout zoomRestExecutorWithTimeout;

    @Value("${zoom.whatsapp.bot.url}")
    private String baseUrl;
    @Value("${zoom.whatsapp.bot.prefix}")
    private String propertyPrefix;

    public WhatsappBotRestApiServiceImpl(
            @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
            RestExecutorWithTimeout zoomRestExecutorWithTimeout,
            Environment environment) {
        this.zoomRestExecutorWithTimeout = zoomRestExecutorWithTimeout;
        this.environment = environment;
    }

    @PostConstruct
    public void init() {
        restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
    }

    @Override
    public List<KeyValueStorePerPhoneNumberResponseDto> hitWhatsappApiAndGetKeyValueStoreList(KeyValueStoreSearchDto keyValueStoreSearchDto) throws ZoomRestException {
        // Only the search DTO carries data for this call. The other map arguments are empty and
        // the remaining argument is null.
        Optional<List<KeyValueStorePerPhoneNumberResponseDto>> keyValueStoreListResponseDto =
                restService.executeRest(
                        WhatsappRetryRestRequest.GET_KEY_VALUE_STORE,
                        Collections.emptyMap(),
                        Collections.emptyMap(),
                        keyValueStoreSearchDto,
                        null,
                        Collections.emptyMap());
        // Only an absent Optional is treated as failure. A present but empty list is returned
        // unchanged, so callers must handle an empty result themselves.
        if (!keyValueStoreListResponseDto.isPresent()) {
            log.error("Subscription Information not found for keyValueStoreSearchDto: {}", keyValueStoreSearchDto);
            throw new ZoomRestException("Subscription Information not found.Please try again later");
        }
        return keyValueStoreListResponseDto.get();
    }
}
