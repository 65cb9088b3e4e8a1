package com.dortavik.zoom.util.cache.config;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RedissonConfig {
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
     * The bean is created only if no other RedissonClient bean is already defined. Under this
     * name, it is the one CacheProviderImpl asks for by qualifier.
     */
    @ConditionalOnMissingBean(RedissonClient.class)
    @Bean("zoomUtilsRedissonClient")
    public RedissonClient getRedissonClient() {
        Config config = new Config();
        if (redisSentinelEnabled) {
            config.useSentinelServers()
                    .addSentinelAddress(Arrays.stream(redisNodeAddress.split(","))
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
            // The whole property gets one scheme added, so here it must hold a single host:port.
            config.useSingleServer()
                    .setAddress(prependProtocolToAddress(redisNodeAddress))
                    .setDatabase(redisDatabase)
                    .setConnectionMinimumIdleSize(redisMinPoolSize)
                    .setConnectionPoolSize(redisMaxPoolSize);
        }
        return Redisson.create(config);
    }

    private String prependProtocolToAddress(String address) {
        return "redis://".concat(address);
    }
}
