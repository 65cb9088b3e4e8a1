/*
 * Assembles the library's beans on top of MysqlTestConfig and lets Spring Boot's
 * auto-configurations build Redis, Jackson and Mongo from the environment that HostInitializer
 * fills. Two beans join the parts: a listener container feeds messages on the "zoom-cache" channel
 * to RedisMessageSubscriber, and an initializing bean hooks the three audit listeners into
 * Hibernate once the entity manager factory exists. HostInitializer sets no Redis property, so the
 * auto-configuration uses its default of localhost on port 6379, and a Redis server must be
 * running there.
 */
package com.dortavik.zoom.common.testsupport;

import com.dortavik.zoom.common.audit.impl.AuditPostDeleteEventListener;
import com.dortavik.zoom.common.audit.impl.AuditPostInsertEventListener;
import com.dortavik.zoom.common.audit.impl.AuditPostUpdateEventListener;
import com.dortavik.zoom.common.audit.impl.AuditUtilServiceImpl;
import com.dortavik.zoom.common.audit.impl.HistoryUtilServiceImpl;
import com.dortavik.zoom.common.config.ApplicationContextAwareConfig;
import com.dortavik.zoom.common.config.CacheFactory;
import com.dortavik.zoom.common.config.RedisMessageSubscriber;
import com.dortavik.zoom.common.config.TracingConfig;
import com.dortavik.zoom.common.config.ZoomBackendCacheConfig;
import com.dortavik.zoom.common.config.ZoomNeo4jConfig;
import com.dortavik.zoom.common.config.ZoomTimescaleDbConfig;
import com.dortavik.zoom.common.service.impl.CacheServiceImpl;
import com.dortavik.zoom.common.service.impl.ZoomPropertyServiceImpl;
import com.dortavik.zoom.util.kafka.producer.config.KafkaProducerConfig;
import com.dortavik.zoom.util.service.impl.KafkaProducerServiceImpl;

import javax.persistence.EntityManagerFactory;

import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.internal.SessionFactoryImpl;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

/**
 * The domain library as a host service joins it: the MySQL store with the audit and history
 * listeners registered with Hibernate, the Timescale (PostgreSQL) store, the Mongo store, the Neo4j
 * location graph with its cache (an empty embedded store here), the audit
 * producer of the Kafka utilities, the property service and the Redis cache service with its
 * subscriber on the default topic (the Redis repositories come in through ZoomTimescaleDbConfig's
 * scan of the repository package).
 */
@Configuration
@Import({MysqlTestConfig.class, ApplicationContextAwareConfig.class, TracingConfig.class,
    HistoryUtilServiceImpl.class, AuditUtilServiceImpl.class, AuditPostInsertEventListener.class,
    AuditPostUpdateEventListener.class, AuditPostDeleteEventListener.class,
    KafkaProducerConfig.class, KafkaProducerServiceImpl.class, ZoomPropertyServiceImpl.class,
    CacheServiceImpl.class, ZoomTimescaleDbConfig.class, ZoomNeo4jConfig.class, CacheFactory.class,
    ZoomBackendCacheConfig.class, RedisMessageSubscriber.class})
@EnableMongoRepositories(basePackages = "com.dortavik.zoom.common.repository.mongo")
@ImportAutoConfiguration({RedisAutoConfiguration.class, JacksonAutoConfiguration.class,
    MongoAutoConfiguration.class, MongoDataAutoConfiguration.class})
public class ServicesTestConfig {

  // Spring starts the container as a lifecycle bean. Without it, a cache clear published on Redis
  // never reaches the subscriber, and cached lookups, such as the one the property test polls, are
  // not evicted.
  @Bean
  public RedisMessageListenerContainer cacheClearListener(RedisConnectionFactory connectionFactory,
      RedisMessageSubscriber subscriber) {
    RedisMessageListenerContainer container = new RedisMessageListenerContainer();
    container.setConnectionFactory(connectionFactory);
    // The channel has to be the one cache clears are published on; any other name would leave the
    // subscriber without messages.
    container.addMessageListener(subscriber, new ChannelTopic("zoom-cache"));
    return container;
  }

  @Bean
  public InitializingBean auditListeners(EntityManagerFactory entityManagerFactory,
      AuditPostInsertEventListener insertListener, AuditPostUpdateEventListener updateListener,
      AuditPostDeleteEventListener deleteListener) {
    // Spring runs this once per context, after the bean is built with its arguments, so the entity
    // manager factory is already initialised when the registry is read.
    return () -> {
      // Hibernate's listener registry is reached through the service registry of
      // SessionFactoryImpl, which the primary factory from MysqlTestConfig unwraps to.
      EventListenerRegistry registry = entityManagerFactory.unwrap(SessionFactoryImpl.class)
          .getServiceRegistry().getService(EventListenerRegistry.class);
      // appendListeners adds after any listeners already registered, so each insert, update and
      // delete of a MySQL entity also reaches the matching audit listener.
      registry.appendListeners(EventType.POST_INSERT, insertListener);
      registry.appendListeners(EventType.POST_UPDATE, updateListener);
      registry.appendListeners(EventType.POST_DELETE, deleteListener);
    };
  }
}
