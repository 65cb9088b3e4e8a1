/*
 * Creates two Pusher REST clients, each from its own group of injected properties (app id, key,
 * secret, cluster), with the same setup: set the cluster, then turn on encrypted transport. The
 * first is marked @Primary, so any unqualified Pusher injection gets it. The second is picked only
 * by the "cashbookPusher" qualifier.
 */
package com.dortavik.zoom.common.config;

import com.pusher.rest.Pusher;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;

public class PusherConfig {
  @Value("${pusher.app_id}")
  private String pusherAppId;

  @Value("${pusher.key}")
  private String pusherKey;

  @Value("${pusher.secret}")
  private String pusherSecret;

  @Value("${pusher.cluster}")
  private String pusherCluster;

  @Value("${cashbook.pusher.app_id}")
  private String cashbookPusherAppId;

  @Value("${cashbook.pusher.key}")
  private String cashbookPusherKey;

  @Value("${cashbook.pusher.secret}")
  private String cashbookPusherSecret;

  @Value("${cashbook.pusher.cluster}")
  private String cashbookPusherCluster;

  @Primary
  @Bean
  public Pusher getPusher() {
    Pusher pusher = new Pusher(pusherAppId, pusherKey, pusherSecret);
    pusher.setCluster(pusherCluster);
    pusher.setEncrypted(true);
    return pusher;
  }

  /**
   * Injection points must name "cashbookPusher" to get this client instead of the primary one.
   */
  @Qualifier("cashbookPusher")
  @Bean
  public Pusher getCashbookPusher() {
    Pusher pusher =
        new Pusher(cashbookPusherAppId, cashbookPusherKey, cashbookPusherSecret);
    pusher.setCluster(cashbookPusherCluster);
    pusher.setEncrypted(true);
    return pusher;
  }
}
