/*
 * Boots the CPB summary service, then starts its Redisson worker node and after it the Kafka
 * streams. The worker node runs the timer tasks on an executor named by RedissonConfig, and its
 * initializer gets producer settings from KafkaProducerConfig. The streams starter takes the node
 * as a parameter, so Spring creates and starts the node before any stream service begins
 * consuming; the six services start in the listed order once the context is fully refreshed.
 */
package com.dortavik.zoom.cpbsummary;

import com.dortavik.zoom.cpbsummary.config.KafkaProducerConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.service.DelayedPickupService;
import com.dortavik.zoom.cpbsummary.deliverycooling.service.DCService;
import com.dortavik.zoom.cpbsummary.deliverypending.service.DeliveryPendingService;
import com.dortavik.zoom.cpbsummary.dispatchcooling.service.DispatchCoolingService;
import com.dortavik.zoom.cpbsummary.linehauldelay.service.LinehaulDelayService;
import com.dortavik.zoom.cpbsummary.spillover.service.SpillOverService;
import com.dortavik.zoom.kairos.config.RedissonConfig;

import java.util.Collections;

import org.redisson.RedissonNode;
import org.redisson.api.RedissonClient;
import org.redisson.config.RedissonNodeConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * CPB summary real-time streams: starts the Redisson worker that runs the timer tasks, then the six
 * stream services.
 */
@SpringBootApplication(scanBasePackages = {"com.dortavik.zoom.cpbsummary", "com.dortavik.zoom.kairos"})
public class CpbSummaryApplication {

  public static void main(String[] args) {
    SpringApplication.run(CpbSummaryApplication.class, args);
  }

  /**
   * Worker threads on the executor named worker.thread.name, where TimerService schedules the
   * tasks; RedissonInitializer gives the tasks their Kafka producers.
   */
  @Bean(destroyMethod = "shutdown")
  public RedissonNode redissonWorker(RedissonClient redissonClient, RedissonConfig redissonConfig,
      KafkaProducerConfig kafkaProducerConfig,
      @Value("${worker.thread.count:4}") Integer workerThreadCount) {
    RedissonNodeConfig nodeConfig = new RedissonNodeConfig();
    // One executor entry, keyed by the configured worker name, with workerThreadCount threads (4
    // unless set); tasks submitted under any other executor name find no worker in this node.
    nodeConfig.setExecutorServiceWorkers(
        Collections.singletonMap(redissonConfig.getWorkerThreadName(), workerThreadCount));
    // The initializer receives only the connection and schema registry settings; it adds the
    // serializers itself when the node starts.
    nodeConfig.setRedissonNodeInitializer(
        new RedissonInitializer(kafkaProducerConfig.producerProperties()));
    // Started here, inside the bean method, so the node is already running when Spring hands it to
    // streamsStarter; shutdown is called when the context closes.
    RedissonNode node = RedissonNode.create(nodeConfig, redissonClient);
    node.start();
    return node;
  }

  @Bean
  public ApplicationRunner streamsStarter(RedissonNode redissonWorker, DCService dcService,
      DelayedPickupService delayedPickupService, DispatchCoolingService dispatchCoolingService,
      LinehaulDelayService linehaulDelayService, DeliveryPendingService deliveryPendingService,
      SpillOverService spillOverService) {
    // An ApplicationRunner runs only after the context has refreshed, so every service bean and
    // producer exists when the streams start.
    return args -> {
      dcService.startStreams();
      delayedPickupService.startStreams();
      dispatchCoolingService.startStreams();
      linehaulDelayService.startStreams();
      deliveryPendingService.startStreams();
      spillOverService.startStreams();
    };
  }
}
