/*
 * Builds the Redisson client, its Spring transaction manager and the primary Jackson ObjectMapper
 * from external properties. redisson() turns getConfig() into a client that is shut down with the
 * context. getConfig() stops at once when no node address is set, then configures either cluster
 * or single-server mode. The same mapper bean serves as the Redis codec and as the application's
 * primary mapper, so LocalDateTime values are stored and exchanged as UTC epoch milliseconds.
 */
package com.dortavik.zoom.kawa.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.codec.JsonJacksonCodec;
import org.redisson.config.Config;
import org.redisson.spring.transaction.RedissonTransactionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
public class RedissonConfig {

  private static final Logger log = LoggerFactory.getLogger(RedissonConfig.class);
  @Value("${worker.thread.name}")
  private String workerThreadName;
  @Value("${redisson.scan.interval}")
  private int scanInterval;
  @Value("${redisson.timeout}")
  private int timeout;
  @Value("${redisson.retry.attempts}")
  private int retryAttempts;
  @Value("${redisson.retry.interval}")
  private int retryInterval;
  @Value("${redisson.connection.timeout}")
  private int connectionTimeout;
  @Value("${redisson.subscription.connection.miminum.idle.size}")
  private int subscriptionConnectionMinimumIdleSize;
  @Value("${redisson.subscription.connection.pool.size}")
  private int subscriptionConnectionPoolSize;
  @Value("${redisson.master.connection.miminum.idle.size}")
  private int masterConnectionMinimumIdleSize;
  @Value("${redisson.dns.monitoring.interval}")
  private long dnsMonitoringInterval;
  @Value("${redisson.master.connection.pool.size}")
  private int masterConnectionPoolSize;
  @Value("${is.cluster.config}")
  private Boolean isClusterConfig;
  /**
   * Spring splits a comma-separated node.address into this array; cluster mode uses every entry,
   * and single-server mode uses only the first.
   */
  @Value("${node.address}")
  private String[] nodeAddress;

  /**
   * Falls back to 4 when the property is absent.
   */
  @Value("${worker.thread.count:4}")
  private Integer workerThreadCount;

  /**
   * shutdown runs when the context closes, which releases Redisson connections and threads.
   */
  @Bean(destroyMethod = "shutdown")
  RedissonClient redisson() {
    return Redisson.create(getConfig());
  }


  private Config getConfig() {
    Config config = new Config();
    // In a @Configuration class this call returns the container's mapper bean, so Redis values and
    // the rest of the application share one serialization format.
    config.setCodec(new JsonJacksonCodec(objectMapper()));
    // Checked before any server setup, so an empty address list stops startup here with an
    // IllegalStateException.
    if (nodeAddress.length == 0) {
      throw new IllegalStateException(
          "Node address is not defined. Please define redis nodes");
    }
    log.info("nodeAddress {}", Arrays.asList(nodeAddress));
    // Only cluster mode applies the scan interval, the master pool sizes and DNS monitoring; the
    // single-server branch sets only timeouts, retries and subscription pools.
    if (isClusterConfig) {
      config.useClusterServers()
          .addNodeAddress(nodeAddress)
          .setScanInterval(scanInterval)
          .setTimeout(timeout)
          .setRetryAttempts(retryAttempts)
          .setRetryInterval(retryInterval)
          .setConnectTimeout(connectionTimeout)
          .setSubscriptionConnectionMinimumIdleSize(
              subscriptionConnectionMinimumIdleSize)
          .setSubscriptionConnectionPoolSize(subscriptionConnectionPoolSize)
          .setMasterConnectionMinimumIdleSize(masterConnectionMinimumIdleSize)
          .setDnsMonitoringInterval(dnsMonitoringInterval)
          .setMasterConnectionPoolSize(masterConnectionPoolSize);
    } else {
      // Any further addresses are ignored in single-server mode.
      String address = nodeAddress[0];
      log.info("Address {}", address);
      config.useSingleServer().setAddress(address).setTimeout(timeout)
          .setRetryAttempts(retryAttempts).setRetryInterval(retryInterval)
          .setConnectTimeout(connectionTimeout)
          .setSubscriptionConnectionMinimumIdleSize(subscriptionConnectionMinimumIdleSize)
          .setSubscriptionConnectionPoolSize(subscriptionConnectionPoolSize);
    }
    return config;
  }

  public String getWorkerThreadName() {
    return workerThreadName;
  }

  /**
   * Primary, so it is injected wherever an ObjectMapper is requested without a qualifier. Null
   * fields are omitted and unknown fields are ignored. Tree nodes keep BigDecimal scale, so 1.50
   * is not reduced to 1.5.
   */
  @Bean("mapper")
  @Primary
  public ObjectMapper objectMapper() {
    return new ObjectMapper()
        .registerModule(new ParameterNamesModule())
        .registerModule(new Jdk8Module())
        .registerModule(new JodaModule())
        .registerModule(
            new JavaTimeModule()
                .addSerializer(LocalDateTime.class, new CustomLocalDateTimeSerializer())
                .addDeserializer(LocalDateTime.class, new CustomLocalDateTimeDeSerializer()))
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
        .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true))
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  /**
   * Lets transactional methods run Redisson operations through the same client bean.
   */
  @Bean
  public RedissonTransactionManager transactionManager(RedissonClient redisson) {
    return new RedissonTransactionManager(redisson);
  }

  /**
   * Treats the LocalDateTime as UTC and writes it as epoch milliseconds, so one second past the
   * UTC epoch is written as the number 1000.
   */
  private static class CustomLocalDateTimeSerializer extends JsonSerializer<LocalDateTime> {

    @Override
    public void serialize(LocalDateTime value, JsonGenerator gen, SerializerProvider serializers)
        throws IOException {
      gen.writeNumber(value.toInstant(ZoneOffset.UTC).toEpochMilli());
    }
  }

  /**
   * Reads the token as epoch milliseconds and converts it back at UTC, mirroring the serializer,
   * so 1000 becomes one second past the epoch. No zone is stored, so values round-trip only when
   * both sides treat them as UTC.
   */
  private static class CustomLocalDateTimeDeSerializer extends JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException {
      return LocalDateTime
          .ofInstant(Instant.ofEpochMilli(p.getValueAsLong()), ZoneOffset.UTC);
    }
  }
}
