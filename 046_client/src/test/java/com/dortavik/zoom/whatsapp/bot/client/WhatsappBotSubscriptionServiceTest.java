package com.dortavik.zoom.whatsapp.bot.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStoreDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.EntityType;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotSubscriptionService;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription.CnSubscriptionHandler;
import com.dortavik.zoom.whatsapp.bot.client.service.factory.handler.subscription.DefaultSubscriptionHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Subscription checks through the client against the stand-in whatsapp bot. */
public class WhatsappBotSubscriptionServiceTest {

  private static String baseUrl;
  private static WhatsappBotSubscriptionService service;

  @BeforeClass
  public static void start() {
    baseUrl = WhatsappBotClientExample.startStandin();
    service = WhatsappBotClientExample.startClient(baseUrl)
        .getBean(WhatsappBotSubscriptionService.class);
  }

  /**
   * Asks for the same three numbers each time and maps each number to its reply's flag. The
   * LinkedHashMap keeps the replies' order, which the values().toArray() checks depend on. A
   * number repeated in the replies would keep only its last flag.
   */
  private static Map<String, Boolean> check(SubscriptionEntity entity, String cnote)
      throws ZoomRestException {
    Map<String, Boolean> subscribed = new LinkedHashMap<>();
    for (SubscriptionResponseDto reply : service.checkIfUserSubscriptionExistsForEntity(
        Arrays.asList("8100000001", "8100000002", "8100000003"), entity, cnote)) {
      subscribed.put(reply.getPhoneNumber(), reply.getIsSubscribed());
    }
    return subscribed;
  }

  @Test
  public void subscribedToAllOrToTheConsignment() throws ZoomRestException {
    WhatsappBotClientExample.subscribe(baseUrl, "8100000001", "SUBSCRIPTION_ALL", null);
    WhatsappBotClientExample.subscribe(baseUrl, "8100000002", "SUBSCRIPTION_CN", "CN7");

    // 8100000001 is subscribed to all and 8100000002 to CN7 itself, so both count for CN7;
    // 8100000003 has no subscription and gives false.
    Map<String, Boolean> forCnote = check(SubscriptionEntity.CN, "CN7");
    assertEquals(Arrays.asList(true, true, false), Arrays.asList(forCnote.get("8100000001"),
        forCnote.get("8100000002"), forCnote.get("8100000003")));
    // another consignment, and the default entity, count only the subscription to all
    assertEquals(Arrays.asList(true, false, false),
        Arrays.asList(check(SubscriptionEntity.CN, "CN8").values().toArray()));
    assertEquals(Arrays.asList(true, false, false),
        Arrays.asList(check(SubscriptionEntity.DEFAULT_ENTITY, null).values().toArray()));
  }

  /** Without a cnote, a number's subscription to one consignment does not count. */
  @Test
  public void cnCheckWithoutCnoteCountsOnlyTheSubscriptionToAll() {
    KeyValueStoreDto cn7 = KeyValueStoreDto.builder().phoneNumber("8100000004")
        .entityType(EntityType.SUBSCRIPTION_CN).entityId("CN7").value("CONFIRMED").build();
    KeyValueStorePerPhoneNumberResponseDto records = new KeyValueStorePerPhoneNumberResponseDto(
        "8100000004", Collections.singletonMap("SUBSCRIPTION_CN", Collections.singletonList(cn7)));
    // The CN handler is built around the default handler. The only record is a confirmed
    // SUBSCRIPTION_CN for CN7, so with a null cnote nothing matches.
    assertFalse(new CnSubscriptionHandler(new DefaultSubscriptionHandler())
        .getSubscriptionStatusForEntityIdAndPhoneNumber(null, records));
  }

  @Test(expected = ZoomRestException.class)
  public void serviceRejectsASearchWithoutPhoneNumbers() throws ZoomRestException {
    List<String> none = Collections.emptyList();
    // The call must throw ZoomRestException for an empty list; the test fails if it returns.
    service.checkIfUserSubscriptionExistsForEntity(none, SubscriptionEntity.CN, "CN7");
  }
}
