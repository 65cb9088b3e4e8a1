/*
 * Builds the application's Redisson client from injected properties, using either a cluster or a
 * single-server connection, and gives it a Jackson codec so values written through it are stored
 * as JSON. The codec's ObjectMapper is also exposed as the "mapper" bean. It writes LocalDateTime
 * as UTC epoch milliseconds and leaves out null fields. The client bean is passed to a
 * RedissonTransactionManager, which, together with @EnableTransactionManagement, lets
 * transactional Spring methods run over Redisson.
 */
package com.dortavik.zoom.kairos.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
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
import org.redisson.config.ClusterServersConfig;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.redisson.spring.transaction.RedissonTransactionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
public class RedissonConfig {

  private static final Logger log = LoggerFactory.getLogger(RedissonConfig.class);
  /**
   * Filled by the setter below from worker.thread.name, not by field injection.
   */
  private String workerThreadName;

  @Value("${isClusterConfig}")
  private Boolean isClusterConfig;

  @Value("${node.address}")
  private String [] nodeAddress;

  /**
   * Defaults to 4 when worker.thread.count is not set.
   */
  @Value("${worker.thread.count:4}")
  private Integer workerThreadCount;

  /**
   * Spring calls shutdown on the client when the context closes, which releases its connections
   * and threads.
   */
  @Bean(destroyMethod = "shutdown")
  RedissonClient redisson() {
    return Redisson.create(getConfig());
  }

  private Config getConfig() {

    Config config = new Config();
    // Calling objectMapper() here gives the codec the same modules and inclusion settings as the
    // "mapper" bean, so values read back from Redis get the same date handling.
    config.setCodec(new JsonJacksonCodec(objectMapper()));

    // Fails startup before any connection is tried when the configured address array is empty.
    if (nodeAddress.length == 0) {
      throw new IllegalStateException("Node address is not defined. Please define redis nodes");
    }

    log.info("nodeAddress {}", Arrays.asList(nodeAddress));

    if (isClusterConfig) {
      // Every configured address is given as a node. Topology is rescanned every 5000 ms, and each
      // command gets 300000 ms (five minutes) to answer, with up to 3 retries 3000 ms apart.
      config.useClusterServers()
          .addNodeAddress(nodeAddress)
          .setScanInterval(5000)
          .setTimeout(300000)
          .setRetryAttempts(3)
          .setRetryInterval(3000)
          .setConnectTimeout(60000)
          .setSubscriptionConnectionMinimumIdleSize(2)
          .setSubscriptionConnectionPoolSize(5)
          .setMasterConnectionMinimumIdleSize(2)
          .setDnsMonitoringInterval(5000)
          .setMasterConnectionPoolSize(10);
    } else {
      // Only the first address is used; in single-server mode any further entries are ignored.
      String address = nodeAddress[0];
      log.info("Address {}", address);
      config.useSingleServer()
          .setAddress(address)
          .setTimeout(300000)
          .setRetryAttempts(3)
          .setRetryInterval(3000)
          .setConnectTimeout(60000)
          .setSubscriptionConnectionMinimumIdleSize(2)
          .setSubscriptionConnectionPoolSize(5);
    }

    return config;
  }

  public String getWorkerThreadName() {
    return workerThreadName;
  }

  @Value("${worker.thread.name}")
  public void setWorkerThreadName(String threadName) {
    this.workerThreadName = threadName;
  }

  @Bean("mapper")
  public ObjectMapper objectMapper() {

    // NON_NULL omits null fields from the output. Exact BigDecimals keep their scale in tree
    // nodes, so 1.10 stays 1.10 rather than becoming 1.1. ParameterNamesModule lets Jackson bind
    // constructor parameters by name when classes are compiled with parameter names.
    return new ObjectMapper()
        .registerModule(new ParameterNamesModule())
        .registerModule(new Jdk8Module())
        .registerModule(
            new JavaTimeModule()
                .addSerializer(LocalDateTime.class, new CustomLocalDateTimeSerializer())
                .addDeserializer(LocalDateTime.class, new CustomLocalDateTimeDeSerializer()))
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
        .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));
  }

  @Bean
  public RedissonTransactionManager transactionManager(RedissonClient redisson) {
    // Ties Spring's transaction handling to this client, so @Transactional work runs as a Redisson
    // transaction.
    return new RedissonTransactionManager(redisson);
  }

  private static class CustomLocalDateTimeSerializer extends JsonSerializer<LocalDateTime> {
    @Override
    public void serialize(LocalDateTime value, JsonGenerator gen, SerializerProvider serializers)
        throws IOException {
      // Treats the value as UTC, so 1970-01-01T00:00:01.0005 becomes 1000; anything below a
      // millisecond is dropped.
      gen.writeNumber(value.toInstant(ZoneOffset.UTC).toEpochMilli());
    }
  }

  private static class CustomLocalDateTimeDeSerializer extends JsonDeserializer<LocalDateTime> {
    @Override
    public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException {
      // Reverses the serializer: the JSON number 1000 becomes 1970-01-01T00:00:01, read in UTC
      // whatever the server's zone.
      return LocalDateTime.ofInstant(Instant.ofEpochMilli(p.getValueAsLong()), ZoneOffset.UTC);
    }
  }
}
