package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.DefaultEventConsumer;
import com.dortavik.zoom.billing.event.listenercontainer.ListenerContainer;
import com.dortavik.zoom.billing.service.CustomFieldDefinitionService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogServiceImpl;
import com.dortavik.zoom.billing.service.impl.VasExclusionRepositoryManagerServiceImpl;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.CacheManager;
import org.springframework.http.MediaType;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The @Scheduled jobs (custom-field cache, snapshot cleaner, policy publisher, discount activation
 * and batch discounts) as they fire under the profile schedule, with their
 * schedules set short through their properties (their own context, closed afterwards). The static maps
 * of the VAS exclusion service's charge lookups, the change-log handlers and the event handlers are put
 * back afterwards, for the shared context.
 */
@ActiveProfiles("schedule")
@TestPropertySource(properties = {"snapshot.cleaner.cron=* * * * * *", "policy.pending.events.cron=* * * * * *",
    "discount.auto.activate.expire.delay.millis=500", "batch.discount.trigger.delay.millis=1000",
    "custom.field.cache.evict.delay.millis=500"})
@DirtiesContext
public class JobSchedulesTest extends JobEventsSupport {

  private static List<Map<Object, Object>> staticMaps;

  private static List<Map<Object, Object>> savedStaticMaps;

  @Autowired
  private CustomFieldDefinitionService customFieldDefinitionService;

  @Autowired
  private CacheManager cacheManager;

  @Autowired
  @Qualifier("replayListener")
  private ListenerContainer replayContainer;

  /** This context's beans take over the static maps; the shared context's come back after. */
  @BeforeClass
  public static void saveStaticMaps() {
    staticMaps = Arrays.asList(staticMap(VasExclusionRepositoryManagerServiceImpl.class, "EXCLUSION_APPLICABLE_VAS_MAP"),
        staticMap(ChangeLogServiceImpl.class, "changeLogHandlers"),
        staticMap(DefaultEventConsumer.class, "eventNameToHandler"));
    savedStaticMaps = staticMaps.stream().map(HashMap::new).collect(Collectors.toList());
  }

  /** The replay container is static: the one this context's schedule starts is stopped for the shared context. */
  @After
  public void stopReplayContainer() {
    replayContainer.stop();
  }

  @AfterClass
  public static void restoreStaticMaps() {
    for (int i = 0; i < staticMaps.size(); i++) {
      staticMaps.get(i).clear();
      staticMaps.get(i).putAll(savedStaticMaps.get(i));
    }
  }

  @SuppressWarnings("unchecked")
  private static Map<Object, Object> staticMap(Class<?> owner, String field) {
    return (Map<Object, Object>) ReflectionTestUtils.getField(owner, field);
  }

  /** The daily cleaner deletes snapshots older than their life (100 days) and keeps the rest. */
  @Test
  public void snapshotCleanerExpiresOldSnapshots() throws Exception {
    long now = System.currentTimeMillis();
    for (long created : new long[] {now - 200 * 86400000L, now}) {
      jdbc.update("insert into consignment_book_snapshot (created_timestamp, updated_timestamp, is_active,"
          + " record_version_number, cn_book_id, identifier, snapshot_type, snapshot) values (?, ?, 1, 0, 99140, ?,"
          + " 'INVOICE', '{}')", created, created, "INV-S" + created);
    }
    await(() -> jdbc.queryForObject("select count(*) from consignment_book_snapshot where cn_book_id = 99140",
        Integer.class) == 1);
    assertEquals("INV-S" + now, jdbc.queryForObject(
        "select identifier from consignment_book_snapshot where cn_book_id = 99140", String.class));
  }

  /** A reissued policy waits as PENDING until the nightly run publishes it. */
  @Test
  public void pendingPolicyIsPublishedWhenTheSchedulerRuns() throws Exception {
    ConsignmentDTO consignment = consignment("JSP-CN1", "JSP");
    consignment.setEventName(com.dortavik.zoom.billing.enums.ZoomEventName.CN_CREATION_FINANCE);
    sendTyped(INTERNAL_TOPIC, "INSURANCE_POLICY_ISSUE", "JSP-CN1", map("consignmentDTO", consignment));
    consignment.setEventName(com.dortavik.zoom.billing.enums.ZoomEventName.CN_UPDATE_FINANCE);
    consignment.setCustomerInvoiceValue(new BigDecimal("80000"));
    sendTyped(INTERNAL_TOPIC, "INSURANCE_POLICY_ISSUE", "JSP-CN1", map("consignmentDTO", consignment));

    await(() -> jdbc.queryForList("select status from policy_event where cnote = 'JSP-CN1' and sequence = 2",
        String.class).contains("CONSUMED"));
    await(() -> published(POLICY_ISSUE_TOPIC, value -> value.contains("JSP-CN1")).size() == 2);
  }

  /** A discount that starts later is PENDING, and the scheduler activates it once it starts. */
  @Test
  public void pendingDiscountIsActivatedWhenItStarts() throws Exception {
    seed("/cms/master/clients", map("code", "JSD", "name", "Client JSD"));
    mockMvc.perform(post("/client-discounts").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(
            clientDiscount("JSD", "FLAT", System.currentTimeMillis() + 5000))))
        .andExpect(status().isOk());
    assertEquals("PENDING", discountStatus("D-JSD-ZOOM_CORPORATE-1"));
    await(() -> "ACTIVE".equals(discountStatus("D-JSD-ZOOM_CORPORATE-1")));
  }

  /**
   * A daily batch discount whose first cycle has ended is applied by the scheduler: the
   * cycle's one book of 1260 (over 1000) gets 10%.
   */
  @Test
  public void dueBatchCycleIsAppliedByTheScheduler() throws Exception {
    seedContract("JSB", "JSB-CT", "JSB-LN", "12");
    long validFrom = System.currentTimeMillis() - 86400000L - 120000;
    ConsignmentDTO consignment = consignment("JSB-CN1", "JSB");
    // booked in the cycle, after the contract's start (a day ago)
    consignment.setBookingTimestamp(validFrom + 150000);
    long id = book(consignment);

    mockMvc.perform(post("/client-discounts").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(
            clientDiscount("JSB", "BATCH", validFrom))))
        .andExpect(status().isOk());

    await(() -> !jdbc.queryForList("select 1 from consignment_discount_log where cn_book_id = ?", id).isEmpty());
    assertEquals(0, new BigDecimal("126").compareTo(jdbc.queryForObject(
        "select discount_amount from consignment_discount_log where cn_book_id = ?", BigDecimal.class, id)));
  }

  /** The hourly job empties the cache of custom-field rules, so changed rules are read again. */
  @Test
  public void customFieldRuleCacheIsEmptiedBySchedule() throws Exception {
    customFieldDefinitionService.getValidations("JSC");
    await(() -> cacheManager.getCache("customFieldDefinition.getValidations").get(java.util.Arrays.asList("JSC")) == null);
  }

  @SuppressWarnings("unchecked")
  private String discountStatus(String code) throws Exception {
    String reply = mockMvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders
        .get("/client-discounts/" + code).headers(devAuth()))
        .andReturn().getResponse().getContentAsString();
    return (String) ((Map<String, Object>) objectMapper.readValue(reply, Map.class).get("response")).get("status");
  }
}
