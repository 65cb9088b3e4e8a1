package com.dortavik.zoom.billing.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.repository.mongo.ReplayLogKeyMetadataRepository;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.internals.RecordHeader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * What the event-driven job tests share on top of the harness (same context): events as the
 * service's consumer reads them and a booked consignment to work on.
 */
public abstract class JobEventsSupport extends BillingAppTestBase {

  @Autowired
  private ReplayLogKeyMetadataRepository replayLogKeyMetadataRepository;

  @Autowired
  protected MongoTemplate mongoTemplate;

  protected static final String CMS_TOPIC = "CMS_BILLING_EVENTS";
  protected static final String INVOICE_ACK_TOPIC = "INVOICE_CREATION_ACK";
  protected static final String CHANGE_LOG_ACK_TOPIC = "INVOICING_CHANGE_LOG_UPDATE_ACK";
  protected static final String DIESEL_TOPIC = "METASTORE_DIESEL_EVENTS";
  protected static final String POLICY_ISSUE_TOPIC = "COMPASS_TO_ZOOM_POLICY_ISSUE";

  /** An event on a topic whose handler the payload_type header names. */
  protected void sendTyped(String topic, String payloadType, String key, Object payload) throws Exception {
    ProducerRecord<String, String> record = new ProducerRecord<>(topic, key, objectMapper.writeValueAsString(payload));
    record.headers().add(new RecordHeader("payload_type", payloadType.getBytes(StandardCharsets.UTF_8)));
    kafkaTemplate.send(record).get();
  }

  /** A compass event: the envelope names the event, the payload goes as JSON text. */
  protected void sendCompassEvent(String eventName, long entityId, Object payload) throws Exception {
    kafkaTemplate.send(COMPASS_TOPIC, String.valueOf(entityId), objectMapper.writeValueAsString(map(
        "eventName", eventName, "entityId", entityId, "payload", objectMapper.writeValueAsString(payload)))).get();
  }

  /** Headers of user dev's requests about retail books. */
  protected static HttpHeaders retailAuth() {
    HttpHeaders headers = devAuth();
    headers.set("Business", "ZOOM_RETAIL");
    return headers;
  }

  /** Books a consignment of the client through POST /trigger/cnbook; returns the book's id. */
  protected long book(String cnote, String clientCode) throws Exception {
    return book(consignment(cnote, clientCode));
  }

  protected long book(ConsignmentDTO consignment) throws Exception {
    mockMvc.perform(post("/trigger/cnbook").headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(consignment)))
        .andExpect(status().isOk());
    return jdbc.queryForObject("select id from consignment_book where cnote = ?", Long.class, consignment.getCnote());
  }

  /** A client discount of 10% of the freight when the freight (FLAT) or cycle revenue (BATCH) is over 1000. */
  protected Map<String, Object> clientDiscount(String client, String type, long validFrom) {
    return map("name", "Festive " + client, "clientCodes", list(client), "serviceType", "ZOOM_CORPORATE",
        "type", type, "validFromDateTime", validFrom, "discountPeriodUnit", "DAILY", "discountPeriod", 1, "totalCycles", 1,
        "conditions", list(map("priorityOrder", 0,
            "clauses", list(map("featureCode", "BATCH".equals(type) ? "BATCH_REVENUE" : "FLAT_TOTAL_FREIGHT",
                "operator", "GREATER_THAN", "params", "1000")),
            "action", map("featureCode", "TOTAL_FREIGHT_AMOUNT", "type", "PERCENT", "params", "10"))));
  }

  /**
   * A retail (ZOOM_RETAIL) contract of the client as {@link #seedContract} gives it, the client
   * liable at a FOV of 0%, with a retail lane R-ZRS-... from Delhi to Mumbai at the rate per kg for
   * consignments of cft 6.
   */
  @SuppressWarnings("unchecked")
  protected static String seedRetailContract(String clientCode, String ratePerKg) {
    String contractCode = clientCode + "-RT";
    seedContract(clientCode, contractCode, clientCode + "-LN", ratePerKg, "CONSIGNMENT_LIABILITY", "CLIENT_LIABILITY",
        "MAX_LIABILITY", "100000", "FOV_VALUE", "SAME_FOR_ALL_ITEMS", "FOV_CRITERIA", "FOV_PERCENT",
        "CLIENT_FOV_PERCENTAGE", "0", "CLIENT_FOV_MINIMUM_CHARGE", "0", "CLIENT_FOV_MAXIMUM_CHARGE", "0");
    Map<String, Object> contract = (Map<String, Object>) ((Map<String, Object>) standinGet(
        "/cms/master/clientcontracts/" + contractCode)).get("response");
    contract.put("serviceType", "ZOOM_RETAIL");
    // a retail contract names its retail type (and consignor) in its service reference
    contract.put("serviceReference", "NORMAL");
    contract.put("reference", "NORMAL");
    seed("/cms/master/clientcontracts", contract);
    // the contract's corporate lane is retired: the retail lane is the one to price with
    seed("/cms/master/zoomlanes", map("code", clientCode + "-LN", "clientContractCode", contractCode,
        "status", "INACTIVE"));
    String laneCode = "R-ZRS-" + clientCode;
    seed("/cms/master/zoomlanes", map("code", laneCode, "clientContractCode", contractCode, "originCity", DELHI,
        "destinationCity", MUMBAI, "rate", new java.math.BigDecimal(ratePerKg), "cft", 6, "status", "ACTIVE"));
    return laneCode;
  }

  /** Whether the consumer gave up on an event of this key and parked it for replay. */
  protected boolean parkedForReplay(String key, String topic) {
    return replayLogKeyMetadataRepository.findByKeyAndGroupKey(key, topic) != null;
  }

  protected static <T> java.util.List<T> list(T item) {
    return Collections.singletonList(item);
  }
}
