/*
 * Reports, for each of several phone numbers, whether that number is subscribed to a given cnote.
 * It sends one key-value-store search to the bot service and reduces each per-number result to a
 * boolean. The public method calls the private fetch, which asks for SUBSCRIPTION_CN entries keyed
 * by the cnote and SUBSCRIPTION_ALL entries with an empty id list. A number counts as subscribed
 * when any SUBSCRIPTION_ALL entry, or any SUBSCRIPTION_CN entry for that cnote, has the value
 * CONFIRMED. The REST client is built in the constructor but configured only in init.
 */
package com.dortavik.zoom.whatsapp.bot.client.service.impl;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.whatsapp.bot.client.dto.request.KeyValueStoreListPerPhoneNumberRequestDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.request.KeyValueStoreSearchDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStoreListPerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.EntityType;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionStatus;
import com.dortavik.zoom.whatsapp.bot.client.enums.WhatsappRetryRestRequest;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotSubscriptionService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class WhatsappBotSubscriptionServiceImpl implements WhatsappBotSubscriptionService {

  private final RestService restService;
  private final Environment environment;
  private final RestExecutorWithTimeout zoomRestExecutorWithTimeout;
  /**
   * Injected after construction, so it is still null inside the constructor and can only be used
   * from init onward.
   */
  @Value("${zoom.whatsapp.bot.url}")
  private String baseUrl;
  @Value("${zoom.whatsapp.bot.prefix}")
  private String propertyPrefix;

  public WhatsappBotSubscriptionServiceImpl(
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout") RestExecutorWithTimeout zoomRestExecutorWithTimeout,
      Environment environment) {
    // Created here rather than injected, and not usable for requests until init supplies the
    // environment, URL, executor and prefix.
    this.restService = new RestServiceImpl();
    this.zoomRestExecutorWithTimeout = zoomRestExecutorWithTimeout;
    this.environment = environment;
  }

  /**
   * Runs after field injection, which is why configuration lives here and not in the constructor,
   * where baseUrl and propertyPrefix would still be null.
   */
  @PostConstruct
  public void init() {
    restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public List<SubscriptionResponseDto> checkIfUserSubscriptionExistsForCnote(List<String> phoneNumbers, String cnote, String token)
      throws ZoomRestException {
    List<KeyValueStoreListPerPhoneNumberResponseDto> keyValueStoreListPerPhoneNumberResponseDtos =
        getUserSubscriptionDetailsExistsForCnote(phoneNumbers, cnote, token);
    // Produces one result per entry in the response, in response order, so the output follows what
    // the service returned rather than the input list.
    return keyValueStoreListPerPhoneNumberResponseDtos.stream()
        .map(keyValueStoreListForPhoneNumberResponseDto -> SubscriptionResponseDto.builder()
            .phoneNumber(keyValueStoreListForPhoneNumberResponseDto.getPhoneNumber())
            .isSubscribed(getSubscriptionStatusForCnoteFromKeyValueStoreDataPerPhoneNumberDto(
                keyValueStoreListForPhoneNumberResponseDto, cnote))
            .build())
        .collect(Collectors.toList());
  }

  /**
   * Example: with no SUBSCRIPTION_ALL entries and one SUBSCRIPTION_CN entry with entity id C1 and
   * value CONFIRMED, cnote C1 gives true and cnote C2 gives false. getOrDefault makes a missing
   * entity type act as an empty list, so that branch yields false.
   */
  private static Boolean getSubscriptionStatusForCnoteFromKeyValueStoreDataPerPhoneNumberDto(
      @Valid KeyValueStoreListPerPhoneNumberResponseDto keyValueStoreListPerPhoneNumberResponseDto,
      @NotBlank String cnote) {
    return keyValueStoreListPerPhoneNumberResponseDto.getEntityTypeToKeyValueStoreListMap().getOrDefault(
        EntityType.SUBSCRIPTION_ALL.toString(), Collections.emptyList()).stream().anyMatch(
        keyValueStoreResponseDto ->
            SubscriptionStatus.CONFIRMED.toString().equals(keyValueStoreResponseDto.getValue()))
        || keyValueStoreListPerPhoneNumberResponseDto.getEntityTypeToKeyValueStoreListMap()
        .getOrDefault(EntityType.SUBSCRIPTION_CN.toString(), Collections.emptyList()).stream()
        .anyMatch(
            keyValueStoreResponseDto -> cnote.equals(keyValueStoreResponseDto.getEntityId()) &&
                SubscriptionStatus.CONFIRMED.toString().equals(keyValueStoreResponseDto.getValue()));
  }

  private List<KeyValueStoreListPerPhoneNumberResponseDto> getUserSubscriptionDetailsExistsForCnote(
      List<String> phoneNumbers,
      String cnote,
      String token) throws ZoomRestException {

    // The one map instance is shared by every per-number request built below, so each number is
    // asked exactly the same question.
    Map<String, List<String>> entityTypeToEntityIdListMap = new ConcurrentHashMap<>();
    entityTypeToEntityIdListMap.put(EntityType.SUBSCRIPTION_CN.toString(),
        Collections.singletonList(cnote));
    entityTypeToEntityIdListMap.put(EntityType.SUBSCRIPTION_ALL.toString(),
        Collections.emptyList());


    // Passes the bearer token through, with empty maps for the other three arguments; the body
    // carries one request per phone number.
    Optional<List<KeyValueStoreListPerPhoneNumberResponseDto>> keyValueStoreListResponseDto =
        restService.executeRest(WhatsappRetryRestRequest.GET_KEY_VALUE_STORE,
            Collections.emptyMap(),
            Collections.emptyMap(),
            KeyValueStoreSearchDto.builder()
                .keyValueStoreListPerPhoneNumberRequestDtos(phoneNumbers.stream().map(
                    phoneNumber -> KeyValueStoreListPerPhoneNumberRequestDto.builder()
                    .phoneNumber(phoneNumber)
                    .entityTypeToEntityIdListMap(entityTypeToEntityIdListMap)
                    .build())
                .collect(Collectors.toList()))
                .build(),
            token,
            Collections.emptyMap());

    // An empty Optional becomes an exception naming the numbers and the cnote. An empty but
    // present list still passes and yields an empty result.
    if (!keyValueStoreListResponseDto.isPresent()) {
      throw new ZoomRestException(
          "Subscription Information not found for phoneNumbers : %s and cnote : %s", phoneNumbers,
          cnote);
    }
    return keyValueStoreListResponseDto.get();
  }
}
