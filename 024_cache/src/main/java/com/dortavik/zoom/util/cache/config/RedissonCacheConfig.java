package com.dortavik.zoom.util.cache.config;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.redisson.config.SentinelServersConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RedissonCacheConfig {
  @Value("${redis.node.address}")
  private String redisNodeAddress;

  @Value("${redis.sentinel.enabled}")
  private Boolean redisSentinelEnabled;

  @Value("${redis.sentinel.master.name}")
  private String redisSentinelMasterName;

  @Value("${redis.database}")
  private Integer redisDatabase;

  @Value("${redis.minpoolsize}")
  private Integer redisMinPoolSize;

  @Value("${redis.maxpoolsize}")
  private Integer redisMaxPoolSize;

  /**
   * The bean is created only when no other RedissonClient bean exists. Its name is the qualifier
   * that CacheProviderImpl injects.
   */
  @ConditionalOnMissingBean(RedissonClient.class)
  @Bean(name = "zoomUtilsRedissonClient")
  public RedissonClient getRedissonClient() {
    Config config = new Config();

    if (redisSentinelEnabled) {
      config
          .useSentinelServers()
          .addSentinelAddress(
              Arrays.stream(redisNodeAddress.split(","))
                  .map(this::prependProtocolToAddress)
                  .collect(Collectors.joining(","))
                  .split(","))
          .setMasterName(redisSentinelMasterName)
          .setDatabase(redisDatabase)
          .setMasterConnectionMinimumIdleSize(redisMinPoolSize)
          .setSlaveConnectionMinimumIdleSize(redisMinPoolSize)
          .setMasterConnectionPoolSize(redisMaxPoolSize)
          .setSlaveConnectionPoolSize(redisMaxPoolSize);
    } else {
      config
          .useSingleServer()
          .setAddress(prependProtocolToAddress(redisNodeAddress))
          .setDatabase(redisDatabase)
          .setConnectionMinimumIdleSize(redisMinPoolSize)
          .setConnectionPoolSize(redisMaxPoolSize);
    }
    return Redisson.create(config);
  }

  /**
   * Expects a bare host:port, because the scheme is added without checking for one already
   * present.
   */
  private String prependProtocolToAddress(String address) {
    return "redis://".concat(address);
  }
}
