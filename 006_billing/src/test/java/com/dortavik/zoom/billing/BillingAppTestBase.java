package com.dortavik.zoom.billing;

import com.dortavik.oauth2.resource.config.OAuth2ResourceConfig;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.app.ZoomBillingApp;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.stubs.kafka.KafkaBrokerLauncher;
import com.dortavik.zoom.stubs.mongo.MongoServerLauncher;
import com.dortavik.zoom.stubs.s3.S3ServerStub;
import com.dortavik.zoom.stubs.standin.StandinServer;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.lock.config.RedissonConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.context.PropertyPlaceholderAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.core.env.MapPropertySource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * The billing service as it runs, for the job tests: one Spring context of ZoomBillingApp (the same
 * sources as its main), cached across every test class that extends this one, on real stores started
 * once per test JVM: MariaDB (Debian mariadb-server, free port, temporary data folder, tables from
 * the shipped schema/billing-mysql.sql), the in-memory MongoDB, the Kafka broker with every topic
 * the service reads or writes, and the S3 replacement of stubs/; Redis is expected on
 * localhost:6379. The company services (CMS, meta-store, invoicing, zoombook, audit,
 * communication, backend, e-mail, sign-in) are the stand-in server of stubs/ on a random port,
 * seeded with {@link #seed}; the locations, states and pincodes of {@link #DELHI}/{@link #MUMBAI}
 * are seeded before the service starts, as its caches load them then.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = {ZoomBillingApp.class, OAuth2ResourceConfig.class, AsyncConfig.class,
    SerDeConfig.class, RestTemplateConfig.class, RedissonConfig.class})
@ContextConfiguration(initializers = BillingAppTestBase.Stores.class)
@AutoConfigureMockMvc
public abstract class BillingAppTestBase {

  /** The branches, pincodes and states seeded before the service starts. */
  protected static final String DELHI = "DELB1";
  protected static final String MUMBAI = "BOMB1";
  protected static final String DELHI_PINCODE = "110001";
  protected static final String MUMBAI_PINCODE = "400001";

  /** Topics as application.properties names them. */
  protected static final String BILLING_TOPIC = "ZOOM_CN_BOOK_EVENTS";
  protected static final String INTERNAL_TOPIC = "ZOOM_BILLING_INTERNAL_EVENTS";
  protected static final String INVOICING_TOPIC = "INVOICING_CHANGE_LOG_UPDATE";
  protected static final String COMPASS_TOPIC = "ZOOM_COMPASS_COMMUNICATION";
  protected static final String CONTRACTING_ERROR_TOPIC = "CONTRACTING_ERROR";
  /** The billing topic has two partitions: both replays send to partition 1. */
  private static final String[] TOPICS = {BILLING_TOPIC + ":2", INTERNAL_TOPIC, "ZOOM_BILLING_REPLAY_EVENTS",
      "CMS_BILLING_EVENTS", "INVOICING_CHANGE_LOG_UPDATE_ACK", "INVOICE_CREATION_ACK", COMPASS_TOPIC,
      "ZOOM_COMPASS_COMMUNICATION_RETAG", "ZOOM_COMPASS_COMMUNICATION_CONTRACT_RETAG", "METASTORE_DIESEL_EVENTS",
      INVOICING_TOPIC, "COMPASS_TO_ZOOM_POLICY_ISSUE", CONTRACTING_ERROR_TOPIC};

  protected static final String BUCKET = "zoom-billing";

  /** JSON only (jackson-dataformat-xml is on the test class path, and RestTemplate would send XML). */
  private static final RestTemplate REST = new RestTemplate(Arrays.asList(new FormHttpMessageConverter(),
      new MappingJackson2HttpMessageConverter(), new StringHttpMessageConverter()));

  @Autowired
  protected MockMvc mockMvc;

  @Autowired
  protected KafkaTemplate<String, String> kafkaTemplate;

  @Autowired
  protected ObjectMapper objectMapper;

  @Autowired
  protected JdbcTemplate jdbc;

