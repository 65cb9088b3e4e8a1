/*
 * Spring service that fetches key-value store entries per phone number from the remote WhatsApp
 * bot API. The constructor receives the timeout executor and the environment. init then hands
 * them, with the injected base URL and property prefix, to a RestService the class creates itself.
 * getKeyValueStoreList issues the request and unwraps the result.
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
  /**
   * Created here rather than injected, so it cannot be used until init has configured it, and
   * every call in this class shares this one instance.
   */
  private final RestService restService = new RestServiceImpl();
  private final RestExecutorWithTimeout zoomRestExecutorWithTimeout;
  private final Environment environment;
  @Value("${zoom.whatsapp.bot.base.url}")
  private String baseUrl;
  @Value("${zoom.whatsapp.bot.property.prefix}")
  private String propertyPrefix;

  public WhatsappBotRestApiServiceImpl(
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout,
      final Environment environment) {
    this.zoomRestExecutorWithTimeout = zoomRestExecutorWithTimeout;
    this.environment = environment;
  }

  @PostConstruct
  public void init() {
    restService.initialise(
        environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public List<KeyValueStorePerPhoneNumberResponseDto> getKeyValueStoreList(
      final KeyValueStoreSearchDto keyValueStoreSearchDto) throws ZoomRestException {
    // The search DTO is the only non-empty argument here; the three maps are empty and one
    // argument is null.
    final Optional<List<KeyValueStorePerPhoneNumberResponseDto>> keyValueStoreListResponseDto =
        restService
            .executeRest(WhatsappRetryRestRequest.GET_KEY_VALUE_STORE, Collections.emptyMap(),
                Collections.emptyMap(), keyValueStoreSearchDto, null,
                Collections.emptyMap());
    // An empty Optional becomes a ZoomRestException, so callers get either a list or an exception;
    // a present but empty list is still returned unchanged.
    if (!keyValueStoreListResponseDto.isPresent()) {
      log.error("Subscription Information not found for keyValueStoreSearchDto: {}",
          keyValueStoreSearchDto);
      throw new ZoomRestException("Subscription Information not found."
          + "Please try again later");
    }
    return keyValueStoreListResponseDto.get();
  }
}