  /** Starts the stores and the stand-ins once per JVM and points the service's properties at them. */
  public static class Stores implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    private static Map<String, Object> properties;

    @Override
    public void initialize(ConfigurableApplicationContext context) {
      context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("billingTestStores", start()));
    }

    static synchronized Map<String, Object> start() {
      if (properties != null) {
        return properties;
      }
      try {
        Map<String, Object> props = new HashMap<>();
        props.put("spring.datasource.url", mariaDbUrl());
        MongoServerLauncher mongo = MongoServerLauncher.start(0, Collections.singletonMap("billing", "billing"));
        props.put("mongo.port", mongo.getPort());
        props.put("spring.data.mongodb.uri", "mongodb://billing:billing@localhost:" + mongo.getPort() + "/zoom_billing");
        KafkaBrokerLauncher kafka = KafkaBrokerLauncher.start(0, TOPICS);
        props.put("bootstrap.servers.config", kafka.getBootstrapServers());
        props.put("spring.kafka.bootstrap-servers", kafka.getBootstrapServers());
        File s3Dir = Files.createTempDirectory("billing-s3").toFile();
        S3ServerStub s3 = S3ServerStub.start(0, s3Dir, BUCKET);
        props.put("aws.s3.config.endpoint", s3.getEndpoint());
        // the S3 client reads its credentials from the default AWS chain
        System.setProperty("aws.accessKeyId", "local");
        System.setProperty("aws.secretKey", "local");
        // not the service's application.properties: a port of its own
        ConfigurableApplicationContext standin = new SpringApplicationBuilder(StandinWeb.class)
            .run("--server.port=0", "--spring.config.name=standin", "--spring.main.banner-mode=off");
        String standinUrl = "http://localhost:"
            + ((ServletWebServerApplicationContext) standin).getWebServer().getPort();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
          standin.close();
          mongo.close();
          kafka.close();
          try {
            s3.close();
          } catch (Exception e) {
            // stopping at exit
          }
          FileSystemUtils.deleteRecursively(s3Dir);
        }));
        Standin.url = standinUrl;
        props.put("cms.feign.url", standinUrl + "/cms");
        props.put("meta.store.feign.url", standinUrl + "/meta");
        props.put("invoice.feign.url", standinUrl + "/invoicing");
        props.put("zoombook.feign.url", standinUrl);
        props.put("audit.feign.url", standinUrl);
        props.put("zoomcommunication.feign.url", standinUrl + "/communication");
        props.put("security.oauth2.resource.token-info-uri", standinUrl + "/oauth/check_token");
        props.put("zoom.backend.url", standinUrl + "/backend");
        props.put("emailServiceApi", standinUrl + "/notification/email");
        seedMasterData();
        properties = props;
        return props;
      } catch (Exception e) {
        throw new IllegalStateException("Could not start the billing service's stores", e);
      }
    }
  }

  /** The stand-in server's web layer only (its own class enables every auto-configuration). */
  @Configuration
  @ComponentScan(basePackageClasses = StandinServer.class,
      excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = StandinServer.class))
  @ImportAutoConfiguration({ServletWebServerFactoryAutoConfiguration.class, DispatcherServletAutoConfiguration.class,
      WebMvcAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class, JacksonAutoConfiguration.class,
      PropertyPlaceholderAutoConfiguration.class})
  static class StandinWeb {
  }

  /** The stand-in server's address, e.g. http://localhost:41234. */
  protected static final class Standin {

    static String url;

    private Standin() {
    }
  }

  protected static String standinUrl() {
    return Standin.url;
  }

  /** Gives the stand-in server a record, e.g. seed("/cms/master/clientcontracts", contract). */
  @SuppressWarnings("unchecked")
  protected static Map<String, Object> seed(String path, Object record) {
    return REST.postForObject(Standin.url + path, record, Map.class);
  }

  /** What the stand-in server answers to a GET, e.g. the mails kept at /notification/email. */
  protected static Object standinGet(String path) {
    return REST.getForObject(Standin.url + path, Object.class);
  }

  /** A bearer token from the sign-in stand-in for one of its users (dev holds ROLE_COMPASS_DEV_ACTION). */
  @SuppressWarnings("unchecked")
  protected static String bearer(String user) {
    MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
    form.add("username", user);
    form.add("password", user);
    Map<String, Object> reply = REST.postForObject(Standin.url + "/oauth/token", form, Map.class);
    return "Bearer " + reply.get("access_token");
  }

  /** Headers of user dev's requests about corporate books: Authorization and Business. */
  protected static HttpHeaders devAuth() {
    HttpHeaders headers = new HttpHeaders();
    headers.set(HttpHeaders.AUTHORIZATION, bearer("dev"));
    headers.set("Business", "ZOOM_CORPORATE");
    return headers;
  }

  /** A request of user dev about corporate books, the body as JSON. */
  protected ResultActions call(MockHttpServletRequestBuilder request, Object body) throws Exception {
    return mockMvc.perform(request.headers(devAuth())
        .contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(body)));
  }

  /** A column of the active book of a cnote, e.g. book("total_charges", "CN1", BigDecimal.class). */
  protected <T> T book(String column, String cnote, Class<T> type) {
    List<T> values = jdbc.queryForList("select " + column + " from consignment_book where cnote = ? and is_active = 1",
        type, cnote);
    return values.isEmpty() ? null : values.get(0);
  }

  /**
   * The zoom user of sign-in user dev (at Delhi), and the locations, states and pincodes of Delhi and
   * Mumbai, read by the service's caches when it starts.
   */
  private static void seedMasterData() {
    seed("/backend/master/user/zoomUser", map("id", 1, "email", "dev@example.com", "name", "dev",
        "locationId", 1, "locationCode", DELHI));
    seed("/meta/location", map("code", DELHI, "name", DELHI, "city", "Delhi"));
    seed("/meta/location", map("code", MUMBAI, "name", MUMBAI, "city", "Mumbai"));
    seed("/meta/states", map("name", "DL", "code", "DL", "isoCode", "DL", "displayName", "Delhi",
        "gstin", "07AAACD0000A1Z5", "address", "Delhi hub", "unionTerritory", true, "gstPercentage", 18));
    seed("/meta/states", map("name", "MH", "code", "MH", "isoCode", "MH", "displayName", "Maharashtra",
        "gstin", "27AAACD0000A1Z5", "address", "Mumbai hub", "unionTerritory", false, "gstPercentage", 18));
    seed("/meta/pincodes", map("pincode", DELHI_PINCODE, "stateName", "DL", "stateDisplayName", "Delhi",
        "districtName", "Delhi"));
    seed("/meta/pincodes", map("pincode", MUMBAI_PINCODE, "stateName", "MH", "stateDisplayName", "Maharashtra",
        "districtName", "Mumbai"));
  }

  /**
   * Gives CMS a client, a corporate contract of that client and a lane from Delhi to Mumbai at the
   * rate given per kg: freight on actual weight, a flat 5% fuel surcharge, every other charge not
   * applicable unless extra attributes (name, value, name, value...) say otherwise. The contract
   * holds from a day ago for a year.
   */
  protected static void seedContract(String clientCode, String contractCode, String laneCode, String ratePerKg,
                                     String... extraAttributes) {
    seed("/cms/master/clients", map("code", clientCode, "name", "Client " + clientCode,
        "legalEntityName", "Client " + clientCode + " Pvt Ltd"));
    Map<String, String> attributes = new LinkedHashMap<>();
    attributes.put("CONTRACT_OBLIGATION", "NOT_APPLICABLE");
    attributes.put("CHARGE_WEIGHT", "ACTUAL");
    attributes.put("ROUNDING_FACTOR", "NOT_APPLICABLE");
    attributes.put("FUEL_SURCHARGE_PERCENTAGE", "5");
    attributes.put("FUEL_LINKAGE_APPLICABILITY", "NO");
    attributes.put("PROCESSING_CHARGE", "0");
    attributes.put("GREEN_TAX_CITY_BASIS", "ONLY_DELHI");
    for (String activity : new String[] {"GREEN_TAX", "SUNDAY_DELIVERY", "HIGHER_FLOOR_DELIVERY", "DEDICATED_VEHICLE",
        "MATERIAL_HANDLING_EQUIPMENT", "UNION_WARAI_MATHADI"}) {
      attributes.put(activity + "_ACTIVITY_BASIS", "PICKUP_AND_DELIVERY");
    }
    for (String charge : new String[] {"GREEN_TAX", "APPOINTMENT_DELIVERY", "SUNDAY_DELIVERY", "MALL_DELIVERY",
        "CANTEEN_DELIVERY", "RAILWAY_DELIVERY", "SEZ_DELIVERY", "GOVERNMENT_COMPOUND_DELIVERY", "DELIVERY_REATTEMPT",
        "LIQUID_HANDLING", "HAZARDOUS_MATERIAL_HANDLING", "HANDLING_CHARGES", "HIGHER_FLOOR_DELIVERY", "FOD",
        "METRO_CONGESTION", "HARD_REGION_VAYU_CHARGE", "SPECIAL_ZONE_CHARGE", "INFRASTRUCTURE_DEVELOPMENT_CHARGE",
        "COD_DOD", "ODA", "OPA", "CONSIGNMENT_LIABILITY", "FOV_CRITERIA", "HARD_COPY_OF_POD"}) {
      attributes.put(charge, "NOT_APPLICABLE");
    }
    for (int i = 0; i < extraAttributes.length; i += 2) {
      attributes.put(extraAttributes[i], extraAttributes[i + 1]);
    }
    List<Map<String, Object>> attributeList = new ArrayList<>();
    attributes.forEach((name, value) -> attributeList.add(map("name", name, "value", value, "sequence", 1)));
    long now = System.currentTimeMillis();
    seed("/cms/master/clientcontracts", map("code", contractCode, "type", "CONTRACT", "serviceType", "ZOOM_CORPORATE",
        "clientCode", clientCode, "clientDTO", map("code", clientCode, "name", "Client " + clientCode),
        "createdTimestamp", now - 86400000L, "updatedTimestamp", now - 86400000L,
        "expiryTimestamp", now + 365 * 86400000L, "attributes", attributeList));
    seed("/cms/master/zoomlanes", map("code", laneCode, "clientContractCode", contractCode, "originCity", DELHI,
        "destinationCity", MUMBAI, "rate", new java.math.BigDecimal(ratePerKg), "status", "ACTIVE"));
  }

  /** A corporate booking from Delhi to Mumbai: 100 kg in 4 boxes, booked now. */
  protected static ConsignmentDTO consignment(String cnote, String clientCode) {
    long now = System.currentTimeMillis();
    return ConsignmentDTO.builder().cnote(cnote).cmsClientCode(clientCode).clientCode(clientCode)
        .serviceType(ServiceType.ZOOM_CORPORATE.name()).cnoteType(CnoteType.NORMAL)
        .consignmentStatus(ConsignmentStatus.CREATED)
        .fromBranchCode(DELHI).toBranchCode(MUMBAI).fromPcCode(DELHI).toPcCode(MUMBAI)
        .fromPincode(DELHI_PINCODE).toPincode(MUMBAI_PINCODE)
        .actualWeight(new java.math.BigDecimal("100")).volume(new java.math.BigDecimal("2")).boxes(4)
        .customerInvoiceValue(new java.math.BigDecimal("50000"))
        .bookingTimestamp(now).creationTimestamp(now).build();
  }

  /** A map of the key/value pairs given in turn. */
  protected static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  // ---- Kafka

  /**
   * Publishes a booking-system event on the billing topic as the service reads it: the envelope
   * names the event and the entity, the consignment goes as JSON text under metadata consignmentDTO.
   */
  protected void sendZoomEvent(String eventName, long entityId, Object consignment) throws Exception {
    Map<String, Object> envelope = map("eventName", eventName, "entityId", entityId, "metadata",
        Collections.singletonMap("consignmentDTO", objectMapper.writeValueAsString(consignment)));
    kafkaTemplate.send(BILLING_TOPIC, String.valueOf(entityId), objectMapper.writeValueAsString(envelope)).get();
  }

  /** The values published on a topic so far that the filter accepts (read from the start). */
  protected List<String> published(String topic, Predicate<String> filter) {
    Properties config = new Properties();
    config.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, Stores.properties.get("bootstrap.servers.config"));
    config.put(ConsumerConfig.GROUP_ID_CONFIG, "test-" + UUID.randomUUID());
    config.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
    config.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
    List<String> values = new ArrayList<>();
    try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(config)) {
      List<TopicPartition> partitions = consumer.partitionsFor(topic).stream()
          .map(p -> new TopicPartition(topic, p.partition())).collect(Collectors.toList());
      consumer.assign(partitions);
      consumer.seekToBeginning(partitions);
      Map<TopicPartition, Long> end = consumer.endOffsets(partitions);
      long deadline = System.currentTimeMillis() + 10000;
      while (partitions.stream().anyMatch(p -> consumer.position(p) < end.get(p))
          && System.currentTimeMillis() < deadline) {
        for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
          if (filter.test(record.value())) {
            values.add(record.value());
          }
        }
      }
    }
    return values;
  }

  /** Waits up to 30 s for the condition (e.g. an event's effect in the database). */
  protected static void await(Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 30000;
    while (!Boolean.TRUE.equals(condition.call())) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("Condition not met within 30 s");
      }
      Thread.sleep(200);
    }
  }

  // ---- MariaDB

  private static String mariaDbUrl() throws IOException {
    File dir = Files.createTempDirectory("billing-mariadb").toFile();
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    String user = System.getProperty("user.name");
    run(dir, null, "mariadb-install-db", "--no-defaults", "--datadir=" + dir + "/data",
        "--auth-root-authentication-method=normal", "--skip-test-db", "--user=" + user);
    Process server = new ProcessBuilder(new File("/usr/sbin/mariadbd").exists() ? "/usr/sbin/mariadbd" : "mariadbd",
        "--no-defaults", "--datadir=" + dir + "/data", "--port=" + port, "--socket=" + dir + "/mysqld.sock",
        "--bind-address=127.0.0.1", "--skip-grant-tables", "--user=" + user, "--pid-file=" + dir + "/mysqld.pid")
        .redirectErrorStream(true).redirectOutput(new File(dir, "mysqld.log")).start();
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      server.destroy();
      try {
        server.waitFor(30, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      FileSystemUtils.deleteRecursively(dir);
    }));
    long deadline = System.currentTimeMillis() + 60000;
    while (true) {
      try (Socket socket = new Socket("127.0.0.1", port)) {
        break;
      } catch (IOException e) {
        if (System.currentTimeMillis() > deadline) {
          throw new IllegalStateException("MariaDB did not start, see " + dir + "/mysqld.log");
        }
        sleep(200);
      }
    }
    List<String> client = Arrays.asList("mariadb", "--no-defaults", "-h127.0.0.1", "-P" + port, "-uroot");
    List<String> create = new ArrayList<>(client);
    create.addAll(Arrays.asList("-e", "CREATE DATABASE zoom_billing CHARACTER SET utf8mb4"));
    run(dir, null, create.toArray(new String[0]));
    List<String> load = new ArrayList<>(client);
    load.add("zoom_billing");
    run(dir, new File(BillingAppTestBase.class.getResource("/schema/billing-mysql.sql").getFile()),
        load.toArray(new String[0]));
    return "jdbc:mysql://127.0.0.1:" + port + "/zoom_billing?useSSL=false&serverTimezone=UTC&characterEncoding=UTF-8";
  }

  private static void run(File dir, File input, String... command) {
    try {
      ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
          .redirectOutput(new File(dir, "commands.log"));
      if (input != null) {
        builder.redirectInput(input);
      }
      Process process = builder.start();
      if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
        throw new IllegalStateException("Failed: " + command[0] + ", see " + dir + "/commands.log");
      }
    } catch (IOException | InterruptedException e) {
      throw new IllegalStateException("Failed: " + command[0], e);
    }
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
